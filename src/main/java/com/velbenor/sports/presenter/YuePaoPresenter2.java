/*
 * Drives the run-meetup list screen. It pages rows from ApiRequestClient.getIndianaList into one
 * list object, opens the detail screen for a tapped row, and opens the post screen for a result.
 * init hands that same list to the activity, and the page handler receives it too, so after each
 * page the activity only needs refreshAdapter. A successful post comes back through
 * onActivityResult and starts the activity's own refresh.
 */
package com.velbenor.sports.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.PagedModel;
import com.velbenor.sports.model.bean.YuePaoInfo;
import com.velbenor.sports.views.activitys.YuePaoActivity;
import com.velbenor.sports.views.activitys.YuePaoDetialActivity;
import com.velbenor.sports.views.activitys.YuePaoPostActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 约跑列表：按人数筛选，可发起约跑
 */
public class YuePaoPresenter2 {

    /**
     * Request code for the post screen; onActivityResult matches on it to tell this result apart
     * from other results.
     */
    private static final int REQUEST_POST = 0x21;

    private YuePaoActivity activity;
    private PagedModel pager = new PagedModel();
    /**
     * The activity in init and the page handler in loadList are both given this one list object,
     * so it is kept as a field rather than replaced.
     */
    private List<YuePaoInfo.YuePao> yuePaos = new ArrayList<YuePaoInfo.YuePao>();

    public YuePaoPresenter2(YuePaoActivity activity) {
        this.activity = activity;
    }

    public void init() {
        activity.showList(yuePaos);
    }

    public void resetPage() {
        pager.resetPaging();
    }

    /** limit 为人数筛选项（0 为不限），district 暂不筛选 */
    public void loadList(int limit, long district) {
        // Skips a new request while a page is still in flight, so repeated scroll or refresh
        // events don't send overlapping requests.
        if (pager.isLoading()) {
            return;
        }
        ApiRequestClient.getIndianaList(activity, pager.getPageIndex(), pager.getPageSize(), limit,
                new PageResponseHandler<YuePaoInfo, YuePaoInfo.YuePao>(activity, YuePaoInfo.class, pager, yuePaos) {
                    @Override
                    List<YuePaoInfo.YuePao> getPage(YuePaoInfo result) {
                        return result.getResultMap().getPage().getResult();
                    }

                    @Override
                    void onPageLoaded(boolean hasMore) {
                        activity.refreshAdapter();
                    }
                });
    }

    public void loadMoreList(int limit, long district) {
        // Makes the same call as loadList; which page is fetched comes from the pager state, not
        // from this method.
        loadList(limit, district);
    }

    public void onItemClicked(int position, long id) {
        // For example, position 1 maps to index 0, and position 0 (the header) gives -1 and is
        // ignored by the range check below.
        int index = position - 1; // 下拉列表的头占一个位置
        if (index < 0 || index >= yuePaos.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("key_sport_id", yuePaos.get(index).getIndianaId());
        activity.toActivity(YuePaoDetialActivity.class, bundle);
    }

    public void addYuePao() {
        activity.toActivityForResult(YuePaoPostActivity.class, null, REQUEST_POST);
    }

    /** 发起约跑后刷新列表 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_POST && resultCode == Activity.RESULT_OK) {
            activity.startRefresh();
        }
    }
}
