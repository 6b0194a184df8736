/*
 * Drives a group-run detail screen and the run itself. loadDetail fetches the run, works out
 * whether the logged-in user created it and what their member status is, then binds the view.
 * Join, quit and remove requests reload the detail when they succeed, and cancel closes the
 * screen. During the run, addLocation sums distance from successive fixes and draws the route, and
 * updateProgress uploads one point built from the latest fix. finishRun ends the run once and
 * judges the summed distance against GOAL_KM.
 */
package com.velbenor.sports.presenter;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.SportInfo;
import com.velbenor.sports.model.bean.SportPointInfo;
import com.velbenor.sports.model.bean.YuePaoInfo;
import com.velbenor.sports.model.bean.YuePaosInfo;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.activitys.YuePaoDetialActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 约跑详情：报名、退出、发起人取消；跑步中记录轨迹、上报进度，跑满 0.45 公里为成功
 */
public class YuePaoPresenter {

    /** 成功要跑的距离（公里） */
    private static final double GOAL_KM = 0.45;

    private YuePaoDetialActivity activity;
    private YuePaosInfo.YuePaos yuePaos;
    private long sportId;
    private long userId;
    private boolean joined;
    /**
     * -2 means the user is not among the members, and loadDetail resets it before each scan.
     */
    private int status = -2;
    private boolean running;
    private boolean finished;
    /**
     * Null until the first fix of the run; addLocation and updateProgress both check it.
     */
    private SportPointInfo lastPoint;
    /**
     * Kilometres summed by addLocation, separate from the distance argument of updateProgress.
     */
    private double distance;

    public YuePaoPresenter(YuePaoDetialActivity activity) {
        this.activity = activity;
        this.userId = SessionManager.getInstance().getUserId(activity);
    }

    public void loadDetail(long id) {
        sportId = id;
        ApiRequestClient.getIndianaDetail(activity, id, 0,
                new ViewResponseHandler<YuePaosInfo>(activity, YuePaosInfo.class) {
                    @Override
                    void onResult(YuePaosInfo result) {
                        yuePaos = result.getResultMap().getPage();
                        if (yuePaos == null) {
                            return;
                        }
                        // Compares the creator id with the logged-in user id, which the
                        // constructor reads once.
                        joined = yuePaos.getCreater() == userId;
                        status = -2;
                        if (yuePaos.getIndianaMembers() != null) {
                            for (YuePaoInfo.YuePao member : yuePaos.getIndianaMembers()) {
                                // The loop has no break, so if the user appears more than once the
                                // last entry's status wins.
                                if (member.getUserId() == userId) {
                                    status = member.getStatus();
                                }
                            }
                        }
                        activity.bindPaos(yuePaos);
                    }
                });
    }

    /** 当前用户是不是发起人 */
    public boolean isJoined() {
        return joined;
    }

    /** 当前用户的报名状态，-2 为未报名 */
    public int getStatus() {
        return status;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isRunning() {
        return running;
    }

    public void createMenu() {
        activity.showMenu(joined);
    }

    /** 发起人取消约跑 */
    public void cancelSport(long id) {
        ApiRequestClient.endIndiana(activity, id, new ViewResponseHandler<BaseInfo>(activity, BaseInfo.class) {
            @Override
            void onResult(BaseInfo result) {
                activity.finish();
            }
        });
    }

    /** id 为自己时退出约跑，否则发起人移除该成员 */
    public void quitSport(long id) {
        ViewResponseHandler<BaseInfo> handler = new ViewResponseHandler<BaseInfo>(activity, BaseInfo.class) {
            @Override
            void onResult(BaseInfo result) {
                loadDetail(sportId);
            }
        };
        // Quitting sends the run id, while removing a member sends that member's id.
        if (id == userId) {
            ApiRequestClient.quitIndiana(activity, sportId, handler);
        } else {
            ApiRequestClient.removeIndianaMember(activity, id, handler);
        }
    }

    public void joinSport(long id) {
        ApiRequestClient.joinIndiana(activity, id, userId,
                new ViewResponseHandler<BaseInfo>(activity, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        activity.showMsg(activity.getStringFromResoure(R.string.text_has_apply));
                        // Reloads with the sportId stored by the last loadDetail, not with the id
                        // argument.
                        loadDetail(sportId);
                    }
                });
    }

    /** 跑步中的定位：画轨迹、累计距离 */
    public void addLocation(AMapLocation location) {
        // After finishRun, new fixes are dropped, so the distance and route stay as they were when
        // the result was shown.
        if (finished) {
            return;
        }
        running = true;
        SportPointInfo point = new SportPointInfo();
        point.setGpsX(location.getLatitude());
        point.setGpsY(location.getLongitude());
        point.setTimeMill(System.currentTimeMillis());
        if (lastPoint == null) {
            activity.addStartMarker(point.getGpsX(), point.getGpsY());
        } else {
            float[] meters = new float[1];
            Location.distanceBetween(lastPoint.getGpsX(), lastPoint.getGpsY(), point.getGpsX(), point.getGpsY(),
                    meters);
            // distanceBetween gives metres, so each leg is divided by 1000. For example, three
            // legs of 150 m add up to 0.45 km, which just reaches the goal.
            distance += meters[0] / 1000.0;
            activity.drawRoute(lastPoint, point);
        }
        lastPoint = point;
        activity.updateDistance(distance);
    }

    /** 上报跑步进度：距离（公里）、用时（毫秒）、平均速度 */
    public void updateProgress(double distance, long usedMillis, double avgSpeed) {
        // Nothing is uploaded until at least one fix exists, because the point reuses the last
        // fix's coordinates.
        if (lastPoint == null) {
            return;
        }
        SportInfo sport = new SportInfo();
        sport.setIndianaId(sportId);
        // Uses the distance argument, not the distance field built up by addLocation.
        sport.setDistance(distance);
        sport.setTime(usedMillis);
        sport.setMemberInfo(SessionManager.getInstance().loadMember(activity));
        SportPointInfo point = new SportPointInfo();
        point.setSportInfo(sport);
        point.setGpsX(lastPoint.getGpsX());
        point.setGpsY(lastPoint.getGpsY());
        point.setDistance(distance);
        point.setAvspeed(avgSpeed);
        point.setCreatedTime(System.currentTimeMillis());
        List<SportPointInfo> points = new ArrayList<SportPointInfo>();
        points.add(point);
        ApiRequestClient.uploadIndianaGps(activity, points,
                new ViewResponseHandler<BaseInfo>(activity, BaseInfo.class, false) {
                    @Override
                    void onResult(BaseInfo result) {
                    }

                    @Override
                    void onError(String msg) {
                    }
                });
    }

    /** 跑步结束（跑满距离或时间到）：显示结果 */
    public void finishRun() {
        if (finished) {
            return;
        }
        // Set before the dialog, so a second call returns at once and addLocation ignores later
        // fixes.
        finished = true;
        running = false;
        // Success needs a distance of at least GOAL_KM. The text shown has two decimals; for
        // example, 0.4521 becomes "0.45".
        activity.showResultDialog(distance >= GOAL_KM, String.format("%.2f", distance));
    }
}
