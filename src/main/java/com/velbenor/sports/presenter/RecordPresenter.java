/*
 * Shows the user's hug-thigh totals and a paged record list. loadSummary fetches the count and the
 * total earnings and, after success, starts loadRecords. Each loadRecords call asks for the
 * pager's current page, and PageResponseHandler merges it into records, which attach has bound to
 * the fragment.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.PagedModel;
import com.velbenor.sports.model.bean.DatuiTicketDeatilBean;
import com.velbenor.sports.model.bean.ResultMap;
import com.velbenor.sports.model.info.DatuiTicketInfo;
import com.velbenor.sports.views.fragments.HugThighFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的抱大腿记录：次数与累计创收，记录列表分页
 */
public class RecordPresenter {

    private HugThighFragment fragment;
    private PagedModel pager = new PagedModel();
    /**
     * attach binds this list to the fragment; the page handler then changes it in place.
     */
    private List<DatuiTicketDeatilBean> records = new ArrayList<DatuiTicketDeatilBean>();

    public RecordPresenter(HugThighFragment fragment) {
        this.fragment = fragment;
    }

    public void attach() {
        fragment.showRecords(records);
    }

    /** 汇总：totalTimes 次数，totalTicket 累计创收（元） */
    public void loadSummary() {
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.hugSummaryApi, new RequestParams(),
                new ViewResponseHandler<ResultMap>(fragment, ResultMap.class) {
                    @Override
                    void onResult(ResultMap result) {
                        Map<String, Object> map = result.getResultMap();
                        if (map == null) {
                            // Without a summary map the records are not loaded either.
                            return;
                        }
                        Object times = map.get("totalTimes");
                        Object ticket = map.get("totalTicket");
                        // Missing or non-numeric values show as 0; JSON numbers may arrive as
                        // Integer, Long or Double, hence the Number check.
                        fragment.showHugSummary(times instanceof Number ? ((Number) times).intValue() : 0,
                                ticket instanceof Number ? ((Number) ticket).doubleValue() : 0);
                        // Records load only after the summary succeeds.
                        loadRecords();
                    }
                });
    }

    public void loadRecords() {
        // Ignores calls while a page request is in flight.
        if (pager.isLoading()) {
            return;
        }
        RequestParams params = new RequestParams();
        // Paging is never reset here, so each call after a full page asks for the next one, while
        // a short page is asked again and its new answer replaces the old one.
        params.put("pageIndex", Integer.toString(pager.getPageIndex()));
        params.put("pageSize", Integer.toString(pager.getPageSize()));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.hugRecordsApi, params,
                new PageResponseHandler<DatuiTicketInfo, DatuiTicketDeatilBean>(fragment, DatuiTicketInfo.class,
                        pager, records) {
                    @Override
                    List<DatuiTicketDeatilBean> getPage(DatuiTicketInfo result) {
                        return result.getResultMap() == null || result.getResultMap().getPage() == null
                                ? null : result.getResultMap().getPage().getResult();
                    }

                    @Override
                    void onPageLoaded(boolean hasMore) {
                        // The adapter is refreshed whatever hasMore is, since the list object was
                        // updated in place.
                        fragment.refreshAdapter();
                    }
                });
    }
}
