/*
 * Backs the nearby-topics list fragment. It keeps one list that the fragment holds and fills it
 * from two sources. One is a local cache of the first page, read on a worker thread. The other is
 * paged network loads, filtered by sex, time slots and sport type. Each successful first-page load
 * overwrites the cache, so the next launch can show it at once. Changing filters resets paging,
 * and the next loadData starts again from page one.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.dao.MemberYueDao;
import com.velbenor.sports.model.PagedModel;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.model.bean.MemberYueInfo;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.util.TaskExecutor;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.activitys.MemberYueDetialActivity;
import com.velbenor.sports.views.fragments.MemberYueFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 勾哒（达人约）列表：按性别、时间、运动类型筛选，第一页存入本地缓存
 */
public class MemberYuePresenter2 {

    private MemberYueFragment fragment;
    private BaseActivity activity;
    private MemberYueDao memberYueDao;
    /**
     * The pager tracks the page index, the page size and whether a request is in flight. It is
     * shared with the page handler.
     */
    private PagedModel pager = new PagedModel();
    /**
     * This list object is handed to the fragment in init and then changed in place by both the
     * cache load and the network loads.
     */
    private List<MemberYueInfo.MemberYue> memberYues = new ArrayList<MemberYueInfo.MemberYue>();
    private String sex;
    private String time;
    private SportsTypeInfo.SportType sportType;

    public MemberYuePresenter2(MemberYueFragment fragment) {
        this.fragment = fragment;
        this.memberYueDao = new MemberYueDao(fragment.getActivity());
    }

    /** 绑定所在的主界面，打开详情时用它 */
    public void bindActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void init() {
        fragment.showMemberYues(memberYues);
    }

    /** 读本地缓存的第一页，先显示出来 */
    public void loadPage(final ResultListener<List<MemberYueInfo.MemberYue>> callback) {
        // The cache is read off the main thread, and the list is only changed on the UI thread.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<MemberYueInfo.MemberYue> cached = memberYueDao.findAll();
                fragment.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cached items are added only if the list is still empty, so a network
                        // page that arrived first is not mixed with older cached items.
                        if (cached != null && memberYues.isEmpty()) {
                            memberYues.addAll(cached);
                            fragment.notifyDataChanged();
                        }
                    }
                });
                // The callback runs on the worker thread. It may run before the UI-thread step
                // above has finished.
                callback.onResult(null, cached);
            }
        });
    }

    public void resetPage() {
        pager.resetPaging();
    }

    public void loadData() {
        // The call is ignored while a request is in flight, so repeated scroll events do not send
        // duplicate page requests.
        if (pager.isLoading()) {
            return;
        }
        fragment.showLoading();
        // The position comes from the location last saved in AppPrefs.
        LocationInfo location = new AppPrefs(fragment.getActivity()).getLocation();
        // Both sport codes are null when no sport type is chosen.
        String category = sportType == null ? null : sportType.getCategoryCode();
        String parent = sportType == null ? null : sportType.getParentCode();
        ApiRequestClient.getNearbyMembers(fragment.getActivity(), location.getLat(), location.getLon(),
                pager.getPageIndex(), pager.getPageSize(), sex, time, category, parent,
                new PageResponseHandler<MemberYueInfo, MemberYueInfo.MemberYue>(fragment, MemberYueInfo.class,
                        pager, memberYues) {
                    @Override
                    List<MemberYueInfo.MemberYue> getPage(MemberYueInfo result) {
                        List<MemberYueInfo.MemberYue> page = result.getResultMap().getPage().getResult();
                        // Only the first page is written to the cache that loadPage reads. Later
                        // pages are not cached.
                        if (pager.getPageIndex() == 1) {
                            memberYueDao.saveAll(page);
                        }
                        return page;
                    }

                    @Override
                    void onPageLoaded(boolean hasMore) {
                        fragment.notifyDataChanged();
                        // If there are more pages the empty view is hidden. Otherwise it is shown.
                        if (hasMore) {
                            fragment.hideEmpty();
                        } else {
                            fragment.showEmpty();
                        }
                    }

                    @Override
                    void onError(String msg) {
                        // The base error handling runs first, and then the loading indicator is
                        // hidden.
                        super.onError(msg);
                        fragment.hideLoading();
                    }
                });
    }

    public void loadMore() {
        loadData();
    }

    /** 打开约的详情，comment 为 true 时直接进入评论 */
    public void onItemClick(int position, long id, boolean comment) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_topic_ic", id);
        bundle.putBoolean("key_is_comment", comment);
        // The bound activity is used when there is one. Otherwise the fragment opens the detail
        // screen itself.
        if (activity != null) {
            activity.toActivity(MemberYueDetialActivity.class, bundle);
        } else {
            fragment.toActivity(MemberYueDetialActivity.class, bundle);
        }
    }

    /** 筛选：性别（空为不限）、时间段、运动类型 */
    public void setFilter(String sex, String[] times, SportsTypeInfo.SportType sportType) {
        this.sex = sex;
        // Time slots are joined with commas, so {"am","pm"} becomes "am,pm". A null or empty array
        // gives null.
        this.time = times == null || times.length == 0 ? null : TextUtils.join(",", times);
        this.sportType = sportType;
        // Paging is reset so the next loadData asks for the first page with the new filters.
        pager.resetPaging();
    }
}
