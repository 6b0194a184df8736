/*
 * One cancel handler serves two screens: the constructor overload records the host, and onClick
 * branches on the host's runtime type.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final BaseActivity activity;

    /** 搜索商品页的“取消”：关闭搜索 */
    CancelClickListener(SearchGoodsActivity activity) {
        this.activity = activity;
    }

    /** 约跑中离开的确认框：留下 */
    CancelClickListener(YuePaoDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A YuePaoDetialActivity host only loses its leave-confirm dialog and stays open; any
        // other host, here the search screen, hides the keyboard first and then finishes.
        if (activity instanceof YuePaoDetialActivity) {
            ((YuePaoDetialActivity) activity).dialog.dismiss();
        } else {
            activity.hideSoftInput();
            activity.finish();
        }
    }
}
