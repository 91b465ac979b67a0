/*
 * Keeps the style list and the current style in a companion object. The saved value is the chosen
 * style's index in styles: setup restores the current style from AppPreferences, and choose
 * updates both.
 */
package androidx.compat.util

/**
 * The keyboard's font styles and the chosen one, which is saved through AppPreferences.
 */
class FontStyleManager {
    companion object {
        private const val KEY = "font_style"

        /**
         * This order is what gets saved: a saved index picks the style at that place, so
         * reordering or removing entries changes what an earlier choice means.
         */
        val styles = listOf(
            FontStyle("Normal"),
            FontStyle("\uD835\uDDD5\uD835\uDDFC\uD835\uDDF9\uD835\uDDF1", 0x1D5D4, 0x1D5EE, 0x1D7EC),
            FontStyle("\uD835\uDE10\uD835\uDE35\uD835\uDE22\uD835\uDE2D\uD835\uDE2A\uD835\uDE24", 0x1D608, 0x1D622),
            FontStyle("Ⓒⓘⓡⓒⓛⓔ", 0x24B6, 0x24D0, textScale = 1.2f, paddingScale = 0.5f),
            FontStyle("ʇxǝ⊥", upsideDown = "ɐqɔpǝɟƃɥᴉɾʞlɯuodbɹsʇnʌʍxʎz"),
        )

        var currentStyle: FontStyle = styles[0]
            private set

        /**
         * The style saved last, the first one when none was.
         */
        val savedStyle: FontStyle
            get() = styles.getOrElse(AppPreferences.getInstance().getInt(KEY)) { styles[0] }

        fun setup() {
            currentStyle = savedStyle
        }

        fun choose(style: FontStyle) {
            currentStyle = style
            // indexOf gives -1 for a style that is not in styles, and savedStyle later reads that
            // as the first style.
            AppPreferences.getInstance().putInt(KEY, styles.indexOf(style))
        }
    }
}
