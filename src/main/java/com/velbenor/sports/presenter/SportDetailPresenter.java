/*
 * Pages through the user's sport records into a list shared with the fragment and sets the
 * total-distance header. init hands the list over once. load resets paging to the first page and
 * calls refresh. refresh requests the page the PagedModel points at and gives the pager, the list
 * and the page extraction to PageResponseHandler. getPage and onPageLoaded run on the same handler
 * instance and pass the total between them.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.PagedModel;
import com.velbenor.sports.model.bean.AnnualYieldWithRun;
import com.velbenor.sports.model.info.ResSportListInfo;
import com.velbenor.sports.views.fragments.SportDeatilFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的运动记录（每天的利率与跑步），分页，页头显示总跑量
 */
public class SportDetailPresenter {

    private SportDeatilFragment fragment;
    /**
     * Holds the page index, page size and loading flag; load resets it.
     */
    private PagedModel pager = new PagedModel();
    private List<AnnualYieldWithRun> records = new ArrayList<AnnualYieldWithRun>();

    public SportDetailPresenter(SportDeatilFragment fragment) {
        this.fragment = fragment;
    }

    public void init() {
        fragment.showRecords(records);
    }

    /** 第一页 */
    public void load() {
        pager.resetPaging();
        refresh();
    }

    /** 当前页（上拉时为下一页） */
    public void refresh() {
        // Returns while the pager reports a request in flight, so repeated pulls don't send
        // overlapping requests.
        if (pager.isLoading()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("pageIndex", Integer.toString(pager.getPageIndex()));
        params.put("pageSize", Integer.toString(pager.getPageSize()));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.sportRecordsApi, params,
                new PageResponseHandler<ResSportListInfo, AnnualYieldWithRun>(fragment, ResSportListInfo.class,
                        pager, records) {
                    // Set in getPage and read in onPageLoaded, so it lives on the handler instance
                    // of this one request.
                    private double totalKm;

                    @Override
                    List<AnnualYieldWithRun> getPage(ResSportListInfo result) {
                        if (result.getResults() == null) {
                            // Returns null when results are missing, and totalKm then keeps its
                            // default of 0.
                            return null;
                        }
                        totalKm = result.getResults().getSumDistance();
                        return result.getResults().getPage().getResult();
                    }

                    @Override
                    void onPageLoaded(boolean hasMore) {
                        fragment.setTotalKm(totalKm);
                        fragment.refreshAdapter();
                        if (hasMore) {
                            fragment.hideEmpty();
                        } else {
                            fragment.showEmpty();
                        }
                    }
                });
    }
}
