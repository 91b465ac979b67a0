/*
 * Drives ChildHelper through a plain list callback. It checks that hidden children stay in the
 * list but are skipped by visible offsets, and how hide, unhide and removal treat them. It also
 * checks how Bucket shifts bits across its 64-bit boundary.
 */
package androidx.compat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChildHelperTest {
    /**
     * A caller's children: a plain list of views, each with its own view holder.
     */
    static class Children implements ChildHelper.Callback {
        final List<View> views = new ArrayList<>();

        public int getChildCount() { return views.size(); }
        public void addViewAt(View child, int index) { views.add(index, child); }
        public int indexOfChild(View child) { return views.indexOf(child); }
        public void removeViewAt(int index) { views.remove(index); }
        public View getChildAt(int offset) { return offset < 0 || offset >= views.size() ? null : views.get(offset); }
        public void removeAllViews() { views.clear(); }
        /**
         * Each call returns a new anonymous holder, so every lookup gets clean flags and layout
         * position NO_POSITION.
         */
        public RecyclerView.ViewHolder getChildViewHolder(View view) { return new RecyclerView.ViewHolder(view) { }; }
        public void attachViewToParent(View child, int index, ViewGroup.LayoutParams layoutParams) { views.add(index, child); }
        public void detachViewAt(int index) { views.remove(index); }
        public void onEnteredHiddenState(View child) { }
        public void onLeftHiddenState(View child) { }
    }

    final Children children = new Children();
    final ChildHelper helper = new ChildHelper(children);

    View add(int offset, boolean hidden) {
        View view = new View(RuntimeEnvironment.getApplication());
        // An offset of -1 appends; any other offset counts visible children only.
        helper.addView(view, offset, hidden);
        return view;
    }

    @Test
    public void hiddenChildrenAreSkippedByVisibleOffsets() {
        View a = add(-1, false);
        View b = add(-1, true);
        View c = add(-1, false);
        // The visible children are a and c, so offset 1 lands before c at raw index 2, after the
        // hidden b.
        View d = add(1, false);
        assertEquals(List.of(a, b, d, c), children.views);
        assertEquals(3, helper.getChildCount());
        assertSame(c, helper.getChildAt(2));
        // The hidden b has no visible offset; c, after a and d, has offset 2.
        assertEquals(-1, helper.getOffsetChildIndex(b));
        assertEquals(2, helper.getOffsetChildIndex(c));
        // The match is the hidden b, whose fresh holder has position NO_POSITION.
        assertSame(b, helper.findVisibleChildAt(RecyclerView.NO_POSITION));
        // Only offsets 0 to 2 exist.
        assertEquals(-1, helper.offsetToRawIndex(3));

        // Hiding a leaves d and c visible. Unhiding b then puts b first, since the raw order is a,
        // b, d, c.
        helper.hideView(a);
        assertEquals(2, helper.getChildCount());
        assertSame(d, helper.getChildAt(0));
        helper.unhideView(b);
        assertSame(b, helper.getChildAt(0));
        // Unhiding a child that is not hidden throws, and so does hiding a view that the callback
        // does not hold.
        assertThrows(RuntimeException.class, () -> helper.unhideView(b));
        assertThrows(IllegalArgumentException.class, () -> helper.hideView(new View(RuntimeEnvironment.getApplication())));

        // Offset 0 is b at raw index 1, so b leaves the list.
        helper.removeViewAt(0);
        assertEquals(List.of(a, d, c), children.views);
        // Only the hidden a is removed; the visible d stays and the call returns false.
        assertTrue(helper.removeViewIfHidden(a));
        assertFalse(helper.removeViewIfHidden(d));
        assertEquals(List.of(d, c), children.views);
        assertFalse(helper.isViewHidden(a));
        // With no hidden child left, there is nothing to find.
        assertNull(helper.findVisibleChildAt(RecyclerView.NO_POSITION));
    }

    @Test
    public void bucketCarriesAcross64Bits() {
        // Bits 63 and 1 are set, then insert(0, true) shifts every bit up one and sets bit 0. That
        // leaves bits 0, 2 and 64, with the old bit 63 carried into the second word.
        ChildHelper.Bucket bucket = new ChildHelper.Bucket();
        bucket.set(63);
        bucket.set(1);
        bucket.insert(0, true);
        assertTrue(bucket.get(0));
        assertTrue(bucket.get(2));
        assertFalse(bucket.get(63));
        assertTrue(bucket.get(64));
        // The set bits before 65 are 0, 2 and 64; before 64 there are only 0 and 2.
        assertEquals(3, bucket.countOnesBefore(65));
        assertEquals(2, bucket.countOnesBefore(64));

        // remove(0) returns the removed bit and shifts the rest down, bringing bit 64 back to 63
        // and bit 2 back to 1.
        assertTrue(bucket.remove(0));
        assertTrue(bucket.get(63));
        assertFalse(bucket.get(64));
        assertTrue(bucket.get(1));
        bucket.clear(63);
        // Only bit 1 is left, and counting past the set words still gives 1.
        assertEquals(1, bucket.countOnesBefore(200));
    }
}
