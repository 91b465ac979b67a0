package androidx.compat.util;

public class StringUtils extends StringUtilsBase {
    /**
     * Two nulls are equal, and null never equals a non-null value. Case is ignored only when
     * mIgnoreCase is set.
     */
    public static final boolean equalsOptionalCase(String mVar, String mVar2, boolean mIgnoreCase) {
        if (mVar == null) {
            if (mVar2 == null) {
                return true;
            }
            return false;
        } else if (!mIgnoreCase) {
            return mVar.equals(mVar2);
        } else {
            return mVar.equalsIgnoreCase(mVar2);
        }
    }
}
