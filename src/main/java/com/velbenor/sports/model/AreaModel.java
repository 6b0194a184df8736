/*
 * Loads the province, city and district levels: loadAreas asks the server for the children of a
 * parent id, and loadChildAreasAsync reads them from the local AreaDao through AreaTask. Each save
 * method first replaces the matching in-memory list and then writes the same areas to the store,
 * so after a save the getter and the store hold the same level. The three lists are independent,
 * so saving cities does not clear districts.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AreaDao;
import com.velbenor.sports.model.bean.AreaInfo;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class AreaModel extends BaseModel {
    Context appContext;
    AreaDao areaStore;

    private List<AreaInfo.Area> provinces = new ArrayList<AreaInfo.Area>();
    private List<AreaInfo.Area> cities = new ArrayList<AreaInfo.Area>();
    private List<AreaInfo.Area> districts = new ArrayList<AreaInfo.Area>();

    /**
     * The implicit BaseModel() call leaves the inherited context null; the store is built from the
     * given context.
     */
    public AreaModel(Context context) {
        this.appContext = context;
        areaStore = new AreaDao(context);
    }

    /**
     * Uses the context argument, not appContext, for the request.
     */
    public void loadAreas(Context context, int parentId, AsyncHttpResponseHandler handler) {
        ApiRequestClient.getAreasByParent(context, parentId, handler);
    }

    /**
     * The string parentId is only echoed back to the listener; the store lookup uses the int
     * index.
     */
    public void loadChildAreasAsync(final String parentId, final int index,
                                    final ResultListener<List<AreaInfo.Area>> callback) {
        TaskExecutor.execute(new AreaTask(this, callback, parentId, index));
    }

    public void saveProvinces(List<AreaInfo.Area> areas) {
        replaceProvinceList(areas);
        areaStore.saveAll(areas);
    }

    public void saveCities(List<AreaInfo.Area> areas) {
        replaceCityList(areas);
        areaStore.saveAll(areas);
    }

    public void saveDistricts(List<AreaInfo.Area> areas) {
        replaceDistrictList(areas);
        areaStore.saveAll(areas);
    }

    public List<AreaInfo.Area> getProvinces() {
        return provinces;
    }

    public List<AreaInfo.Area> getCities() {
        return cities;
    }

    public List<AreaInfo.Area> getDistricts() {
        return districts;
    }

    public void replaceProvinceList(List<AreaInfo.Area> provinces) {
        this.provinces.clear();
        this.provinces.addAll(provinces);
    }

    public void replaceCityList(List<AreaInfo.Area> cities) {
        this.cities.clear();
        this.cities.addAll(cities);
    }

    public void replaceDistrictList(List<AreaInfo.Area> districts) {

        this.districts.clear();
        this.districts.addAll(districts);
    }

}
