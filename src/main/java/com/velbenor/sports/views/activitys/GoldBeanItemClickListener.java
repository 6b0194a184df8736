package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.ImageView;

import com.velbenor.sports.R;

/**
 * 选中一档金豆
 */
class GoldBeanItemClickListener implements View.OnClickListener {

    final BuyGoldBeanActivity activity;
    final View item;

    GoldBeanItemClickListener(BuyGoldBeanActivity activity, View item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.selectedIndex = (Integer) item.getTag();
        ((ImageView) item.findViewById(R.id.create_procesion_chose_wallet_it)).setImageResource(R.drawable.radio_h);
        activity.updateItemCheck(activity.selectedIndex);
    }
}
