package com.velbenor.sports.presenter;

import com.amap.api.services.core.PoiItem;
import com.velbenor.sports.model.PoiSearchModel;
import com.velbenor.sports.views.PoiListDialog;

public class PoiSearchPresenter {
    PoiListDialog view;
    PoiSearchModel model;
    public PoiSearchPresenter(PoiListDialog view){
        this.view = view;
        model = new PoiSearchModel(view.getContext());
    }

    public void clear() {
        model.resetPage();
    }

    public void search() {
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
