/*
 * Turns a key's code into the string it types in one style. Codes below the space give null, and
 * shift upper-cases the code first. Then either the upside-down table or the letter and digit
 * offsets pick the code point, which is written out as a String.
 */
package androidx.compat.util

/**
 * A font style of the keyboard: how a key's character is written, and how its tab looks.
 * [capitals], [smalls] and [digits] are the code points that 'A', 'a' and '0' become (0 leaves
 * them as they are); [upsideDown] writes a to z upside down, which the keyboard types right to left.
 */
class FontStyle(
    val label: String,
    private val capitals: Int = 0,
    private val smalls: Int = 0,
    private val digits: Int = 0,
    val textScale: Float = 1f,
    val paddingScale: Float = 1f,
    private val upsideDown: String? = null,
) {
    val isUpsideDown: Boolean
        get() = upsideDown != null

    /**
     * The text that a key with this code types in this style; null for the special keys (codes
     * below the space), which keep their key codes.
     */
    fun transform(code: Int, shifted: Boolean): CharSequence? {
        // Negative codes, such as Keyboard's -1 for shift, and control codes such as 10 take this
        // branch.
        if (code < ' '.code) return null
        val char = if (shifted) Character.toUpperCase(code) else code
        val styled = when {
            // Upside-down ignores both the offsets and shift: 'B' lowers to 'b', which is index 1
            // of the table and gives 'q'. Digits and punctuation stay as they are.
            upsideDown != null -> if (Character.toLowerCase(char) in 'a'.code..'z'.code)
                upsideDown[Character.toLowerCase(char) - 'a'.code].code else char
            // Each range is counted from its first character, so 'C' with capitals 0x24B6 gives
            // 0x24B6 + 2 = 0x24B8.
            char in 'A'.code..'Z'.code && capitals != 0 -> capitals + char - 'A'.code
            char in 'a'.code..'z'.code && smalls != 0 -> smalls + char - 'a'.code
            char in '0'.code..'9'.code && digits != 0 -> digits + char - '0'.code
            else -> char
        }
        // toChars writes a code point above 0xFFFF as a surrogate pair, so the result can be two
        // chars long.
        return String(Character.toChars(styled))
    }
}
