/*
 * Lists ticket history entries in a ListView backed by TicketHistoryPresenter. initView finds the
 * list and requests data right away. Results arrive through showHistory, which posts a
 * TicketHistoryUpdater to the UI thread, and refreshAdapter redraws the adapter's rows.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.TicketHistoryPresenter;
import com.velbenor.sports.model.bean.TicketHistorBean;
import com.velbenor.sports.views.adapter.TicketHistoryAdapter;

import java.util.List;

public class TicketHistoryFragment extends BasePagerFragment {
    private View rootView;
    ListView historyList;
    TicketHistoryAdapter historyAdapter;
    private TicketHistoryPresenter presenter;


    @Override
    public void loadData() {
        // Later loads go through presenter.reload; the first load instead runs init and loadData
        // from requestData.
        presenter.reload();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_money_deatil;
    }

    public static TicketHistoryFragment newInstance() {
        Bundle args = new Bundle();
        TicketHistoryFragment fragment = new TicketHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter = new TicketHistoryPresenter(this);
    }

    private <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Must be assigned before findView is used on the next line, since findView reads
        // rootView.
        rootView = view;
        historyList = findView(R.id.money_deatil_listview);
        requestData();
    }

    public void requestData() {
        // init runs before loadData on each call, and the presenter has to exist already from
        // initPresenter.
        presenter.init();
        presenter.loadData();
    }

    public void showHistory(List<TicketHistorBean> list) {
        // The list is posted to the UI thread inside a TicketHistoryUpdater, so callers on other
        // threads do not touch views directly.
        runOnUiThread(new TicketHistoryUpdater(this, list));
    }

    public void refreshAdapter() {
        historyAdapter.notifyDataSetChanged();
    }
}
