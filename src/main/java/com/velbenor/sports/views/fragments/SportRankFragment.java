/*
 * Shows a two-tab leaderboard, wealth (TYPE_FORTUNE) and steps (TYPE_SPORT), as a pull-to-refresh
 * ListView. An inflated header holds the tab bar, a podium for the top three and the user's own
 * ranking row. SportRankPresenter fetches the pages: setTabMode tells it the tab through setType,
 * and both tab changes and pulls call resetPage before loading. Results come back through
 * showRank, which stores the SportRank and its list and redraws the header, and through
 * showRankList, which hands the list to RankListUpdater on the UI thread. The mode field is shared
 * by setTabMode and updateTopThree and decides whether the podium shows money or step counts.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.SportRankPresenter;
import com.velbenor.sports.model.bean.SportRank;
import com.velbenor.sports.views.listener.ImageLoadingListenerFactory;
import com.velbenor.sports.views.contract.RankView;
import com.velbenor.sports.views.widget.AppSwipeRefreshLayout;

import java.util.List;

public class SportRankFragment extends BasePagerFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RankView {

    /**
     * The two tab values taken by setTabMode and forwarded to presenter.setType; mode always holds
     * the one last passed to setTabMode.
     */
    public static final int TYPE_FORTUNE = 0;

    public static final int TYPE_SPORT = 1;
    private static final int DEFAULT_TAB = 1;
    private static final int PAGE_SIZE = 20;
    private View rootView;
    private TextView firstNameView;
    private TextView sencondNameView;
    private TextView thirdNameView;
    private TextView firstMoneyView;
    private TextView sencondMoneyView;
    private TextView thirdMoneyView;
    private RelativeLayout firstLayout;
    private RelativeLayout sencondLayout;
    private RelativeLayout thirdLayout;
    private RoundedImageView circleImageView;

    private LinearLayout myRankLayout;
    private RoundedImageView firstAvatar;
    private RoundedImageView sencondAvatar;
    private RoundedImageView thirdAvatar;
    /**
     * Starts on the wealth tab, and initView also calls setTabMode(TYPE_FORTUNE), so the
     * presenter's type matches this value from the start.
     */
    private int mode = TYPE_FORTUNE;
    private View headView;
    ListView listView;
    BaseAdapter adapter;
    /**
     * Stays null until the first showRank call; updateTopThree reads both results and rank without
     * null checks, so it must only run after showRank has stored them.
     */
    List<SportRank.PageBean.ResultBean> results;
    private TextView fortuneTabText;

    private LinearLayout fortuneLayout;

    private LinearLayout sportLayout;

    private SportRankPresenter presenter;
    private ImageView fortuneLine;
    private ImageView sportLine;

    private TextView sportTabText;
    private TextView myRankView;
    private TextView myFortuneView;

    private SportRank rank;
    private AppSwipeRefreshLayout refreshLayout;


    /**
     * The returned fragment carries an empty argument Bundle, so nothing about the tab or the user
     * is passed in this way.
     */
    public static SportRankFragment newInstance() {

        Bundle args = new Bundle();
        SportRankFragment fragment = new SportRankFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sport_rank;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter = new SportRankPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The swipe container is looked up under the lv_list id, and this fragment becomes its
        // listener, so a pull gesture ends up in onRefresh.
        refreshLayout = (AppSwipeRefreshLayout) view.findViewById(R.id.lv_list);
        refreshLayout.setOnRefreshListener(this);
        // rootView has to be assigned before initListView, because findView reads it.
        rootView = view;
        initListView(view);
        // Runs after initListView because it adds the header to listView, which is still null
        // before that call.
        initHeadView();
        // Comes last because setTabMode restyles the header's tab views, which initHeadView has
        // just looked up, and also tells the presenter which board to load.
        setTabMode(TYPE_FORTUNE);
    }


    private void initHeadView() {
        // The header is inflated with no parent and added as a list header, so the tabs, podium
        // and my-ranking row scroll together with the rows.
        headView = View.inflate(getContext(), R.layout.sport_rank_head, null);
        listView.addHeaderView(headView);

        fortuneTabText = (TextView) headView.findViewById(R.id.sport_rank_fortune);
        sportTabText = (TextView) headView.findViewById(R.id.sport_rank_sport);
        fortuneLayout = (LinearLayout) headView.findViewById(R.id.sport_rank_fortune_ll);
        sportLayout = (LinearLayout) headView.findViewById(R.id.sport_rank_sport_ll);
        fortuneLine = (ImageView) headView.findViewById(R.id.sport_rank_line1);
        sportLine = (ImageView) headView.findViewById(R.id.sport_rank_line2);
        myRankLayout = (LinearLayout) headView.findViewById(R.id.my_rank$layout);
        myRankView = (TextView) headView.findViewById(R.id.sport_rank_myrank);

        myFortuneView = (TextView) headView.findViewById(R.id.sport_rank_myfortune);

        firstAvatar = (RoundedImageView) headView.findViewById(R.id.sport_rank_rank_first);
        firstNameView = (TextView) headView.findViewById(R.id.sport_rank_rank_first_name);
        firstMoneyView = (TextView) headView.findViewById(R.id.sport_rank_rank_first_money);

        sencondAvatar = (RoundedImageView) headView.findViewById(R.id.sport_rank_rank_sencond);
        sencondNameView = (TextView) headView.findViewById(R.id.sport_rank_rank_sencond_name);
        sencondMoneyView = (TextView) headView.findViewById(R.id.sport_rank_rank_sencond_money);

        thirdAvatar = (RoundedImageView) headView.findViewById(R.id.sport_rank_rank_third);
        thirdNameView = (TextView) headView.findViewById(R.id.sport_rank_rank_third_name);
        thirdMoneyView = (TextView) headView.findViewById(R.id.sport_rank_rank_third_money);
        firstLayout = (RelativeLayout) headView.findViewById(R.id.rank_first$layout);
        sencondLayout = (RelativeLayout) headView.findViewById(R.id.rank_second$layout);
        thirdLayout = (RelativeLayout) headView.findViewById(R.id.rank_third$layout);
        // All six regions send their clicks to onClick; only the two tab layouts change state
        // there, and the other four only record an analytics event.
        fortuneLayout.setOnClickListener(this);
        sportLayout.setOnClickListener(this);
        myRankLayout.setOnClickListener(this);
        firstLayout.setOnClickListener(this);
        sencondLayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
    }

    /**
     * The cast is unchecked, so the result takes whatever type the caller assigns it to; a
     * mismatched view type fails with a ClassCastException at that assignment.
     */
    private <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);

    }

    private void initListView(View view) {
        listView = findView(R.id.sport_rank_listview);
        // Row taps go to RankItemClickListener, which is given this fragment.
        listView.setOnItemClickListener(new RankItemClickListener(this));
        // The presenter is dereferenced here, so initPresenter must have created it before
        // initView runs.
        presenter.init();
    }

    public void requestData() {
        presenter.loadData();
    }

    public void showRankList(List<SportRank.PageBean.ResultBean> toList) {
        // Callers may be off the main thread, so the list is wrapped in a RankListUpdater and
        // posted to the UI thread instead of touching the adapter here.
        runOnUiThread(new RankListUpdater(this, toList));
    }

    /**
     * Fills the podium from the first three entries of results, choosing a branch by list size,
     * then writes the my-ranking row from rank. Slots with no entry get the placeholder avatar and
     * an empty name. For example, with two entries on the wealth tab, the third slot reads "¥ 0 ";
     * on the steps tab it reads " ".
     */
    private void updateTopThree() {
        if (results.size() == 0) {
            firstAvatar.setImageResource(
                    R.drawable.img_my_sport_profile);
            sencondAvatar.setImageResource(
                    R.drawable.img_my_sport_profile);
            thirdAvatar.setImageResource(
                    R.drawable.img_my_sport_profile);
            firstNameView.setText("");
            sencondNameView.setText("");
            thirdNameView.setText("");
            firstMoneyView.setText("");
            sencondMoneyView.setText("");
            thirdMoneyView.setText("");
        }
        // A size of 0 matches none of the branches in this chain, so after the podium is cleared
        // above, control drops straight to the my-ranking block.
        if (results.size() == 1) {
            imageLoader.displayImage(results.get(0)
                    .getUser()
                    .getHeadPortrait(), firstAvatar, imageOptions, ImageLoadingListenerFactory
                    .create());
            firstNameView.setText(results.get(0)
                    .getUser()
                    .getNickname());
            sencondAvatar.setImageResource(
                    R.drawable.img_my_sport_profile);
            thirdNameView.setText("");
            thirdAvatar.setImageResource(
                    R.drawable.img_my_sport_profile);
            sencondNameView.setText("");
            // On the wealth tab the value text is "¥ " plus getMoney. On the steps tab it is a
            // space plus getStep, and empty slots stay blank.
            if (mode == TYPE_FORTUNE) {
                firstMoneyView.setText("¥ " + results.get(0)
                        .getMoney());
                sencondMoneyView.setText("¥ 0 ");
                thirdMoneyView.setText("¥ 0 ");
            }
            else if (mode == TYPE_SPORT) {
                firstMoneyView.setText(" " + results.get(0)
                        .getStep());
                sencondMoneyView.setText(" ");
                thirdMoneyView.setText(" ");
            }
        }
        else if (results.size() == 2) {
            imageLoader.displayImage(results.get(0)
                    .getUser()
                    .getHeadPortrait(), firstAvatar, imageOptions, ImageLoadingListenerFactory
                    .create());
            firstNameView.setText(results.get(0)
                    .getUser()
                    .getNickname());
            imageLoader.displayImage(results.get(1)
                    .getUser()
                    .getHeadPortrait(), sencondAvatar, imageOptions, ImageLoadingListenerFactory
                    .create());

            sencondNameView.setText(results.get(1)
                    .getUser()
                    .getNickname());
            thirdNameView.setText("");
            thirdAvatar.setImageResource(
                    R.drawable.img_my_sport_profile);
            if (mode == TYPE_FORTUNE) {
                firstMoneyView.setText("¥ " + results.get(0)
                        .getMoney());
                sencondMoneyView.setText("¥ " + results.get(1)
                        .getMoney());
                thirdMoneyView.setText("¥ 0 ");
            }
            else if (mode == TYPE_SPORT) {
                firstMoneyView.setText(" " + results.get(0)
                        .getStep());
                sencondMoneyView.setText(" " + results.get(1)
                        .getStep());
                thirdMoneyView.setText(" ");
            }
        }
        else if (results.size() >= 3) {
            imageLoader.displayImage(results.get(0)
                    .getUser()
                    .getHeadPortrait(), firstAvatar, imageOptions, ImageLoadingListenerFactory
                    .create());
            firstNameView.setText(results.get(0)
                    .getUser()
                    .getNickname());
            imageLoader.displayImage(results.get(1)
                    .getUser()
                    .getHeadPortrait(), sencondAvatar, imageOptions, ImageLoadingListenerFactory
                    .create());

            sencondNameView.setText(results.get(1)
                    .getUser()
                    .getNickname());
            imageLoader.displayImage(results.get(2)
                    .getUser()
                    .getHeadPortrait(), thirdAvatar, imageOptions, ImageLoadingListenerFactory
                    .create());
            thirdNameView.setText(results.get(2)
                    .getUser()
                    .getNickname());
            if (mode == TYPE_FORTUNE) {
                firstMoneyView.setText("¥ " + results.get(0)
                        .getMoney());
                sencondMoneyView.setText("¥ " + results.get(1)
                        .getMoney());
                thirdMoneyView.setText("¥ " + results.get(2)
                        .getMoney());
            }
            else if (mode == TYPE_SPORT) {
                firstMoneyView.setText(" " + results.get(0)
                        .getStep());
                sencondMoneyView.setText(" " + results.get(1)
                        .getStep());
                thirdMoneyView.setText("" + results.get(2)
                        .getStep());
            }
        }
        // The my-ranking row is written for every list size, including an empty one. A null wallet
        // detail or step record shows 0, e.g. "昨天创造：0元财富" on the wealth tab.
        if (mode == TYPE_FORTUNE) {
            myRankView.setText("我的排名： " + rank.getMyRanking());
            if (rank.getMyWalletDetail() == null) {
                myFortuneView.setText("昨天创造：0元财富");
            }
            else myFortuneView.setText("昨天创造： " + rank.getMyWalletDetail()
                    .getMoney() + "元财富");

        }
        else if (mode == TYPE_SPORT) {
            myRankView.setText("我的排名： " + rank.getMyRanking());
            if (rank.getMyStep() == null) {
                myFortuneView.setText("今天共走：0步");
            }else
            myFortuneView.setText("今天共走： " + rank.getMyStep()
                    .getStep() + "步");
        }
    }

    /**
     * Switching tabs updates both mode and the presenter's type before the header is restyled, so
     * a load started afterwards uses the new board.
     */
    public void setTabMode(int tab) {
        mode = tab;
        presenter.setType(tab);
        if (tab == TYPE_FORTUNE) {
            // The selected tab gets the indoor_bg text colour and a visible underline; the other
            // tab is greyed and its underline is hidden but keeps its space.
            fortuneTabText.setTextColor(getResources().getColor(R.color.indoor_bg));
            sportTabText.setTextColor(getResources().getColor(R.color.color_text_gray));
            fortuneLine.setVisibility(View.VISIBLE);
            sportLine.setVisibility(View.INVISIBLE);
            // The active tab is made unclickable, so tapping it again neither reloads nor logs an
            // event; only the other tab can switch.
            fortuneLayout.setClickable(false);
            sportLayout.setClickable(true);

        }
        else {
            sportTabText.setTextColor(getResources().getColor(R.color.indoor_bg));
            fortuneTabText.setTextColor(getResources().getColor(R.color.color_text_gray));
            fortuneLine.setVisibility(View.INVISIBLE);
            sportLine.setVisibility(View.VISIBLE);
            fortuneLayout.setClickable(true);
            sportLayout.setClickable(false);
        }
        // Paging restarts for the new board, and TabSwitchRunnable is posted on the shared handler
        // to run 500 ms later.
        presenter.resetPage();
        handler.postDelayed(new TabSwitchRunnable(this), 500);
    }

    @Override
    public void onClick(View view) {
        // The tab clicks switch boards and then log a Umeng event. The my-rank row and the three
        // podium slots only log, and all three podium slots share one event name.
        switch (view.getId()) {
            case R.id.sport_rank_fortune_ll:
                setTabMode(TYPE_FORTUNE);
                MobclickAgent.onEvent(getActivity(), "查看财富哒人");
                break;
            case R.id.sport_rank_sport_ll:
                setTabMode(TYPE_SPORT);
                MobclickAgent.onEvent(getActivity(), "查看运动哒人");
                break;
            case R.id.my_rank$layout:
                MobclickAgent.onEvent(getActivity(), "点击我的排名");
                break;
            case R.id.rank_second$layout:
                MobclickAgent.onEvent(getActivity(), "点击榜单");
                break;
            case R.id.rank_first$layout:
                MobclickAgent.onEvent(getActivity(), "点击榜单");
                break;
            case R.id.rank_third$layout:
                MobclickAgent.onEvent(getActivity(), "点击榜单");
                break;
            default:
                break;

        }
    }

    public void refreshAdapter() {
        // Only redraws the adapter's rows from its current data; it does not fetch anything.
        adapter.notifyDataSetChanged();
    }

    public void showRank(SportRank mRanks, List<SportRank.PageBean.ResultBean> list) {
        // Both fields are stored before updateTopThree runs, because it reads them.
        results = list;
        rank = mRanks;
        updateTopThree();
    }

    @Override
    public void startRefresh() {
        // setRefreshing only shows the spinner and does not call the listener, so onRefresh is
        // called directly to start the load.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting the page first makes a pull refetch the current board from its first page
        // rather than continue from the last one.
        presenter.resetPage();
        presenter.loadData();
    }

    @Override
    public void stopRefresh() {
        super.stopRefresh();
        // The base class's stopRefresh runs first, then the swipe spinner is hidden.
        refreshLayout.setRefreshing(false);
    }
}
