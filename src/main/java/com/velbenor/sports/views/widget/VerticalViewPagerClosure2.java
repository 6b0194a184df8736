/*
 * Ease-out curve that starts fast and settles: t=0 gives 0, 0.5 gives 0.96875, 1 gives 1.
 */
package com.velbenor.sports.views.widget;

import android.view.animation.Interpolator;

final class VerticalViewPagerClosure2 implements Interpolator {
  VerticalViewPagerClosure2() {
  }

  // Quintic ease-out: (t - 1)^5 + 1
  public float getInterpolation(float t) {
    t -= 1.0f;
     return t * t * t * t * t + 1.0f;
  }
}
