package androidx.compat.util;

/**
 * What raises the events that a {@link BaseListener} receives.
 */
public interface ListenerHost {
}
