/*
 * Records an outdoor sport session as a bound service. It subscribes to location fixes, smooths
 * each fix through a Kalman filter, adds up distance, stores points and the session through
 * SportRecordModel, and reports everything to one SportCallback. A background HandlerThread
 * advances elapsed time once a second. The main-thread handler runs the 30 s location-retry
 * watchdog, a one-shot status check and the periodic session-creation check. StartRunHandler
 * obtains a server id before points are uploaded in batches of at most 1000. The running and
 * started flags, the sport id and the sequence counter live in SportStatePrefs, and restoreState
 * rebuilds the session from them once a callback has been set.
 */
package com.velbenor.sports.services;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.amap.api.location.AMapLocation;
import com.j256.ormlite.dao.ForeignCollection;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.dao.SportStatePrefs;
import com.velbenor.sports.filter.GpsKalmanFilter;
import com.velbenor.sports.json.JsonParser;
import com.velbenor.sports.model.LocationModel2;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.SportRecordModel;
import com.velbenor.sports.model.bean.AroundMemberInfo;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MyAroundResponseInfo;
import com.velbenor.sports.model.bean.RunResponseInfo;
import com.velbenor.sports.model.bean.SportHistoryInfo;
import com.velbenor.sports.model.bean.SportInfo;
import com.velbenor.sports.model.bean.SportPointInfo;
import com.velbenor.sports.model.callback.CompleteListener;
import com.velbenor.sports.util.CategoryUtils;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DecimalMath;
import com.velbenor.sports.util.WakeLockHelper;
import com.velbenor.sports.views.activitys.SportActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SportService extends Service implements LocationModel2.FriendCallback {

    /**
     * Id of the notification passed to startForeground.
     */
    public static final int NOTIFICATION_ID = 1;
    /**
     * Handled on backgroundHandler, the timer thread, not the main thread.
     */
    public static final int MSG_TIME_TICK = 2;
    public static final int MSG_LOCATION_RETRY = 3;
    public static final int MSG_STATUS_CHECK = 5;
    /**
     * Used both as the repeating alarm period and as the delay of each what-1 session-creation
     * check.
     */
    public static final long INTERVAL_MILLIS = 60000L;
    private String tag = this.getClass().getName();
    private LocationModel2 locationTracker;
    private SportRecordModel sportManager;
    /**
     * Elapsed sport time in ms, the clock every point's timeMill is stamped with. The timer thread
     * adds 1000 per tick, and the main thread reads it.
     */
    long elapsedMillis;
    private GpsKalmanFilter pointFilter;
    /**
     * Running total of the session. It is multiplied by 1000, divided by elapsed seconds and
     * multiplied by 3.6 to give the average speed.
     */
    private double distance;
    private Handler mainHandler;
    private Handler backgroundHandler;
    /**
     * Only while this is true do fixes become stored points and the location watchdog stay armed.
     * It is mirrored to prefs by setRunning.
     */
    private boolean running = false;
    /**
     * True while StartRunHandler's request is in flight, so createSportRecord does not send a
     * second one.
     */
    private boolean starting = false;
    /**
     * True from UploadPointsHandler.onStart to onFinish; uploadPoints does nothing meanwhile.
     */
    private boolean uploading = false;
    private AlarmManager alarmManager;
    private PendingIntent  alarmIntent = null;
    private Intent serviceIntent;
    /**
     * Body weight for the energy estimate; onCreate replaces this default from the member profile.
     */
    private int weight = 55;
    /**
     * Counter persisted as the speech time in prefs. Every change is written back, and
     * restoreState reads it.
     */
    private long sequence = 1;
    private double ratio = 1.0;
    private HandlerThread handlerThread;

    /**
     * Persisted as the started flag. True once a session has begun, whether running or paused;
     * resetState clears it. While it is false and running is false, raw fixes go to
     * onLocationUpdated.
     */
    boolean stopped;
    SportCallback callback;
    private int sportType;
    private SportStatePrefs prefs;
    private PowerManager.WakeLock wakeLock;
    /**
     * Set by the watchdog when 30 s pass without a fix while running. The next fix reports
     * onGpsFound and clears it.
     */
    private boolean gpsSearching = false;
    private KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Selects sessions in findSportsInRange and loadSportsByCategory, and is stored on sessions
     * created by StartRunHandler.
     */
    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    @Override
    public void onCreate() {
        prefs = new SportStatePrefs(this);
        locationTracker = new LocationModel2(this);
        // ServiceHandler on this thread's looper handles MSG_TIME_TICK, so each second's saveSport
        // runs off the main thread.
        handlerThread = new HandlerThread("TimerBackground");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        backgroundHandler = new ServiceHandler(looper, this);
        serviceIntent = new Intent(this, SportService.class);
        serviceIntent.setPackage(this.getPackageName());
        serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        try{
            // If creating the PendingIntent throws, alarmIntent stays null and the error is only
            // logged.
            alarmIntent = PendingIntent.getService(this, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }catch (Exception e){
            AppLog.info("failed to start "+e.toString());

        }
        // Starts this service at once and then every INTERVAL_MILLIS, waking the device.
        // onStartCommand ignores the intent.
        startAlarm();
        pointFilter = new GpsKalmanFilter();
        sportManager = new SportRecordModel(this);
        mainHandler = new ServiceHandler(this);
        // Asks LocationModel2 for fixes with a minimum time of 2500 ms and a minimum distance of
        // 5.
        startLocationUpdates(2500, 5);
        mainHandler.removeMessages(MSG_LOCATION_RETRY);
        // Arms the watchdog. If no fix re-arms it within 30 s while running, MSG_LOCATION_RETRY
        // restarts location updates.
        mainHandler.sendEmptyMessageDelayed(MSG_LOCATION_RETRY, 30000);
        mainHandler.removeMessages(MSG_STATUS_CHECK);
        // One-shot status check after 10 s. Any fix that arrives first cancels it, and nothing
        // schedules it again.
        mainHandler.sendEmptyMessageDelayed(MSG_STATUS_CHECK, 10000);

        // read user profile
        MemberInfo member = SessionManager.getInstance().loadMember(this);
        if (member != null) {
            // A profile weight of 0 falls back by sex: 60 when it equals "男", otherwise 50. With
            // no profile, the default of 55 stays.
            weight = (member.getMemberWeight() != 0) ? member.getMemberWeight() : ("男".equals(member.getSex()) ? 60 : 50);
        }


        // dismiss the lock screen
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        keyguardLock = mKeyguardManager.newKeyguardLock("KeyguardLock");
        // The keyguard stays disabled for the service's lifetime; onDestroy re-enables it.
        keyguardLock.disableKeyguard();

        IntentFilter filter = new IntentFilter();

        filter.addAction("android.intent.action.SCREEN_ON");

        filter.addAction("android.intent.action.SCREEN_OFF");

        // Screen on and off broadcasts go to ScreenReceiver until onDestroy unregisters it.
        registerReceiver(screenReceiver, filter);

    }


    private void startAlarm(){
        long now=System.currentTimeMillis();
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                now,
                INTERVAL_MILLIS,
                alarmIntent);
    }

    public void cancelAlarm() {
        alarmManager.cancel(alarmIntent);
    }


    public native static double[] staticRectifyPoints(double[] lines);

    /**
     * Rebuilds a session saved in prefs (nonzero sport id), but only when a callback is already
     * set and the saved started flag is true. restoreSport replays the stored points through
     * onSportLoaded. Then onSportRestored fires, followed by onSportResumed or onSportPaused
     * according to the saved recording flag. running and sequence are restored whenever the sport
     * id is nonzero, even if the replay is skipped.
     */
    public void restoreState() {
        long sportId = prefs.getSportId();
        if (sportId != 0L) {
            // This local holds the saved started flag; the field is set only after the replay.
            boolean stopped = prefs.isStarted();
            running = prefs.isRecording();
            sequence = prefs.getSpeechTime();
            if (stopped && callback != null) {
                restoreSport(sportId);
                callback.onSportRestored();
                this.stopped = stopped;
                if (running) {
                    callback.onSportResumed();
                } else {
                    callback.onSportPaused();
                }
            }

        }
    }



    /**
     * Moves the service to the foreground with a notification that opens SportActivity.
     * getNotification is the path for API levels below 16.
     */
    public void showForegroundNotification(){
        Notification.Builder builder = new Notification.Builder(this);
        Intent notificationIntent = new Intent(this, SportActivity.class);
        builder.setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, 0))
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker("哒哒运动正在运行")
                .setContentTitle("哒哒运动正在运行")
                .setContentText("点击打开");

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        startForeground(NOTIFICATION_ID, notification);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The intent
        // carries nothing, so alarm deliveries only keep the service started.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent paramIntent) {
        return new LocalBinder();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {


        // Maps fix accuracy to a signal level: 10 or less gives 3, 25 or less gives 2, under 60
        // gives 1, anything else 0. For example, accuracy 18 gives 2, and exactly 60 gives 0.
        if (location.getAccuracy() <= 10f) {
            if (callback != null) {
                callback.onSignalChanged(3);
            }
        } else if (location.getAccuracy() <= 25f) {
            if (callback != null) {
                callback.onSignalChanged(2);
            }
        } else if (location.getAccuracy()< 60f) {
            if (callback != null) {
                callback.onSignalChanged(1);
            }
        } else {
            if (callback != null) {
                callback.onSignalChanged(0);
            }
        }


        // Any fix cancels the pending one-shot status check.
        mainHandler.removeMessages(MSG_STATUS_CHECK);
        // While recording, the fix ends the searching state, re-arms the 30 s watchdog and becomes
        // a point. Otherwise it is forwarded raw, but only before a session has started; fixes
        // while paused are dropped.
        if (running) {
            if(gpsSearching && callback!=null){
                callback.onGpsFound();
            }

            gpsSearching = false;

            mainHandler.removeMessages(MSG_LOCATION_RETRY);
            mainHandler.sendEmptyMessageDelayed(MSG_LOCATION_RETRY, 30000);
            recordLocation(location);

        } else {
            if (!stopped && callback != null) {
                callback.onLocationUpdated(location);
            }
        }



    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Both setters persist their value to prefs, so restoreState sees the same state after a
     * restart.
     */
    public void setRunning(boolean running) {
        this.running = running;
        prefs.setRecording(running);
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
        prefs.setStarted(stopped);
    }

    /**
     * Turns a fix into a stored point. It takes the point findPoint returns for the current
     * session, feeds the fix into pointFilter, then builds the new point from the filter estimate.
     * There are three cases. With no previous point, onPointAdded is reported and nothing is
     * stored. If the previous point is marked invalid (-1, set by markLastPointInvalid), the new
     * point is stored with the old totals and reported through onPointRecorded. Otherwise the step
     * is added to distance, and if that changes the total, speeds and energy are reported and the
     * session and point are saved.
     */
    public void recordLocation(AMapLocation location) {
        if (location != null) {
            SportPointInfo pointInfo = null;
            if (sportManager.getCurrentSport() != null) {
                long currentId = sportManager.getCurrentSport().getId();
                pointInfo = sportManager.findPoint(currentId);
            }
            // speed since the previous point; none without one
             double c= pointInfo == null ? 0 : DecimalMath.divideWithDefaultScale(DecimalMath.multiply2(sportManager.calculateDistance(pointInfo.getGpsX(), pointInfo.getGpsY(), location.getLatitude(), location.getLongitude()),1000),
                    DecimalMath.divideWithDefaultScale(DecimalMath.subtract2(elapsedMillis, pointInfo.getTimeMill()),1000));

            // The first fix after a pause is fed with accuracy 1 instead of its own. A still fix
            // with accuracy 15 or better uses the computed speed c; any other fix uses its
            // reported GPS speed.
            if (pointInfo != null && pointInfo.getInvalidTimes() == -1) {
                pointFilter.update((float) c, location.getLatitude(), location.getLongitude(), elapsedMillis, 1f);

            } else {
                if (location.getAccuracy() <= 15f && location.getSpeed() == 0) {
                    pointFilter.update((float) c, location.getLatitude(), location.getLongitude(), elapsedMillis, location.getAccuracy());
                } else {
                    pointFilter.update(location.getSpeed(), location.getLatitude(), location.getLongitude(), elapsedMillis, location.getAccuracy());
                }
            }


            // The stored position is the filter estimate, not the raw fix, and its time is elapsed
            // sport time.
            SportPointInfo sportPointInfo = new SportPointInfo();
            sportPointInfo.setGpsX(pointFilter.getEstimate()[0]);
            sportPointInfo.setGpsY(pointFilter.getEstimate()[1]);
            sportPointInfo.setTimeMill(elapsedMillis);
            if (pointInfo != null) {

                // Copying the previous totals means the gap after a pause adds no distance or
                // speed change.
                if (pointInfo.getInvalidTimes() == -1) {
                    sportPointInfo.setAvspeed(pointInfo.getAvspeed());

                    sportPointInfo.setDistance(pointInfo.getDistance());
                    sportPointInfo.setSpeed(pointInfo.getSpeed());
                    sportPointInfo.setAcs(pointInfo.getAcs());
                    sportPointInfo.setGpsSpeed(pointInfo.getGpsSpeed());

                    sportManager.recordPoint(sportPointInfo, sportType);
                    callback.onPointRecorded(pointInfo, sportPointInfo);
                } else {
                    // d is measured between filtered positions, unlike c, which used the raw fix.
                    double d = sportManager.calculateDistance(pointInfo.getGpsX(), pointInfo.getGpsY(), sportPointInfo.getGpsX(), sportPointInfo.getGpsY());
                    // Session average speed: distance × 1000 / elapsed seconds × 3.6. A distance
                    // of 3 after 1200 s gives 3000 / 1200 = 2.5, times 3.6 = 9.0.
                    double bb = DecimalMath.multiply2(DecimalMath.divideWithDefaultScale(DecimalMath.multiply2(distance , 1000), getElapsedSeconds()), 3.6f);


                    // Speed over the last step: d × 1000 over the seconds since the previous
                    // point, × 3.6. A step of 0.01 over 4 s gives 2.5 × 3.6 = 9.0.
                    double gpsSpeed = DecimalMath.multiply2(DecimalMath.divideWithDefaultScale(DecimalMath.multiply2(d , 1000),
                            DecimalMath.divideWithDefaultScale(DecimalMath.subtract2(elapsedMillis, pointInfo.getTimeMill()), 1000)), 3.6f);

                    // Energy and bb are both computed from the total before d is added, so they
                    // lag this step by one point.
                    double energy = DateUtils.estimateEnergy(weight, DecimalMath.divideWithDefaultScale(elapsedMillis , 1000), DecimalMath.multiply2(distance , 1000));


                    // Amounts to: the fix is moving, or it is still with accuracy 15 or better.
                    // Other still fixes reach the filter but are never stored.
                    if ((location.getAccuracy() <= 15f && location.getSpeed() == 0) || location.getSpeed() != 0) {
                        //过滤到的点
                        distance = DecimalMath.add2(distance,d);

                        // Compared with the previous point's stored total: a step that leaves the
                        // total unchanged is neither reported nor stored.
                        if (distance != pointInfo.getDistance()) {
                            if(callback!=null){
                                callback.onSpeedUpdated(distance, bb, energy, gpsSpeed);

                                callback.onPointUpdated(pointInfo, sportPointInfo);
                            }


                            // finishSport receives the current totals (distance, elapsed ms,
                            // average speed) on every accepted point, not only at the end.
                            sportManager.finishSport(distance, elapsedMillis, bb);

                            sportPointInfo.setAvspeed(bb);
                            sportPointInfo.setDistance(distance);
                            sportPointInfo.setSpeed(gpsSpeed);
                            sportPointInfo.setGpsSpeed(location.getSpeed());
                            sportManager.recordPoint(sportPointInfo, 0);
                        }

                    }
                }

            } else {
                // The first fix of a session only reports a start marker; it is not stored here.
                callback.onPointAdded(sportPointInfo);
            }
        }
    }

    public double getElapsedHours() {
        return DecimalMath.divideWithDefaultScale(elapsedMillis,3600000);
    }

    public double getElapsedMinutes() {
        return DecimalMath.divideWithDefaultScale(elapsedMillis , 60000);
    }

    /**
     * Seconds truncate, so 59999 ms gives 59; the hour and minute getters use decimal division
     * instead.
     */
    public long getElapsedSeconds() {
        return elapsedMillis / 1000;
    }

    /**
     * Registers this service as the tracker's listener before requesting. stopLocationUpdates
     * undoes both, and the watchdog calls the pair to restart the provider.
     */
    protected void startLocationUpdates(long minTime, float minDistance) {
        locationTracker.addCallback(this);
        locationTracker.requestLocation(minTime, minDistance, true);
    }

    protected void stopLocationUpdates() {
        locationTracker.removeCallback(this);
        locationTracker.stop();
    }

    public void setCallback(SportCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        // Only mainHandler's queue is cleared here; quitting the HandlerThread's looper discards
        // the timer messages.
        mainHandler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        stopLocationUpdates();
        locationTracker = null;
        WakeLockHelper.releaseWakeLock();
        // Undoes the disableKeyguard from onCreate.
        keyguardLock.reenableKeyguard();
        try {
            // unregisterReceiver throws if the receiver is not registered, so the exception is
            // caught and printed.
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }








    /**
     * Stores a bare position, with no time, speed or distance, under the current sport type.
     */
    public boolean savePoint(double gpsX, double gpsY) {
        SportPointInfo pointInfo = new SportPointInfo();
        pointInfo.setGpsX(gpsX);
        pointInfo.setGpsY(gpsY);
        return sportManager.recordPoint(pointInfo, sportType);
    }

    public boolean hasActiveSport() {
        return sportManager.getCurrentSport() != null;
    }

    /**
     * A field initializer, so the receiver exists before onCreate registers it.
     */
    BroadcastReceiver screenReceiver = new ScreenReceiver(this);

    /**
     * Loads the session by id and sport type, and makes it current. It restores distance and
     * elapsedMillis from the session, so later ticks and steps continue from the saved totals. The
     * points are copied from the ORMLite foreign collection into a plain list and passed with an
     * energy estimate to onSportLoaded. An id of 0 or an unknown session does nothing.
     */
    public void restoreSport(long id) {
        // resume running state
        if (id != 0) {
            SportInfo sport = sportManager.findSportsInRange(id, sportType);
            if (sport != null) {
                sportManager.setCurrentSport(sport);
                distance = sport.getDistance();
                elapsedMillis = sport.getTime();
                ForeignCollection<SportPointInfo> points = sport.getPointInfos();

                List<SportPointInfo> pointInfoList = new ArrayList<SportPointInfo>();

                for (SportPointInfo sportPointInfo : points) {
                    pointInfoList.add(sportPointInfo);
                }
                if (callback != null) {
                    double energy = DateUtils.estimateEnergy(weight, DecimalMath.divideWithDefaultScale(elapsedMillis , 1000), DecimalMath.multiply2(distance , 1000));
                    callback.onSportLoaded(pointInfoList, sport, energy);
                }
            }
        }
    }

    /**
     * Cancels any pause countdown and starts the one-second tick. Removing a pending MSG_TIME_TICK
     * first means a repeat call does not start a second chain that would count double.
     */
    public void startTimer() {
        mainHandler.removeCallbacks(countdownTick);
        backgroundHandler.removeMessages(MSG_TIME_TICK);
        backgroundHandler.sendEmptyMessageDelayed(MSG_TIME_TICK, 1000L);
    }

    /**
     * Pausing only stops the chain; elapsedMillis keeps its value for the next startTimer.
     */
    public void stopTimer() {
        backgroundHandler.removeMessages(MSG_TIME_TICK);

    }

    /**
     * Seconds left before the auto-finish, starting at 1800.
     */
    private long finishCountdown;

    /**
     * 暂停后开始30分钟的倒计时，每秒告诉界面还剩几秒，到0时由界面结束运动；再开始计时即取消
     */
    public void startFinishCountdown() {
        finishCountdown = 30 * 60;
        mainHandler.removeCallbacks(countdownTick);
        mainHandler.post(countdownTick);
    }

    /**
     * Reports first and decrements after, so the screen sees 1800, 1799 … 0. The chain stops once
     * 0 is reported, after 1801 calls.
     */
    private final Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onCountdownTick(finishCountdown);
            }
            if (finishCountdown > 0) {
                finishCountdown--;
                mainHandler.postDelayed(this, 1000L);
            }
        }
    };

    /**
     * Each change to sequence is written to prefs at once.
     */
    public void setSequence(long sequence) {
        this.sequence = sequence;
        prefs.setSpeechTime(sequence);
    }

    public long getSequence() {
        return sequence;
    }

    public void incrementSequence() {
        sequence++;
        prefs.setSpeechTime(sequence);
    }

    /**
     * Marks the stored point findPoint returns with invalidTimes -1. recordLocation then joins the
     * next fix to it with a dotted segment and adds no distance.
     */
    public void markLastPointInvalid() {
        if (sportManager.getCurrentSport() != null) {
            long currentId = sportManager.getCurrentSport().getId();
            SportPointInfo pointInfo = sportManager.findPoint(currentId);
            if (pointInfo != null) {
                pointInfo.setInvalidTimes(-1);
                sportManager.savePoint(pointInfo);
            }
        }
    }

    /**
     * Serves both handlers. The looper constructor backs the timer thread, and the other binds to
     * the creating thread's looper, which is the main thread in onCreate. The service is held
     * weakly, so messages are ignored once it has been collected.
     */
    static class ServiceHandler extends Handler {
        WeakReference<SportService> serviceRef;

        public ServiceHandler(Looper looper, SportService service) {
            super(looper);
            serviceRef = new WeakReference<SportService>(service);
        }

        ServiceHandler(SportService service) {
            serviceRef = new WeakReference<SportService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            SportService service = serviceRef.get();
            if (service != null) {
                switch (msg.what) {
                    // Session-creation check: while recording, it asks for a server-side session.
                    // It then re-queues itself, so the check repeats every INTERVAL_MILLIS.
                    case 1:
                        if (service.running) {
                            service.createSportRecord(new SportCompleteListener(this, service));
                        }
                        service.scheduleSave();
                        break;
                    case MSG_TIME_TICK:
                        // This runs on the timer thread; the callback is reached through
                        // mainHandler, so it runs on the main thread.
                        service.elapsedMillis += 1000L;
                        if (service.callback != null) {
                            service.mainHandler.post(new TimeUpdateRunnable(this, service));
                        }

                        // update local state
                        if (service.sportManager.getCurrentSport() != null) {
                            // Persists the elapsed time every second; restoreSport reads it back.
                            service.sportManager.getCurrentSport().setTime(service.elapsedMillis);
                            service.sportManager.saveSport();
                        }
                        // Rescheduled only after the save, so each interval is one second plus the
                        // time spent saving.
                        service.backgroundHandler.sendEmptyMessageDelayed(MSG_TIME_TICK, 1000L);
                        // keep service alive
                        if (!CategoryUtils.isServiceAlive(service)) {
                            CategoryUtils.keepServiceAlive(service);
                        }
                        break;

                    case MSG_LOCATION_RETRY:
                        // Reached when 30 s pass while recording without a fix re-arming it. It
                        // restarts location updates and reports searching and signal 0 only on the
                        // first miss. It re-arms itself, so restarts repeat every 30 s until a fix
                        // arrives or recording stops.
                        if (service.running) {
                            service.stopLocationUpdates();
                            service.startLocationUpdates(2500, 5);
                            if (service.callback != null && !service.gpsSearching) {
                                service.callback.onGpsSearching();
                                service.callback.onSignalChanged(0);
                            }
                            service.gpsSearching = true;
                            service.mainHandler.removeMessages(MSG_LOCATION_RETRY);
                            service.mainHandler.sendEmptyMessageDelayed(MSG_LOCATION_RETRY, 30000L);
                        }
                        break;

                    case MSG_STATUS_CHECK:
                        if (service.callback != null) {
                            service.callback.onPeriodicCheck();
                        }
                        break;

                }
            }


        }
    }

    public void onIdle() {

    }

    /**
     * Requests a session without a listener and starts the repeating what-1 check.
     */
    public void restartSport() {
        createSportRecord((CompleteListener)null);
        scheduleSave();
    }

    /**
     * Queues one what-1 message without removing a pending one; case 1 queues the next after
     * handling it.
     */
    public void scheduleSave() {
        mainHandler.sendEmptyMessageDelayed(1, INTERVAL_MILLIS);
    }

    /**
     * Does nothing while a start request is in flight. If the current session already has a
     * nonzero getIndianaId, the listener runs at once. Otherwise loadSportsByCategory sends the
     * request, and on success StartRunHandler creates the local session and calls the listener.
     */
    public void createSportRecord(final CompleteListener listener) {
        if (!starting) {
            if (sportManager.getCurrentSport() != null && sportManager.getCurrentSport().getIndianaId() != 0) {
                if (listener != null) {
                    listener.onComplete();
                }
            } else {
                //没有活动 开始新的记录
                sportManager.loadSportsByCategory(sportType, new StartRunHandler(this, listener));
            }
        }
    }


    /**
     * Collects the current session's points not yet posted and uploads them. With nothing to send
     * and showDialog false, nothing happens. More than 1000 points are split into ceil(n / 1000)
     * batches: 2350 gives indexes 0–999, 1000–1999 and 2000–2349. Only the last batch is flagged
     * final.
     */
    public void uploadPoints(final boolean showDialog) {
        if (!uploading) {
            List<SportPointInfo> sportPointList = new ArrayList<SportPointInfo>();

            if (sportManager.getCurrentSport() != null) {
                final long id = sportManager.getCurrentSport().getId();
                if (id != 0) {
                    SportInfo sport = sportManager.findSportsInRange(id, sportType);
                    if (sport != null) {
                        for (SportPointInfo p : sport.getPointInfos()) {
                            if (!p.isPost()) {
                                sportPointList.add(p);
                            }
                        }

                        if (sportPointList.size() != 0 || showDialog) {
                            if (sportPointList.size() > 1000) {
                                int size = (int) Math.ceil(sportPointList.size() /1000.0);

                                for (int i = 1; i <= size; i++) {
                                    List<SportPointInfo> list = new ArrayList<SportPointInfo>();
                                    for (int j = (i - 1) * 1000; j < (i == size ? sportPointList.size() : i * 1000); j++) {
                                        list.add(sportPointList.get(j));
                                    }

                                    if (i == size) {
                                        // The final batch's last point gets the elapsed time,
                                        // average speed and creation time. That same object is
                                        // then added again at the end of the list, and the
                                        // session's acspeed is set to the same average.
                                        SportPointInfo point = list.get(list.size() - 1);
                                        if (point != null) {
                                            double bb = DecimalMath.multiply2(DecimalMath.divideWithDefaultScale(DecimalMath.multiply2(distance,1000), getElapsedSeconds()), 3.6f);
                                            point.setTimeMill(elapsedMillis);
                                            point.setAvspeed(bb);
                                            point.setCreatedTime(System.currentTimeMillis());
                                            sportManager.getCurrentSport().setAcspeed(bb);
                                            list.add(point);
                                        }

                                    }
                                    uploadPointBatch(list, i == size);
                                }
                            } else {

                                // With showDialog, the point findPoint returns gets the final
                                // totals and is appended. The request goes out even if this is its
                                // only point.
                                if (showDialog) {
                                    SportPointInfo point = sportManager.findPoint(id);
                                    if (point != null) {
                                        double bb = DecimalMath.multiply2(DecimalMath.divideWithDefaultScale(DecimalMath.multiply2(distance,1000),
                                                getElapsedSeconds()), 3.6f);
                                        point.setTimeMill(elapsedMillis);
                                        point.setAvspeed(bb);
                                        point.setCreatedTime(System.currentTimeMillis());
                                        sportManager.getCurrentSport().setAcspeed(bb);
                                        sportPointList.add(point);
                                    }
                                }

                                uploadPointBatch(sportPointList, showDialog);


                            }
                        }
                    }
                }
            }
        }
    }


    public void uploadPointBatch(List<SportPointInfo> points, boolean showDialog) {
        // UploadPointsHandler flags these same objects as posted on success.
        sportManager.uploadPoints(points, new UploadPointsHandler(points, showDialog, this));
    }


    public void deleteSport(long indianadId, boolean showDialog) {
        // Sends the request through loadSportDetail with the given id; DeleteSportHandler reports
        // the outcome.
        sportManager.loadSportDetail(indianadId, new DeleteSportHandler(this, showDialog));
    }

    /**
     * Deletes the server record (without a success message), then the local session, then resets
     * state, which stops the service.
     */
    public void discardSport() {
        if (sportManager.getCurrentSport() != null) {
            deleteSport(sportManager.getCurrentSport().getIndianaId(), false);
            sportManager.deleteSport(sportManager.getCurrentSport().getId());
            resetState();
        }
    }


    /**
     * Clears the current session, the started flag and the stored sport id, and zeroes elapsed
     * time, then stops the service. distance, running and sequence keep their values.
     */
    public void resetState() {
        sportManager.clearCurrentSport();
        setStopped(false);
        prefs.setSportId(0);

        elapsedMillis = 0;

        shutdown();
    }


    public void shutdown() {
        // The alarm is cancelled first; otherwise it would start the service again every minute
        // after stopSelf.
        cancelAlarm();
        stopSelf();
    }

    public void queryLocation(double lng, double lat, int distance) {
        locationTracker.queryAround(lng, lat, distance, -1);
    }

    public void queryAroundMembers() {
        AppPrefs pref = new AppPrefs(this);
        // Queries around the location last saved in AppPrefs, not the latest fix.
        sportManager.loadNearbySports(pref.getLocation().getLat(), pref.getLocation().getLon(), new AroundMembersHandler(this));
    }

    /**
     * Failures are ignored. On success, the parsed page result goes to onAroundMembers.
     */
    static class AroundMembersHandler extends TextHttpResponseHandler {
        private WeakReference<SportService> serviceRef;

        public AroundMembersHandler(SportService service) {
            serviceRef = new WeakReference<SportService>(service);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            SportService service = serviceRef.get();
            if (service != null) {
                MyAroundResponseInfo info = (MyAroundResponseInfo) new JsonParser<>().parse(responseString, MyAroundResponseInfo.class);
                if (service.sportManager.isSuccess(info)) {
                    List<AroundMemberInfo> members = info.getResultMap().getPage().getResult();
                    if (service.callback != null) {
                        service.callback.onAroundMembers(members);
                    }
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Shows loading in onStart and hides it in onFinish whatever showDialog is, and a failure
     * always reports showNetErr. The success message or the server's error text is shown only with
     * showDialog.
     */
    static class DeleteSportHandler extends TextHttpResponseHandler {
        private WeakReference<SportService> serviceRef;
        private boolean showDialog;

        public DeleteSportHandler(SportService service, boolean showDialog) {
            serviceRef = new WeakReference<SportService>(service);
            this.showDialog = showDialog;
        }

        @Override
        public void onStart() {
            SportService service = serviceRef.get();
            if (service != null && service.callback != null) {
                service.callback.showLoadding(null);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            SportService service = serviceRef.get();
            if (service != null && service.callback != null) {
                service.callback.showNetErr(null);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            SportService service = serviceRef.get();
            if (service != null && showDialog) {
                BaseInfo info = (BaseInfo) new JsonParser<>().parse(responseString, BaseInfo.class);
                if (service.sportManager.isSuccess(info)) {
                    if (service.callback != null) {
                        service.callback.showMsg(service.getString(R.string.text_deleteed));
                    }
                } else if (service.callback != null && info != null) {
                    service.callback.showNetErr(info.getErrorMsg());
                }
            }
        }

        @Override
        public void onFinish() {
            SportService service = serviceRef.get();
            if (service != null && service.callback != null) {
                service.callback.hideLoadding();
            }
        }
    }

    /**
     * Holds its batch so that on success every point is flagged posted and saved. Only the final
     * batch (showDialog true) builds a history summary from the current session, reports
     * onSportUploaded and calls resetState, which stops the service.
     */
    static class UploadPointsHandler extends TextHttpResponseHandler {
        private List<SportPointInfo> points;
        private boolean showDialog;
        private WeakReference<SportService> serviceRef;

        UploadPointsHandler(List<SportPointInfo> points, boolean showDialog, SportService service) {
            this.points = points;
            this.showDialog = showDialog;
            serviceRef = new WeakReference<SportService>(service);
        }

        @Override
        public void onStart() {
            SportService service = serviceRef.get();
            if (service != null) {
                service.uploading = true;
                if (showDialog && service.callback != null) {
                    service.callback.showLoadding(null);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            SportService service = serviceRef.get();
            if (service != null && service.callback != null && showDialog) {
                service.callback.showNetErr(null);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            SportService service = serviceRef.get();
            if (service != null) {
                BaseInfo info = (BaseInfo) new JsonParser<>().parse(responseString, BaseInfo.class);
                if (service.sportManager.isSuccess(info)) {
                    // If an exception occurs in this block, it is printed; points after it stay
                    // unposted, and the final report is skipped.
                    int i = 0;
                    try {
                        for (; i < points.size(); i++) {
                            SportPointInfo point = points.get(i);
                            point.setPost(true);
                            service.sportManager.savePoint(point);
                        }
                        if (showDialog && service.callback != null && service.sportManager.getCurrentSport() != null) {
                            SportHistoryInfo.SportHistory history = new SportHistoryInfo.SportHistory();
                            history.setCreatedTime(service.sportManager.getCurrentSport().getCreateTime());
                            history.setAvspeed(service.sportManager.getCurrentSport().getAcspeed());
                            history.setDistance(service.sportManager.getCurrentSport().getDistance());
                            service.callback.onSportUploaded(service.sportManager.getCurrentSport().getIndianaId(), history);
                            service.resetState();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (service.callback != null && info != null) {
                    service.callback.showNetErr(info.getErrorMsg());
                }
            }
        }

        @Override
        public void onFinish() {
            SportService service = serviceRef.get();
            if (service != null) {
                service.uploading = false;
                if (showDialog && service.callback != null) {
                    service.callback.hideLoadding();
                }
            }
        }
    }

    /**
     * Keeps the listener in both a weak and a strong field. The strong one keeps it reachable
     * until the response arrives, so listenerRef.get() returns it. starting brackets the request
     * from onStart to onFinish.
     */
    static class StartRunHandler extends TextHttpResponseHandler {
        private WeakReference<SportService> serviceRef;
        private WeakReference<CompleteListener> listenerRef;
        private CompleteListener heldListener;

        public StartRunHandler(SportService service, CompleteListener listener) {
            serviceRef = new WeakReference<SportService>(service);
            listenerRef = new WeakReference<CompleteListener>(listener);
            heldListener = listener;
        }

        @Override
        public void onStart() {
            SportService service = serviceRef.get();
            if (service != null) {
                service.starting = true;
            }
        }

        @Override
        public void onFinish() {
            SportService service = serviceRef.get();
            if (service != null) {
                service.starting = false;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            SportService service = serviceRef.get();
            if (service != null && service.callback != null) {
                service.callback.showNetErr(null);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            SportService service = serviceRef.get();
            if (service != null) {
                RunResponseInfo info = (RunResponseInfo) new JsonParser<>().parse(responseString, RunResponseInfo.class);
                if (service.sportManager.isSuccess(info)) {
                    try {
                        // The response's run id becomes the new local session's indianaId. Any
                        // exception here is printed, and the listener is not called.
                        int funRunId = (int) ((RunResponseInfo.RunResponse) info.getResultMap().getPage()).getFunRunId();
                        service.sportManager.createSport(service.sportType);
                        service.sportManager.getCurrentSport().setIndianaId(funRunId);
                        service.sportManager.getCurrentSport().setType(service.sportType);
                        service.sportManager.saveSport();
                        CompleteListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.onComplete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (service.callback != null && info != null) {
                    service.callback.showNetErr(info.getErrorMsg());
                }
            }
        }
    }

    public class LocalBinder extends Binder {
        /**
         * Clients bound in the same process get the service instance itself and call it directly.
         */
        public SportService getService() {
            return SportService.this;
        }
    }
}
