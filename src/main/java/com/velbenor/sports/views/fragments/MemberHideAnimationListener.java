package com.velbenor.sports.views.fragments;

import android.animation.Animator;
import android.view.View;

class MemberHideAnimationListener implements Animator.AnimatorListener {
    final MemberInfoFragment owner;

    MemberHideAnimationListener(MemberInfoFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // 执行动画
        owner.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.bottomBar.setVisibility(View.GONE);
        owner.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
