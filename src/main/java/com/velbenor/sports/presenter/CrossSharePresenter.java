package com.velbenor.sports.presenter;

import android.content.Intent;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.Run;
import com.velbenor.sports.model.bean.RunningTrack;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.views.activitys.CrossShareActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿越：把规划出的步行路线当作一次跑步显示（距离、用时、配速取自路线规划），截图上传后分享
 */
public class CrossSharePresenter {

    private CrossShareActivity activity;
    private ShareHelper shareHelper;
    private User user;

    public CrossSharePresenter(CrossShareActivity activity) {
        this.activity = activity;
    }

    public void init() {
        shareHelper = new ShareHelper(activity);
        user = UserManager.getInstance().getUser(activity);
    }

    /** 路线规划完成：每一段的速度为该段的距离/用时 */
    public void loadRoute(WalkPath path, LatLonPoint start, LatLonPoint target) {
        List<RunningTrack> tracks = new ArrayList<RunningTrack>();
        tracks.add(trackAt(start, 0));
        for (WalkStep step : path.getSteps()) {
            double speed = step.getDuration() > 0 ? step.getDistance() / step.getDuration() * 3.6 : 0;
            for (LatLonPoint point : step.getPolyline()) {
                tracks.add(trackAt(point, speed));
            }
        }
        tracks.add(trackAt(target, 0));
        double km = path.getDistance() / 1000.0;
        double hours = path.getDuration() / 3600.0;
        Run run = new Run();
        run.setRunningTrack(tracks);
        run.setDistance(km);
        run.setTotalTime(path.getDuration());
        run.setAvspeed(hours > 0 ? km / hours : 0);
        activity.showRunSummary(run, user);
        activity.showAverageSpeed(run);
    }

    private RunningTrack trackAt(LatLonPoint point, double speed) {
        RunningTrack track = new RunningTrack();
        track.setLat(point.getLatitude());
        track.setLon(point.getLongitude());
        track.setAvspeed(speed);
        return track;
    }

    /** 上传截图后分享 */
    public void share(final String imagePath) {
        new ImageUploadTask(activity, true) {
            @Override
            protected void onUploadSuccess(List<String> urls) {
                if (urls.size() > 0) {
                    shareHelper.share(imagePath, ApiUrls.toImageUrl(urls.get(0)));
                }
            }

            @Override
            protected void onUploadFailed() {
                activity.showToast("分享失败，请重试！");
            }
        }.upload(activity, imagePath);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }
}
