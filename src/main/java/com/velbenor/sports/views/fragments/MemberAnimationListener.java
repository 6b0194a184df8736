package com.velbenor.sports.views.fragments;

import android.animation.Animator;

class MemberAnimationListener implements Animator.AnimatorListener{
    final MemberInfoFragment owner;

    MemberAnimationListener(MemberInfoFragment owner){

        this.owner = owner;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        // 执行动画
        owner.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 执动画完毕
        owner.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
