/*
 * Holds the logged-in member's session: the user id, token and other flags live in AppPrefs, and
 * the member record lives in MemberDao. Each read or write takes a Context and builds a fresh
 * AppPrefs (and MemberDao), overwriting the shared store fields, so no preference value is cached.
 * init and start use the context field, which the public constructor sets and release clears.
 */
package com.velbenor.sports.model;

import android.content.Context;
import android.text.TextUtils;

import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.dao.MemberDao;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.presenter.XmppManager;

public class SessionManager {
    /**
     * Built through the private constructor, so its context is null until assigned.
     */
    public static SessionManager instance = new SessionManager();
    private MemberDao memberStore;
    private AppPrefs settingsStore;
    private LoginModel cache;

    public Context context;
    private MemberInfo member;

    private SessionManager() {

    }

    /** 主界面用：会话随界面开始、结束 */
    public SessionManager(Context context) {
        this.context = context;
    }

    /** 读出当前登录的会员 */
    public void init() {
        // Needs context set first; with a null context loadMember returns null and nothing is
        // loaded.
        loadMember(context);
    }

    /** 已登录时连上聊天服务器 */
    public void start() {
        // Connects only when a token is stored and the chat client is not already connected, so
        // calling start again while connected does nothing.
        if (hasToken(context) && !XmppManager.getInstance().isConnected2()) {
            XmppManager.getInstance().init(context);
            XmppManager.getInstance().connectAsync();
        }
    }

    public void release() {
        context = null;
    }

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * Looks the member up by the user id saved in AppPrefs; when no record matches, it keeps and
     * returns an empty MemberInfo rather than null.
     */
    public MemberInfo loadMember(Context ctx) {
        if (ctx == null) return null;

        memberStore = new MemberDao(ctx);

        settingsStore = new AppPrefs(ctx);
        member = memberStore.findById(settingsStore.getUserId());
        if (member == null)
            return (member = new MemberInfo());
        return member;
    }

    public long getUserId(Context context) {
        settingsStore = new AppPrefs(context);
        return settingsStore.getUserId();
    }


    /**
     * Writes the record before storing its user id, so a later loadMember finds it by that id.
     */
    public void saveMember(Context context, MemberInfo info) {
        settingsStore = new AppPrefs(context);
        memberStore = new MemberDao(context);
        memberStore.save(info);
        settingsStore.setUserId(info.getUserId());
    }

    public int getMemberLevel(Context context) {
        return new AppPrefs(context).getWeight();
    }

    public void setMemberLevel(Context context, int value) {
        new AppPrefs(context).setWeight(value);
    }

    public int getMemberType(Context context) {
        return new AppPrefs(context).getHeight();
    }

    public String getToken(Context context) {
        settingsStore = new AppPrefs(context);
        return settingsStore.getToken();
    }

    public void setMemberType(Context context, int value) {
        new AppPrefs(context).setHeight(value);
    }

    /**
     * A null or empty token counts as logged out.
     */
    public boolean hasToken(Context context) {
        settingsStore = new AppPrefs(context);
        return !TextUtils.isEmpty(settingsStore.getToken());
    }

    public void saveToken(Context context, String token) {
        settingsStore = new AppPrefs(context);
        settingsStore.setToken(token);
    }

    public void setNotifyEnabled(Context context, boolean value) {
        new AppPrefs(context).setNotificationEnabled(value);
    }

    public boolean isNotifyEnabled(Context context) {
        return new AppPrefs(context).isNotificationEnabled();
    }

    public String getAvatarUrl(Context context) {
        return new AppPrefs(context).getNewMessage();
    }

    public void setAvatarUrl(Context context, String value) {
        new AppPrefs(context).setNewMessage(value);
    }

    public long getLastLoginTime(Context context) {
        return new AppPrefs(context).getPushTime();
    }

    public void setLastLoginTime(Context context, long value) {
        new AppPrefs(context).setPushTime(value);
    }

    public boolean isVip(Context context) {
        return new AppPrefs(context).isFirstLaunch();
    }

    public void setVip(Context context, boolean value) {
        new AppPrefs(context).setFirstLaunch(value);
    }

}
