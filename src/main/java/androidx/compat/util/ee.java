package androidx.compat.util;

/**
 * A pair: I() is the first value, II() the second.
 */
public class ee<F, S> {
    private final F first;
    private final S second;

    public ee(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F I() {
        return first;
    }

    public S II() {
        return second;
    }
}
