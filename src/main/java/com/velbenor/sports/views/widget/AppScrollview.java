/*
 * ScrollView whose computeScrollDeltaToGetChildRectOnScreen always returns 0, so ScrollView does
 * not auto-scroll to bring a focused child or a requested rectangle into view.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AppScrollview extends ScrollView {
  public AppScrollview(Context context) {
    super(context);
  }

  public AppScrollview(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AppScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
    return 0;
  }
}
