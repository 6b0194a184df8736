/*
 * Stores the current User and several per-device values in one private SharedPreferences file,
 * through a lazily created singleton. Every method opens the file through the application context,
 * so any Context works and no Activity is held. The User is saved as Gson JSON, while step counts,
 * times, invite data, the voice flag and the search history are plain preference entries. All
 * writes use apply, which updates memory at once and writes to disk in the background.
 */
package com.velbenor.sports.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velbenor.sports.model.bean.User;

/**
 * 当前用户（约运动、钱包等界面用的 User）和本机记录的步数、邀请、设置
 */
public class UserManager {

    /**
     * Saved data lives under these file and key names; renaming any of them makes previously saved
     * values read back as their defaults.
     */
    private static final String PREFS_NAME = "user_manager";
    private static final String KEY_USER = "key_user";
    private static final String KEY_TODAY_STEP = "key_today_step";
    private static final String KEY_STEP_SAVE_TIME = "key_step_save_time";
    private static final String KEY_STEP_CACHE = "key_step_cache";
    private static final String KEY_LAST_STEP_TIME = "key_last_step_time";
    private static final String KEY_LAST_INVITE_TIME = "key_last_invite_time";
    private static final String KEY_LAST_INVITE_USER = "key_last_invite_user";
    private static final String KEY_INVITE_COUNT = "key_invite_count";
    private static final String KEY_VOICE = "key_voice";
    private static final String KEY_SEARCH_HISTORY = "key_search_history";

    private static UserManager instance;

    /**
     * Synchronized so two threads calling at once cannot create two instances; the object itself
     * holds no state, and all data lives in the preferences.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        // Looked up on each call; Android caches the SharedPreferences object per file name, so
        // repeated calls return the same instance.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存的当前用户，没有时为 null
     */
    public User getUser(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        // A missing key gives null. The JSON is turned back into a User on each call, so every
        // call returns a new object, and edits to it are not stored until saveUser.
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public void saveUser(Context context, User user) {
        // Passing a null user writes a null string, which SharedPreferences treats as removing the
        // key, so getUser then returns null.
        prefs(context).edit().putString(KEY_USER, user == null ? null : new Gson().toJson(user)).apply();
    }

    public int getTodayStep(Context context) {
        return prefs(context).getInt(KEY_TODAY_STEP, 0);
    }

    public void setTodayStep(Context context, int step) {
        prefs(context).edit().putInt(KEY_TODAY_STEP, step).apply();
    }

    public long getStepSaveTime(Context context) {
        return prefs(context).getLong(KEY_STEP_SAVE_TIME, 0);
    }

    public void setStepSaveTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_STEP_SAVE_TIME, time).apply();
    }

    public int getStepCache(Context context) {
        return prefs(context).getInt(KEY_STEP_CACHE, 0);
    }

    public void setStepCache(Context context, int steps) {
        prefs(context).edit().putInt(KEY_STEP_CACHE, steps).apply();
    }

    public long getLastStepTime(Context context) {
        return prefs(context).getLong(KEY_LAST_STEP_TIME, 0);
    }

    public void saveLastStepTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_STEP_TIME, time).apply();
    }

    public long getLastInviteTime(Context context) {
        return prefs(context).getLong(KEY_LAST_INVITE_TIME, 0);
    }

    public void setLastInviteTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_INVITE_TIME, time).apply();
    }

    public String getLastInviteUserCode(Context context) {
        // Returns an empty string rather than null when no invite was recorded.
        return prefs(context).getString(KEY_LAST_INVITE_USER, "");
    }

    public void setLastInviteUserCode(Context context, String userCode) {
        prefs(context).edit().putString(KEY_LAST_INVITE_USER, userCode).apply();
    }

    public int getRemainingInviteCount(Context context) {
        return prefs(context).getInt(KEY_INVITE_COUNT, 0);
    }

    public void setRemainingInviteCount(Context context, int count) {
        prefs(context).edit().putInt(KEY_INVITE_COUNT, count).apply();
    }

    /** 语音播报，默认打开 */
    public boolean isVoiceEnabled(Context context) {
        return prefs(context).getBoolean(KEY_VOICE, true);
    }

    /** 搜索记录，逗号分隔，最近的在前 */
    public String getSearchHistory(Context context) {
        return prefs(context).getString(KEY_SEARCH_HISTORY, "");
    }

    /**
     * Stored exactly as given, so the caller must build the comma-separated, newest-first string
     * itself.
     */
    public void saveSearchHistory(Context context, String history) {
        prefs(context).edit().putString(KEY_SEARCH_HISTORY, history).apply();
    }
}
