/*
 * Opens the buy screen for the one shoe this listener was created with, passing it as the
 * shoe_type_deatil extra.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.view.View;

import com.velbenor.sports.model.bean.EquipmentBean;

/**
 * 买这双跑鞋
 */
class ShoeBuyClickListener implements View.OnClickListener {

    final BuyShoeActivity.ShoeAdapter adapter;
    final EquipmentBean.EquipmentsBean shoe;

    ShoeBuyClickListener(BuyShoeActivity.ShoeAdapter adapter, EquipmentBean.EquipmentsBean shoe) {
        this.adapter = adapter;
        this.shoe = shoe;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's context starts the new screen, so the listener needs no activity
        // reference.
        Intent intent = new Intent(v.getContext(), BuyShoeForUserActivity.class);
        intent.putExtra("shoe_type_deatil", shoe);
        v.getContext().startActivity(intent);
    }
}
