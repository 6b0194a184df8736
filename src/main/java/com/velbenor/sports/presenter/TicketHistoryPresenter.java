/*
 * Pages through the user's lottery ticket history. init resets paging and gives the view the
 * shared history list. loadData requests the pager's current page through PageResponseHandler,
 * handing it the pager and the list; getPage picks the items out of each response and onPageLoaded
 * updates the view.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.PagedModel;
import com.velbenor.sports.model.bean.BaseListInfo;
import com.velbenor.sports.model.bean.TicketHistorBean;
import com.velbenor.sports.views.fragments.TicketHistoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的彩票记录，分页
 */
public class TicketHistoryPresenter {

    /**
     * Binds BaseListInfo to TicketHistorBean, giving the handler a concrete class to parse the
     * response into.
     */
    static class HistoryInfo extends BaseListInfo<TicketHistorBean> {
    }

    private TicketHistoryFragment fragment;
    private PagedModel pager = new PagedModel();
    private List<TicketHistorBean> history = new ArrayList<TicketHistorBean>();

    public TicketHistoryPresenter(TicketHistoryFragment fragment) {
        this.fragment = fragment;
    }

    /** 从第一页开始 */
    public void init() {
        pager.resetPaging();
        fragment.showHistory(history);
    }

    public void loadData() {
        // Returns early while the pager reports a load in progress, so repeated calls during a
        // load send no request.
        if (pager.isLoading()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("pageIndex", Integer.toString(pager.getPageIndex()));
        params.put("pageSize", Integer.toString(pager.getPageSize()));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.lotteryHistoryApi, params,
                new PageResponseHandler<HistoryInfo, TicketHistorBean>(fragment, HistoryInfo.class, pager, history) {
                    @Override
                    List<TicketHistorBean> getPage(HistoryInfo result) {
                        return result.getResultMap().getPage().getResult();
                    }

                    @Override
                    void onPageLoaded(boolean hasMore) {
                        fragment.refreshAdapter();
                        // hasMore is supplied by PageResponseHandler. The adapter is refreshed
                        // first, then the empty view is hidden when hasMore is true and shown
                        // otherwise.
                        if (hasMore) {
                            fragment.hideEmpty();
                        } else {
                            fragment.showEmpty();
                        }
                    }
                });
    }

    /** 上拉加载下一页 */
    public void reload() {
        // Same as loadData; which page comes next is held by the pager.
        loadData();
    }
}
