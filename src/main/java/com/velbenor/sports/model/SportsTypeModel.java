/*
 * Keeps the profile editor's sport list and the list of uploaded photo URLs in memory, and
 * forwards three server calls. loadMemberSports sends a MemberInfo to updateMemberInfo,
 * loadSportTypes sends the current selectedSports URLs to updatePhotos, and searchSports passes an
 * id string to deletePhotos. Each reply goes to the given handler.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.SportsTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的资料编辑：喜欢的运动与相册
 */
public class SportsTypeModel extends BaseModel {
    private List<SportsTypeInfo.SportType> sportsTypes = new ArrayList<SportsTypeInfo.SportType>();
    /** 已上传的相册图片地址 */
    private List<String> selectedSports = new ArrayList<String>();

    public SportsTypeModel(Context context) {
        super(context);
    }

    public List<SportsTypeInfo.SportType> getSportsTypes() {
        return sportsTypes;
    }

    public void setSportsTypes(List<SportsTypeInfo.SportType> list) {
        sportsTypes.clear();
        if (list != null) {
            sportsTypes.addAll(list);
        }
    }

    public List<String> getSelectedSports() {
        return selectedSports;
    }

    /**
     * Copies into the existing list, which loadSportTypes reads when it is called, so set the URLs
     * before uploading; null clears the list.
     */
    public void setSelectedSports(List<String> urls) {
        selectedSports.clear();
        if (urls != null) {
            selectedSports.addAll(urls);
        }
    }

    /** 保存会员资料(含喜欢的运动) */
    public void loadMemberSports(MemberInfo member, AsyncHttpResponseHandler handler) {
        ApiRequestClient.updateMemberInfo(context, member, handler);
    }

    /** 把已上传的图片加入相册 */
    public void loadSportTypes(AsyncHttpResponseHandler handler) {
        // Sends the live list as it is at this moment, not a copy taken earlier.
        ApiRequestClient.updatePhotos(context, selectedSports, handler);
    }

    /** 删除相册图片，ids以&分隔 */
    public void searchSports(String ids, AsyncHttpResponseHandler handler) {
        ApiRequestClient.deletePhotos(context, ids, handler);
    }
}
