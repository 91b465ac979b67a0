/*
 * Types key strings through the styles in FontStyleManager's list and compares the output. It
 * checks each style's letters and digits, and that codes below the space stay special in every
 * style.
 */
package androidx.compat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.List;

public class FontStyleTest {
    final List<FontStyle> styles = FontStyleManager.Companion.getStyles();

    /**
     * Each char is passed as its code and the result is appended, so a null would show up as
     * "null".
     */
    String type(FontStyle style, String keys, boolean shifted) {
        StringBuilder text = new StringBuilder();
        for (char key : keys.toCharArray()) {
            text.append(style.transform(key, shifted));
        }
        return text.toString();
    }

    @Test
    public void eachStyleWritesLettersAndDigitsItsWay() {
        assertEquals("AZ9?a", type(styles.get(0), "az9?", true) + type(styles.get(0), "a", false));
        // 'a' gives 0x1D5EE and shifted 'a' gives 0x1D5D4. Shifted '9' stays '9' before the offset
        // and becomes 0x1D7EC + 9 = 0x1D7F5; each result is written as a surrogate pair.
        assertEquals("\uD835\uDDEE\uD835\uDDD4\uD835\uDFF5", type(styles.get(1), "a", false) + type(styles.get(1), "a9", true));
        // The circle style has no digit offset, so '1' stays as it is, while shifted 'a' becomes
        // 'A' and then Ⓐ.
        assertEquals("ⓐⓩⒶ1", type(styles.get(3), "az", false) + type(styles.get(3), "a1", true));
        // Shifted 'y' and 'z' lower back to table indexes 24 and 25. '?' and '.' are not letters,
        // so transform keeps them.
        assertEquals("ɐqʎz?.", type(styles.get(4), "ab", false) + type(styles.get(4), "yz?.", true));
    }

    @Test
    public void specialKeysKeepTheirCodes() {
        for (FontStyle style : styles) {
            assertNull(style.transform(-1, false));
            // 10 is below the space, so it gives null like -1 does; the space itself comes back
            // unchanged in every style.
            assertNull(style.transform(10, true));
            assertEquals(" ", style.transform(' ', true));
        }
    }
}
