/*
 * Receives POI search results for PoiSearchPresenter.search and pages them into PoiListDialog.
 * Each successful batch is added to PoiSearchModel; the first page opens the list and later pages
 * only notify a data change, after which nextPage() moves the model on. A non-success code marks
 * the footer as failed.
 */
package com.velbenor.sports.presenter;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.velbenor.sports.R;

import java.util.ArrayList;

class PoiSearchListener implements PoiSearch.OnPoiSearchListener{

    final PoiSearchPresenter presenter;

    PoiSearchListener(PoiSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if(rCode == AMapException.CODE_AMAP_SUCCESS){
            if(result != null && result.getQuery() != null){
                result.getPageCount();
                ArrayList<PoiItem> pois = result.getPois();
                if(pois == null){
                    presenter.view.showMsg("获取数据失败！");
                }else {
                    presenter.model.addPoiItems(pois);
                    // getPageNum() is read before nextPage(), so it still names the page that just
                    // arrived.
                    if(presenter.model.getPageNum() == 0){
                        presenter.view.showPoiList(presenter.model.getPoiItems());
                    }else {
                        presenter.view.notifyDataChanged();
                    }
                    presenter.model.nextPage();
                }
            }else {
                // A result with no query is treated as no data: a message on the first page,
                // otherwise the footer is just finished.
                if(presenter.model.getPageNum() == 0){
                    presenter.view.showMsg(presenter.view.getStringResource(R.string.text_poi_null));
                }else {
                    presenter.view.footerLoadSucceed();
                }
            }
        }else {
            presenter.view.footerLoadFail();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
