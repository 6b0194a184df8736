/*
 * Shows one of three relation lists (friends, attention, fans) with pull-to-refresh, a letter
 * slide bar and, on the friend list, follow and fan counts. friendType comes from the host
 * activity's intent under "key_type" and defaults to TYPE_FRIEND. The friend list and its counts
 * load in loadData, while the other two types load at the end of initViews. The presenter created
 * in onCreate does all loading and location work. EventBus registration spans onAttach to
 * onDetach, and a location listener is added on each resume and removed only in onDetach.
 */
package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.FriendListPresenter;
import com.velbenor.sports.model.LocationModel2;
import com.velbenor.sports.model.bean.ConcernCountInfo;
import com.velbenor.sports.model.bean.FriendInfo;
import com.velbenor.sports.model.bean.FriendStateChange;
import com.velbenor.sports.model.info.LoginInfo;
import com.velbenor.sports.model.bean.LogoutInfo;
import com.velbenor.sports.views.ConcernCountView;
import com.velbenor.sports.views.activitys.AddFriendActivity;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.adapter.FriendListAdapter;
import com.velbenor.sports.views.widget.SlideBarView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 好友列表
 */
public class FriendFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, LocationModel2.FriendCallback, FriendListAdapter.OnFriendClickListener, ConcernCountView {
    /**
     * Numeric list types. TYPE_ATTENTION and TYPE_FANS open this same fragment through onClick,
     * and the header counts are shown for TYPE_FRIEND only.
     */
    public static final int TYPE_ATTENTION = 1;
    public static final int TYPE_FRIEND = 2;
    /**
     * Value of Message.what that onMessage handles by hiding the floating letter; onMessage
     * matches the literal 1.
     */
    public static final int MSG_HIDE_LETTER = 1;
    public static final int TYPE_FANS = 3;
    int friendType;
    FriendListPresenter presenter;
    private PullToRefreshListView refreshListView;
    private LocationModel2 model;
    ListView listView;
    private SlideBarView slideBar;
    private LinearLayout slideBarContainer;
    TextView floatLetter;
    FriendListAdapter adapter;
    private View searchLayout;
    private View attentionLayout;
    private View fansLayout;
    private TextView attentionCountView;
    private TextView fansCountView;
    /**
     * Set true in onResume and false in onPause; the shown code never reads it.
     */
    private boolean resumed = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend;
    }

    /**
     * Stores the type under "index" in the arguments; initData reads the type from the activity
     * intent.
     */
    public static FriendFragment newInstance(int type) {
        FriendFragment fragment = new FriendFragment();
        Bundle args = new Bundle();
        args.putInt("index", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Any missing extra falls back to TYPE_FRIEND, so a plain launch shows the friend list.
        friendType = this.getActivity().getIntent().getIntExtra("key_type", TYPE_FRIEND);
    }

    @Override
    public String getTitleText() {
        // Any value other than the three types falls back to "好友", for example friendType 4 gives
        // "好友".
        return friendType == TYPE_FRIEND ? "好友" : (friendType == TYPE_ATTENTION ? "粉丝" : (friendType == TYPE_FANS ? "关注" : "好友"));
    }

    @Override
    public void showContent() {
        // Rebuilds the slide bar on each call. removeAllViews keeps repeated calls from stacking
        // bars. slideBarContainer must already be set by initViews.
        if (getContext() != null) {
            slideBar = new SlideBarView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            slideBarContainer.removeAllViews();
            slideBarContainer.addView(slideBar, params);
            slideBar.setOnTouchLetterChangeListenner(new FriendLetterChangeListener(this));
        }

    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_list);
        slideBarContainer = (LinearLayout) rootView.findViewById(R.id.field_slidbar);
        floatLetter = (TextView) rootView.findViewById(R.id.tv_float_letter);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        View header = View.inflate(getContext(), R.layout.header_friend, null);
        // The header is added as non-selectable, so it takes list position 0 and pushes adapter
        // rows down by one.
        listView.addHeaderView(header, null, false);
        adapter = new FriendListAdapter(getActivity());
        adapter.setOnFriendClickListener(this);
        listView.setAdapter(adapter);
        searchLayout = rootView.findViewById(R.id.layout_search);
        searchLayout.setOnClickListener(this);
        attentionCountView = (TextView) rootView.findViewById(R.id.tv_attention_count);
        fansCountView = (TextView) rootView.findViewById(R.id.tv_fans_count);
        attentionLayout = rootView.findViewById(R.id.layout_attention);
        attentionLayout.setOnClickListener(this);
        fansLayout = rootView.findViewById(R.id.layout_fans);
        fansLayout.setOnClickListener(this);

        // The attention and fans lists hide the header's search and "more" rows and clear the
        // right title button. TYPE_FRIEND keeps both.
        switch (friendType) {
            case TYPE_ATTENTION:
                header.findViewById(R.id.layout_search).setVisibility(View.GONE);
                header.findViewById(R.id.layout_more).setVisibility(View.GONE);
                ((BaseActivity) this.getActivity()).setTitle(R.string.text_attention);
                ((BaseActivity) this.getActivity()).setRightButtonResoure3(0);
                break;

            case TYPE_FANS:
                header.findViewById(R.id.layout_search).setVisibility(View.GONE);
                header.findViewById(R.id.layout_more).setVisibility(View.GONE);
                ((BaseActivity) this.getActivity()).setTitle(R.string.text_fans);
                ((BaseActivity) this.getActivity()).setRightButtonResoure3(0);
                break;
        }
        // Non-friend lists load here at once. The friend list waits for loadData.
        if (friendType != TYPE_FRIEND) {
            presenter.loadFriendList(friendType, new FriendDataListener(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        // Location updates end only here; onPause leaves the listener in place.
        presenter.removeLocationListener(this);
        presenter.stopLocation();
    }

    @Override
    public void loadData() {
        super.loadData();
        // Only the friend list loads here, together with the follow and fan counts for its header.
        if (friendType == TYPE_FRIEND) {
            presenter.loadFriendList(friendType, new FriendRetryListener(this));

            presenter.loadConcernCount();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before initViews and loadData run, since both call it.
        presenter = new FriendListPresenter(this);
        model = new LocationModel2(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void refreshData() {
        // Counts are reloaded only for the friend list, and every type then reloads its page.
        // onRefresh below repeats the same two steps for a pull gesture.
        switch (friendType) {
            case TYPE_FRIEND://好友
                presenter.loadConcernCount();
                break;
        }
        presenter.loadPage(friendType);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        switch (friendType) {
            case TYPE_FRIEND://好友
                presenter.loadConcernCount();
                break;
        }
        presenter.loadPage(friendType);

    }

    @Subscribe
    public void onEventMainThread(FriendStateChange state) {
        // A friend state change posted on the bus reloads the list through the same path as a
        // manual refresh.
        refreshData();
    }

    @Subscribe
    public void onEventMainThread(LogoutInfo e) {
        presenter.refreshFriends();
    }

    @Subscribe
    public void onEventMainThread(LoginInfo e) {
        // Clears the inherited dataLoaded flag after a login event.
        dataLoaded = false;
    }

    @Override
    public void stopRefresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFriendClick(FriendInfo.Friend f) {
        if (f != null) {
            // Relation flag 1 or 2 opens the profile by member id; any other flag opens it by user
            // id. A null row is ignored.
            presenter.openMemberInfo(f.getRelationFlag() == 2 || f.getRelationFlag() == 1 ? f.getMemberId() : f.getUserId());
        }

    }

    @Override
    public int getRightButtonIcon() {
        return R.drawable.icon_jiahaoyou;
    }

    @Override
    public void onMessage(Message msg) {
        // Only what == 1 (MSG_HIDE_LETTER) is handled. It hides the floating letter shown while
        // the slide bar is touched.
        switch (msg.what) {
            case 1:
                floatLetter.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public FriendListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Attention and fans each open a new FriendFragment tab, passing their type as "key_type" so
     * that fragment's initData picks it up.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.layout_attention:
                bundle.clear();
                bundle.putInt("key_type", TYPE_ATTENTION);
                openTabWithArgs(FriendFragment.class.getName(), bundle);
                break;
            case R.id.layout_search:
                presenter.openSearch();
                break;
            case R.id.layout_fans:
                bundle.clear();
                bundle.putInt("key_type", TYPE_FANS);
                openTabWithArgs(FriendFragment.class.getName(), bundle);
                break;
        }
    }

    @Override
    public void onClickRight1(View v) {
        toActivity(AddFriendActivity.class, null);
    }

    @Override
    public void showInterestCount(ConcernCountInfo.InterestCount count) {
        // A null count keeps the previous text. Values are wrapped in full-width parentheses, for
        // example fans 12 shows as "（12）".
        if (count != null) {
            attentionCountView.setText("（" + count.getConcern() + "）");
            fansCountView.setText("（" + count.getFans() + "）");
        }
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // A location fix is requested on every resume.
        presenter.requestLocation();
        presenter.addLocationListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Ignores the passed location and reports the coordinates the presenter holds.
        double lat = presenter.getLocation().getLat();// 纬度
        double lon = presenter.getLocation().getLon();// 经度
        presenter.reportLocation(lat, lon);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        // Ends the pull-to-refresh indicator after the base class hides its loading view.
        refreshListView.onRefreshComplete();
    }
}
