/*
 * A full-editor BaseInputConnection whose own Editable holds the typed text. sendKeyEvent applies
 * delete, left, right and enter to that text at the cursor, and tests read the outcome through
 * text().
 */
package com.zalreren.keyboard.core;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

/**
 * An editor's connection as the system hands it to the keyboard: text with a cursor, where the
 * key events that the keyboard sends act as they do in a text field.
 */
class TestEditor extends BaseInputConnection {
    TestEditor(Context context) {
        // true makes this a full editor, which keeps its own Editable for getEditable to return.
        super(new View(context), true);
    }

    String text() {
        return getEditable().toString();
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // Enter acts on its release, as a text field's editor action does; other keys on the press.
        boolean enter = event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        if (event.getAction() != (enter ? KeyEvent.ACTION_UP : KeyEvent.ACTION_DOWN)) {
            // The other half of each key is reported as handled, so no key acts twice.
            return true;
        }
        Editable text = getEditable();
        int cursor = Selection.getSelectionEnd(text);
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DEL:
                if (cursor > 0) {
                    // Removes the whole code point before the cursor, which is two chars for a
                    // surrogate pair, so an emoji goes in one press; at the start nothing happens.
                    text.delete(cursor - Character.charCount(Character.codePointBefore(text, cursor)), cursor);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left and right move one char, clamped between 0 and the text's length.
                Selection.setSelection(text, Math.max(0, cursor - 1));
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                Selection.setSelection(text, Math.min(text.length(), cursor + 1));
                break;
            case KeyEvent.KEYCODE_ENTER:
                // A newCursorPosition of 1 leaves the cursor after the newline.
                commitText("\n", 1);
                break;
            // Any other key is ignored but still reported as handled.
            default:
        }
        return true;
    }
}
