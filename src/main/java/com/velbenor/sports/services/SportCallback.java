/*
 * Links the sport service to its screen. The service fires the first group of events, and most of
 * their default bodies turn them into calls on the second group: each SportPointInfo becomes a
 * RunningTrack, and a loaded SportInfo becomes a Run. A screen that overrides only the second
 * group still gets the loaded track, new points, pace, GPS loss and recovery, and elapsed time.
 * Every concrete implementer must supply the abstract methods: pause, resume, finish, loading,
 * network error and message display.
 */
package com.velbenor.sports.services;

import com.amap.api.location.AMapLocation;
import com.velbenor.sports.model.bean.AroundMemberInfo;
import com.velbenor.sports.model.bean.Run;
import com.velbenor.sports.model.bean.RunningTrack;
import com.velbenor.sports.model.bean.SportHistoryInfo;
import com.velbenor.sports.model.bean.SportInfo;
import com.velbenor.sports.model.bean.SportPointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动服务的回调。一代界面(SportActivity)实现前一组方法；二代界面(OutdoorRunActivity)实现后一组，
 * 前一组的默认实现把服务的事件换成后一组(点换成 RunningTrack，运动换成 Run)
 */
public interface SportCallback {
    /**
     * Rebuilds the saved track in point order and a Run summary. SportInfo time is in
     * milliseconds, so 754000 becomes a total time of 754 seconds. The energy argument is not
     * passed on.
     */
    public default void onSportLoaded(List<SportPointInfo> datas, SportInfo sportInfo, double energy) {
        List<RunningTrack> tracks = new ArrayList<RunningTrack>();
        for (SportPointInfo point : datas) {
            tracks.add(toTrack(point));
        }
        Run run = new Run();
        run.setDistance(sportInfo.getDistance());
        run.setTotalTime(sportInfo.getTime() / 1000);
        run.setAvspeed(sportInfo.getAcspeed());
        run.setRunningTrack(tracks);
        showHistoryTrack(tracks, run, sportInfo.getDistance());
    }
    public default void onLocationUpdated(AMapLocation location) {
        onLocationChanged2(location);
    }
    public default void onPointAdded(SportPointInfo sportPointInfo) {
        showStartMarker(toTrack(sportPointInfo));
    }
    /**
     * Total time goes out as 0. Pace is the reciprocal of the average speed, guarded against
     * division by zero: 12 km/h gives 1/12, about 0.083 hours per km (five minutes), and an
     * average of 0 gives pace 0. The average speed is also passed as the speed, so the speed
     * parameter is not forwarded.
     */
    public default void onSpeedUpdated(double distance, double averageSpeed, double energy, double speed) {
        // 时长另由 onElapsedChanged 给出
        onSportUpdate(distance, 0, averageSpeed > 0 ? 1 / averageSpeed : 0, averageSpeed);
    }
    /**
     * SportService passes a signal level here, from 0 (accuracy 60 or worse, or GPS searching) to
     * 3 (accuracy 10 or better), not a resource id.
     */
    public default void onSignalChanged(int resId) {
    }
    public default void onPointUpdated(SportPointInfo pointInfo, SportPointInfo sportPointInfo) {
        drawTrackSegment(toTrack(pointInfo), toTrack(sportPointInfo));
    }
    public default void onPointChanged(SportPointInfo sportPointInfo, final SportPointInfo sportPointInfo1) {
    }
    public default void onGpsSearching() {
        onGpsLost();
    }
    public default void onGpsFound() {
        onGpsRecovered();
    }
    public default void onAroundMembers(List<AroundMemberInfo> members) {
    }
    public default void onTimeUpdated(long time) {
        onElapsedChanged(time);
    }
    public default void onPeriodicCheck() {
    }
    public void onSportPaused();
    public default void onSportRestored() {
        onRecoveryStart();
    }
    public void onSportResumed();
    public default void onSportUploaded(long indianaId, SportHistoryInfo.SportHistory sportHistory) {
    }
    public void finish();
    public void showLoadding(String msg);
    public void hideLoadding();
    public void showNetErr(String content);
    /** 暂停后的第一个点：与上一点之间画虚线 */
    public default void onPointRecorded(SportPointInfo sportPointInfo1, SportPointInfo sportPointInfo) {
        drawDottedSegment(toTrack(sportPointInfo1), toTrack(sportPointInfo));
    }
    public void showMsg(String msg);

    // 二代界面
    public default void onLocationChanged2(AMapLocation location) {
    }
    public default void showStartMarker(RunningTrack track) {
    }
    public default void drawTrackSegment(RunningTrack track, RunningTrack newTrack) {
    }
    public default void drawDottedSegment(RunningTrack track, RunningTrack newTrack) {
    }
    /** 距离(公里)、时长、配速(小时/公里)、速度(公里/小时) */
    public default void onSportUpdate(double totalDistance, double totalTime, double pace, double speed) {
    }
    public default void showHistoryTrack(List<RunningTrack> tracks, Run run, double totalDistance) {
    }
    public default void onRecoveryStart() {
    }
    public default void onGpsLost() {
    }
    public default void onGpsRecovered() {
    }
    /** 已运动的秒数 */
    public default void onElapsedChanged(long time) {
    }
    /** 暂停后离自动结束还有的秒数 */
    public default void onCountdownTick(long timeToFinish) {
    }
    public default void onStepChanged(int step) {
    }
    public default void onStepReset() {
    }
    public default void onSportStopped() {
    }

    /**
     * Copies only position, speeds and distance. gpsX becomes the latitude and gpsY the longitude,
     * matching SportService, which stores the latitude in gpsX. The point's time is not carried
     * over.
     */
    static RunningTrack toTrack(SportPointInfo point) {
        RunningTrack track = new RunningTrack();
        track.setLat(point.getGpsX());
        track.setLon(point.getGpsY());
        track.setSpeed(point.getSpeed());
        track.setAvspeed(point.getAvspeed());
        track.setDistance(point.getDistance());
        return track;
    }
}
