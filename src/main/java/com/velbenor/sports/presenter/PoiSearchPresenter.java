/*
 * Runs paged POI searches through PoiSearchModel for two screens: PoiListDialog uses search and
 * selectItem with PoiSearchListener, while SelectLocationActivity uses initSearch, loadNextPage
 * and the reset methods with an inline listener. Each constructor sets only one of view and
 * activity, so each method works only with the screen its constructor received. The model's page
 * number is the shared cursor: searches request the current page and successful batches advance
 * it.
 */
package com.velbenor.sports.presenter;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.velbenor.sports.R;
import com.velbenor.sports.model.PoiSearchModel;
import com.velbenor.sports.views.PoiListDialog;
import com.velbenor.sports.views.activitys.SelectLocationActivity;

public class PoiSearchPresenter {
    PoiListDialog view;
    PoiSearchModel model;
    SelectLocationActivity activity;// 按关键字选点
    /**
     * Sent by loadNextPage and replaced by setQuery.
     */
    private String keyword = "";

    public PoiSearchPresenter(PoiListDialog view){
        this.view = view;
        model = new PoiSearchModel(view.getContext());
    }

    public PoiSearchPresenter(SelectLocationActivity activity) {
        this.activity = activity;
        model = new PoiSearchModel(activity);
    }

    public void initSearch() {
        activity.showPoiList(model.getPoiItems());
    }

    public void clearResults() {
        model.resetPage();
        activity.refreshAdapter();
    }

    public void resetPage() {
        model.resetPage();
    }

    public void setQuery(String keyword, String city) {
        this.keyword = keyword;
    }

    /** 按关键字取下一页 */
    public void loadNextPage() {
        activity.showFooterLoading();
        model.searchPoi(keyword, model.getPageNum(), new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (rCode != 0 && rCode != 1000) {// 旧版SDK成功为0，新版为1000
                    activity.showFooterFail();
                } else if (result == null || result.getPois() == null || result.getPois().size() == 0) {
                    activity.showFooterSuccess();
                    if (model.getPageNum() == 0) {
                        activity.showToast(activity.getStringById(R.string.text_poi_null));
                    }
                } else {
                    model.addPoiItems(result.getPois());
                    // The page advances only after a non-empty batch, so an empty reply leaves the
                    // next call on the same page.
                    model.nextPage();
                    activity.updatePoiList(model.getPoiItems());
                    activity.showFooterSuccess();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
    }

    public void clear() {
        model.resetPage();
    }

    public void search() {
        // The footer spinner is shown only for later pages.
        if (model.getPageNum() != 0) {
            view.showFooterLoading();
        }
        model.searchPoi("",model.getPageNum(),new PoiSearchListener(this));
    }

    public void selectItem(int position) {
        PoiItem item = model.getPoiItems().get(position);
        model.setSelectedPoi(item);
        view.onPoiSelected(item);
    }
}
