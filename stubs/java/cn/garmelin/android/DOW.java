// Stand-in for cn.garmelin.android.DOW, the "DOW" offer-wall SDK (no Maven package). An ad service
// with no ad server here: every ad list is empty, no ad has details, no mission is ever completed,
// and a download of an unknown ad fails.
package cn.garmelin.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.garmelin.android.listener.DataListener;
import cn.garmelin.android.listener.DownloadListener;

public class DOW {
    private static DOW instance;

    private final List<DownloadListener> downloadListeners = new ArrayList<>();
    private final List<DataListener> missionListeners = new ArrayList<>();
    private String userId;

    public static synchronized DOW getInstance(Context context) {
        if (instance == null) {
            instance = new DOW();
        }
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUnitName() {
        return "积分";
    }

    public void onAOWLaunch() {
    }

    public void onResume(Activity activity) {
    }

    public void onAOWExit() {
        missionListeners.clear();
    }

    public void getNormalAdList(Context context, int page, DataListener listener) {
        listener.onResponse(new ArrayList<Map<String, Object>>());
    }

    public void getReopenAdList(Context context, int page, DataListener listener) {
        listener.onResponse(new ArrayList<Map<String, Object>>());
    }

    public void getAdDetail(Context context, int id, DataListener listener) {
        listener.onResponse((Object) null);
    }

    /** The listener hears of the user's completed missions (never, without an ad server). */
    public void addMissionListener(Context context, DataListener listener) {
        missionListeners.add(listener);
    }

    public void registerDownLoadListener(DownloadListener listener) {
        downloadListeners.add(listener);
    }

    public void unRegisterDownloadListener(DownloadListener listener) {
        downloadListeners.remove(listener);
    }

    public void download(Context context, int id, String packName) {
        for (DownloadListener listener : new ArrayList<>(downloadListeners)) {
            listener.onDownloadFailed(packName);
        }
    }
}
