/*
 * Counts steps from the accelerometer, keeps today's total in the stored user data and uploads it
 * through StepPresenter. Most work runs as chains of delayed messages posted to the handler: a
 * step refresh every three seconds, a sync every fifteen minutes, delayed saves, and repeated
 * checks near the day boundary. Today's total is the detector count plus baseStep, which is loaded
 * from the stored today step. When the stored save date is no longer today, the stored value,
 * baseStep and the detector are all set back to zero. EventBus carries the total out as StepNum
 * events and brings in run state, login and sync requests.
 */
package com.velbenor.sports.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import androidx.core.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.velbenor.sports.R;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.ClearRunIn12;
import com.velbenor.sports.model.bean.IndoorStepCount;
import com.velbenor.sports.model.bean.OutdoorStepCount;
import com.velbenor.sports.model.bean.RecoverOutDoorRun;
import com.velbenor.sports.model.bean.StepNum;
import com.velbenor.sports.model.bean.UpdateStepInSport;
import com.velbenor.sports.model.bean.UserLoginSuccess;
import com.velbenor.sports.presenter.StepPresenter;
import com.velbenor.sports.receiver.StepDataReceiver;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.views.activitys.TabsMainActivity2;
import com.velbenor.sports.views.step.StepDetector;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class AccelerometerSensorService extends Service {

    /**
     * Gain over lastUploadedStep a non-rule sync needs before it uploads; with 100 last uploaded,
     * 131 uploads but 130 does not.
     */
    private static final int STEP_THRESHOLD = 30;
    private static final int DEFAULT_STEP = 0;
    /**
     * 15 × 60 × 1000 = 900000 ms between periodic syncs.
     */
    private static final long SYNC_INTERVAL_MS = 15 * 60 * 1000L;

    /**
     * Message codes posted to the handler; each value is distinct, so one code can be removed
     * without touching the others.
     */
    private static final int MSG_SYNC_STEP = 0x01;
    private static final int MSG_SAVE_STEP = 0x02;
    private static final int MSG_CHECK_DATE = 0x03;
    private static final int MSG_UPDATE_STEP = 0x04;
    private static final int MSG_RECOVER = 0x05;
    private static final int MSG_NOTIFY = 0x06;
    private static final int MSG_CHECK_SENSOR = 0x07;
    private static final int MSG_CLEAR_12 = 0x08;
    private static final int MSG_SENSOR_FAIL = 0x09;
    private static final int MSG_CLEAN_CHECK = 10;

    private static final long SHORT_DELAY_MS = 3000L;
    private static final long NOTIFY_DELAY_MS = 5000L;
    private static final long CLEAN_DELAY_MS = 5000L;

    Sensor stepSensor;
    private NotificationManager notificationManager;
    private StepPresenter stepUploader;
    StepDetector stepCounter;
    private PowerManager.WakeLock wakeLock;
    private NotificationCompat.Builder notificationBuilder;
    private Thread workerThread;
    private SensorManager sensorManager;
    boolean sensorReady;

    /**
     * Last value passed to saveStepAndCheckDate, written to storage as today's step.
     */
    private int savedStep;
    int currentStep;
    /**
     * Steps already stored for today, added to the detector's count to form the daily total.
     */
    int baseStep;
    private long retryDelayMs = SHORT_DELAY_MS;
    private final long initialDelayMs = 3000L;

    private int lastUploadedStep = 0;
    /**
     * Used in place of baseStep when baseStep equals DEFAULT_STEP.
     */
    private int offsetStep = 0;
    private int lastSavedStep = 0;
    /**
     * Set by checkStaleData so the next non-rule sync uploads regardless of the threshold; cleared
     * after that upload.
     */
    private boolean forceUpload = false;

    private OutdoorStepCount outdoorCount;
    private StepDataReceiver stepDataReceiver;

    IndoorStepCount indoorCount;

    /**
     * Set from IndoorStepCount and OutdoorStepCount events; while true, updateStepCount forwards
     * raw detector counts to the running screen.
     */
    boolean isIndoorRunning;
    boolean isOutdoorRunning;

    Handler handler = new StepHandler(this);
    private BroadcastReceiver timeReceiver = new TimeTickReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("-------------------线程开启");
        // Registration must come before any event is posted so the onEvent subscribers below can
        // receive run and login events.
        EventBus.getDefault().register(this);
        StepNum stepNum = new StepNum();
        // Posts the stored total at once, so listeners show the saved count before the sensor
        // delivers anything.
        stepNum.setStemNum(loadBaseStep());
        EventBus.getDefault().post(stepNum);
        new Thread(new InitialSyncTask(this)).start();
    }

    /**
     * A partial wake lock keeps the CPU running with the screen off; it has no timeout and is
     * released only in onDestroy. checkStaleData calls stepCounter.reset() without a null check,
     * so registerSensor needs to have run first whenever stored data is from an earlier day.
     */
    final void startTracking() {
        EventBus.getDefault().post(new RecoverOutDoorRun());
        PowerManager powerManager = (PowerManager) getSystemService(Service.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakeLock");
        wakeLock.acquire();
        stepUploader = new StepPresenter(this, this);
        // Must exist before registerIndoorListener, which calls setListener on it.
        stepDataReceiver = new StepDataReceiver(this);
        registerIndoorListener();
        checkStaleData();
        scheduleCleanup();
        // TIME_TICK arrives every minute, and TIME_SET and DATE_CHANGED arrive when the clock or
        // date changes, giving timeReceiver a chance to notice a new day.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_TICK");
        filter.addAction("android.intent.action.TIME_SET");
        filter.addAction("android.intent.action.DATE_CHANGED");
        registerReceiver(timeReceiver, filter);
        scheduleTasks();
    }

    /**
     * sensorReady becomes true only when the manager, an accelerometer and the detector all exist;
     * that gates updateStepCount. Success posts MSG_CHECK_SENSOR and failure posts
     * MSG_SENSOR_FAIL.
     */
    final void registerSensor() {
        sensorReady = false;
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (stepSensor != null) {
            stepCounter = new StepDetector(this, this);
            sensorManager.registerListener(stepCounter, stepSensor, SensorManager.SENSOR_DELAY_GAME);
        }
        if (sensorManager != null && stepSensor != null && stepCounter != null) {
            if (sensorManager != null && stepSensor != null && stepCounter != null) {
                sensorReady = true;
            }
            handler.sendEmptyMessage(MSG_CHECK_SENSOR);
        } else {
            handler.sendEmptyMessage(MSG_SENSOR_FAIL);
        }
    }

    final void showUnsupportedSensor() {
        Toast.makeText(this, "对不起，您的手机不支持记步传感器，仅能用于室外跑步功能。", Toast.LENGTH_LONG).show();
        // Stops the service, since without a sensor there is nothing to count.
        stopSelf();
    }

    /**
     * Starts three chains: a step refresh after initialDelayMs, MSG_RECOVER after retryDelayMs,
     * and the first periodic sync.
     */
    private void scheduleTasks() {
        handler.sendEmptyMessageDelayed(MSG_UPDATE_STEP, initialDelayMs);
        scheduleStepSave(currentStep);
        scheduleSync(SYNC_INTERVAL_MS);
    }

    private void scheduleSync(long delayMillis) {
        handler.sendEmptyMessageDelayed(MSG_SYNC_STEP, SYNC_INTERVAL_MS);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Saves the current total before teardown so the stored today step holds the latest count.
        saveStepAndCheckDate(currentStep);
        if (stepCounter != null) {
            sensorManager.unregisterListener(stepCounter);
        }
        sensorReady = false;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
        // Drops every pending message so no chain fires after the service is gone.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void refreshNotification() {
        updateNotification();
    }

    public NotificationCompat.Builder getNotificationBuilder() {
        return notificationBuilder;
    }

    /**
     * The builder is created once and reused. Each call rebuilds the notification, replaces its
     * content with a custom view showing the step count and today's annual yield, and posts
     * MSG_NOTIFY again five seconds later.
     */
    final void updateNotification() {
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setClass(this, TabsMainActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setSmallIcon(R.drawable.icon_logo);
            notificationBuilder.setTicker("哒哒运动");
            notificationBuilder.setContentTitle("哒哒运动");
            notificationBuilder.setOngoing(true);
            notificationBuilder.setContentText(currentStep + "步");
        }
        Notification notification = notificationBuilder.build();
        startForeground(0, notification);
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notifiction_layout);
        views.setImageViewResource(R.id.image, R.drawable.icon_logo);
        views.setTextViewText(R.id.text_step, "今天步数:" + currentStep + "步");
        views.setTextViewText(R.id.text_money, "" + UserManager.getInstance().getUser(getBaseContext()).getAnnualYieldToday());
        views.setTextViewText(R.id.text_money, "" + UserManager.getInstance().getUser(getBaseContext()).getAnnualYieldToday());
        notification.contentView = views;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A fixed id, so each call replaces the same notification instead of adding another.
        notificationManager.notify(R.string.notificion_step, notification);
        handler.sendEmptyMessageDelayed(MSG_NOTIFY, NOTIFY_DELAY_MS);
    }

    /**
     * The total is the detector count plus baseStep: 250 + 1000 = 1250. The run screens get the
     * raw detector count instead. The next refresh is posted only while sensorReady holds, so the
     * chain stops once it turns false.
     */
    final void updateStepCount() {
        if (sensorReady) {
            StepNum stepNum = new StepNum();
            currentStep = stepCounter.getStepCount() + baseStep;
            stepNum.setStemNum(currentStep);
            EventBus.getDefault().post(stepNum);
            if (isIndoorRunning) {
                indoorCount.getFragment().onStepCountChanged(stepCounter.getStepCount());
            }
            if (isOutdoorRunning) {
                outdoorCount.getActivity().onStepChanged(stepCounter.getStepCount());
            }
            handler.sendEmptyMessageDelayed(MSG_UPDATE_STEP, initialDelayMs);
        }
    }

    private void startWorkerThread() {
        if (workerThread == null) {
            workerThread = new Thread(new WorkerTask(this));
            workerThread.start();
        }
    }

    /**
     * With inRule true, any positive total is uploaded, as an UpdateStepInSport request needs.
     * With inRule false, an upload happens only past STEP_THRESHOLD or when forced. reschedule
     * decides whether the next periodic sync is posted.
     */
    public void syncStep(boolean inRule, boolean reschedule) {
        long now = System.currentTimeMillis();
        // Nothing is synced within the last five seconds before the day changes
        if (DateUtils.getNextDayStartMillis() - now >= 5000L) {
            long timestamp = DateUtils.getDayStartMillis();
            int sensorSteps = stepCounter != null ? stepCounter.getStepCount() : 0;
            // With baseStep 0 and a detector count of 40, the total is 40 + offsetStep; with
            // baseStep 1000 it is 1040.
            if (baseStep == DEFAULT_STEP) {
                currentStep = sensorSteps + offsetStep;
            } else {
                currentStep = sensorSteps + baseStep;
            }
            StepNum stepNum = new StepNum();
            stepNum.setStemNum(currentStep);
            EventBus.getDefault().post(stepNum);
            if (!inRule) {
                // With 1169 last uploaded, 1200 gives 31, which exceeds 30, so this uploads.
                if (currentStep - lastUploadedStep > STEP_THRESHOLD || forceUpload) {
                    MoneyFormatter.log(" ------并发问题--------------inRule=false---");
                    stepUploader.uploadStep(currentStep, timestamp);
                    lastUploadedStep = currentStep;
                    forceUpload = false;
                }
            } else if (currentStep > 0) {
                MoneyFormatter.log(" ------并发问题--------------inRule=true---");
                stepUploader.uploadStep(currentStep, timestamp);
                lastUploadedStep = currentStep;
            }
            if (reschedule) {
                handler.sendEmptyMessageDelayed(MSG_SYNC_STEP, SYNC_INTERVAL_MS);
            }
        }
    }

    /**
     * Uploads zero for the start of today after setting the presenter's reset flag.
     */
    public void forceUpdateStep() {
        long timestamp = DateUtils.getDayStartMillis();
        stepUploader.setResetFlag(true);
        MoneyFormatter.log("上传步数3----updateStep-----------------------------");
        stepUploader.uploadStep(DEFAULT_STEP, timestamp);
    }

    /**
     * Reads the stored today step into baseStep and returns it.
     */
    private int loadBaseStep() {
        baseStep = UserManager.getInstance().getTodayStep(getBaseContext());
        return baseStep;
    }

    private void resetStepCounter() {
        if (stepCounter != null) {
            stepCounter.reset();
        }
        loadBaseStep();
    }

    /**
     * Compares the day of the stored save time with today. If they differ and the stored day is
     * 1970-01-01, the current time and savedStep are stored. Any other differing day zeroes the
     * stored step, baseStep, the detector, currentStep, lastUploadedStep and the step argument.
     * Every call then posts MSG_SAVE_STEP after retryDelayMs.
     */
    public void saveStepAndCheckDate(int step) {
        long savedDate = UserManager.getInstance().getStepSaveTime(getBaseContext());
        long currentTime = System.currentTimeMillis();
        String savedDateStr = DateUtils.formatDate(savedDate, "yyyy-MM-dd");
        if (!savedDateStr.equals(DateUtils.formatDate(currentTime, "yyyy-MM-dd"))) {
            if ("1970-01-01".equals(savedDateStr)) {
                MoneyFormatter.log("1970-01-01();-----第一次登陆保存1970-01-01=========" + currentStep);
                UserManager.getInstance().setStepSaveTime(getBaseContext(), System.currentTimeMillis());
                UserManager.getInstance().setTodayStep(getBaseContext(), savedStep);
                handler.sendEmptyMessageDelayed(MSG_SAVE_STEP, retryDelayMs);
            } else {
                MoneyFormatter.log("1970-01-01();-----本地保存的日期发生改变=========" + currentStep);
                UserManager.getInstance().setStepSaveTime(getBaseContext(), System.currentTimeMillis());
                UserManager.getInstance().setTodayStep(getBaseContext(), DEFAULT_STEP);
                loadBaseStep();
                if (stepCounter != null) {
                    stepCounter.reset();
                }
                currentStep = DEFAULT_STEP;
                lastUploadedStep = DEFAULT_STEP;
                step = DEFAULT_STEP;
            }
        }
        savedStep = step;
        handler.sendEmptyMessageDelayed(MSG_SAVE_STEP, retryDelayMs);
        // Skips unchanged writes, so a second save of 500 after 500 writes nothing. Zero is always
        // written so a reset is stored.
        if (lastSavedStep != savedStep || savedStep == DEFAULT_STEP) {
            UserManager.getInstance().setStepSaveTime(getBaseContext(), System.currentTimeMillis());
            UserManager.getInstance().setTodayStep(getBaseContext(), savedStep);
            lastSavedStep = savedStep;
        }
    }

    /**
     * Posts MSG_RECOVER after retryDelayMs, which is 3 s.
     */
    public void scheduleStepSave(int step) {
        handler.sendEmptyMessageDelayed(MSG_RECOVER, retryDelayMs);
    }

    private void registerIndoorListener() {
        stepDataReceiver.setListener(new StepListener(this));
    }

    /**
     * If the in-memory total has fallen below the stored value, baseStep is reloaded: with 800 in
     * memory and 1000 stored, baseStep becomes 1000.
     */
    public void checkStepBase() {
        if (currentStep < UserManager.getInstance().getTodayStep(getBaseContext())) {
            loadBaseStep();
        }
    }

    public void checkStaleData() {
        long savedDate = UserManager.getInstance().getStepSaveTime(this);
        long now = DateUtils.getDayStartMillis();
        // Steps saved before today are cleared and uploaded again
        if (savedDate > 0L && savedDate < now) {
            saveStepAndCheckDate(DEFAULT_STEP);
            loadBaseStep();
            stepCounter.reset();
            currentStep = DEFAULT_STEP;
            forceUpload = true;
        }
    }

    /**
     * Starts the MSG_CHECK_DATE chain at once and runs the first midnight check, then logs the
     * time left until the next day.
     */
    private void scheduleCleanup() {
        long startTime = System.currentTimeMillis();
        long endTime = DateUtils.getNextDayStartMillis();
        long delay = endTime - startTime - SHORT_DELAY_MS;
        handler.sendEmptyMessage(MSG_CHECK_DATE);
        checkMidnightClear();
        MoneyFormatter.log("6-23这是新版本的APP+r/n\r\n\r\n");
        MoneyFormatter.log("cleanTime();-----发送12点清零的广播sendEmpty的时间差:" + DateUtils.formatHms((endTime - startTime) / 1000) + "===============mStep===" + currentStep);
        MoneyFormatter.log("cleanTime();--测试:" + DateUtils.formatHms((endTime - startTime) / 1000) + "===============mStep===" + currentStep);
    }

    /**
     * Fires the midnight clear when 0 to 2500 ms remain before the next day, for example at 1800
     * ms. The check repeats every 2.5 s, matching the window width, so one check should land
     * inside the window.
     */
    final void checkMidnightClear() {
        long now = System.currentTimeMillis();
        long deltaMs = DateUtils.getNextDayStartMillis() - now;
        if (deltaMs <= 2500L && deltaMs >= 0L) {
            handler.sendEmptyMessage(MSG_CLEAR_12);
            MoneyFormatter.log("cleanIn12();-----十二点，小于1或者等于0的时候要清零=========" + currentStep);
            EventBus.getDefault().post(new ClearRunIn12());
        }
        handler.sendEmptyMessageDelayed(MSG_CLEAN_CHECK, 2500L);
    }

    /**
     * Only a forced call clears, and only with under 5 s left in the day. The check is posted
     * again every 5 s either way.
     */
    private void clearIfNewDay(boolean forced) {
        if (forced) {
            long now = System.currentTimeMillis();
            long delta = DateUtils.getNextDayStartMillis() - now;
            if (delta < 5000L) {
                MoneyFormatter.log("cleanTime();-----十二点，每隔3秒检查一次的代码执行的,清空本地数据为0=========" + currentStep);
                saveStepAndCheckDate(DEFAULT_STEP);
                loadBaseStep();
                stepCounter.reset();
                currentStep = DEFAULT_STEP;
                lastUploadedStep = DEFAULT_STEP;
            }
        }
        handler.sendEmptyMessageDelayed(MSG_CHECK_DATE, CLEAN_DELAY_MS);
    }

    /**
     * Zeroes the stored and in-memory counts unconditionally. stepCounter must be non-null here.
     */
    final void resetSteps() {
        saveStepAndCheckDate(DEFAULT_STEP);
        loadBaseStep();
        stepCounter.reset();
        currentStep = DEFAULT_STEP;
        lastUploadedStep = DEFAULT_STEP;
    }

    @Subscribe
    public void onEvent(IndoorStepCount indoorCount) {
        this.indoorCount = indoorCount;
        isIndoorRunning = indoorCount.getStartIndoorRun();
    }

    @Subscribe
    public void onEvent(OutdoorStepCount outdoorCount) {
        this.outdoorCount = outdoorCount;
        isOutdoorRunning = outdoorCount.isStartOutdoorRun();
        if (isOutdoorRunning) {
            // Passes the detector count at the start of an outdoor run so the activity can measure
            // steps from that point; 0 when no detector exists.
            outdoorCount.getActivity().setStepsAtStart(stepCounter != null ? stepCounter.getStepCount() : 0);
        }
    }

    @Subscribe
    public void onEvent(UserLoginSuccess login) {
        // Resets the detector and loads the stored today step after login.
        resetStepCounter();
    }

    @Subscribe
    public void onEvent(UpdateStepInSport stepInSport) {
        MoneyFormatter.log(" ------并发问题--------------EventBUs---");
        // Uploads any positive total without posting another sync, so the fifteen-minute chain is
        // not duplicated.
        syncStep(true, false);
    }
}
