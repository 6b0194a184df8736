/*
 * Shows a list of goods of one type, loaded through a GoodsPresenter. newInstance stores the type
 * in the arguments, and initData reads it back, subscribes to EventBus and builds the presenter
 * only for a nonzero type. initViews binds the list and empty views, then starts a refresh. A
 * BuyShoeSuccess event or a tap on the buy button closes the screen.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.GoodsPresenter;
import com.velbenor.sports.model.bean.BuyShoeSuccess;
import com.velbenor.sports.model.bean.ProductWithOneImagesEntity;
import com.velbenor.sports.views.adapter.GoodsAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class GoodDeatilFragment extends BasePagerFragment implements View.OnClickListener {

    private int goodsType;
    private View rootView;
    private GoodsPresenter presenter;
    GoodDeatilFragment self = this;
    ListView listView;
    GoodsAdapter adapter;
    private LinearLayout emptyLayout;
    private Button buyButton;
    private double price = 0;

    @Override
    public void loadData() {
        // The presenter is null when the type was 0 or initData has not run yet, so there is
        // nothing to load.
        if (presenter == null)
            return;
        presenter.loadMore();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    public static GoodDeatilFragment newInstance(int goodsType) {

        GoodDeatilFragment fragment = new GoodDeatilFragment();
        Bundle args = new Bundle();
        // The key must match the one initData reads.
        args.putInt("goodsType", goodsType);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void initData() {
        super.initData();
        // Paired with the unregister in onDestroy, so a destroyed fragment stops receiving events.
        EventBus.getDefault().register(this);
        // Missing arguments give 0, which counts as invalid; for example newInstance(3) leads to a
        // presenter for type 3.
        goodsType = getArguments() != null ? getArguments().getInt("goodsType") : 0;
        if (goodsType == 0)
            showToast("数据错误");
        else
            presenter = new GoodsPresenter(this, goodsType);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(BuyShoeSuccess success) {
        finish();
    }

    public void showEmpty()
    {
        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }
    private <T extends View> T findView(int id) {
        // The cast is unchecked, so a mismatched view type fails at the caller's assignment;
        // rootView is only set once initViews runs.
        return (T) rootView.findViewById(id);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        this.rootView = rootView;
        listView = findView(R.id.money_deatil_listview);
        emptyLayout = findView(R.id.goods_list$empty$llt);
        // Refreshing after the views are bound gives showEmpty and showGoods the views they
        // update.
        refreshData();
    }

    public void refreshData() {
        if (presenter == null)
            return;
        presenter.showLoading();
        presenter.loadGoods();
    }

    /**
     * 显示福利列表
     */
    public void showGoods(List<ProductWithOneImagesEntity> goodList) {

            // ShowGoodsTask is run on the UI thread, so this may be called from any thread.
            runOnUiThread(new ShowGoodsTask(this, goodList));
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The buy button only closes the screen here.
            case R.id.shoe_buy_bt:
                finish();
                break;
        }
    }
}
