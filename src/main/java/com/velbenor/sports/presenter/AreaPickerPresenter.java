/*
 * Fills the province, city and district columns of the area dialog. loadArea first asks the
 * model's local store for the children of a parent id and goes to the server only when nothing is
 * cached; lists fetched from the server are saved before they are shown. The wanted array holds
 * the parent id each level last asked for, and showAreas drops any result whose parent no longer
 * matches, so a slow answer for an old choice cannot overwrite the current one. Index lookups give
 * 0 or an empty name for positions out of range.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.AreaModel;
import com.velbenor.sports.model.bean.AreaInfo;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.views.AreaSelectDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 省/市/区三级地区选择：先取本地缓存，没有时向服务器取并缓存。
 * level 1 为省，2 为市，3 为区（区列表前加一项"全城"）
 */
public class AreaPickerPresenter {

    /** 只选城市时固定的省和城市 */
    private static final int CITY_AREA_ID = 234;

    private AreaSelectDialog dialog;
    /**
     * Dialog type. In city-only mode the city level keeps only the fixed area id.
     */
    private int mode;
    private AreaModel model;
    /** 每级最近一次要取的上级 id，迟到的旧结果丢弃 */
    private int[] wanted = new int[4];

    public AreaPickerPresenter(AreaSelectDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
        this.model = new AreaModel(dialog.getContext());
    }

    public void refreshProvinces() {
        dialog.setProvinces(model.getProvinces());
    }

    public void refreshCities() {
        // Empties the model's city list and shows that empty list in the dialog.
        model.replaceCityList(new ArrayList<AreaInfo.Area>());
        dialog.setCities(model.getCities());
    }

    public void refreshDistricts() {
        model.replaceDistrictList(new ArrayList<AreaInfo.Area>());
        dialog.setAreas(model.getDistricts());
    }

    /** 取某一级的地区列表，parentId 为上一级的 id */
    public void loadArea(final int level, final int parentId) {
        // Set before the request starts, so a later call for the same level overwrites it and
        // showAreas drops any answer for the earlier parent. Levels 1 to 3 index this four-slot
        // array.
        wanted[level] = parentId;
        model.loadChildAreasAsync(String.valueOf(parentId), parentId, new ResultListener<List<AreaInfo.Area>>() {
            @Override
            public void onResult(String id, final List<AreaInfo.Area> cached) {
                dialog.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty cache counts as a miss and goes to the server.
                        if (cached != null && !cached.isEmpty()) {
                            showAreas(level, parentId, cached, false);
                        } else {
                            fetchAreas(level, parentId);
                        }
                    }
                });
            }
        });
    }

    private void fetchAreas(final int level, final int parentId) {
        model.loadAreas(dialog.getContext(), parentId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                AreaInfo info = new ApiRequestClient2<AreaInfo>().parseJson(responseString, AreaInfo.class);
                // The areas are shown only when the model accepts the response and the response
                // has a result map.
                if (model.isSucceed(info) && info.getResultMap() != null) {
                    showAreas(level, parentId, info.getResultMap().getPage().getResult(), true);
                }
            }
        });
    }

    private void showAreas(int level, int parentId, List<AreaInfo.Area> areas, boolean save) {
        // Example: loadArea(2, 10) is followed by loadArea(2, 11). If the answer for 10 arrives
        // last, wanted[2] is already 11, so that answer is dropped.
        if (wanted[level] != parentId) {
            return;
        }
        if (level == 1) {
            if (save) {
                model.saveProvinces(areas);
            } else {
                // Provinces from the cache go into the list without being saved again.
                model.replaceProvinceList(areas);
            }
            dialog.setProvinces(model.getProvinces());
        } else if (level == 2) {
            if (save) {
                model.saveCities(areas);
            }
            List<AreaInfo.Area> cities = new ArrayList<AreaInfo.Area>();
            for (AreaInfo.Area area : areas) {
                // In city-only mode, only the city with the fixed id is kept; in other modes every
                // city is kept.
                if (mode != AreaSelectDialog.TYPE_CITY || area.getAreaId() == CITY_AREA_ID) {
                    cities.add(area);
                }
            }
            model.replaceCityList(cities);
            dialog.setCities(model.getCities());
        } else {
            if (save) {
                model.saveDistricts(areas);
            }
            List<AreaInfo.Area> districts = new ArrayList<AreaInfo.Area>();
            // A made-up first row named for the whole city. Its parent is the city and no area id
            // is set, so district index 0 stands for the whole city.
            AreaInfo.Area whole = new AreaInfo.Area();
            whole.setName(dialog.getContext().getString(R.string.in_city));
            whole.setParentId(parentId);
            districts.add(whole);
            districts.addAll(areas);
            model.replaceDistrictList(districts);
            dialog.setAreas(model.getDistricts());
        }
    }

    public int getProvinceId(int index) {
        List<AreaInfo.Area> list = model.getProvinces();
        // An index out of range gives 0.
        return index >= 0 && index < list.size() ? list.get(index).getAreaId() : 0;
    }

    public int getCityId(int index) {
        List<AreaInfo.Area> list = model.getCities();
        return index >= 0 && index < list.size() ? list.get(index).getAreaId() : 0;
    }

    /** 选中的省、市、区名称 */
    public String[] getAreaNames(int province, int city, int district) {
        return new String[]{nameAt(model.getProvinces(), province), nameAt(model.getCities(), city),
                nameAt(model.getDistricts(), district)};
    }

    private String nameAt(List<AreaInfo.Area> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index).getName() : "";
    }
}
