/*
 * Runs the outdoor running screen: it binds to the sport service, turns taps on start,
 * pause/continue and finish into changes of the service's running and stopped flags, and draws the
 * service's callbacks (distance, pace, elapsed time, track segments, finish countdown) onto the
 * map and text views. A GPS fix must arrive before start is accepted, and the countdown popup
 * comes before restartSport starts the timer. Pausing starts a finish countdown, and when it
 * reaches zero the run is uploaded or discarded and the screen closes. Step totals go into the
 * user's step cache and OutdoorStepCount events on the EventBus, and spoken cues play only when
 * voice is enabled.
 */
package com.velbenor.sports.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.velbenor.sports.R;
import com.velbenor.sports.data.prefs.LocationCache;
import com.velbenor.sports.data.prefs.SportSettings;
import com.velbenor.sports.util.AppInstallChecker;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.MathUtils;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.model.VoiceManager;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.OutdoorStepCount;
import com.velbenor.sports.model.bean.RecoverOutDoorRun;
import com.velbenor.sports.model.bean.Run;
import com.velbenor.sports.model.bean.RunningTrack;
import com.velbenor.sports.model.bean.SportHistoryInfo;
import com.velbenor.sports.services.AccelerometerSensorService;
import com.velbenor.sports.services.SportCallback;
import com.velbenor.sports.services.SportService;
import com.velbenor.sports.views.utils.PaceSplitUtils;
import com.velbenor.sports.views.widget.AppDialog;
import com.velbenor.sports.views.widget.MyPopupwindow;
import com.velbenor.sports.views.widget.RunCountdownView;
import com.velbenor.sports.views.widget.SlideUnlockView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class OutdoorRunActivity extends BaseMapActivity2 implements View.OnClickListener, SportCallback {
    /**
     * Sport type codes, read from the "key_type" extra or settings; only TYPE_TARGET gets the
     * spoken start cue and the distance progress cues.
     */
    private static final int TYPE_FREE = 1;
    private static final int TYPE_TARGET = 2;

    private TextView countdownText;
    private TextView kmText;
    private TextView paceText;
    private TextView timerText;
    TextView tipsText;
    private LinearLayout startLayout;
    private LinearLayout continueLayout;
    private LinearLayout cancelLayout;
    private View maskView;
    ImageView gpsLevelImage;
    SlideUnlockView cancelSlider;
    /**
     * Set by the first location fix in onLocationChanged2 and never cleared here; onClickStart
     * refuses to start until it is true.
     */
    private boolean gpsLocated;
    /**
     * True from showCountdown until restartSport clears it; while set, back presses are refused
     * and onClickStart will not open another countdown.
     */
    private boolean countingDown;

    /**
     * Stays null until the service connection sets it, which is why almost every method below
     * checks it first.
     */
    SportService sportService;

    SportSettings sportSettings;

    AppDialog gpsDialog;

    MyPopupwindow countdownPopup;

    private Marker locusStartMarker;
    private PolylineOptions trackPolyline;
    private RunningTrack lastTrack;

    /**
     * Latest distance in the units shown in kmText, shared by onSportUpdate, onClickFinish (which
     * re-parses it from the label) and onCountdownTick, which decides between upload and discard
     * from it.
     */
    double totalDistance;

    /**
     * 当前计步数
     */
    int stepBase;

    /**
     * 计步起始值
     */
    private int stepsAtStart;

    /**
     * 结束时缓存的步数
     */
    private int savedSteps;

    int sportType = TYPE_TARGET;

    /**
     * Multiplies the service's announcement sequence to give the distance at which the next
     * progress cue is spoken; at 1, sequence 3 fires once distance reaches 3.0.
     */
    private static float scaleFactor = 1.f;

    @Override
    public int getLayoutId() {
        return R.layout.activity_outdoor_run;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getMapViewId() {
        return R.id.map;
    }

    @Override
    protected void initData() {
        super.initData();
        // initSportType replaces this value right after, so this read only gives a value until
        // settings exist.
        sportType = getIntent().getIntExtra("key_type", TYPE_TARGET);
        sportSettings = new SportSettings(this);
        initSportType();
    }

    /**
     * An explicit "key_type" extra always wins; without one, a non-zero saved type is reused, and
     * otherwise TYPE_TARGET is used. The result is saved back so later launches without the extra
     * get the same type.
     */
    private void initSportType() {
        if (!getIntent().hasExtra("key_type") && sportSettings.getSportType() != 0) {
            sportType = sportSettings.getSportType();
        } else {
            sportType = getIntent().getIntExtra("key_type", TYPE_TARGET);
        }
        sportSettings.setSportType(sportType);
    }

    /**
     * Called on each path that closes the screen (back, finish countdown end, upload answer), so
     * the saved type goes back to TYPE_TARGET.
     */
    final void resetSportType() {
        sportSettings.setSportType(TYPE_TARGET);
    }

    ServiceConnection sportConnection = new SportServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for onEvent(RecoverOutDoorRun) to receive events; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = new Intent();
        intent.setAction("com.velbenor.sports.action.SPORT_RECORD");
        // Limiting the action intent to this package makes it explicit, which bindService requires
        // on Android 5.0 and later for service intents.
        intent.setPackage(getPackageName());
        // BIND_AUTO_CREATE creates the service if it is not running; sportService stays null until
        // the connection delivers it.
        bindService(intent, sportConnection, Context.BIND_AUTO_CREATE);
        if (!AppInstallChecker.isGpsEnabled(this)) {
            showGpsDialog();
        }
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
        }
    }

    @Override
    protected void onDestroy() {
        // Steps are saved before unbinding only while the run is active; a paused run already
        // saved them when it was paused.
        if (sportService != null) {
            if(sportService.isRunning()) {
                saveSteps(stepBase);
            }
        }

        unbindService(sportConnection);
        VoiceManager.getInstance().stop();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked while the service reports running or an active sport, or while the
        // start countdown is on screen; otherwise the pending sport is discarded and the saved
        // type reset before finishing.
        if ((sportService != null && sportService.isRunning())
                || (sportService != null &&sportService.hasActiveSport())
                || countingDown) {
            showToast(getResString(R.string.text_sport_didnt));
        } else {
            com.umeng.analytics.MobclickAgent.onEvent(this, "室外跑步返回");
            if (sportService != null) {
                sportService.discardSport();
            }
            resetSportType();
            finish();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        gpsLevelImage = (ImageView) findViewById(R.id.run$gps_level$img);
        cancelLayout = (LinearLayout) findViewById(R.id.run$cancel$layout);
        countdownText = (TextView) findViewById(R.id.run$countdown$text);
        kmText = (TextView) findViewById(R.id.run$km$text);
        paceText = (TextView) findViewById(R.id.run$pace$text);
        timerText = (TextView) findViewById(R.id.run$timer$text);
        tipsText = (TextView) findViewById(R.id.run$tips$text);

        startLayout = (LinearLayout) findViewById(R.id.run$start$img);
        cancelSlider = (SlideUnlockView) findViewById(R.id.run$cancel$img);
        cancelSlider.setSlidingTipListener(new SlideTipListener(this));
        continueLayout = (LinearLayout) findViewById(R.id.run$continue$layout);
        maskView = findViewById(R.id.null$view);
        // The pause/finish controls, the cancel slider and the touch mask start hidden; the
        // show*Ui methods switch between these layouts later.
        cancelLayout.setVisibility(View.GONE);
        cancelSlider.setVisibility(View.GONE);
        continueLayout.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);

        maskView.setOnTouchListener(new MaskTouchListener(this));
        // Sets the "0.00", "0'00\"" and "00:00:00" placeholders that stay until the service's
        // first update.
        resetDisplay();

    }

    @Override
    public void onMapReady() {
        LocationCache cache = new LocationCache(this);

        // A cached location with a latitude or longitude of exactly 0 counts as no location, so
        // the map is not centred at 0,0.
        if (cache.getLastLocation() != null
                && cache.getLastLocation().getLat() != 0
                && cache.getLastLocation().getLon() != 0) {
            locusStartMarker = addMarker(cache.getLastLocation().getLat(), cache.getLastLocation().getLon(), R.drawable.icon_locus_start);
            // All camera moves here zoom to the map's maximum level minus 3.
            moveToLocation(cache.getLastLocation().getLat(), cache.getLastLocation().getLon(), aMap.getMaxZoomLevel() - 3);
            // Seeds lastTrack so the GPS button can recentre before any live fix or track segment
            // exists.
            lastTrack = new RunningTrack();
            lastTrack.setLat(cache.getLastLocation().getLat());
            lastTrack.setLon(cache.getLastLocation().getLon());
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        initPolyline();
    }

    /**
     * Recentres on lastTrack, which is the last drawn segment end, last fix before gpsLocated, or
     * first history point; does nothing if none of these has been set.
     */
    public void onClickGps(View v) {
        if (lastTrack != null) {
            moveToLocation(lastTrack.getLat(), lastTrack.getLon(), aMap.getMaxZoomLevel() - 3);
        }
    }

    public void onClickBack(View v) {
        onBackPressed();
    }

    public void onClickStart(View v) {
        // The outer check limits start to a bound service whose stopped flag is false;
        // restartSport sets that flag to true, so later taps after the run begins do nothing.
        if (sportService != null && !sportService.isStopped()) {
            if (!countingDown && sportService != null && !sportService.isStopped()) {
                if (!AppInstallChecker.isGpsEnabled(this)) {
                    showGpsDialog();
                    return;
                }
                // gpsLocated turns true on the first fix from onLocationChanged2, so start is
                // refused until the device has reported a position at least once.
                if (!gpsLocated) {
                    showToast("定位失败，请打开gps或者设置定位权限");
                    return;
                }

                showCountdown();
            }
            // This analytics event is sent for any tap that passes the outer check, even when the
            // inner check skips the countdown.
            com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "开始室外跑步");
        }
    }

    public void onClickCancel(View v) {
        // Acts only while running: onSportStopped stops the timer and starts the finish countdown,
        // the toggle then sets running to false, and the steps so far go into the cache.
        if (sportService != null && sportService.isRunning()) {
            onSportStopped();
            sportService.setRunning(!sportService.isRunning());
            com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "室外跑步暂停");

            saveSteps(stepBase);
        }
    }

    /**
     * Toggles between pause and resume. Pause is the same as onClickCancel; resume starts the
     * timer and paused layout through onSportResumed, sets running back to true, restarts the
     * service's sport and posts a fresh step-count request.
     */
    public void onClickContinue(View v) {
        if (sportService != null) {
            if (sportService.isRunning()) {
                onSportStopped();
                sportService.setRunning(!(sportService.isRunning()));
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "室外跑步暂停");

                saveSteps(stepBase);
            } else {
                onSportResumed();
                sportService.setRunning(!(sportService.isRunning()));
                sportService.restartSport();
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "室外暂停后继续");

                resumeStepCount();
            }
        }

    }

    public void onClickFinish(View v) {
        if (sportService != null) {
            // A running sport is paused first, so the finish dialog is always shown over a stopped
            // timer.
            if (sportService.isRunning()) {
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "室外跑步结束");
                onSportStopped();
                sportService.setRunning(!sportService.isRunning());
            } else {
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "室外暂停后结束");
            }
        }
        try {
            // The label was written with String.format("%.2f"), which uses the default locale and
            // may use a comma as the decimal mark; replacing it lets Double.valueOf parse "3,25"
            // as 3.25. An unparsable label is treated as 0.
            totalDistance = Double.valueOf(kmText.getText().toString().replace(',', '.'));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            totalDistance = 0.0;
        }
        // Steps go to the cache here as well as at pause, so a finish after a pause calls
        // saveSteps again with stepBase and stepsAtStart already reset to 0.
        saveSteps(stepBase);

        // Reuses the GPS tips layout as the finish confirmation, with its two buttons relabelled
        // for ending and continuing the run.
        final AppDialog dialog = new AppDialog(this);
        View view = View.inflate(this, R.layout.dialog_gps_tips, null);
        TextView title = (TextView) view.findViewById(R.id.dialog$title$text);
        TextView open = (TextView) view.findViewById(R.id.dialog$open_gps$text);
        TextView cancel = (TextView) view.findViewById(R.id.dialog$cancel$text);
        String titleText = null;
        // The title depends on distance: under 0.1 gets the short-run text, over 10 gets the
        // long-run text with the distance and "3.0", and anything between gets the two values from
        // PaceSplitUtils.getEndRunValues; for example 5.0 takes the middle branch.
        if (totalDistance < 0.1) {
            titleText = getString(R.string.text_end_run_title_100m);
        } else if (totalDistance > 10) {
            titleText = String.format(getString(R.string.text_end_run_title_more), kmText.getText().toString(), "3.0");
        } else {
            String[] p = PaceSplitUtils.getEndRunValues(totalDistance);
            titleText = String.format(getString(R.string.text_end_run_title_10km), kmText.getText().toString(),
                    p[0], p[1]);
        }
        title.setText(titleText);
        open.setText(R.string.text_cannot_run);
        cancel.setText(R.string.text_continue_run);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        open.setOnClickListener(new OpenGpsDialogClick(this, dialog));
        cancel.setOnClickListener(new ContinueDialogClick(this, dialog));
        dialog.show();
    }


    private void showRecoveryUi() {
        startLayout.setVisibility(View.GONE);
        cancelLayout.setVisibility(View.GONE);
        continueLayout.setVisibility(View.GONE);
        cancelSlider.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);
    }

    public void showCountdown() {
        // A new popup is built only when none is showing, so repeated calls do not stack
        // countdowns; countingDown is set in both cases.
        if (countdownPopup == null || !countdownPopup.isShowing()) {
            countdownPopup = new MyPopupwindow(this,
                    R.layout.popup_run_countdown,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    true);

            // The full-screen popup is anchored to the start layout at the bottom; the countdown
            // view inside it reports completion to CountdownFinishListener.
            countdownPopup.showPopupWindow(startLayout, Gravity.BOTTOM, 0, 0);
            RunCountdownView countdownView = (RunCountdownView) countdownPopup.getLayoutView()
                    .findViewById(R.id.run$start_count$view);
            countdownView.startCountdown(new CountdownFinishListener(this));
        }
        countingDown = true;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    void restartSport(boolean isRecovery) {
        // Clearing the flag here ends the back-press and start-tap blocks that showCountdown set.
        countingDown = false;
        if (sportService.isRunning()) {
            postStepCount();
        }
        LocationCache cache = new LocationCache(this);

        // A fresh start records the cached location as the first track point, and the start marker
        // is placed only if the service accepted that point; a recovery keeps the points the
        // service already has.
        if (!isRecovery
                && cache.getLastLocation() != null
                && cache.getLastLocation().getLat() != 0
                && cache.getLastLocation().getLon() != 0
                && sportService != null
                && sportService.savePoint(cache.getLastLocation().getLat(), cache.getLastLocation().getLon())) {
            locusStartMarker = addMarker(cache.getLastLocation().getLat(), cache.getLastLocation().getLon(), R.drawable.icon_locus_start);
        }
        announceStart();
        showRunningUi();
        if (sportService != null) {
            // Both branches set the stopped flag to true; a recovery keeps the service's running
            // state as it was, while a fresh start forces running to true. The timer and sport are
            // then started in either case.
            if (isRecovery) {
                sportService.setStopped(true);
                sportService.setRunning(sportService.isRunning());
            } else {
                sportService.setStopped(true);
                sportService.setRunning(true);
            }
            sportService.startTimer();
            sportService.restartSport();
        }
    }

    public void showRunningUi() {
        startLayout.setVisibility(View.GONE);
        cancelLayout.setVisibility(View.GONE);
        continueLayout.setVisibility(View.GONE);
        cancelSlider.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);
    }

    private void resetDisplay() {
        kmText.setText("0.00");
        paceText.setText("0'00\"");
        timerText.setText("00:00:00");
    }


    /**
     * The dialog is stored in gpsDialog so its button listeners can reach it; it is not shown once
     * the activity is finishing, where showing a window would fail.
     */
    private void showGpsDialog() {
        gpsDialog = new AppDialog(this);
        View v = View.inflate(this, R.layout.dialog_gps_tips, null);
        TextView open = (TextView) v.findViewById(R.id.dialog$open_gps$text);
        TextView cancel = (TextView) v.findViewById(R.id.dialog$cancel$text);
        gpsDialog.setContentView(v);
        gpsDialog.setCanceledOnTouchOutside(false);
        open.setOnClickListener(new GpsDialogOpenListener(this));
        cancel.setOnClickListener(new GpsDialogCancelListener(this));
        if (!isFinishing()) {
            gpsDialog.show();
        }
    }

    public void showMiuiGpsDialog() {
        // Shown only while the user has not ticked the ignore box; the tick box is passed to the
        // confirm listener with the dialog.
        if (!sportSettings.isMiuiTipIgnored()) {
            final AppDialog dialog = new AppDialog(this);
            View v = View.inflate(this, R.layout.dialog_miui_gps_tips, null);
            TextView title = (TextView) v.findViewById(R.id.dialog$title$text);
            TextView content = (TextView)v.findViewById(R.id.dialog$content$text);
            TextView sure = (TextView) v.findViewById(R.id.dialog$sure$text);
            TextView cancel = (TextView) v.findViewById(R.id.dialog$cancel$text);
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.cbx_ignore);
            checkBox.setVisibility(View.VISIBLE);
            title.setText("检测到您的设备是小米系统\n您需要手动开启后台定位权限！");
            content.setText("设置如下：\n" +
                    "1.点击确定后选择进入“后台定位”控制\n" +
                    "2.在应用列表中找到“示例应用”并勾选\n" +
                    "3.返回“示例应用”。");
            dialog.setContentView(v);
            dialog.setCanceledOnTouchOutside(false);
            sure.setOnClickListener(new MiuiDialogSureListener(this, dialog, checkBox));
            cancel.setOnClickListener(new MiuiDialogCancelListener(this, dialog));
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Holds the solid line for a history track at zIndex 1, below the speed-coloured live segments
     * at zIndex 2; showHistoryTrack calls this again after each flush to start a new line.
     */
    private void initPolyline() {
        trackPolyline = new PolylineOptions();
        trackPolyline.geodesic(true)
                .width(18)
                .zIndex(1)
                .color(Color.parseColor("#f25230"));
    }

    @Override
    public void onStepChanged(int step) {
        // The runnable that touches views is posted to the UI thread, whatever thread the step
        // callback arrives on.
        runOnUiThread(new UiStepRunnable(this, step));
    }

    private PolylineOptions createColoredPolyline(int red, int green, int blue) {
        PolylineOptions pos = new PolylineOptions();
        pos.geodesic(true)
                .width(18)
                .zIndex(2)
                .color(Color.argb(255, red, green, blue));
        return pos;
    }

    /**
     * Maps speed to a colour slot in steps of 0.5: speed 1.7 gives floor(3.4) = 3, a speed beyond
     * the table gives its last index, and a null track or negative speed gives 0.
     */
    private int getSpeedColorIndex(RunningTrack track) {
        int k = 0;
        if (track != null) {
            k = (int) Math.floor(track.getSpeed() / 0.5);
        }
        if (k >= 0) {
            k = k > PaceSplitUtils.SPEED_COLORS.length -1 ? PaceSplitUtils.SPEED_COLORS.length - 1 : k;
        } else {
            k = 0;
        }
        return k;
    }

    @Override
    public void drawTrackSegment(RunningTrack track, RunningTrack newTrack) {
        LatLng start = new LatLng(track.getLat(), track.getLon());
        LatLng end = new LatLng(newTrack.getLat(), newTrack.getLon());
        lastTrack = newTrack;

        int speedIndex = getSpeedColorIndex(newTrack);

        PolylineOptions polylineOptions = createColoredPolyline(PaceSplitUtils.SPEED_COLORS[speedIndex].r,
                PaceSplitUtils.SPEED_COLORS[speedIndex].g,
                PaceSplitUtils.SPEED_COLORS[speedIndex].b);

        polylineOptions.add(start, end);
        aMap.addPolyline(polylineOptions);
    }

    @Override
    public void onSportPaused() {
        paceText.setText("0'00\"");
    }

    @Override
    public void drawDottedSegment(RunningTrack track, RunningTrack newTrack) {
        LatLng start = new LatLng(track.getLat(), track.getLon());
        LatLng end = new LatLng(newTrack.getLat(), newTrack.getLon());
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.geodesic(true)
                .width(18)
                .setDottedLine(true)
                .color(Color.parseColor("#cccccc"));
        polylineOptions.add(start, end);
        aMap.addPolyline(polylineOptions);
    }

    @Override
    public void onSportUpdate(double totalDistance, double totalTime, double pace, double speed) {
        if (sportService != null) {
            this.totalDistance = totalDistance;

            kmText.setText(String.format("%.2f", totalDistance));

            if (totalDistance >= sportService.getSequence() * scaleFactor) {
                announceProgress();
                sportService.incrementSequence();
            }

            if (totalDistance != 0) {
                paceText.setText(DateUtils.formatMinSec(MathUtils.divide(1, speed)));
            }
        }
    }

    @Override
    public void onLocationChanged2(AMapLocation amapLocation) {
        // Each fix moves the start marker to the current position; before the run starts it shows
        // where the user stands.
        if (locusStartMarker != null) {
            locusStartMarker.remove();
        }
        locusStartMarker = addMarker(amapLocation.getLatitude(), amapLocation.getLongitude(), R.drawable.icon_locus_start);

        // Only the first fix centres the map, seeds lastTrack and unlocks the start button; later
        // fixes just move the marker.
        if (!gpsLocated) {
            moveToLocation(amapLocation.getLatitude(), amapLocation.getLongitude(), aMap.getMaxZoomLevel() - 3);
            lastTrack = new RunningTrack();
            lastTrack.setLat(amapLocation.getLatitude());
            lastTrack.setLon(amapLocation.getLongitude());
            gpsLocated = true;
        }
    }

    @Override
    public void onRecoveryStart() {
        // A recovered run starts the accelerometer service, shows the running layout and restarts
        // through restartSport(true), which skips the cached start point and keeps the running
        // state.
        startAccelerometerService();
        showRecoveryUi();
        restartSport(true);
        if (sportService != null && !sportService.isStopped()) {
            showCountdown();
        }
    }

    @Override
    public void onSportResumed() {
        if (sportService != null) {
            announceRecovery();
            sportService.startTimer();
            showPausedUi();
        }
    }

    @Override
    public void onSportStopped() {
        if (sportService != null) {
            announceStop();
            sportService.stopTimer();
            sportService.markLastPointInvalid();
            sportService.startFinishCountdown();
            showFinishUi();
        }
    }

    public void showPausedUi() {
        startLayout.setVisibility(View.GONE);
        cancelLayout.setVisibility(View.GONE);
        continueLayout.setVisibility(View.GONE);
        cancelSlider.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);
    }

    public void showFinishUi() {
        startLayout.setVisibility(View.GONE);
        cancelLayout.setVisibility(View.VISIBLE);
        // The label starts at 30 * 60 = 1800 seconds, matching the thirty-minute text, before the
        // first tick arrives.
        countdownText.setText(String.format(getString(R.string.text_30_minutes_finish), MoneyFormatter.formatCountdown(30 * 60)));
        continueLayout.setVisibility(View.VISIBLE);
        cancelSlider.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
    }

    @Override
    public void showHistoryTrack(List<RunningTrack> tracks, Run run, double totalDistance) {

        // The first point centres the map and seeds lastTrack, and a start marker is added there;
        // the new marker is not stored in locusStartMarker.
        if (tracks.size() > 0) {
            RunningTrack track = tracks.get(0);
            RunningTrack last = tracks.get(tracks.size() - 1);
            moveToLocation(track.getLat(), track.getLon(), aMap.getMaxZoomLevel() - 3);
            lastTrack = new RunningTrack();
            lastTrack.setLat(track.getLat());
            lastTrack.setLon(track.getLon());
            if (locusStartMarker != null) {
                locusStartMarker.remove();
            }
            addMarker(track.getLat(), track.getLon(), R.drawable.icon_locus_start);
        }

        // Neighbouring points with the same stored distance are drawn as a grey dotted line, and
        // the solid line so far is flushed and restarted at the current point. Distances 0, 0.2,
        // 0.2, 0.5 give solid p0-p1, dotted p1-p2, then solid p2-p3 flushed after the loop.
        if (tracks.size() > 1) {
            for (int i = 0; i < tracks.size(); i++) {
                RunningTrack current = tracks.get(i);
                LatLng coor = new LatLng(current.getLat(), current.getLon());

                if (i == 0) {
                    trackPolyline.add(coor);
                } else {
                    RunningTrack pre = tracks.get(i - 1);
                    if (current.getDistance() == pre.getDistance()) {
                        PolylineOptions options = new PolylineOptions();
                        options.setDottedLine(true).width(14).color(Color.parseColor("#cccccc"));
                        options.add(new LatLng(pre.getLat(), pre.getLon())).add(coor);
                        try {
                            aMap.addPolyline(options);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A line is flushed only once it holds at least two points, since a single
                        // point draws nothing; a shorter line keeps growing from its last point.
                        if (trackPolyline.getPoints() != null && trackPolyline.getPoints().size() > 1) {
                            try {
                                aMap.addPolyline(trackPolyline);
                                initPolyline();
                                trackPolyline.add(coor);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        trackPolyline.add(coor);
                    }
                }
            }

            // Flushes the last solid run after the loop and starts a new line so a later call does
            // not draw these points again.
            if (trackPolyline.getPoints() != null && trackPolyline.getPoints().size() > 1) {
                try {
                    aMap.addPolyline(trackPolyline);
                    initPolyline();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        timerText.setText(MoneyFormatter.formatTime(run.getTotalTime()));
        kmText.setText(String.format("%.2f", run.getDistance()));
        // Average speed of 0 shows 0 instead of dividing by zero; otherwise the pace is its
        // reciprocal in minutes and seconds.
        paceText.setText(DateUtils.formatMinSec(run.getAvspeed() != 0 ? 1.0 / run.getAvspeed() : 0.0));
    }

    @Override
    public void showStartMarker(RunningTrack track) {
        if (locusStartMarker != null) {
            locusStartMarker.remove();
        }
        locusStartMarker = addMarker(track.getLat(), track.getLon(), R.drawable.icon_locus_start);
    }

    @Override
    public void onGpsLost() {
        announceGpsMissing();
    }

    @Override
    public void onGpsRecovered() {
        announceGpsRecovered();
    }

    @Override
    public void onStepReset() {

    }

    /**
     * Updates the finish countdown and finishes the sport when it reaches zero
     */
    @Override
    public void onCountdownTick(long timeToFinish) {
        countdownText.setText(String.format(getString(R.string.text_30_minutes_finish), MoneyFormatter.formatCountdown(timeToFinish)));
        // At zero the end is announced, then a run under 0.1 is discarded; a longer run is
        // uploaded only if settings hold a positive sport id and is discarded otherwise. On the
        // discard paths the home tabs open only when launched with "key_is_start"; every zero tick
        // then resets the type and finishes.
        if (timeToFinish == 0) {
            announceEnd();

            if (totalDistance < 0.1) {
                if (sportService != null) {
                    sportService.discardSport();
                }
                if (getIntent().getBooleanExtra("key_is_start", false)) {
                    openActivity(TabsMainActivity2.class, null);
                }
            } else {
                int id = sportSettings.getSportId();

                if (id > 0) {
                    // the upload's answer opens the run's track (onSportUploaded)
                    if (sportService != null) {
                        sportService.uploadPoints(true);
                    }
                } else {
                    if (sportService != null) {
                        sportService.discardSport();
                    }
                    if (getIntent().getBooleanExtra("key_is_start", false)) {
                        openActivity(TabsMainActivity2.class, null);
                    }
                }
            }
            resetSportType();
            finish();
        }
    }

    @Override
    public void onSportUploaded(long sportId, SportHistoryInfo.SportHistory sportHistory) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_sport_id", sportId);
        bundle.putSerializable("key_sport_history", sportHistory);
        bundle.putBoolean("key_is_start", getIntent().getBooleanExtra("key_is_start", false));
        openActivity(TrackActivity.class, bundle);
        resetSportType();
        finish();
    }

    @Override
    public void onElapsedChanged(long time) {
        timerText.setText(MoneyFormatter.formatTime(time));
    }

    // announce helpers
    private void announceStart() {
        if ((UserManager.getInstance().isVoiceEnabled(getApplicationContext()) && sportType == TYPE_TARGET)) {
            VoiceManager.getInstance().speak(getResString(R.string.text_sport_start));
        }
    }

    private void announceStop() {
        if (UserManager.getInstance().isVoiceEnabled(getApplicationContext())) {
            VoiceManager.getInstance().speak(getResString(R.string.text_sport_stop));
        }
    }

    final void announceEnd() {
        if (UserManager.getInstance().isVoiceEnabled(getApplicationContext())) {
            VoiceManager.getInstance().speak(getResString(R.string.text_sport_end));
        }
    }

    private void announceRecovery() {
        if (UserManager.getInstance().isVoiceEnabled(getApplicationContext())) {
            VoiceManager.getInstance().speak(getResString(R.string.text_sport_recovery));
        }
    }

    private void announceGpsMissing() {
        if (UserManager.getInstance().isVoiceEnabled(getApplicationContext())) {
            VoiceManager.getInstance().speak(getResString(R.string.text_gps_miss));
        }
    }

    private void announceGpsRecovered() {
        if (UserManager.getInstance().isVoiceEnabled(getApplicationContext())) {
            VoiceManager.getInstance().speak(getResString(R.string.text_gps_recovery));
        }
    }

    /**
     * Builds the spoken elapsed time from the "HH:MM:SS" timer label, leaving out zero parts and
     * leading zeros, then speaks it with the distance for TYPE_TARGET only. "01:05:30" becomes 1
     * hour 5 minutes 30 seconds; "00:10:00" becomes just 10 minutes. A label without three parts
     * keeps "0" for each unit.
     */
    private void announceProgress() {
        if (UserManager.getInstance().isVoiceEnabled(getApplicationContext())) {
            String hour="0", min = "0", sec = "0";
            String[] times = timerText.getText().toString().split(":");
            if (times.length == 3) {
                if ("00".equals(times[0])) {
                    hour = "";
                } else if (times[0].startsWith("0")) {
                    // "00" is handled above, so a value with a leading zero here has a non-zero
                    // second digit and removing every '0' leaves that digit, e.g. "05" to "5".
                    hour = times[0].replace("0", "");
                } else {
                    hour = times[0];
                }

                if ("00".equals(times[1])) {
                    min = "";
                } else if (times[1].startsWith("0")) {
                    min = times[1].replace("0", "");
                } else {
                    min = times[1];
                }

                if ("00".equals(times[2])) {
                    sec = "";
                } else if (times[2].startsWith("0")) {
                    sec = times[2].replace("0", "");
                } else {
                    sec = times[2];
                }
            }

            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(hour)) {
                sb.append(hour).append("小时");
            }
            if (!TextUtils.isEmpty(min)) {
                sb.append(min).append("分");
            }
            if (!TextUtils.isEmpty(sec)) {
                sb.append(sec).append("秒");
            }

            if (sportType == TYPE_TARGET) {
                VoiceManager.getInstance().speak(getString(R.string.text_data, kmText.getText().toString(), sb.toString()));
            }
        }
    }

    public void setStepBase(int oldSteps) {
        this.stepBase = oldSteps;
    }

    public void setStepsAtStart(int stepCount) {
        this.stepsAtStart = stepCount;
    }

    /**
     * The true flag on the event marks a request to count steps, as against the false flag that
     * saveSteps posts after storing them.
     */
    public void postStepCount() {
        OutdoorStepCount availableSteps = new OutdoorStepCount(this, true);
        EventBus.getDefault().post(availableSteps);
    }

    /**
     * Adds the steps taken since stepsAtStart to the cached total: cache 500, current 1200, start
     * 1000 stores 700. A negative cache is replaced by the delta alone, 200 here. Both counters
     * are then zeroed so the same steps are not added twice, and an event with the false flag is
     * posted.
     */
    public void saveSteps(int currentStepCount) {
        int steps = UserManager.getInstance().getStepCache(getContext());
        if (steps >= 0) {
            UserManager.getInstance().setStepCache(getContext(), steps + (currentStepCount - stepsAtStart));
        } else {
            UserManager.getInstance().setStepCache(getContext(), currentStepCount - stepsAtStart);
        }
        stepBase = 0;
        stepsAtStart = 0;
        OutdoorStepCount availableSteps = new OutdoorStepCount(this, false);
        EventBus.getDefault().post(availableSteps);
    }

    public void resumeStepCount() {
        postStepCount();
    }

    public void cacheSteps(int currentStepCount) {
        // Total is cache plus steps since stepsAtStart; with cache 300, current 900 and start 400
        // it keeps 800 in savedSteps and sets the cache to 0.
        int steps =  UserManager.getInstance().getStepCache(getContext()) + (currentStepCount - stepsAtStart);
        UserManager.getInstance().setStepCache(getContext(), 0);
        savedSteps = steps;
    }

    final int getCachedSteps() {
        return savedSteps;
    }

    private void startAccelerometerService() {
        Intent intent = new Intent(getContext(), AccelerometerSensorService.class);
        getContext().startService(intent);
    }

    @Subscribe
    public void onEvent(RecoverOutDoorRun event){
        postStepCount();
    }
}
