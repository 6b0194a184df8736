/*
 * Runnable that hands one page of money detail records to the owner's adapter, creating and
 * attaching the adapter on the first run, then tells the owner to refresh.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.model.bean.MoneyData;
import com.velbenor.sports.views.adapter.MoneyDetailAdapter;

import java.util.List;

/**
 * 显示一页资金明细
 */
class MoneyDetailListTask implements Runnable {
    final MoneyDeatilFragment owner;
    final List<MoneyData.PageBean.ResultBean> data;

    MoneyDetailListTask(MoneyDeatilFragment owner, List<MoneyData.PageBean.ResultBean> data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // The task may run after the fragment is detached; in that case it returns without
        // touching any views.
        if (owner.getActivity() == null) {
            return;
        }
        if (owner.adapter == null) {
            owner.adapter = new MoneyDetailAdapter(owner.getActivity());
            owner.listView.setAdapter(owner.adapter);
        }
        // The page is passed with setData before notifyAdapter, so the redraw sees it.
        owner.adapter.setData(data);
        owner.notifyAdapter();
    }
}
