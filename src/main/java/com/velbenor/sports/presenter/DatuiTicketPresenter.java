/*
 * Fetches the first page (10 items) of vouchers for each of three statuses through three parallel
 * requests. It hands the collected groups to the screen once all three have answered. Each handler
 * adds a TicketGroup only when its response carries a page. It counts itself in onFinish whether
 * it succeeded or failed. The list follows arrival order, not the order of STATUSES, and may hold
 * fewer than three groups.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.DatuiTickeyBean;
import com.velbenor.sports.model.info.DatuiTicketInfo;
import com.velbenor.sports.views.activitys.DatuiActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的券包：未使用（0）、已使用（1）、已过期（-1）三组券的数量，三组都取回后交给界面
 */
public class DatuiTicketPresenter {

    private static final int[] STATUSES = {0, 1, -1};

    /** 一组券：状态和第一页 */
    public static class TicketGroup {
        private int status;
        private DatuiTickeyBean.PageBean page;

        TicketGroup(int status, DatuiTickeyBean.PageBean page) {
            this.status = status;
            this.page = page;
        }

        public int getStatus() {
            return status;
        }

        public DatuiTickeyBean.PageBean getPage() {
            return page;
        }
    }

    private DatuiActivity activity;
    private List<TicketGroup> groups = new ArrayList<TicketGroup>();
    /**
     * Number of requests finished in the current load; reset together with groups at the start of
     * load.
     */
    private int answered;

    public DatuiTicketPresenter(DatuiActivity activity) {
        this.activity = activity;
    }

    public void load() {
        groups.clear();
        answered = 0;
        // status is final so each anonymous handler keeps its own value for the group it builds.
        for (final int status : STATUSES) {
            RequestParams params = new RequestParams();
            params.put("status", Integer.toString(status));
            params.put("pageIndex", "1");
            params.put("pageSize", "10");
            ApiRequestClient.getWithToken(activity, ApiUrls.ticketListApi, params,
                    new ViewResponseHandler<DatuiTicketInfo>(activity, DatuiTicketInfo.class, false) {
                        @Override
                        void onResult(DatuiTicketInfo result) {
                            if (result.getResultMap() != null && result.getResultMap().getPage() != null) {
                                groups.add(new TicketGroup(status, result.getResultMap().getPage()));
                            }
                        }

                        // Failures show nothing here; onFinish still counts them, so the screen is
                        // still called.
                        @Override
                        void onError(String msg) {
                        }

                        @Override
                        public void onFinish() {
                            // Comparing with STATUSES.length makes the callback fire once, when
                            // the third response finishes.
                            if (++answered == STATUSES.length) {
                                activity.onTicketsLoaded(groups);
                            }
                        }
                    });
        }
    }
}
