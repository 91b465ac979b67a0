/*
 * Both methods only forward the call; the package declaration is what gives them access.
 */
package androidx.recyclerview.widget;

/**
 * Reads the state that RecyclerView.ViewHolder keeps package-private, for
 * androidx.compat.util.ChildHelper.
 */
public final class ViewHolderState {
    public static boolean isInvalid(RecyclerView.ViewHolder holder) {
        return holder.isInvalid();
    }

    public static boolean isRemoved(RecyclerView.ViewHolder holder) {
        return holder.isRemoved();
    }
}
