/*
 * Abstract adapter for a paging view in which each ViewGroup-typed callback forwards to a
 * View-typed hook, such as instantiateItem to instantiateView and destroyItem to destroyItemView.
 * Subclasses supply the count, the view-to-object test, item creation and removal, position lookup
 * and saved state, while the other hooks default to doing nothing. Observers registered through
 * the package-private methods are told of changes by notifyDataSetChanged.
 */
package com.lorvonix.mirror2;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class CustomPagerAdapter {
    private DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();
    public abstract boolean isViewFromObject(View view, Object obj);
    public abstract Object instantiateView(View container, int position);

    public void startUpdateView(View container) {
    }

    /**
     * Every position gets the same width of 1.0 unless a subclass overrides this.
     */
    public float getPageWidth(int position) {
        return 1.0f;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateView(container, position);
    }

    public void  restoreState(Parcelable state, ClassLoader loader){
    }

    public abstract Parcelable saveState();

    public void startUpdate(ViewGroup container){
        startUpdateView(container);
    }

    public void setPrimaryItemView(View container, int position, Object object){
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object){
        setPrimaryItemView(container, position, object);
    }

    public abstract void destroyItemView(View container, int position, Object object);

    public void finishUpdateView(View container) {
    }

    public void finishUpdate(ViewGroup container) {
        finishUpdateView(container);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItemView(container, position, object);
    }

    public abstract int getItemPosition(Object object);

    void registerDataSetObserver(DataSetObserver observer) {
        // DataSetObservable throws on a null observer or one that is already registered, and
        // unregistering an observer that was never registered throws too.
        mObservable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }
}
