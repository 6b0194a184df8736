/*
 * Binds the views of OrderDeatilActivity to its package-visible fields and clears them again. bind
 * looks up each id in the given source, casts the view to the field's declared type and stores it.
 * unbind sets the same ten fields back to null. The ids and field names here must match the
 * activity's @Bind fields one for one.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velbenor.sports.R;

public class OrderDeatilActivity$$ViewBinder<T extends OrderDeatilActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The fields are assigned in the same order as they are declared in the activity, one lookup
     * and one cast per field, reusing the local view variable.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every view is required, so a missing id makes the finder fail. The quoted field text
        // names the field in that failure.
        view = finder.findRequiredView(source, R.id.order_staus, "field 'orderStaus'");
        target.orderStaus = finder.castView(view, R.id.order_staus, "field 'orderStaus'");
        view = finder.findRequiredView(source, R.id.order_staus2, "field 'orderStaus2'");
        target.orderStaus2 = finder.castView(view, R.id.order_staus2, "field 'orderStaus2'");
        view = finder.findRequiredView(source, R.id.receiver_address, "field 'receiverAddress'");
        target.receiverAddress = finder.castView(view, R.id.receiver_address, "field 'receiverAddress'");
        view = finder.findRequiredView(source, R.id.phone_address, "field 'phoneAddress'");
        target.phoneAddress = finder.castView(view, R.id.phone_address, "field 'phoneAddress'");
        view = finder.findRequiredView(source, R.id.receive_address, "field 'receiveAddress'");
        target.receiveAddress = finder.castView(view, R.id.receive_address, "field 'receiveAddress'");
        view = finder.findRequiredView(source, R.id.good_item, "field 'goodItem'");
        // The cast target comes from the field type, so goodItem receives a LinearLayout rather
        // than a TextView.
        target.goodItem = finder.castView(view, R.id.good_item, "field 'goodItem'");
        view = finder.findRequiredView(source, R.id.pay_account, "field 'payAccount'");
        target.payAccount = finder.castView(view, R.id.pay_account, "field 'payAccount'");
        view = finder.findRequiredView(source, R.id.order_number, "field 'orderNumber'");
        target.orderNumber = finder.castView(view, R.id.order_number, "field 'orderNumber'");
        view = finder.findRequiredView(source, R.id.order_time, "field 'orderTime'");
        target.orderTime = finder.castView(view, R.id.order_time, "field 'orderTime'");
        view = finder.findRequiredView(source, R.id.shiping_fee, "field 'shiping_fee'");
        target.shiping_fee = finder.castView(view, R.id.shiping_fee, "field 'shiping_fee'");
    }

    /**
     * Clearing the references means the activity no longer holds any of the bound views after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.orderStaus = null;
        target.orderStaus2 = null;
        target.receiverAddress = null;
        target.phoneAddress = null;
        target.receiveAddress = null;
        target.goodItem = null;
        target.payAccount = null;
        target.orderNumber = null;
        target.orderTime = null;
        target.shiping_fee = null;
    }
}
