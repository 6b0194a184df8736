/*
 * Base class for publishing models. It holds the location (city, district, latitude, longitude),
 * the chosen sport type and the image paths. loadLocation always refreshes the coordinates from
 * AppPrefs, but keeps a city that was set with setCity. submitShow calls loadLocation first, then
 * posts the show with the city and coordinates. Subclasses can use the protected location fields
 * directly.
 */
package com.velbenor.sports.model;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.model.info.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布类模型的基类：位置(城市、区县、经纬度)、运动类型和图片
 */
public class SportFilterModel extends BaseModel {
    /**
     * Stays null until setCity or loadLocation fills it. A non-empty value blocks loadLocation
     * from overwriting it.
     */
    protected String city;
    protected String district;
    protected double latitude;
    protected double longitude;
    /**
     * Starts as an empty object rather than null, so getSportType returns non-null until someone
     * sets null.
     */
    private SportsTypeInfo.SportType sportType = new SportsTypeInfo.SportType(); // 未选类型时不带类型发布
    private List<String> imagePaths = new ArrayList<String>();

    public SportFilterModel(Context context) {
        super(context);
    }

    /** 读取当前位置，未选城市时用定位的城市 */
    public void loadLocation() {
        LocationInfo location = new AppPrefs(context).getLocation();
        latitude = location.getLat();
        longitude = location.getLon();
        // City and district are both taken from the stored location only when city is empty. For
        // example, after setCity("A") the city stays "A", while latitude and longitude still come
        // from AppPrefs.
        if (TextUtils.isEmpty(city)) {
            city = location.getCity();
            district = location.getDistrict();
        }
    }

    /** 发布哒人秀 */
    public void submitShow(String text, String parentCategory, String category, List<String> imgUrls,
                           AsyncHttpResponseHandler handler) {
        // Refreshes the coordinates here so a submit never uses stale ones, even when the caller
        // did not call loadLocation.
        loadLocation();
        // The request takes its image URLs from the imgUrls argument. The district is not part of
        // it.
        ApiRequestClient.postPublishShow(context, text, parentCategory, category, city, latitude, longitude,
                imgUrls, handler);
    }

    public boolean checkResponse(BaseInfo info) {
        // checkResponse and isSuccess both return isSucceed unchanged.
        return isSucceed(info);
    }

    public boolean isSuccess(BaseInfo info) {
        return isSucceed(info);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public SportsTypeInfo.SportType getSportType() {
        return sportType;
    }

    public void setSportType(SportsTypeInfo.SportType sportType) {
        this.sportType = sportType;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(List<String> paths) {
        // Replaces the paths. Passing null leaves the list empty.
        imagePaths.clear();
        if (paths != null) {
            imagePaths.addAll(paths);
        }
    }
}
