package androidx.compat.util;

import java.util.NoSuchElementException;

public final class IntArrays {
    /**
     * The first element; throws when the array is empty.
     */
    public static int first(int[] array) {
        if (array.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        return array[0];
    }
}
