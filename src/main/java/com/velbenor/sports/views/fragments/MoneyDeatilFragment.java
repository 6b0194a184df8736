/*
 * Shows one kind of money detail list, chosen by the number passed to newInstance. initPresenter
 * reads that number back from the arguments and gives it to MoneyDetailPresenter; initViews then
 * calls prepare and requestData. showMoneyData hands the rows to runOnUiThread inside a
 * MoneyDetailListTask.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.MoneyDetailPresenter;
import com.velbenor.sports.model.bean.MoneyData;
import com.velbenor.sports.views.adapter.MoneyDetailAdapter;

import java.util.List;

public class MoneyDeatilFragment extends BasePagerFragment {

    private View rootView;
    ListView listView;
    MoneyDetailAdapter adapter;
    private MoneyDetailPresenter presenter;
    int detailType = 0;
    private double totalAmount = 0.0;

    @Override
    public void loadData() {
        presenter.loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_money_deatil;

    }

    public static MoneyDeatilFragment newInstance(int deatilType) {
        Bundle arguments = new Bundle();
        arguments.putInt("key_package_deatil", deatilType);
        MoneyDeatilFragment fragment = new MoneyDeatilFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Read from the arguments, so the fragment must be made by newInstance; getInt returns 0
        // when the key is absent, matching the field's default.
        detailType = getArguments().getInt("key_package_deatil");
        presenter = new MoneyDetailPresenter(this, detailType);

    }

    private <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        rootView = root;
        listView = findView(R.id.money_deatil_listview);
        refreshList();
    }


    public void refreshList() {
        presenter.prepare();
        presenter.requestData();
    }


    public void showMoneyData(List<MoneyData.PageBean.ResultBean> resultBeanList) {
        runOnUiThread(new MoneyDetailListTask(this, resultBeanList));

    }


    public void notifyAdapter() {
        // Needs adapter to be set before this is called.
        adapter.notifyDataSetChanged();
    }
}
