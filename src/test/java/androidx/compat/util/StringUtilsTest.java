/*
 * Checks StringUtils.equalsOptionalCase. Two nulls are equal, but a null and a string are not. A
 * third argument of true ignores case, while false compares exactly.
 */
package androidx.compat.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {
    @Test
    public void nullsAndCaseFollowTheFlag() {
        assertTrue(StringUtils.equalsOptionalCase(null, null, false));
        assertFalse(StringUtils.equalsOptionalCase(null, "a", true));
        assertFalse(StringUtils.equalsOptionalCase("a", null, true));
        assertFalse(StringUtils.equalsOptionalCase("Pkg", "pkg", false));
        assertTrue(StringUtils.equalsOptionalCase("Pkg", "pkg", true));
    }
}
