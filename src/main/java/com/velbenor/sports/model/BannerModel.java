/*
 * Supplies home-page banner activities from two sources: an ActivityRecommendDao cache read on a
 * background task, and a server list request made with the stored location. The in-memory banners
 * list is filled only by setBanners, while clearBanners and saveBanners act on the database cache,
 * not on that list.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.ActivityRecommendDao;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播：推荐活动，缓存在本地数据库
 */
public class BannerModel extends PagedModel {
    private ActivityRecommendDao bannerStore;
    private AppPrefs localStore;
    private List<ActivityRecommendInfo.ActivityInfo> banners = new ArrayList<ActivityRecommendInfo.ActivityInfo>();

    public BannerModel(Context context) {
        super(context);
        bannerStore = new ActivityRecommendDao(context);
        localStore = new AppPrefs(context);
    }

    /** 读取缓存的轮播 */
    public void loadCached(final ResultListener<List<ActivityRecommendInfo.ActivityInfo>> listener) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The listener runs on whatever thread TaskExecutor uses, and is always given code
                // "0" with whatever findAll returns.
                listener.onResult("0", bannerStore.findAll());
            }
        });
    }

    /**
     * @param recommendFlag 推荐标志
     */
    public void fetchBanners(int recommendFlag, AsyncHttpResponseHandler handler) {
        LocationInfo location = localStore.getLocation();
        // The three nulls leave the other filters unset; recommendFlag is passed as the last
        // filter value.
        ApiRequestClient.getActivityList(context, getPageIndex(), getPageSize(), location.getLat(),
                location.getLon(), null, null, null, recommendFlag, handler);
    }

    public boolean isSuccess(BaseInfo info) {
        return isSucceed(info);
    }

    public List<ActivityRecommendInfo.ActivityInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<ActivityRecommendInfo.ActivityInfo> list) {
        banners.clear();
        if (list != null) {
            banners.addAll(list);
        }
    }

    /** 清空缓存的轮播 */
    public void clearBanners() {
        bannerStore.deleteAll();
    }

    public void saveBanners(List<ActivityRecommendInfo.ActivityInfo> list) {
        bannerStore.saveAll(list);
    }
}
