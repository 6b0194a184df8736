/*
 * Animator callback that sets the given TextView to GONE, taking it out of layout, when the
 * animation it listens to ends; the start, cancel and repeat callbacks do nothing.
 */
package com.velbenor.sports.views.adapter;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

class HideViewAnimatorListener implements Animator.AnimatorListener {

    final MemberInfoAdapter adapter;

    final TextView textView;

    HideViewAnimatorListener(MemberInfoAdapter adapter, TextView textView) {
        this.adapter=adapter;
        this.textView=textView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        textView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
