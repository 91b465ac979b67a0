package androidx.compat.util;

import androidx.emoji2.text.EmojiCompat;

/**
 * Passes text through EmojiCompat only when EmojiCompat is ready, and leaves it unchanged
 * otherwise.
 */
public final class EmojiProcessor {
    /**
     * The text with EmojiCompat's emoji once EmojiCompat has loaded its font, else the text itself.
     */
    public static CharSequence process(CharSequence text) {
        // isConfigured is checked first because get() throws before EmojiCompat is configured, and
        // process needs the load to have succeeded. While loading, or after a failure, the plain
        // text comes back.
        if (EmojiCompat.isConfigured() && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return EmojiCompat.get().process(text);
        }
        return text;
    }
}
