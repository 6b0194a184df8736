// Stand-in for com.umeng.update.UmengUpdateAgent of the Umeng update SDK (no Maven package), under
// the obfuscated names the project writes. There is no update server: no new version is ever
// available unless a run or a test gives one with setAvailableUpdate.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class c {
    private static UpdateResponse available;
    private static boolean updateOnlyWifi = true;
    private static boolean updateAutoPopup = true;
    private static k listener;

    /** Gives the new version the update check will find (null: none). */
    public static void setAvailableUpdate(UpdateResponse response) {
        available = response;
    }

    /** setUpdateOnlyWifi */
    public static void c(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    /** setUpdateAutoPopup */
    public static void d(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    /** setUpdateListener */
    public static void a(k updateListener) {
        listener = updateListener;
    }

    /** update: checks for a new version, only on Wi-Fi when so set */
    public static void c(Context context) {
        check(context, updateOnlyWifi && !onWifi(context));
    }

    /** forceUpdate: checks for a new version whatever the network */
    public static void b(Context context) {
        check(context, false);
    }

    /** showUpdateDialog: offers the new version; accepting opens its download address */
    public static void a(final Context context, final UpdateResponse response) {
        if (response == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + response.version)
                .setMessage(response.updateLog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.path)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    // the result comes back later on the main thread, as from the update server
    private static void check(final Context context, final boolean noWifi) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UpdateResponse response = noWifi ? null : available;
                if (listener != null) {
                    // Status 3, which the Umeng SDK gives when the update server does not answer
                    // in time, never comes from this stub.
                    listener.a(noWifi ? 2 : response != null ? 0 : 1, response);
                }
                if (response != null && updateAutoPopup) {
                    a(context, response);
                }
            }
        });
    }

    private static boolean onWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
