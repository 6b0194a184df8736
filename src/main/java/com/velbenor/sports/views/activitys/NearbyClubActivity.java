/*
 * Shows clubs in a pull-to-refresh list loaded by NearbyClubPresenter, with dialogs that filter by
 * sport type and area and choose a sort order. Area and sort choices update their labels and are
 * forwarded to the presenter. The header view opens club search, and the right button opens
 * AddClubActivity. The activity is registered on the default EventBus between onCreate and
 * onDestroy and reloads when an AddClubActivity instance is posted.
 */
package com.velbenor.sports.views.activitys;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.presenter.NearbyClubPresenter;
import com.velbenor.sports.views.AreaSelectDialog;
import com.velbenor.sports.views.ClubShowView;
import com.velbenor.sports.views.SortDialog;
import com.velbenor.sports.views.SportTypeDialog;
import com.velbenor.sports.views.adapter.NearbyClubAdapter;
import com.velbenor.sports.views.callback.AddIdPosListener;
import com.velbenor.sports.views.widget.AppDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class NearbyClubActivity extends BasePagerActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener,
        SortDialog.SortListener, AddIdPosListener, AreaSelectDialog.OnAreaSelectListener,
        ClubShowView {
    /**
     * Passed to SportTypeDialog when filtering by sport type.
     */
    public static final int REQUEST_TYPE = 1;
    PullToRefreshListView refreshList;
    ListView listView = null;
    NearbyClubAdapter clubAdapter;
    NearbyClubPresenter presenter;
    View headerView;
    TextView typeView;
    private TextView areaView, sortView;

    @Override
    public int getContentLayoutId() {

        return R.layout.activity_nearby_club;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setLeftButtonResoure(null);
        setRightButtonResoure3(R.drawable.icon_add);
        setTitle(R.string.title_my_club);
        refreshList = (PullToRefreshListView) findViewById(R.id.lv_list);
        // Clicks on this header reach onClick, which opens SearchClubActivity.
        headerView = View.inflate(this, R.layout.header_near_club, null);
        headerView.setOnClickListener(this);
        typeView = (TextView) findViewById(R.id.tv_type);
        areaView = (TextView) findViewById(R.id.tv_area);
        sortView = (TextView) findViewById(R.id.tv_sort);

        refreshList.setOnRefreshListener(this);
        presenter = new NearbyClubPresenter(this);
        // The presenter must exist before startRefresh, which calls into it.
        presenter.showClubs();
        startRefresh();

    }

    @Override
    public void onClickRight3(View v) {
        toActivity(AddClubActivity.class, null);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
        // Reads the item from the AdapterView's own adapter, so pos matches it even when header
        // rows are counted; the row id and club name go to the presenter.
        ClubShowInfo.Club club = (ClubShowInfo.Club) arg0.getAdapter().getItem(pos);
        presenter.openClubDynamics(id, club.getClubName());
    }

    /**
     * 手动点击了刷新按钮或者自动下拉了
     */
    @Override
    public void startRefresh() {
        refreshList.setRefreshing(true);
        onRefresh(refreshList);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Clears cached results and reloads with no search text, for both the initial load and a
        // manual pull.
        presenter.clearCache();
        presenter.onLoadByText(null);
    }

    @Override
    public void hideLoadding() {
        refreshList.onRefreshComplete();
    }

    /**
     * Calls the base hideLoadding directly, because this class overrides hideLoadding to end only
     * the pull-to-refresh animation.
     */
    @Override
    public void finishLoading() {
        super.hideLoadding();
    }

    @Override
    public void showClubs(List<ClubShowInfo.Club> list) {
        runOnUiThread(new NearbyClubListRunnable(this, list));
    }

    @Override
    public void clearClubs() {
        // Only asks the adapter to redraw from its current data.
        clubAdapter.notifyDataSetChanged();
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {

    }

    @Override
    public void onClickAdd(long pos, int clubId) {
        // Forwards the row position and club id to the presenter's applyClub.
        presenter.applyClub(pos, clubId);
    }

    @Override
    public void onClick(View v) {
        if (v == headerView) {
            toActivity(SearchClubActivity.class, null);
        }
    }

    @Override
    public void loadMore() {

        // Uses loadByText rather than onLoadByText and keeps the cache, unlike onRefresh.
        presenter.loadByText(null);
    }

    /**
     * 按运动类型搜索
     */
    public void onClickSportTypes(View view) {
        SportTypeDialog dialog = new SportTypeDialog(this.getActivity(),
                REQUEST_TYPE);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new NearbyClubHobbyCallback(this));
        dialog.display();
    }

    public void onClickArea(View view) {
        AreaSelectDialog dialog = new AreaSelectDialog(this, 1);
        dialog.setListener(this);
        dialog.show9();
    }


    public void onClickSort(View view) {
        SortDialog sortDialog = new SortDialog(this);
        sortDialog.setListener(this);
        sortDialog.display();
    }


    @Override
    public void onAreaSelected(Dialog dialog, String province, String city,
                               String area) {

        // Picking the whole-city entry shows the city name and sends an empty area tag; any other
        // entry shows and sends the area itself.
        if (getStringFromResoure(R.string.in_city).equals(area)) {
            areaView.setText(city);
            area = "";
        } else {
            areaView.setText(area);
        }

        /** 按地点搜索 */
        presenter.addTag(area);

    }

    @Override
    public void onSortSelected(AppDialog dialog, String sortName) {

        sortView.setText(sortName);

        // The first entry of menu_sort maps to deleteItem(0), and every other entry maps to
        // deleteItem(1).
        if (getResources().getStringArray(R.array.menu_sort)[0]
                .equals(sortName)) {

            presenter.deleteItem(0);
        } else {
            presenter.deleteItem(1);
        }

    }

    @Override
    public Context getContext() {

        return this;
    }

    /**
     * Any AddClubActivity instance posted on the default bus triggers the same full reload as a
     * manual pull.
     */
    @Subscribe
    public void onEventMainThread(AddClubActivity activity) {
        startRefresh();
    }
}
