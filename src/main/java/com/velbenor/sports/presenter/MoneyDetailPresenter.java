/*
 * Shows one kind of money record, selected by type, as a paged list in the fragment. The list
 * object is shared with the fragment and filled by the page handler. prepare should run first, so
 * paging starts at page one and the fragment holds the list.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.PagedModel;
import com.velbenor.sports.model.bean.MoneyData;
import com.velbenor.sports.model.info.MoneyDeatilInfo;
import com.velbenor.sports.views.fragments.MoneyDeatilFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金明细（type 为明细种类：现金、金豆等），分页
 */
public class MoneyDetailPresenter {

    private MoneyDeatilFragment fragment;
    private int type;
    private PagedModel pager = new PagedModel();
    /**
     * This list object is given to the fragment in prepare and is filled by the page handler.
     */
    private List<MoneyData.PageBean.ResultBean> records = new ArrayList<MoneyData.PageBean.ResultBean>();

    public MoneyDetailPresenter(MoneyDeatilFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    /** 从第一页开始，列表交给界面 */
    public void prepare() {
        // Paging is reset here, so calling prepare again restarts from the first page.
        pager.resetPaging();
        fragment.showMoneyData(records);
    }

    public void requestData() {
        // A request still in flight makes this call return, which prevents duplicate page
        // requests.
        if (pager.isLoading()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("type", Integer.toString(type));
        params.put("pageIndex", Integer.toString(pager.getPageIndex()));
        params.put("pageSize", Integer.toString(pager.getPageSize()));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.moneyDetailApi, params,
                new PageResponseHandler<MoneyDeatilInfo, MoneyData.PageBean.ResultBean>(fragment,
                        MoneyDeatilInfo.class, pager, records) {
                    @Override
                    List<MoneyData.PageBean.ResultBean> getPage(MoneyDeatilInfo result) {
                        // A reply with no result map or no page gives null.
                        return result.getResultMap() == null || result.getResultMap().getPage() == null
                                ? null : result.getResultMap().getPage().getResult();
                    }

                    @Override
                    void onPageLoaded(boolean hasMore) {
                        fragment.notifyAdapter();
                        // If there are more pages the empty view is hidden. Otherwise it is shown.
                        if (hasMore) {
                            fragment.hideEmpty();
                        } else {
                            fragment.showEmpty();
                        }
                    }
                });
    }

    /** 上拉加载下一页 */
    public void loadData() {
        requestData();
    }
}
