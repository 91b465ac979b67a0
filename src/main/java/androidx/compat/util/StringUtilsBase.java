package androidx.compat.util;

/**
 * The base of {@link StringUtils}.
 */
public class StringUtilsBase {
}
