/*
 * Pages AMap POI search results into ReleasePresenter3's PoiSearchModel. Each successful page is
 * appended to the model. The first page opens the selection dialog and later pages refresh its
 * list, after which the model moves on to the next page. An empty result ends paging. A failed
 * search marks the list footer as failed and leaves the page number where it was.
 */
package com.velbenor.sports.presenter;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.velbenor.sports.R;

import java.util.ArrayList;

 class PoiSearchListener2 implements
		PoiSearch.OnPoiSearchListener {
	final ReleasePresenter3 presenter;
	PoiSearchListener2(ReleasePresenter3 presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onPoiSearched(PoiResult result,
			int rCode) {
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				ArrayList<PoiItem> poiItems = result.getPois();
				// Returns before nextPage, so the page number stays the same.
				if (poiItems == null) {
					presenter.activity.showMsg("获取数据失败！");
					return;
				}
				
				int total = result.getPageCount();
				presenter.poiModel.addPoiItems(poiItems);
				// pageNum is still 0 for the first page here, because nextPage only runs
				// afterwards.
				if(presenter.poiModel.getPageNum()==0)
					presenter.activity.showPoiDialog(presenter.poiModel.getPoiItems());
				else
					presenter.activity.refreshPoiList();
				
				presenter.poiModel.nextPage();
			} else {
				// No results on page 0 means nothing was found; on a later page it means the list
				// is complete.
				if (presenter.poiModel.getPageNum() == 0)
					presenter.activity.showMsg(presenter.activity
							.getStringFromResoure(R.string.text_poi_null));
				else
					presenter.activity.showFooterLoadSucceed();
			}
		} else {
			presenter.activity.showFooterLoadFail();
		}
	}

	@Override
	public void onPoiItemSearched(
			PoiItem detail, int code) {
	}

}
