package androidx.compat.util;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

/**
 * ViewPager's PagerAdapter under the app's names: each call goes to the I(...) member that a
 * subclass overrides.
 */
public abstract class dc extends PagerAdapter {
    public abstract int I();

    public int I(Object object) {
        return super.getItemPosition(object);
    }

    public abstract Object I(View container, int position);

    public abstract void I(View container, int position, Object object);

    public abstract boolean I(View view, Object object);

    @Override
    public int getCount() {
        return I();
    }

    @Override
    public int getItemPosition(Object object) {
        return I(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        return I(container, position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        I(container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return I(view, object);
    }
}
