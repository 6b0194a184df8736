/*
 * Wires MyOrderFragment's views into its fields by id through ButterKnife: the four tab texts each
 * also get a click listener, while the empty-state layout and the four tab images are only
 * assigned. Every lookup uses findRequiredView, so a layout lacking one of these ids fails during
 * bind with an error built from the description string. unbind sets the same nine fields back to
 * null but leaves the listeners on the views.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velbenor.sports.R;

public class MyOrderFragment$$ViewBinder<T extends MyOrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.all_order, "field 'allOrder' and method 'onViewClicked'");
        target.allOrder = finder.castView(view, R.id.all_order, "field 'allOrder'");
        // Each tab gets its own listener object holding this binder and the target fragment.
        view.setOnClickListener(new AllOrderClickListener(this, target));
        view = finder.findRequiredView(source, R.id.wait_pay_order, "field 'waitPayOrder' and method 'onViewClicked'");
        target.waitPayOrder = finder.castView(view, R.id.wait_pay_order, "field 'waitPayOrder'");
        view.setOnClickListener(new WaitPayOrderClickListener(this, target));
        view = finder.findRequiredView(source, R.id.wait_sned_order, "field 'waitSnedOrder' and method 'onViewClicked'");
        target.waitSnedOrder = finder.castView(view, R.id.wait_sned_order, "field 'waitSnedOrder'");
        view.setOnClickListener(new WaitSnedOrderClickListener(this, target));
        view = finder.findRequiredView(source, R.id.wait_receive_order, "field 'waitReceiveOrder' and method 'onViewClicked'");
        target.waitReceiveOrder = finder.castView(view, R.id.wait_receive_order, "field 'waitReceiveOrder'");
        view.setOnClickListener(new WaitReceiveOrderClickListener(this, target));
        target.noOrder = finder.castView(finder.findRequiredView(source, R.id.no_order, "field 'noOrder'"), R.id.no_order, "field 'noOrder'");
        target.allOrderIm = finder.castView(finder.findRequiredView(source, R.id.all_order_im, "field 'allOrderIm'"), R.id.all_order_im, "field 'allOrderIm'");
        target.waitPayOrderIm = finder.castView(finder.findRequiredView(source, R.id.wait_pay_order_im, "field 'waitPayOrderIm'"), R.id.wait_pay_order_im, "field 'waitPayOrderIm'");
        target.waitSnedOrderIm = finder.castView(finder.findRequiredView(source, R.id.wait_sned_order_im, "field 'waitSnedOrderIm'"), R.id.wait_sned_order_im, "field 'waitSnedOrderIm'");
        target.waitReceiveOrderIm = finder.castView(finder.findRequiredView(source, R.id.wait_receive_order_im, "field 'waitReceiveOrderIm'"), R.id.wait_receive_order_im, "field 'waitReceiveOrderIm'");
    }

    @Override public void unbind(T target) {
        target.allOrder = null;
        target.waitPayOrder = null;
        target.waitSnedOrder = null;
        target.waitReceiveOrder = null;
        target.noOrder = null;
        target.allOrderIm = null;
        target.waitPayOrderIm = null;
        target.waitSnedOrderIm = null;
        target.waitReceiveOrderIm = null;
    }
}
