/*
 * Pages through a ranking of the type set by setType into a list shared with the fragment, along
 * with the user's own rank. init hands the list over, resetPage returns paging to the start, and
 * loadData requests the page the PagedModel points at. getPage keeps the whole parsed SportRank so
 * that onPageLoaded can give it to the fragment's rank header.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.PagedModel;
import com.velbenor.sports.model.bean.SportRank;
import com.velbenor.sports.model.info.BaseSignleInfo;
import com.velbenor.sports.views.fragments.SportRankFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜：财富达人与运动达人两种（type），分页，带我的排名
 */
public class SportRankPresenter {

    /**
     * Typed wrapper, so the result map is parsed as a SportRank.
     */
    static class RankInfo extends BaseSignleInfo<SportRank> {
    }

    private SportRankFragment fragment;
    private PagedModel pager = new PagedModel();
    private List<SportRank.PageBean.ResultBean> ranks = new ArrayList<SportRank.PageBean.ResultBean>();
    /**
     * Sent as the ranking type; if setType is never called, 0 is sent.
     */
    private int type;

    public SportRankPresenter(SportRankFragment fragment) {
        this.fragment = fragment;
    }

    public void init() {
        fragment.showRankList(ranks);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only rewinds paging; a separate loadData call fetches again.
     */
    public void resetPage() {
        pager.resetPaging();
    }

    public void loadData() {
        // Returns while a request is in flight, so overlapping requests aren't sent.
        if (pager.isLoading()) {
            return;
        }
        // A one-element array lets the handler's two overrides share the parsed SportRank, because
        // a captured local must be final but its slot can still be written.
        final SportRank[] rank = new SportRank[1];
        RequestParams params = new RequestParams();
        params.put("type", Integer.toString(type));
        params.put("pageIndex", Integer.toString(pager.getPageIndex()));
        params.put("pageSize", Integer.toString(pager.getPageSize()));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.sportRankApi, params,
                new PageResponseHandler<RankInfo, SportRank.PageBean.ResultBean>(fragment, RankInfo.class, pager, ranks) {
                    @Override
                    List<SportRank.PageBean.ResultBean> getPage(RankInfo result) {
                        rank[0] = result.getResultMap();
                        // Returns null when either level is missing; rank[0] still keeps the map
                        // when only its page is absent.
                        return rank[0] == null || rank[0].getPage() == null ? null : rank[0].getPage().getResult();
                    }

                    @Override
                    void onPageLoaded(boolean hasMore) {
                        // The header is skipped when there is no map; the list redraw and stopping
                        // the refresh always run.
                        if (rank[0] != null) {
                            fragment.showRank(rank[0], ranks);
                        }
                        fragment.refreshAdapter();
                        fragment.stopRefresh();
                    }

                    @Override
                    void onError(String msg) {
                        // Keeps the base error handling and also ends the refresh indicator, which
                        // onPageLoaded ends on success.
                        super.onError(msg);
                        fragment.stopRefresh();
                    }
                });
    }
}
