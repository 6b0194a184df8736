/*
 * Parcel creator callbacks for the pager's SavedState. createFromParcel forwards the supplied
 * class loader so nested parcelables can be read; newArray returns an empty typed array of the
 * requested size.
 */
package com.velbenor.sports.views.widget;

import android.os.Parcel;
import androidx.core.os.ParcelableCompatCreatorCallbacks;

final class VerticalViewPagerSavedStateClosure implements ParcelableCompatCreatorCallbacks<VerticalViewPager.SavedState> {
  VerticalViewPagerSavedStateClosure() {
  }

  @Override public VerticalViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
    return new VerticalViewPager.SavedState(in, loader);
  }

  @Override public VerticalViewPager.SavedState[] newArray(int size) {
    return new VerticalViewPager.SavedState[size];
  }
}
