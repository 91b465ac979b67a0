/*
 * Keeps a parent's children split into visible and hidden ones, so callers can work with visible
 * offsets while the callback works with raw child indices. Each add, remove, detach, hide and
 * unhide updates the Bucket bit set (bit i marks raw child i as hidden) and the hiddenViews list,
 * then forwards the change to the Callback. The bit set must move in step with the callback's
 * children: inserting or removing a child shifts every later flag by one. offsetToRawIndex uses
 * counts of set flags to turn a visible offset into a raw index, skipping hidden children.
 */
package androidx.compat.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ViewHolderState;

import java.util.ArrayList;
import java.util.List;

public class ChildHelper {
    public final Callback callback;
    /**
     * Hidden flags indexed by raw child position; they must stay aligned with the callback's
     * children after every change.
     */
    public final Bucket bucket;
    /**
     * Hidden children in the order they were hidden; its size is subtracted from the total to get
     * the visible count.
     */
    public final List<View> hiddenViews;

    /**
     * Interface for the underlying data structure used by the {@link ChildHelper}.
     */
    public interface Callback {

        int getChildCount();

        void addViewAt(View child, int index);

        int indexOfChild(View child);

        void removeViewAt(int index);

        View getChildAt(int offset);

        void removeAllViews();

        RecyclerView.ViewHolder getChildViewHolder(View view);

        void attachViewToParent(View child, int index, ViewGroup.LayoutParams layoutParams);

        void detachViewAt(int index);

        void onEnteredHiddenState(View child);

        void onLeftHiddenState(View child);
    }

    public ChildHelper(Callback callback) {
        this.callback = callback;
        this.bucket = new Bucket();
        this.hiddenViews = new ArrayList<>();
    }

    public int getChildCount() {
        // Visible count: with 5 raw children of which 2 are hidden, this returns 3.
        return callback.getChildCount() - hiddenViews.size();
    }

    public void addView(View child, int index, boolean isHidden) {
        // A negative index appends at the raw end; otherwise the visible offset is converted so
        // the new child lands before the visible child now at that offset, after any hidden
        // children ahead of it.
        if (index < 0) {
            index = callback.getChildCount();
        } else {
            index = offsetToRawIndex(index);
        }
        // The flag is inserted before the callback adds the child, so both index spaces shift
        // together.
        bucket.insert(index, isHidden);
        if (isHidden) {
            addHiddenView(child);
        }
        callback.addViewAt(child, index);
    }

    public void addViewWithParams(View child, int offset, ViewGroup.LayoutParams layoutParams, boolean isHidden) {
        int index;
        if (offset < 0) {
            index = callback.getChildCount();
        } else {
            index = offsetToRawIndex(offset);
        }
        // Same bookkeeping as addView, but the child is attached with the given layout params
        // instead of being added.
        bucket.insert(index, isHidden);
        if (isHidden) {
            addHiddenView(child);
        }
        callback.attachViewToParent(child, index, layoutParams);
    }

    public final void addHiddenView(View child) {
        hiddenViews.add(child);
        callback.onEnteredHiddenState(child);
    }

    public void addViewAtEnd(View child, boolean isHidden) {
        addView(child, -1, isHidden);
    }

    public int getTotalChildCount() {
        return callback.getChildCount();
    }

    public void removeAllViews() {
        bucket.reset();
        // Walks the list backwards so removing by index does not shift entries still to be
        // visited. Each hidden child is reported as leaving the hidden state before the callback
        // drops all views.
        for (int i = hiddenViews.size() - 1; i >= 0; i--) {
            callback.onLeftHiddenState(hiddenViews.get(i));
            hiddenViews.remove(i);
        }
        callback.removeAllViews();
    }

    /**
     * Searches only the hidden list. It returns the first hidden child whose holder's layout position
     * equals vOffset and that is neither invalid nor removed, and null when none match.
     */
    public View findVisibleChildAt(int vOffset) {
        for (int i = 0, size = hiddenViews.size(); i < size; i++) {
            final View view = hiddenViews.get(i);
            RecyclerView.ViewHolder viewHolder = callback.getChildViewHolder(view);
            if (viewHolder.getLayoutPosition() ==
                    vOffset && !ViewHolderState.isInvalid(viewHolder) && !ViewHolderState.isRemoved(viewHolder)) {
                return view;
            }
        }
        return null;
    }

    public int getOffsetChildIndex(View child) {
        int index = callback.indexOfChild(child);
        if (index == -1) {
            return -1;
        }
        // Hidden children have no visible offset. For a visible child, the hidden ones before it
        // are subtracted; for example, raw index 3 with one hidden child before it gives 2.
        if (bucket.get(index)) {
            return -1;
        }
        return index - bucket.countOnesBefore(index);
    }

    public View getChildAt(int offset) {
        // Counts visible children only; getUnfilteredChildAt uses the raw index and can return
        // hidden ones.
        int index = offsetToRawIndex(offset);
        return callback.getChildAt(index);
    }

    public View getUnfilteredChildAt(int unfilteredIndex) {
        return callback.getChildAt(unfilteredIndex);
    }

    public void removeViewAt(int vOffset) {
        final int offset = offsetToRawIndex(vOffset);
        final View view = callback.getChildAt(offset);
        // Returns without changes when the callback has no view at that index.
        if (view == null) {
            return;
        }
        // remove shifts later flags down to match the callback after the removal and reports
        // whether the child was hidden, so the hidden list is updated only in that case.
        if (bucket.remove(offset)) {
            removeFromHiddenList(view);
        }
        callback.removeViewAt(offset);
    }

    public void removeView(View view) {
        int index = callback.indexOfChild(view);
        if (index < 0) {
            return;
        }
        if (bucket.remove(index)) {
            removeFromHiddenList(view);
        }
        callback.removeViewAt(index);
    }

    /**
     * Finds the raw index of the visible child at offset by guessing and correcting: at each raw
     * candidate, diff is how many visible children are still missing. Example with 4 children and
     * raw 1 hidden: offset 2 tries raw 2 (one hidden before it, visible offset 1, diff 1), then
     * raw 3 (diff 0), which is not hidden, so it returns 3. Returns -1 for a negative offset or
     * one that runs past the children.
     */
    public final int offsetToRawIndex(int offset) {
        if (offset < 0) {
            return -1;
        }
        final int limit = callback.getChildCount();
        int rawIndex = offset;
        while (rawIndex < limit) {
            int diff = offset - (rawIndex - bucket.countOnesBefore(rawIndex));
            if (diff == 0) {
                // skip hidden children sitting at this position
                while (bucket.get(rawIndex)) {
                    rawIndex++;
                }
                return rawIndex;
            }
            rawIndex += diff;
        }
        return -1;
    }

    public boolean removeViewIfHidden(View view) {
        final int index = callback.indexOfChild(view);
        // A view the callback no longer holds is only dropped from the hidden list, and the call
        // still returns true.
        if (index == -1) {
            removeFromHiddenList(view);
            return true;
        }
        // Only a hidden child is removed from the parent; a visible one is left in place and false
        // is returned.
        if (bucket.get(index)) {
            bucket.remove(index);
            removeFromHiddenList(view);
            callback.removeViewAt(index);
            return true;
        }
        return false;
    }

    public void detachViewAt(int vOffset) {
        int offset = offsetToRawIndex(vOffset);

        // Drops the flag so later flags stay aligned with the callback's indices once the child is
        // detached.
        bucket.remove(offset);

        callback.detachViewAt(offset);
    }

    public boolean isViewHidden(View child) {
        // Checks the list, not the bit set.
        return hiddenViews.contains(child);
    }

    public void hideView(View view) {
        final int offset = callback.indexOfChild(view);
        if (offset < 0) {
            throw new IllegalArgumentException("view is not a child, cannot hide " + view);
        }
        // The child stays attached; only its flag and list entry change, so it stops counting
        // toward getChildCount.
        bucket.set(offset);
        addHiddenView(view);
    }

    public void unhideView(View view) {
        int offset = callback.indexOfChild(view);
        if (offset < 0) {
            throw new IllegalArgumentException("view is not a child, cannot hide " + view);
        }
        // Unhiding a child whose flag is not set throws.
        if (!bucket.get(offset)) {
            throw new RuntimeException("trying to unhide a view that was not hidden" + view);
        }
        bucket.clear(offset);
        removeFromHiddenList(view);
    }

    public final boolean removeFromHiddenList(View view) {
        // The callback is notified only when the view was actually in the list, and the result
        // says whether it was.
        if (hiddenViews.remove(view)) {
            callback.onLeftHiddenState(view);
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return bucket.toString() + ", hidden list:" + hiddenViews.size();
    }

    /**
     * Bit set of hidden flags, chained in blocks of 64 bits.
     */
    public static class Bucket {
        /**
         * Block for indices 64 and up; null until an operation needs it.
         */
        public Bucket next;
        /**
         * Bit i marks index i of this block as hidden.
         */
        public long data = 0;

        public void set(int index) {
            // Indices past this block recurse into the next one with 64 subtracted, creating that
            // block if needed.
            if (index >= 64) {
                ensureNext();
                this.next.set(index - 64);
                return;
            }
            this.data |= 1L << index;
        }

        public final void ensureNext() {
            if (this.next != null) {
                return;
            }
            this.next = new Bucket();
        }

        public void clear(int index) {
            // Clearing never allocates: with no next block, those bits already read as zero.
            if (index >= 64) {
                if (this.next != null) {
                    this.next.clear(index - 64);
                }
                return;
            }
            this.data &= ~(1L << index);
        }

        public boolean get(int index) {
            if (index >= 64) {
                // Reading past this block creates the next one.
                ensureNext();
                return this.next.get(index - 64);
            }
            return (this.data & (1L << index)) != 0;
        }

        public void reset() {
            // Zeros every block but keeps the chain.
            this.data = 0;
            if (this.next != null) {
                this.next.reset();
            }
        }

        public void insert(int index, boolean value) {
            if (index >= 64) {
                ensureNext();
                this.next.insert(index - 64, value);
                return;
            }
            // Saves bit 63, which the shift pushes out, so it can move to bit 0 of the next block.
            boolean lastBit = (this.data & Long.MIN_VALUE) != 0;
            long mask = (1L << index) - 1;
            // Bits at and above index shift up by one while lower bits stay. For example, data
            // 0b101 with insert(1, true) becomes 0b1001, then 0b1011.
            this.data = ((this.data & ~mask) << 1) | (this.data & mask);
            if (value) {
                set(index);
            } else {
                clear(index);
            }
            // When a next block exists, the carried bit is inserted there even if false, so that
            // block's bits shift too.
            if (lastBit || this.next != null) {
                ensureNext();
                this.next.insert(0, lastBit);
            }
        }

        public boolean remove(int index) {
            if (index >= 64) {
                ensureNext();
                return this.next.remove(index - 64);
            }
            // Reads and clears the bit, then shifts the bits above it down by one. The rotation
            // brings a zero around to bit 63.
            long mask = 1L << index;
            boolean value = (this.data & mask) != 0;
            this.data &= ~mask;
            long mask2 = mask - 1;
            this.data = (this.data & mask2) | Long.rotateRight(this.data & ~mask2, 1);
            // Bit 0 of the next block moves into bit 63 and is removed there, shifting the whole
            // chain down.
            if (this.next != null) {
                if (this.next.get(0)) {
                    set(63);
                }
                this.next.remove(0);
            }
            return value;
        }

        public int countOnesBefore(int index) {
            // Counts set bits below index across the chain; with no next block, an index past 63
            // counts the whole block.
            if (this.next == null) {
                if (index >= 64) {
                    return Long.bitCount(this.data);
                }
                return Long.bitCount(this.data & ((1L << index) - 1));
            } else if (index < 64) {
                return Long.bitCount(this.data & ((1L << index) - 1));
            } else {
                return this.next.countOnesBefore(index - 64) + Long.bitCount(this.data);
            }
        }

        @Override
        public String toString() {
            // Higher blocks print first, separated by "xx".
            if (this.next == null) {
                return Long.toBinaryString(this.data);
            }
            return this.next.toString() + "xx" + Long.toBinaryString(this.data);
        }
    }
}
