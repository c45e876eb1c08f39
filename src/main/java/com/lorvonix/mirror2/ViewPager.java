/*
 * Lets a CustomPagerAdapter drive androidx's ViewPager. setAdapter wraps it in an anonymous
 * PagerAdapter whose every method delegates to it, and registers an observer so that the custom
 * adapter's change notices reach the wrapper. The pager itself only ever sees the wrapper.
 */
package com.lorvonix.mirror2;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager over a CustomPagerAdapter: androidx's ViewPager with a bridge adapter that forwards
 * every call, and the custom adapter's data changes, to it.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final CustomPagerAdapter adapter) {
        // The wrapper keeps no state of its own: the count, pages, page widths and saved state all
        // come from the custom adapter.
        final PagerAdapter bridge = new PagerAdapter() {
            @Override public int getCount() { return adapter.getCount(); }
            @Override public boolean isViewFromObject(View view, Object object) { return adapter.isViewFromObject(view, object); }
            @Override public Object instantiateItem(ViewGroup container, int position) { return adapter.instantiateItem(container, position); }
            @Override public void destroyItem(ViewGroup container, int position, Object object) { adapter.destroyItem(container, position, object); }
            @Override public void startUpdate(ViewGroup container) { adapter.startUpdate(container); }
            @Override public void finishUpdate(ViewGroup container) { adapter.finishUpdate(container); }
            @Override public void setPrimaryItem(ViewGroup container, int position, Object object) { adapter.setPrimaryItem(container, position, object); }
            @Override public int getItemPosition(Object object) { return adapter.getItemPosition(object); }
            @Override public float getPageWidth(int position) { return adapter.getPageWidth(position); }
            @Override public Parcelable saveState() { return adapter.saveState(); }
            @Override public void restoreState(Parcelable state, ClassLoader loader) { adapter.restoreState(state, loader); }
        };
        // The pager observes only the wrapper, so without this observer it would never hear of
        // changes in the custom adapter's data.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() { bridge.notifyDataSetChanged(); }
        });
        // The inherited setAdapter(PagerAdapter) is still available; this overload is chosen for
        // arguments typed as CustomPagerAdapter.
        super.setAdapter(bridge);
    }
}
