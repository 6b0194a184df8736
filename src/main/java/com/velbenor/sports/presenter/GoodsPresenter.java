/*
 * Loads one goods type as a paged list and shares both the pager and the goods list with the page
 * handler and the fragment. The fragment is given the same list instance that later pages fill, so
 * refreshAdapter redraws it without copying. loadGoods resets paging and then requests the first
 * page, and loadMore requests the page the pager currently points to. It does nothing while a
 * request is still running.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.PagedModel;
import com.velbenor.sports.model.bean.ProductWithOneImagesEntity;
import com.velbenor.sports.model.info.GoodsInfo;
import com.velbenor.sports.views.fragments.GoodDeatilFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一类商品的列表，分页
 */
public class GoodsPresenter {

    private GoodDeatilFragment fragment;
    private int goodsType;
    private PagedModel pager = new PagedModel();
    /**
     * Same list object the fragment displays; the page handler receives it together with the
     * pager.
     */
    private List<ProductWithOneImagesEntity> goods = new ArrayList<ProductWithOneImagesEntity>();

    public GoodsPresenter(GoodDeatilFragment fragment, int goodsType) {
        this.fragment = fragment;
        this.goodsType = goodsType;
    }

    public void showLoading() {
        fragment.showLoading();
    }

    /** 第一页 */
    public void loadGoods() {
        // Resetting before showGoods lets the fragment bind the shared list before the first page
        // request starts.
        pager.resetPaging();
        fragment.showGoods(goods);
        loadMore();
    }

    public void loadMore() {
        // Skips the call while a page is still loading, so repeated scroll triggers don't send
        // duplicate requests for the same index.
        if (pager.isLoading()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("type", Integer.toString(goodsType));
        params.put("pageIndex", Integer.toString(pager.getPageIndex()));
        params.put("pageSize", Integer.toString(pager.getPageSize()));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.goodsListApi, params,
                new PageResponseHandler<GoodsInfo, ProductWithOneImagesEntity>(fragment, GoodsInfo.class, pager, goods) {
                    @Override
                    List<ProductWithOneImagesEntity> getPage(GoodsInfo result) {
                        // Returns null when there is no result map, leaving it to the handler to
                        // treat the response as having no items.
                        return result.getResultMap() == null ? null : result.getResultMap().getProducts();
                    }

                    @Override
                    void onPageLoaded(boolean hasMore) {
                        // Checks the shared list after the page is merged. An empty list means
                        // nothing was loaded in total, so the empty state shows and the adapter is
                        // not refreshed.
                        if (goods.isEmpty()) {
                            fragment.showEmpty();
                            return;
                        }
                        fragment.refreshAdapter();
                        if (hasMore) {
                            fragment.hideEmpty();
                        }
                    }

                    @Override
                    void onError(String msg) {
                        // Runs the base error handling first and then also hides the fragment's
                        // loading view.
                        super.onError(msg);
                        fragment.hideLoading();
                    }
                });
    }
}
