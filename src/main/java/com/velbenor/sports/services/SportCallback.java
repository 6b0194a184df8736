package com.velbenor.sports.services;

import com.amap.api.location.AMapLocation;
import com.velbenor.sports.model.bean.AroundMemberInfo;
import com.velbenor.sports.model.bean.SportHistoryInfo;
import com.velbenor.sports.model.bean.SportInfo;
import com.velbenor.sports.model.bean.SportPointInfo;

import java.util.List;

public interface SportCallback {
    public void onSportLoaded(List<SportPointInfo> datas, SportInfo sportInfo, double energy);
    public void onLocationUpdated(AMapLocation location);
    public void onPointAdded(SportPointInfo sportPointInfo);
    public void onSpeedUpdated(double distance, double averageSpeed, double energy, double speed);
    public void onSignalChanged(int resId);
    public void onPointUpdated(SportPointInfo pointInfo, SportPointInfo sportPointInfo);
    public void onPointChanged(SportPointInfo sportPointInfo, final SportPointInfo sportPointInfo1);
    public void onGpsSearching();
    public void onGpsFound();
    public void onAroundMembers(List<AroundMemberInfo> members);
    public void onTimeUpdated(long time);
    public void onPeriodicCheck();
    public void onSportPaused();
    public void onSportRestored();
    public void onSportResumed();
    public void onSportUploaded(long indianaId, SportHistoryInfo.SportHistory sportHistory);
    public void finish();
    public void showLoadding(String msg);
    public void hideLoadding();
    public void showNetErr(String content);
    public void onPointRecorded(SportPointInfo sportPointInfo1, SportPointInfo sportPointInfo);
    public void showMsg(String msg);
}
