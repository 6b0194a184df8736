/*
 * Loads nearby members around the stored location with the current filters and hands them to the
 * fragment, either as a growing paged list or, on the map, as a single fresh first page. setFilter
 * stores the filter values and restarts paging. loadMembers then sends them with the pager's page
 * index and size. Its response handler fills members and advances the pager, and onFinish clears
 * the loading flag so the next call can go ahead. Both display modes share the pager and the
 * members list.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.PagedModel;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.NearByMemberResponseInfo;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.fragments.MemberInfoFragment;
import com.velbenor.sports.views.fragments.NearMembersFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人：列表与地图两种显示，按性别、年龄、运动类型筛选
 */
public class NearMembersPresenter {

    private NearMembersFragment fragment;
    private BaseActivity activity;
    /**
     * Tracks the page index, the page size and an in-flight flag; loadMembers refuses to start
     * while the flag is set.
     */
    private PagedModel pager = new PagedModel();
    /**
     * Accumulated list-mode results; the list is cleared whenever a page-1 response arrives.
     */
    private List<MemberInfo> members = new ArrayList<MemberInfo>();
    /**
     * Filter values sent unchanged with every search; null entries are passed as they are.
     */
    private String sex;
    private String fromAge;
    private String toAge;
    private String category;

    public NearMembersPresenter(NearMembersFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Optional; when set, member pages are opened from this activity instead of the fragment.
     */
    public void attachActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public LocationInfo getMyLocation() {
        return new AppPrefs(fragment.getActivity()).getLocation();
    }

    public void resetPage() {
        pager.resetPaging();
    }

    /** 取附近的人；onMap 为 true 时是地图页（只取第一页，不收起下拉列表） */
    public void loadMembers(final boolean onMap) {
        // Drops overlapping requests so two responses cannot both append to members.
        if (pager.isLoading()) {
            return;
        }
        // The map always restarts paging, so it asks for the first page each time.
        if (onMap) {
            pager.resetPaging();
        }
        pager.setLoading(true);
        LocationInfo location = getMyLocation();
        ApiRequestClient.searchMembers(fragment.getActivity(), location.getLat(), location.getLon(),
                pager.getPageIndex(), pager.getPageSize(), sex, fromAge, toAge, category, 0,
                new ViewResponseHandler<NearByMemberResponseInfo>(fragment, NearByMemberResponseInfo.class, false) {
                    @Override
                    void onResult(NearByMemberResponseInfo result) {
                        List<MemberInfo> page = result.getResultMap().getPage().getResult();
                        // A first-page answer replaces the list instead of being appended to it.
                        if (pager.getPageIndex() == 1) {
                            members.clear();
                        }
                        members.addAll(page);
                        // Only a full page moves to the next index. With a page size of 20, a
                        // 20-item page advances, while 12 items keep the index, so the next call
                        // asks for that page again.
                        if (page.size() >= pager.getPageSize()) {
                            pager.nextPage();
                        }
                        // The map gets only the newly fetched page; the list view gets every
                        // accumulated member.
                        fragment.showMembers(onMap ? page : members);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure, so the loading flag is always cleared;
                        // the pull-to-refresh indicator is closed only in list mode.
                        pager.setLoading(false);
                        if (!onMap) {
                            fragment.onRefreshComplete();
                        }
                    }
                });
    }

    /** 打开会员主页 */
    public void loadMemberDetail(long memberId) {
        // These extras have BaseTabsActivity show MemberInfoFragment without a title bar for the
        // given member id.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_no_titlebar", true);
        bundle.putLong("key_userid", memberId);
        bundle.putString("key_tag", MemberInfoFragment.class.getName());
        if (activity != null) {
            activity.toActivity(BaseTabsActivity.class, bundle);
        } else {
            fragment.toActivity(BaseTabsActivity.class, bundle);
        }
    }

    /** 筛选：性别（空为不限）、年龄段、运动类型 */
    public void setFilter(String sex, String fromAge, String toAge, SportsTypeInfo.SportType sportType) {
        this.sex = sex;
        this.fromAge = fromAge;
        this.toAge = toAge;
        // A null sport type leaves category null, clearing the sport filter.
        this.category = sportType == null ? null : sportType.getCategoryCode();
        // Only restarts paging; the caller must call loadMembers to fetch with the new filters.
        pager.resetPaging();
    }
}
