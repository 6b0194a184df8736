/*
 * ViewPager whose finger swiping can be switched off with setNoScroll, while page changes made
 * through setCurrentItem keep working.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

//可禁止滚动的ViewPager
public class ScrollControlViewPager extends ViewPager {

  private boolean noScroll = false;

  public ScrollControlViewPager(Context context) {
    super(context);
  }

  public ScrollControlViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setNoScroll(boolean noScroll) {
    this.noScroll = noScroll;
  }

  @Override public void scrollTo(int x, int y) {
    super.scrollTo(x, y);
  }

  /**
   * While noScroll is set, returning false leaves the gesture unconsumed, so the pager never drags
   * a page.
   */
  @Override public boolean onTouchEvent(MotionEvent ev) {
    if (noScroll) {
      return false;
    } else {
      return super.onTouchEvent(ev);
    }
  }

  /**
   * Not intercepting while noScroll is set lets child views receive every touch unchanged.
   */
  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (noScroll) {
      return false;
    } else {
      return super.onInterceptTouchEvent(ev);
    }
  }

  @Override public void setCurrentItem(int item, boolean smoothScroll) {
    super.setCurrentItem(item, smoothScroll);
  }

  @Override public void setCurrentItem(int item) {
    super.setCurrentItem(item);
  }
}
