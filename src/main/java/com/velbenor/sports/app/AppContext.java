/*
 * Sets up process-wide services when the application starts: the app initializer, the image
 * loader, the voice manager and the notification objects. It then listens on the default EventBus.
 * A Confict event marks the first run again and opens AlertActivity with a tip message. A
 * MessageInfo event posts a notification only while this process is not in the foreground and
 * notifications are enabled in the session. The notification manager and the reusable builder are
 * created in onCreate, and notifyNewMessage and the cancel methods depend on both.
 */
package com.velbenor.sports.app;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.multidex.MultiDexApplication;
import androidx.core.app.NotificationCompat;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velbenor.sports.R;
import com.velbenor.sports.model.VoiceManager;
import com.velbenor.sports.model.bean.Confict;
import com.velbenor.sports.model.bean.MessageInfo;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.presenter.MainPresenter;
import com.velbenor.sports.views.activitys.AlertActivity;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.fragments.MessageFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class AppContext extends MultiDexApplication {

    /**
     * 8 * MB is 8,388,608 bytes, which is the memory cache limit below.
     */
    private static final int MB = 1024 * 1024;

    public NotificationManager notificationManager;


    private NotificationCompat.Builder notificationBuilder;

    /**
     * 0x64 is 100. Every message notification uses this one id, so a newer message replaces the
     * shown one instead of adding another.
     */
    private int notifyId = 0x64;

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.getInstance().init(getApplicationContext());
        initImageLoader(getApplicationContext());
        VoiceManager.getInstance().init(getApplicationContext());
        // Registration makes the two @Subscribe methods receive posted Confict and MessageInfo
        // events on the main thread.
        EventBus.getDefault().register(this);
        initNotificationManager();
        initNotificationBuilder();
    }

    private void initImageLoader(Context context) {
        // Images are decoded at no more than 960x1600 for both caches, and only one size of each
        // image is kept in memory. Memory is an 8 MB LRU cache, disk file names are MD5 hashes,
        // and LIFO loads the most recently requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheExtraOptions(960, 1600)
                .diskCacheExtraOptions(960, 1600, null)
                .memoryCache(new LruMemoryCache(8 * MB))
                .memoryCacheSize(8 * MB)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Subscribe
    public void onEventMainThread(Confict info) {
        // Marks the first run through a presenter before showing the alert, which passes the tip
        // text under key_message and type 1 under key_type.
        MainPresenter mainPersenter = new MainPresenter(AppContext.this);
        mainPersenter.markFirstRun();
        Intent notIntent = new Intent();
        notIntent.putExtra("key_message", getString(R.string.text_confict_tips));
        // An activity started from an application context needs FLAG_ACTIVITY_NEW_TASK.
        notIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notIntent.putExtra("key_type", 1);
        notIntent.setClass(getApplicationContext(), AlertActivity.class);
        startActivity(notIntent);
    }

    @Subscribe
    public void onEventMainThread(MessageInfo info) {
        // Both checks must pass; a message that arrives while the app is in the foreground
        // produces no notification.
        if (isAppInBackground() && SessionManager.getInstance().isNotifyEnabled(getApplicationContext()))
            notifyNewMessage(info);
    }

    public void initNotificationBuilder(){
         // A single builder is kept and reused by notifyNewMessage, which only changes the title,
         // text and ticker. Auto-cancel removes the notification once it is tapped.
         notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle("新消息")
                .setContentIntent(createContentIntent())
                .setTicker("新消息")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.ic_launcher);
    }

    /**
     * Only the body changes between messages. Building with the fixed notifyId replaces any
     * earlier message notification.
     */
    public void notifyNewMessage(MessageInfo info) {
        notificationBuilder.setContentTitle("新消息")
                .setContentText(info.getBody())
                .setTicker("新消息");
        notificationManager.notify(notifyId, notificationBuilder.build());
    }

    public PendingIntent createContentIntent(){
        // Tapping opens BaseTabsActivity with the MessageFragment class name under key_tag and
        // key_no_titlebar set to true.
        Intent notIntent = new Intent(this, BaseTabsActivity.class);
        notIntent.putExtra("key_tag", MessageFragment.class.getName());
        //隐藏标题
        notIntent.putExtra("key_no_titlebar", true);
        notIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With request code 1 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent keeps
        // its identity but gets these extras.
        return PendingIntent.getActivity(this, 1, notIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void initNotificationManager() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void cancelNotification(int id) {
        notificationManager.cancel(id);
    }

    public void cancelAllNotifications() {
        notificationManager.cancelAll();
    }

    /**
     * Finds this process by pid and returns true when its importance is anything but
     * IMPORTANCE_FOREGROUND. It returns false when the process list is null or this pid is not in
     * it.
     */
    public boolean isAppInBackground() {
        boolean status = false;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (processInfos != null){
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.pid == android.os.Process.myPid()
                        && processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return status;
    }
}
