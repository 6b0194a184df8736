/*
 * Text view that shows a short tip by sliding it down from above, holding it, sliding it back up
 * and then hiding it. showTips(int) resolves a string resource and defers to showTips(String).
 */
package com.velbenor.sports.views.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velbenor.sports.util.ViewUtils;

public class AnimatiorTextView extends TextView {

  private ValueAnimator mAnimator;

  public AnimatiorTextView(Context context) {
    super(context);
  }

  public AnimatiorTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AnimatiorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void showTips(String tips) {

    // Cancel comes before setVisibility because cancelling an Android Animator also calls its
    // onAnimationEnd, which sets the view INVISIBLE; a new tip therefore restarts cleanly over an
    // old one.
    if (mAnimator != null) {
      mAnimator.cancel();
    }
    setText(tips);
    setVisibility(View.VISIBLE);
    int offset = ViewUtils.dp2px(getContext(), 15);
    // Five evenly spaced keyframes over 2000 ms: the view slides from -15dp to 0 in the first 500
    // ms, holds for 1000 ms, then slides back in the last 500 ms.
    mAnimator = ValueAnimator.ofFloat(-offset, 0, 0, 0, -offset);
    mAnimator.setTarget(this);
    mAnimator.setDuration(2000);
    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        setTranslationY((Float) animation.getAnimatedValue());
      }
    });

    mAnimator.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {
        setVisibility(View.INVISIBLE);
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    mAnimator.start();
  }

  public void showTips(int stringRes) {
    String s = getContext().getString(stringRes);
    showTips(s);
  }
}
