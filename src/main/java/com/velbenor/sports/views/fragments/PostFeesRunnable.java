/*
 * Runs on the UI thread to fill the owner's fee grid with the given fee list, and then acts as
 * that grid's click listener. A click stores the chosen fee in the owner's selectedFee and moves
 * the adapter's highlight to the same position, so the stored choice and the highlighted cell
 * match.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.velbenor.sports.model.bean.SnatchPay;

import java.util.List;

/**
 * 夺宝支付框：显示可选的份数与金额（列表随后由 loadFees 填上），点选一项
 */
class PostFeesRunnable implements Runnable, AdapterView.OnItemClickListener {
    final SnatchDoingFragment owner;
    final List<SnatchPay.SnatchFee> fees;

    PostFeesRunnable(SnatchDoingFragment owner, List<SnatchPay.SnatchFee> fees) {
        this.owner = owner;
        this.fees = fees;
    }

    @Override
    public void run() {
        // Does nothing when the fragment is detached, its grid is gone or no list arrived. In that
        // case the grid keeps its old adapter and listener.
        if (owner.getActivity() == null || owner.feeGridView == null || fees == null) {
            return;
        }
        owner.feeAdapter = owner.new SnatchFeeAdapter(owner.getActivity(), fees);
        owner.feeGridView.setAdapter(owner.feeAdapter);
        owner.feeGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list that was given to the adapter, so fees.get(position)
        // is the fee the user tapped.
        owner.selectedFee = fees.get(position);
        owner.feeAdapter.setSelectedIndex(position);
        owner.feeAdapter.notifyDataSetChanged();
    }
}
