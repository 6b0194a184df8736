/*
 * Shows how far along a planned walking route the user's total recorded running distance would
 * reach, then shares a screenshot of it. loadRoute fetches the all-records totals. showProgress
 * builds the route from the start, each step's polyline points and the target, and walks it until
 * the distance runs out. It hands the screen a synthetic Run with those points, the covered
 * distance, prorated time and average speed. share uploads the image first and passes the uploaded
 * URL to ShareHelper. init must run before share or onActivityResult, because it creates
 * shareHelper.
 */
package com.velbenor.sports.presenter;

import android.content.Intent;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.DataCenterResponseInfo;
import com.velbenor.sports.model.bean.Run;
import com.velbenor.sports.model.bean.RunningTrack;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.views.activitys.CrossShareActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿越：用户跑过的总里程沿规划出的步行路线显示为进度（距离、用时、配速取自服务器上的跑步记录），截图上传后分享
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

    /** 路线规划完成：从起点沿路线走出用户在服务器上的跑步总里程（数据中心的总距离、总用时） */
    public void loadRoute(final WalkPath path, final LatLonPoint start, final LatLonPoint target) {
        ApiRequestClient.getAllRecords(activity, new ViewResponseHandler<DataCenterResponseInfo>(activity,
                DataCenterResponseInfo.class) {
            @Override
            void onResult(DataCenterResponseInfo result) {
                DataCenterResponseInfo.DataCenterResponse runs = result.getResultMap().getPage();
                showProgress(path, start, target, runs.getSumDistance(), runs.getSumTime() * 3600); // 数据中心的用时以小时计
            }
        });
    }

    private void showProgress(WalkPath path, LatLonPoint start, LatLonPoint target, double runKm, double runSeconds) {
        // Average speed in km/h. For example, 10 km over 3600 seconds gives 10 / 1 = 10. With no
        // recorded time it is 0 instead of dividing by zero.
        double speed = runSeconds > 0 ? runKm / (runSeconds / 3600) : 0;
        List<LatLonPoint> route = new ArrayList<LatLonPoint>();
        route.add(start);
        for (WalkStep step : path.getSteps()) {
            route.addAll(step.getPolyline());
        }
        route.add(target);
        List<RunningTrack> tracks = new ArrayList<RunningTrack>();
        // Each track point carries the same overall average speed.
        tracks.add(trackAt(start, speed));
        double left = runKm * 1000; // 还要沿路线走的米数
        // Stops at the last route point or once the distance is used up. A segment longer than
        // what is left is cut at the fraction left/meters. Example: 1.5 km over two 1000 m
        // segments takes the first whole, leaving 500 m. It then places a point halfway along the
        // second, and left becomes -500.
        for (int i = 1; i < route.size() && left > 0; i++) {
            LatLonPoint a = route.get(i - 1);
            LatLonPoint b = route.get(i);
            double meters = AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                    new LatLng(b.getLatitude(), b.getLongitude()));
            // A zero-length segment between repeated points gives part 1, so it never divides by
            // zero here.
            double part = meters > left ? left / meters : 1;
            tracks.add(trackAt(new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * part,
                    a.getLongitude() + (b.getLongitude() - a.getLongitude()) * part), speed));
            left -= meters;
        }
        // If the route is shorter than the run, the unused metres are subtracted. For example, 1.5
        // km on a 1000 m route leaves 500 m, so km is 1.0, and the total time below is scaled by
        // 1.0/1.5.
        double km = runKm - Math.max(left, 0) / 1000;
        Run run = new Run();
        run.setRunningTrack(tracks);
        run.setDistance(km);
        run.setTotalTime(runKm > 0 ? Math.round(runSeconds * km / runKm) : 0);
        run.setAvspeed(speed);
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
                // Only the first uploaded URL is shared.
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
