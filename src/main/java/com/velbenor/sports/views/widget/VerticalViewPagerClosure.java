/*
 * Comparator that puts ItemInfo entries in ascending position order by subtracting their
 * positions.
 */
package com.velbenor.sports.views.widget;

import java.util.Comparator;

final class VerticalViewPagerClosure implements Comparator<VerticalViewPager.ItemInfo> {

  VerticalViewPagerClosure() {
  }

  public int compare(VerticalViewPager.ItemInfo lhs, VerticalViewPager.ItemInfo rhs) {
    return lhs.position - rhs.position;
  }
}
