/*
 * Drives the keyboard service end to end under Robolectric. start binds the service to a
 * TestEditor and shows its input view, and tap presses a key by label or code with real touch
 * events. Each test checks the editor's text or the panels the service shows. Saved choices
 * persist between starts within a test, so the next service reads a theme or style chosen earlier.
 */
package com.zalreren.keyboard.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.text.InputType;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.Button;
import android.widget.GridView;

import androidx.compat.util.FontStyleManager;
import androidx.compat.util.ThemeManager;
import androidx.viewpager.widget.ViewPager;

import com.keyboard.cool.fun.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    FontsInputMethodService service;
    TestEditor editor;
    FontsKeyboardView view;

    /**
     * The system binds the keyboard, hands it an editor and asks for its input view. Robolectric
     * cannot give an input method's window its token, so an activity's window holds the view.
     */
    void start(int inputType) {
        // create() runs the service's onCreate before anything else is asked of it.
        service = Robolectric.buildService(FontsInputMethodService.class).create().get();
        editor = new TestEditor(service);
        EditorInfo info = new EditorInfo();
        // The input type decides the first keyboard; a number class starts on symbols.
        info.inputType = inputType;
        info.packageName = "com.example.notes";
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(editor, info);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(service.onCreateInputView());
        // Runs the work posted while the view was attached, such as its layout pass, before the
        // first draw.
        ShadowLooper.idleMainLooper();
        view = service.getKeyboardView();
    }

    void draw() {
        // Bitmap.createBitmap throws for a zero width or height, so the view must be laid out
        // first.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * A finger on the key with this label or, where none has it, this code: the keyboard is drawn,
     * the press redraws it, the release sends the key.
     */
    void tap(int code) {
        draw();
        String label = String.valueOf((char) code);
        // Labels are checked across all keys first, so a key labelled with the character wins over
        // one whose code matches. Codes such as -1 turn into characters that no label has, and
        // those fall back to matching codes[0].
        boolean labelled = view.getKeyboard().getKeys().stream().anyMatch(key -> label.equals(key.label));
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (labelled ? label.equals(key.label) : key.codes[0] == code) {
                long time = SystemClock.uptimeMillis();
                // Key bounds lie inside the view's padding, so the padding is added to reach the
                // key's centre.
                float x = view.getPaddingLeft() + key.x + key.width / 2f;
                float y = view.getPaddingTop() + key.y + key.height / 2f;
                view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
                draw();
                // Up comes 20 ms after down at the same point, making a short tap; idling
                // afterwards lets anything posted by the release run.
                view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // No key on the keyboard shown now matched.
        throw new AssertionError("no key " + code);
    }

    void tap(String letters) {
        for (char c : letters.toCharArray()) {
            tap(c);
        }
    }

    ViewGroup tabs() {
        // Its first child is the share button, and style i sits at child i + 1.
        return service.getFontContainer().findViewById(R.id.fonts_tabs_linear_layout);
    }

    @Test
    public void typesInTheChosenStyleOnTheAppliedTheme() {
        // The theme is applied before start, so the new service reads theme 2.
        ThemeManager.apply(2);
        start(InputType.TYPE_CLASS_TEXT);
        // One tab per style, plus the share button.
        assertEquals(FontStyleManager.Companion.getStyles().size() + 1, tabs().getChildCount());
        // The keyboard container's background must be created from the applied theme's picture
        // resource.
        assertEquals(ThemeManager.getAppliedPicture(service), shadowOf(service.getFontContainer()
                .findViewById(R.id.container_keyboard_linear_layout).getBackground()).getCreatedFromResId());

        tap("hi");
        // Tab 2 is styles[1], whose small letters start at 0x1D5EE. 'h' and 'i' become 0x1D5F5 and
        // 0x1D5F6, after the plain "hi" typed before.
        tabs().getChildAt(2).performClick();
        tap("hi");
        assertEquals("hi\uD835\uDDF5\uD835\uDDF6", editor.text());

        Button share = (Button) tabs().getChildAt(0);
        assertEquals("Share App", share.getText().toString());
        // Sharing types text into the editor that ends with the app's link.
        share.performClick();
        assertTrue(editor.text().endsWith("www.sample-app.example"));
    }

    @Test
    public void shiftCapsLockSymbolsDeleteAndEnter() throws InterruptedException {
        start(InputType.TYPE_CLASS_TEXT);
        // One shift capitalises only the next letter, giving "Ab".
        tap(Keyboard.KEYCODE_SHIFT);
        tap("ab");
        Thread.sleep(500); // shift's double-tap window runs on the wall clock
        // Two shifts inside the window lock caps, so "cd" comes out as "CD". A third shift unlocks
        // it, and "e" stays small.
        tap(Keyboard.KEYCODE_SHIFT);
        tap(Keyboard.KEYCODE_SHIFT);
        tap("cd");
        tap(Keyboard.KEYCODE_SHIFT);
        tap("e");
        assertEquals("AbCDe", editor.text());

        // Delete removes the "e"; code 10 is enter, which TestEditor commits as a newline on
        // release.
        tap(Keyboard.KEYCODE_DELETE);
        tap(10);
        // Mode change goes to symbols, and shift there reaches '~'. -4, Keyboard.KEYCODE_DONE,
        // adds the second newline, and the second mode change returns to letters for "f".
        tap(Keyboard.KEYCODE_MODE_CHANGE);
        tap("1");
        tap(Keyboard.KEYCODE_SHIFT);
        tap("~");
        tap(-4);
        tap(Keyboard.KEYCODE_MODE_CHANGE);
        tap("f");
        assertEquals("AbCD\n1~\nf", editor.text());
    }

    @Test
    public void capsLockNeedsTheSecondShiftWithin400Milliseconds() {
        start(InputType.TYPE_CLASS_TEXT);
        service.toggleCapsLock();
        // Moving the stored time back 500 ms puts the second toggle outside the 400 ms window, so
        // caps lock stays off.
        service.setLastShiftClickTime(service.getLastShiftClickTime() - 500);
        service.toggleCapsLock();
        assertFalse(service.getCapsLock());
        // This toggle falls within the window of the one before, so caps lock turns on; the next
        // toggle turns it off again.
        service.toggleCapsLock();
        assertTrue(service.getCapsLock());
        service.toggleCapsLock();
        assertFalse(service.getCapsLock());
    }

    @Test
    public void aNumberFieldStartsOnSymbols() {
        start(InputType.TYPE_CLASS_NUMBER);
        // TYPE_CLASS_NUMBER opens straight on the symbols keyboard, where the digits are.
        assertSame(service.getSymbolsKeyboard(), view.getKeyboard());
        tap("42");
        assertEquals("42", editor.text());
    }

    @Test
    public void upsideDownTypesRightToLeftAndSwapsPunctuation() {
        start(InputType.TYPE_CLASS_TEXT);
        // The last tab holds the last style in the list, the upside-down one.
        tabs().getChildAt(tabs().getChildCount() - 1).performClick();
        assertTrue(FontStyleManager.Companion.getCurrentStyle().isUpsideDown());
        // Each letter lands before the one typed before it, so a, then b, then c give "ɔqɐ".
        tap("abc");
        assertEquals("ɔqɐ", editor.text());
        // Delete takes the latest letter, which is the leftmost "ɔ".
        tap(Keyboard.KEYCODE_DELETE);
        assertEquals("qɐ", editor.text());
        tap(Keyboard.KEYCODE_MODE_CHANGE);
        // The typed '?' reaches the editor as '¿', also placed leftmost.
        tap('?');
        assertEquals("¿qɐ", editor.text());
    }

    @Test
    public void theChosenStyleIsRemembered() {
        start(InputType.TYPE_CLASS_TEXT);
        tabs().getChildAt(2).performClick();
        // A second start builds a new service, which reads the style chosen before and types 'a'
        // as 0x1D5EE.
        start(InputType.TYPE_CLASS_TEXT);
        tap("a");
        assertEquals("\uD835\uDDEE", editor.text());
    }

    @Test
    public void emojiPanelTypesDeletesAndCloses() {
        start(InputType.TYPE_CLASS_TEXT);
        // Code -102 opens the emoji panel.
        tap(-102);
        View panel = service.getFontContainer().findViewById(R.id.ll_emoji);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ViewPager pages = panel.findViewById(R.id.vp);
        // There is one page per emoji category, three in all.
        assertEquals(3, pages.getAdapter().getCount());

        GridView smileys = (GridView) pages.getChildAt(0);
        // Clicking grid position 1 commits that emoji to the editor.
        smileys.performItemClick(null, 1, 1);
        assertEquals("😂", editor.text());
        // The emoji is one code point but two chars, and delete removes it whole.
        panel.findViewById(R.id.iv_del).performClick();
        assertEquals("", editor.text());
        // Back hides the panel, and hiding the keyboard window hides it as well after it is
        // reopened.
        panel.findViewById(R.id.iv_back).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        tap(-102);
        service.hideWindow();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void switchKeyShowsTheRightHintWhereNoSwitchIsOffered() {
        start(InputType.TYPE_CLASS_TEXT);
        // Code -101 asks to switch keyboards. With the display's real height equal to its height,
        // the notification hint shows and the other overlay stays invisible.
        tap(-101);
        View hint = service.getFontContainer().findViewById(R.id.keyboard_switch_notification_overlay);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(View.INVISIBLE, service.getFontContainer().findViewById(R.id.keyboard_switch_overlay).getVisibility());
        hint.findViewById(R.id.keyboard_switch_notification_button).performClick();
        assertEquals(View.INVISIBLE, hint.getVisibility());

        Display display = ShadowDisplay.getDefaultDisplay();
        // A real height 200 px above the display's height makes the service show the other overlay
        // instead, which a click hides again.
        shadowOf(display).setRealHeight(display.getHeight() + 200);
        tap(-101);
        View navigationBarHint = service.getFontContainer().findViewById(R.id.keyboard_switch_overlay);
        assertEquals(View.VISIBLE, navigationBarHint.getVisibility());
        navigationBarHint.performClick();
        assertEquals(View.INVISIBLE, navigationBarHint.getVisibility());
    }
}
