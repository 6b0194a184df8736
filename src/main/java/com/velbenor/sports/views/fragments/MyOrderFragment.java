/*
 * Lists the user's orders under four tabs: all orders and three status filters. currentTab holds
 * the filter, -1 for all and 0, 1, 2 for the others; tapping a different tab resets paging, clears
 * loaded rows, removes the footer, passes the status to MyOrderPresenter, requests data and
 * recolours the tabs. showOrders applies rows on the UI thread through OrderListTask. Between
 * initPresenter and onDestroy the fragment is on the default EventBus, and a BuyGoodSuccessBean
 * event switches to the wait_sned_order tab.
 */
package com.velbenor.sports.views.fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.MyOrderPresenter;
import com.velbenor.sports.model.bean.BuyGoodSuccessBean;
import com.velbenor.sports.model.bean.TextBean;
import com.velbenor.sports.model.constants.IntentKeys;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends BasePagerFragment {
    @Bind(R.id.all_order)
    TextView allOrder;
    @Bind(R.id.wait_pay_order)
    TextView waitPayOrder;
    @Bind(R.id.wait_sned_order)
    TextView waitSnedOrder;
    @Bind(R.id.wait_receive_order)
    TextView waitReceiveOrder;
    @Bind(R.id.no_order)
    RelativeLayout noOrder;
    @Bind(R.id.all_order_im)
    ImageView allOrderIm;
    @Bind(R.id.wait_pay_order_im)
    ImageView waitPayOrderIm;
    @Bind(R.id.wait_sned_order_im)
    ImageView waitSnedOrderIm;
    @Bind(R.id.wait_receive_order_im)
    ImageView waitReceiveOrderIm;
    /**
     * adapter can be null; onViewClicked checks before clearing it, and notifyAdapter needs it
     * set.
     */
    ListView listView;
    OrderListTask.OrderAdapter adapter;
    private MyOrderPresenter presenter;
    /**
     * Holds the fragment made by the latest getInstance call.
     */
    static MyOrderFragment instance = null;
    private View rootView;

    @Override
    public void loadData() {
        presenter.loadData();
    }

    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.actiity_my_order;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Paired with unregister in onDestroy, so events reach the fragment only between those two
        // calls.
        EventBus.getDefault().register(this);
        presenter = new MyOrderPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a new fragment on every call and overwrites the static reference; an earlier one is
     * never reused.
     */
    public static MyOrderFragment getInstance() {
        instance = new MyOrderFragment();
        return instance;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        rootView = root;
        listView = (ListView) root.findViewById(R.id.list_view);
        // initTabs reads the bound tab views, so they must be set before this runs; the first
        // updateTabs uses the default currentTab of -1, highlighting the all-orders tab.
        initTabs();
        updateTabs(currentTab);
        refreshData();

    }

    private ArrayList<TabHolder> tabs;

    /**
     * Tab order matters: updateTabs picks the highlighted tab by index 0 to 3 in the order added
     * here.
     */
    private void initTabs() {
        tabs = new ArrayList<>();
        TabHolder allOrderTab = new TabHolder();
        allOrderTab.setTextView(allOrder);
        allOrderTab.setImageView(allOrderIm);
        TabHolder waitPayOrderTab = new TabHolder();
        waitPayOrderTab.setTextView(waitPayOrder);
        waitPayOrderTab.setImageView(waitPayOrderIm);
        TabHolder waitSnedOrderTab = new TabHolder();
        waitSnedOrderTab.setTextView(waitSnedOrder);
        waitSnedOrderTab.setImageView(waitSnedOrderIm);
        TabHolder waitReceiveTab = new TabHolder();
        waitReceiveTab.setTextView(waitReceiveOrder);
        waitReceiveTab.setImageView(waitReceiveOrderIm);
        tabs.add(allOrderTab);
        tabs.add(waitPayOrderTab);
        tabs.add(waitSnedOrderTab);
        tabs.add(waitReceiveTab);
    }


    public void refreshData() {
        presenter.resetPage();
        presenter.requestData();
    }

    public void showEmptyView() {
        listView.setVisibility(View.GONE);
        noOrder.setVisibility(View.VISIBLE);
    }

    public void showOrders(List<TextBean.PageEntity.ResultEntity> orderData) {
        runOnUiThread(new OrderListTask(this, orderData));

    }


    /**
     * Each case does nothing when its tab is already selected, so a repeat tap neither clears the
     * list nor requests again. Otherwise currentTab is set before setOrderStatus and refreshData,
     * so the request carries the new status; refreshData calls resetPage again before requesting.
     */
    @OnClick({R.id.all_order, R.id.wait_pay_order, R.id.wait_sned_order, R.id.wait_receive_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_order:
                if (currentTab != -1) {
                    presenter.resetPage();
                    // footerView is taken off the list along with the old rows, so a new filter
                    // starts without it.
                    if (adapter != null) adapter.getData().clear();
                    listView.removeFooterView(footerView);
                    currentTab = -1;
                    presenter.setOrderStatus(currentTab);
                    refreshData();
                    updateTabs(currentTab);
                }

                break;
            case R.id.wait_pay_order:
                if (currentTab != 0) {
                    presenter.resetPage();
                    if (adapter != null) adapter.getData().clear();
                    listView.removeFooterView(footerView);
                    currentTab = 0;
                    presenter.setOrderStatus(currentTab);
                    refreshData();
                    updateTabs(currentTab);
                }
                break;
            case R.id.wait_sned_order:
                if (currentTab != 1) {
                    presenter.resetPage();
                    if (adapter != null) adapter.getData().clear();
                    listView.removeFooterView(footerView);
                    currentTab = 1;
                    presenter.setOrderStatus(currentTab);
                    refreshData();
                    updateTabs(currentTab);

                }
                break;
            case R.id.wait_receive_order:
                if (currentTab != 2) {
                    currentTab = 2;
                    presenter.setOrderStatus(currentTab);
                    presenter.resetPage();
                    listView.removeFooterView(footerView);
                    if (adapter != null) adapter.getData().clear();
                    refreshData();
                    updateTabs(currentTab);

                }
                break;
        }
    }

    /**
     * -1 selects all orders; 0, 1 and 2 are the status filters, matching tab indexes 1, 2 and 3.
     */
    private int currentTab = -1;

    /**
     * Shows the list and hides the empty view first, clearing any earlier empty state. The status
     * maps to tab index status + 1, any unmatched value falling back to 0; for example status 1
     * gives index 2, so waitSnedOrder gets the highlight colour and its image while the other
     * three turn black and hide theirs.
     */
    private void updateTabs(int type) {
        listView.setVisibility(View.VISIBLE);
        noOrder.setVisibility(View.GONE);
        int index = 0;
        switch (type) {
            case -1:
                index = 0;
                break;
            case 0:
                index = 1;
                break;
            case 1:
                index = 2;
                break;
            case 2:
                index = 3;
                break;
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (i == index) {
                tabs.get(i).getTextView().setTextColor(Color.parseColor("#f25230"));
                tabs.get(i).getImageView().setVisibility(View.VISIBLE);
            } else {
                tabs.get(i).getTextView().setTextColor(Color.parseColor("#000000"));
                tabs.get(i).getImageView().setVisibility(View.GONE);
            }
        }

    }

    class TabHolder {
        TextView textView;
        ImageView imageView;

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }
    }

    @Subscribe
    public void onEventMainThread(BuyGoodSuccessBean bean) {
        waitSnedOrder.performClick();
        System.out.println("--------------BuyGoodSuccessBean---------------");
    }

}
