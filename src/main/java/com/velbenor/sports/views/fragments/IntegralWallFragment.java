/*
 * Shows a paged list of app offers from the DOW instance, in one of two modes chosen by loadType
 * from the fragment arguments. initData creates the shared dataList, registers missionListener and
 * sets the user id. initViews then builds the adapter around that list and loads the first page.
 * Callback objects fill dataList, scrolling to the bottom asks loadMoreHandler for more, and
 * tapping a row either starts a download or opens a detail screen, depending on the mode.
 */
package com.velbenor.sports.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garmelin.android.DOW;
import cn.garmelin.android.listener.DataListener;

import com.velbenor.sports.R;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.views.activitys.AppDetailActivity;
import com.velbenor.sports.views.adapter.IntegralWallAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IntegralWallFragment extends BaseFragment
        implements AbsListView.OnScrollListener {
    private static final String LOAD_TYPE_KEY = "loadType";
    /**
     * Mode values: 0 loads the normal list, LOAD_TYPE_REOPEN loads the reopen list, and any other
     * value, LOAD_TYPE_EXTRA included, makes loadAds load nothing.
     */
    private static final int LOAD_TYPE_REOPEN = 1;
    private static final int LOAD_TYPE_EXTRA = 2;
    TextView emptyView;
    ListView listView;
    /**
     * This is the list passed to the adapter, so callbacks and reload change it in place and then
     * notify the adapter.
     */
    List<Map<String, Object>> dataList;
    IntegralWallAdapter adapter;
    View footerView;
    boolean isLoading = false;
    int loadType = 0;
    private DataListener missionListener = new MissionDataListener(this);

    AdapterView.OnItemClickListener itemClickListener = new AdItemClickListener(this);

    Handler loadMoreHandler = new LoadMoreHandler(this);

    public static IntegralWallFragment newInstance(int loadType) {
        Bundle bundle = new Bundle();
        IntegralWallFragment fragment = new IntegralWallFragment();
        bundle.putInt(LOAD_TYPE_KEY, loadType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_integral_wall;
    }

    @Override
    public void initData() {
        super.initData();
        dataList = new ArrayList<>();
        loadType = getArguments().getInt(LOAD_TYPE_KEY);
        // The user id is set on the same instance right after the listener is registered, so later
        // list and download calls carry the current user.
        DOW.getInstance(getContext()).addMissionListener(getContext(), missionListener);
        User user = UserManager.getInstance().getUser(getContext());
        DOW.getInstance(getContext()).setUserId(user.getId() + "");
    }

    final void reload() {
        // Clears the rows and redraws the empty list before fetching page 0 again, so old rows
        // never mix with the new first page.
        dataList.clear();
        adapter.notifyDataSetChanged();
        loadAds();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        emptyView = (TextView) view.findViewById(R.id.tv_empty_list);
        listView = (ListView) view.findViewById(R.id.dm_layout_offer_list_lv);
        listView.setOnItemClickListener(itemClickListener);
        footerView = getActivity().getLayoutInflater().inflate(R.layout.dm_layout_loading, null);
        footerView.setClickable(false);
        listView.addFooterView(footerView);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(itemClickListener);
        // Relies on dataList and loadType from initData, so initData has to run before initViews.
        adapter = new IntegralWallAdapter(getContext(), dataList, loadType, imageLoader, imageOptions);
        listView.setAdapter(adapter);
        // Reports the launch before the first page request.
        DOW.getInstance(getContext()).onAOWLaunch();
        loadAds();
    }

    private void loadAds() {
        if (loadType == 0) {
            loadNormalAds(0);
        } else if (loadType == LOAD_TYPE_REOPEN) {
            loadReopenAds(0);
        }
    }

    void loadNormalAds(int page) {
        // Shows the loading indicator, and the callback object receives the page.
        showLoadding(null);
        DOW.getInstance(getContext()).getNormalAdList(getContext(), page, new NormalAdListCallback(this));
    }

    void loadReopenAds(final int page) {
        showLoadding(null);
        DOW.getInstance(getContext()).getReopenAdList(getContext(), page, new ReopenAdListCallback(this));
    }

    void openItem(int position) {
        Map<String, Object> bean = dataList.get(position);
        // Each row map must hold an Integer under "id"; a missing id fails when the value is
        // unboxed to int.
        int id = (Integer) bean.get("id");
        String packName = (String) bean.get("pack_name");
        // In reopen mode the row starts a download by id and package name. In every other mode it
        // opens the detail screen with only the id.
        if (loadType == LOAD_TYPE_REOPEN) {
            DOW.getInstance(getContext()).download(getContext(), id, packName);
        }
        else {
            Intent intent = new Intent(getContext(), AppDetailActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so this fires once the footer row is visible, the list is
        // idle and no load is running.
        if (listView.getLastVisiblePosition() == listView.getCount() - 1
                && scrollState == SCROLL_STATE_IDLE && !isLoading) {
            if (footerView.getVisibility() != View.VISIBLE) {
                footerView.setVisibility(View.VISIBLE);
                // Only queues the load-more message. The handler runs it after this method
                // returns, by which time the footer is GONE again.
                loadMoreHandler.sendEmptyMessage(1);
                footerView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
