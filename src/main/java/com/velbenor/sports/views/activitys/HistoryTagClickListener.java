package com.velbenor.sports.views.activitys;

import android.view.View;

/**
 * 点了一个搜索历史：按它再搜一次
 */
class HistoryTagClickListener implements View.OnClickListener {

    final SearchGoodsActivity activity;
    final String key;

    HistoryTagClickListener(SearchGoodsActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        activity.searchPresenter.searchGoods(key);
    }
}
