package androidx.compat.util;

public class StringUtils extends StringUtilsBase {
    /**
     * Two nulls are equal, and null never equals a non-null value. Case is ignored only when
     * ignoreCase is set.
     */
    public static final boolean equalsOptionalCase(String first, String second, boolean ignoreCase) {
        if (first == null) {
            if (second == null) {
                return true;
            }
            return false;
        } else if (!ignoreCase) {
            return first.equals(second);
        } else {
            return first.equalsIgnoreCase(second);
        }
    }
}
