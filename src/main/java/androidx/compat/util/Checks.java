package androidx.compat.util;

public final class Checks {
    /**
     * Throws a NullPointerException that names the value when it is null.
     */
    public static void checkNotNullValue(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    /**
     * Two nulls are equal; otherwise equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
