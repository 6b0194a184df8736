/*
 * ButterKnife click binding that forwards each click to MyOrderFragment.onViewClicked with the
 * clicked view, so that method must tell the buttons apart by view.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife 生成的 @OnClick 绑定：转给 onViewClicked
 */
class WaitSnedOrderClickListener extends DebouncingOnClickListener {
    final MyOrderFragment$$ViewBinder<?> binder;
    final MyOrderFragment target;

    WaitSnedOrderClickListener(MyOrderFragment$$ViewBinder<?> binder, MyOrderFragment target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // doClick runs only for clicks that the DebouncingOnClickListener base lets through.
        target.onViewClicked(v);
    }
}
