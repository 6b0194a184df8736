/*
 * Tracks the sport in progress. The record is kept in SportDao, its GPS points in SportPointDao,
 * and its id in SportStatePrefs. recordPoint creates the sport when the first point arrives and
 * attaches every later point to it. finishSport writes the totals, and deleteSport removes the
 * points and then the record. currentSport is the shared state that these methods check for null.
 * The class also sends the server requests: starting a sport, uploading points, finding nearby
 * sports, deleting, and paging track points. calculateDistance gives the great-circle distance in
 * kilometres.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.dao.SportDao;
import com.velbenor.sports.dao.SportPointDao;
import com.velbenor.sports.dao.SportStatePrefs;
import com.velbenor.sports.model.bean.SportInfo;
import com.velbenor.sports.model.bean.SportPointInfo;
import com.velbenor.sports.model.bean.TripHistoryResponseInfo;
import com.velbenor.sports.model.info.BaseInfo;

import java.util.List;

/**
 * 运动记录：当前运动及其GPS点(本地数据库)，运动的上传与查询
 */
public class SportRecordModel extends BaseModel {
    /**
     * Mean Earth radius in kilometres, which is why calculateDistance returns kilometres.
     */
    private static final double EARTH_RADIUS_KM = 6371.0088;
    /** 查询周边运动的半径(米) */
    private static final int AROUND_RADIUS = 3000;

    private SportDao sportDao;
    private SportPointDao pointDao;
    private SportStatePrefs prefs;
    /**
     * Null means no sport is in progress. createSport and recordPoint use this to decide whether
     * to create one.
     */
    private SportInfo currentSport;
    private TripHistoryResponseInfo.TripHistoryResponse tripHistory;

    public SportRecordModel(Context context) {
        super(context);
        sportDao = new SportDao(context);
        pointDao = new SportPointDao(context);
        prefs = new SportStatePrefs(context);
    }

    public boolean isSuccess(BaseInfo info) {
        return isSucceed(info);
    }

    public SportInfo getCurrentSport() {
        return currentSport;
    }

    public void setCurrentSport(SportInfo sport) {
        this.currentSport = sport;
    }

    public void clearCurrentSport() {
        currentSport = null;
    }

    /** 新建一条本地运动记录并设为当前运动；已有当前运动(由起点开始的)时沿用它 */
    public void createSport(int type) {
        // Returns early so that a second call never creates a second record for the sport already
        // running.
        if (currentSport != null) {
            return;
        }
        SportInfo sport = new SportInfo();
        sport.setCreateTime(System.currentTimeMillis());
        sport.setType(type);
        sport.setMemberInfo(SessionManager.getInstance().loadMember(context));
        // saveIfAbsent may give back null. In that case currentSport stays null, the prefs are
        // left unchanged, and recordPoint returns false.
        currentSport = sportDao.saveIfAbsent(sport);
        if (currentSport != null) {
            prefs.setSportId(currentSport.getId());
        }
    }

    public void saveSport() {
        if (currentSport != null) {
            // Writes the record and then stores its id again. Nothing happens when there is no
            // current sport.
            sportDao.update(currentSport);
            prefs.setSportId(currentSport.getId());
        }
    }

    /** 更新当前运动的距离(千米)、用时(毫秒)和平均速度 */
    public void finishSport(double distance, long time, double avspeed) {
        if (currentSport != null) {
            // Distance is in kilometres and time in milliseconds. The record is updated only when
            // a current sport exists.
            currentSport.setDistance(distance);
            currentSport.setTime(time);
            currentSport.setAcspeed(avspeed);
            sportDao.update(currentSport);
        }
    }

    public void deleteSport(long sportId) {
        // Deletes the points first, then the record with the same id. currentSport is not cleared,
        // even when it is the sport being deleted.
        pointDao.deleteBySportId(sportId);
        sportDao.deleteById(sportId);
    }

    public SportInfo findSportsInRange(long sportId, int type) {
        return sportDao.findByIdAndType(sportId, type);
    }

    /** 运动的最后一个点 */
    public SportPointInfo findPoint(long sportId) {
        SportPointInfo point = pointDao.findLastBySportId(sportId);
        // The point gets currentSport only when sportId is the current sport's id. Points from
        // other sports come back without it.
        if (point != null && currentSport != null && currentSport.getId() == sportId) {
            // 上传时要用到运动的记录和会员
            point.setSportInfo(currentSport);
        }
        return point;
    }

    /** 把点记到当前运动上；没有当前运动时(起点)以type新建一条；不能保存时返回false */
    public boolean recordPoint(SportPointInfo point, int type) {
        // The first point of a run creates the sport with the given type. After that, type is
        // ignored.
        if (currentSport == null) {
            createSport(type);
        }
        // This check is needed because createSport can leave currentSport null when saving fails.
        if (currentSport == null) {
            return false;
        }
        point.setSportInfo(currentSport);
        // A creation time of 0 counts as unset and is replaced with the current time. Any other
        // value is kept.
        if (point.getCreatedTime() == 0) {
            point.setCreatedTime(System.currentTimeMillis());
        }
        pointDao.save(point);
        return true;
    }

    public void savePoint(SportPointInfo point) {
        pointDao.save(point);
    }

    /** 两点间距离(千米)，参数为纬度、经度 */
    public double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        // Haversine formula. For one degree of latitude at the same longitude: dLat = 0.017453, a
        // = sin²(0.0087266) ≈ 7.615e-5, sqrt(a) ≈ 0.0087265, so 2 × 6371.0088 × asin(0.0087265) ≈
        // 111.2 km.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Math.min keeps the asin argument at 1 or below when rounding pushes sqrt(a) just past 1,
        // as can happen with nearly opposite points.
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** 在服务端开始一次运动，返回funRunId */
    public void loadSportsByCategory(int type, AsyncHttpResponseHandler handler) {
        // Posts only the sport type; the reply is handled by the caller.
        ApiRequestClient.postSportType(context, type, handler);
    }

    public void uploadPoints(List<SportPointInfo> points, AsyncHttpResponseHandler handler) {
        // Passes the point list to uploadIndianaGps as it is. Nothing is changed locally.
        ApiRequestClient.uploadIndianaGps(context, points, handler);
    }

    public void loadNearbySports(double lat, double lng, AsyncHttpResponseHandler handler) {
        // Uses the 3000 m radius, with 0 for the last two arguments.
        ApiRequestClient.getNearbyRaids(context, lat, lng, AROUND_RADIUS, 0, 0, handler);
    }

    /** 删除服务端的运动记录 */
    public void loadSportDetail(long indianaId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("indianaId", Long.toString(indianaId));
        // Posts the id to delIndianaApi, which removes the record on the server. The local
        // database is untouched.
        ApiRequestClient.postWithToken(context, ApiUrls.delIndianaApi, params, handler);
    }

    /** 运动的轨迹点 */
    public void loadSportList(long indianaId, int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("indianaId", Long.toString(indianaId));
        // The page is sent as a decimal string exactly as the caller gives it; this class keeps no
        // paging state.
        params.put("pageIndex", Integer.toString(page));
        ApiRequestClient.getWithToken(context, ApiUrls.indianaGpsListApi, params, handler);
    }

    public TripHistoryResponseInfo.TripHistoryResponse getTripHistory() {
        return tripHistory;
    }

    public void setTripHistory(TripHistoryResponseInfo.TripHistoryResponse tripHistory) {
        this.tripHistory = tripHistory;
    }
}
