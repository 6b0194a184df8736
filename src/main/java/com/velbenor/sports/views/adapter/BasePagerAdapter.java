/*
 * Abstract base for a paged container's adapter. Each ViewGroup overload widens its argument and
 * forwards to the matching View overload, so a subclass may override either form. Subclasses must
 * supply getCount and isViewFromObject, and must override instantiateItem and destroyItem, which
 * throw otherwise. Data-change notices go out through one DataSetObservable shared by every
 * registered observer.
 */
package com.velbenor.sports.views.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasePagerAdapter {
    /**
     * Holds every registered DataSetObserver, so one notifyDataSetChanged call reaches all of
     * them.
     */
    private DataSetObservable observable = new DataSetObservable();

    /**
     * The default result of getItemPosition, meaning an item keeps its place.
     */
    public static final int POSITION_UNCHANGED = -1;

    /**
     * A getItemPosition result kept distinct from POSITION_UNCHANGED, for an item that no longer
     * has a position.
     */
    public static final int POSITION_NONE = -2;

    public void startUpdate(ViewGroup container) {
        startUpdate((View) container);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((View) container, position);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((View) container, position, object);
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        setPrimaryItem((View) container, position, object);
    }

    public void finishUpdate(ViewGroup container) {
        finishUpdate((View) container);
    }

    public void startUpdate(View container) {
    }

    public Object instantiateItem(View container, int position) {
        // Throws so that a subclass overriding neither instantiateItem form fails at the first
        // page instead of showing nothing.
        throw new UnsupportedOperationException(
                "Required method instantiateItem was not overridden");
    }

    public void destroyItem(View container, int position, Object object) {
        throw new UnsupportedOperationException(
                "Required method destroyItem was not overridden");
    }

    public void setPrimaryItem(View container, int position, Object object) {
    }

    public void finishUpdate(View container) {
    }

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * Null means there is no state to keep, and by default restoreState ignores what it is given.
     */
    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * By default every item stays in place, so a data change reports no moved or removed items
     * unless a subclass overrides this.
     */
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public float getPageWidth(int position) {
        return 1.f;
    }

    public float getPageScale(int position) {
        return 1.f;
    }
}
