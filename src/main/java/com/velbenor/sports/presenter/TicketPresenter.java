/*
 * Pages through the coupons of one status and lets the user use an unused one. loadTickets
 * remembers the status, binds the shared list to the view on the first page, and fetches the
 * pager's current page through PageResponseHandler; reset sends paging back to the first page.
 * onTicketClick opens the confirmation only for status 0. useTicket then posts the use, refreshes
 * the tab titles and the list, and broadcasts on EventBus.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.PagedModel;
import com.velbenor.sports.model.bean.DatuiTicketDeatilBean;
import com.velbenor.sports.model.bean.UserCuponBean;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.model.info.DatuiTicketInfo;
import com.velbenor.sports.views.activitys.DatuiActivity;
import com.velbenor.sports.views.fragments.DatuiTicketUserFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 券包里某一状态（0 未使用，1 已使用，-1 已过期）的券，分页；点未使用的券确认使用
 */
public class TicketPresenter {

    private DatuiTicketUserFragment fragment;
    private PagedModel pager = new PagedModel();
    private List<DatuiTicketDeatilBean> tickets = new ArrayList<DatuiTicketDeatilBean>();
    /**
     * Holds the last status passed to loadTickets, which onTicketClick reads. Because it starts at
     * 0, a click before any load is treated as unused.
     */
    private int status;

    public TicketPresenter(DatuiTicketUserFragment fragment) {
        this.fragment = fragment;
    }

    public void reset() {
        pager.resetPaging();
    }

    public void showLoading() {
        fragment.showLoading();
    }

    public void loadTickets(int status) {
        this.status = status;
        // On the first page the view gets the list before the loading check, so it is bound even
        // when a load is already running.
        if (pager.getPageIndex() == 1) {
            fragment.showTickets(tickets);
        }
        if (pager.isLoading()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("status", Integer.toString(status));
        params.put("pageIndex", Integer.toString(pager.getPageIndex()));
        params.put("pageSize", Integer.toString(pager.getPageSize()));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.ticketListApi, params,
                new PageResponseHandler<DatuiTicketInfo, DatuiTicketDeatilBean>(fragment, DatuiTicketInfo.class,
                        pager, tickets) {
                    @Override
                    List<DatuiTicketDeatilBean> getPage(DatuiTicketInfo result) {
                        // Returns null when resultMap or page is missing, and leaves it to
                        // PageResponseHandler to handle a null page.
                        return result.getResultMap() == null || result.getResultMap().getPage() == null
                                ? null : result.getResultMap().getPage().getResult();
                    }

                    @Override
                    void onPageLoaded(boolean hasMore) {
                        fragment.refreshAdapter();
                        if (hasMore) {
                            fragment.hideEmpty();
                        } else {
                            fragment.showEmpty();
                        }
                    }

                    @Override
                    void onError(String msg) {
                        // Besides the default network error, the fragment's own loading indicator
                        // is hidden.
                        super.onError(msg);
                        fragment.hideLoading();
                    }
                });
    }

    public void loadMore(int status) {
        // Only delegates; the page fetched is whatever the pager currently holds, and status is
        // stored again.
        loadTickets(status);
    }

    /** 使用一张券，成功后改标签上的数目、刷新本页并通知“已使用”页刷新 */
    public void useTicket(long ticketId) {
        RequestParams params = new RequestParams();
        params.put("ticketId", Long.toString(ticketId));
        ApiRequestClient.postWithToken(fragment.getActivity(), ApiUrls.useTicketApi, params,
                new ViewResponseHandler<BaseInfo>(fragment, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        // After the message, the host activity is cast to DatuiActivity, so the
                        // fragment must be attached to one; any other host throws
                        // ClassCastException.
                        fragment.showMsg("使用成功");
                        ((DatuiActivity) fragment.getActivity()).refreshTabTitles();
                        fragment.reloadTickets();
                        // A new UserCuponBean is posted only as a signal; each subscriber for that
                        // type on the default bus receives it.
                        EventBus.getDefault().post(new UserCuponBean());
                    }
                });
    }

    /** 未使用的券：确认后使用 */
    public void onTicketClick(DatuiTicketDeatilBean ticket) {
        // A null ticket is ignored, and so is any status other than 0 (1 for used, -1 for
        // expired).
        if (ticket != null && status == 0) {
            fragment.confirmUse(ticket);
        }
    }
}
