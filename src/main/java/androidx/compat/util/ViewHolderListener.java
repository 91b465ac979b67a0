/*
 * Callbacks, each taking a ListenerHost, for a view holder's attach, bind, detach, focus, recycle
 * and unbind events.
 */
package androidx.compat.util;

public interface ViewHolderListener extends BaseListener {
    void onAttach(ListenerHost host);

    void onBind(ListenerHost host);

    void onDetach(ListenerHost host);

    void onFocus(ListenerHost host);

    void onRecycle(ListenerHost host);

    void onUnbind(ListenerHost host);
}
