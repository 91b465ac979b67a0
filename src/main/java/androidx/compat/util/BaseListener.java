package androidx.compat.util;

/**
 * A listener that a {@link ListenerHost} calls.
 */
public interface BaseListener {
}
