/*
 * Supports the launch and main-tab screens. It reads and writes the first-launch flag and the
 * stored location in AppPrefs, and checks the session token. It also turns push on or off to match
 * the notification setting. It downloads sport categories into the local SportsTypeDao table and
 * adds up unread message counts for the message tab. Most calls act at once on the Context given
 * to the constructor.
 */
package com.velbenor.sports.presenter;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.dao.ChatMessageDao;
import com.velbenor.sports.dao.PushChatMessageDao;
import com.velbenor.sports.dao.SportsTypeDao;
import com.velbenor.sports.model.LocationModel;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.views.activitys.AppStartActivity;
import com.velbenor.sports.views.activitys.TabsMainActivity;

import org.apache.http.Header;

import java.util.List;

/**
 * 启动与主界面：首次启动、登录状态、推送开关、位置上报、未读消息数
 */
public class MainPresenter {

    private Context context;
    private AppPrefs prefs;

    public MainPresenter(Context context) {
        this.context = context;
        // One AppPrefs is made per presenter and shared by the first-launch, location and
        // push-setting methods.
        this.prefs = new AppPrefs(context);
    }

    public boolean isFirstLaunch() {
        return prefs.isFirstLaunch();
    }

    public void setFirstLaunch(boolean firstLaunch) {
        prefs.setFirstLaunch(firstLaunch);
    }

    /** 引导页结束，去登录 */
    public void finishStart() {
        ((AppStartActivity) context).goToLogin();
    }

    /** 登录在别处，本地的登录失效 */
    public void markFirstRun() {
        // A null token is saved for the current session, and isLoggedIn then reports on whatever
        // hasToken makes of that.
        SessionManager.getInstance().saveToken(context, null);
    }

    public boolean isLoggedIn() {
        return SessionManager.getInstance().hasToken(context);
    }

    public LocationInfo getLocation() {
        return prefs.getLocation();
    }

    /** 上报自己的位置 */
    public void updateLocation(double lat, double lon) {
        // Longitude is passed before latitude. The reply is thrown away through IgnoredResponse,
        // so only the request itself matters.
        new LocationModel(context).fetchNearbyClubs(lon, lat, new IgnoredResponse());
    }

    /** 按设置打开或关闭推送 */
    public void updatePushState() {
        if (prefs.isNotificationEnabled()) {
            PushManager.getInstance().turnOnPush(context);
        } else {
            PushManager.getInstance().turnOffPush(context);
        }
    }

    /** 取运动类型存在本地，供发布等界面选择 */
    public void loadSportsTypes(final Context context) {
        ApiRequestClient.getSportCategories(context, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // The raw text reply is parsed here with ApiRequestClient2, because this handler
                // gets a string and not a parsed object.
                SportsTypeInfo info = (SportsTypeInfo) new ApiRequestClient2().parseJson(response, SportsTypeInfo.class);
                if (info != null && info.getResultMap() != null && info.getResultMap().getPage() != null) {
                    // The categories are stored only when the result map and its page are both
                    // present. The raw List cast hands the page to saveAll unchecked.
                    new SportsTypeDao(context).saveAll((List) info.getResultMap().getPage());
                }
            }

            // Failures are ignored, so the local table keeps whatever it held before.
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
            }
        });
    }

    /** 未读消息数显示在消息标签上 */
    public void showMainTab(TabsMainActivity activity) {
        long userId = SessionManager.getInstance().getUserId(context);
        // The badge shows the sum of unread chat messages and unread push chat messages for the
        // current user. For example, 2 plus 3 shows 5.
        int count = new ChatMessageDao(context).countUnread(userId)
                + new PushChatMessageDao(context).countUnreadTo(userId);
        activity.setMessageCount(count);
    }

    /**
     * A handler that discards both success and failure, for requests whose reply is not needed.
     */
    public static class IgnoredResponse extends TextHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
        }
    }
}
