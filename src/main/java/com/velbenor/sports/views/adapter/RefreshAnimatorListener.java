/*
 * Animator callback that calls the adapter's pulseTip when the animation ends; the other three
 * callbacks are empty.
 */
package com.velbenor.sports.views.adapter;

import android.animation.Animator;

class RefreshAnimatorListener implements Animator.AnimatorListener{

    final MemberInfoAdapter adapter;

    RefreshAnimatorListener(MemberInfoAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        adapter.pulseTip();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
