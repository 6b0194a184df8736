/*
 * Bound-and-started service that runs a timed search for a quick-meetup match. startSearch sets a
 * 180-second countdown, queries at once and schedules tick every second on the main looper. tick
 * counts down, queries every 5 seconds and reports no match at zero. A successful query stops the
 * countdown and hands the match to the bound view, or keeps it pending until attach is next
 * called.
 */
package com.velbenor.sports.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.json.JsonParser;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.BaseSingleInfo;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.SpeedDatingInfo;
import com.velbenor.sports.util.DateFormatUtils;

import org.apache.http.Header;

/**
 * 闪约匹配(action com.velbenor.sports.action.SHANYUE_WAITTING)：在限定时间内定时向服务端查询匹配的运动伴，
 * 通过 ServiceBinder 通知等待页
 */
public class ShanYueWaittingService extends Service {
    /** 等待匹配的时长(秒) */
    private static final int WAIT_SECONDS = 180;
    /** 查询间隔(秒) */
    private static final int QUERY_INTERVAL = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The bound waiting screen; it is null while unbound, so every callback checks it before use.
     */
    private ServiceBinder view;
    /**
     * Page sent with each query; restartSearch sets it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Seconds left in the current search.
     */
    private int remaining;
    /**
     * True from startSearch until a match, a timeout or destroy; tick and late query results do
     * nothing once it is false.
     */
    private boolean searching;
    /**
     * Set and cleared by the HTTP start and finish callbacks, so a query is skipped while another
     * is still open.
     */
    private boolean querying;
    /** 页面不在时找到的匹配，页面再绑定时交给它 */
    private SpeedDatingInfo.SpeedDating pendingMatch;
    private String pendingFindTime;
    private boolean pendingOwn;

    public class LocalBinder extends Binder {
        public ShanYueWaittingService getService() {
            return ShanYueWaittingService.this;
        }
    }

    /**
     * Concrete class for parsing the match response, because a generic type can't be passed as a
     * Class object.
     */
    static class MatchResult extends BaseSingleInfo<SpeedDatingInfo.SpeedDating> {
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!searching) {
                return;
            }
            // Decrements before showing, so the first tick after startSearch shows 179.
            remaining--;
            if (view != null) {
                view.showRemainingTime(remaining);
            }
            // At zero the tick is not posted again, which ends the countdown.
            if (remaining <= 0) {
                searching = false;
                if (view != null) {
                    view.showNoMatch();
                }
                return;
            }
            // With 180 seconds and a 5-second interval, queries go out at 175, 170 and so on down
            // to 5, plus the one startSearch sends at 180.
            if (remaining % QUERY_INTERVAL == 0) {
                queryMatch();
            }
            handler.postDelayed(this, 1000L);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Defaults to 1 when the extra is absent; a null intent keeps the previous page.
            pageIndex = intent.getIntExtra("key_page_index", 1);
        }
        // A running search or an undelivered match is left alone, so a repeated start does not
        // reset the countdown.
        if (!searching && pendingMatch == null) {
            startSearch();
        }
        // If the system kills the service, it is not recreated until it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns a new binder on each bind; the caller gets the service through it and then calls
        // attach.
        return new LocalBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // With the view dropped, a match found later is kept in pendingMatch; returning false
        // means onRebind won't be called.
        view = null;
        return false;
    }

    @Override
    public void onDestroy() {
        searching = false;
        // Removing the queued tick keeps it from running after destroy.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    /** 等待页绑定后调用：显示头像和当前状态 */
    public void attach(ServiceBinder binder) {
        view = binder;
        MemberInfo member = SessionManager.getInstance().loadMember(this);
        binder.loadAvatar(member.getMemberLogo());
        // A pending match is delivered once and cleared, and it takes priority over the waiting
        // and no-match states.
        if (pendingMatch != null) {
            SpeedDatingInfo.SpeedDating match = pendingMatch;
            pendingMatch = null;
            binder.onMatchFound(match, pendingFindTime, pendingOwn);
        } else if (searching) {
            binder.showWaiting();
            binder.showRemainingTime(remaining);
        } else {
            binder.showNoMatch();
        }
    }

    /** 再闪约一次 */
    public void restartSearch() {
        pageIndex = 1;
        if (view != null) {
            view.resetPageIndex();
        }
        startSearch();
    }

    private void startSearch() {
        // Removes any earlier tick, so a restart never runs two countdowns at once.
        handler.removeCallbacks(tick);
        pendingMatch = null;
        remaining = WAIT_SECONDS;
        searching = true;
        if (view != null) {
            view.showWaiting();
            view.showRemainingTime(remaining);
        }
        queryMatch();
        handler.postDelayed(tick, 1000L);
    }

    private void queryMatch() {
        if (querying) {
            return;
        }
        LocationInfo location = new AppPrefs(this).getLocation();
        RequestParams params = new RequestParams();
        params.put("gpsX", Double.toString(location.getLat()));
        params.put("gpsY", Double.toString(location.getLon()));
        params.put("pageIndex", Integer.toString(pageIndex));
        ApiRequestClient.getWithToken(this, ApiUrls.speedDatingMatchApi, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                querying = true;
            }

            @Override
            public void onFinish() {
                querying = false;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                MatchResult result = new JsonParser<MatchResult>().parse(responseString, MatchResult.class);
                // Drops results that arrive after a timeout, destroy or earlier match, as well as
                // codes other than "succeed" and empty pages.
                if (!searching || result == null || !"succeed".equals(result.getCode())
                        || result.getResultMap() == null || result.getResultMap().getPage() == null) {
                    return;
                }
                SpeedDatingInfo.SpeedDating match = result.getResultMap().getPage();
                searching = false;
                handler.removeCallbacks(tick);
                // Elapsed search time; for example, a match with 163 seconds left passes 17
                // seconds to the formatter.
                String findTime = DateFormatUtils.formatTime(WAIT_SECONDS - remaining); // 用时 mm:ss
                long myId = SessionManager.getInstance().getUserId(ShanYueWaittingService.this);
                // Flags a match whose sponsor is the current user.
                boolean isOwnId = match.getMember() != null && match.getMember().getUserId() == myId;
                if (view != null) {
                    view.onMatchFound(match, findTime, isOwnId);
                } else {
                    pendingMatch = match;
                    pendingFindTime = findTime;
                    pendingOwn = isOwnId;
                }
            }
        });
    }
}
