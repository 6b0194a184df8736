/*
 * On each connectivity broadcast, logs the mobile, Wi-Fi and active network state. It then
 * reconnects XMPP through NetworkChangeTask when SessionManager reports a token and XmppManager
 * reports no connection.
 */
package com.velbenor.sports.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.presenter.XmppManager;
import com.velbenor.sports.util.TaskExecutor;

public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager ct = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobilNetwork = ct.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetwork = ct.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo activeNetwork = ct.getActiveNetworkInfo();

        // Any exception in the logging or in the checks is printed and ends the handler, so that
        // broadcast triggers no reconnect.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("mobile:").append(mobilNetwork != null && mobilNetwork.isConnected()).append("\n");
            sb.append("wifi:").append(wifiNetwork.isConnected()).append("\n");
            sb.append("active:").append(activeNetwork.getTypeName());
            AppLog.info(sb.toString());
            if (SessionManager.getInstance().hasToken(context) && !XmppManager
                    .getInstance()
                    .isConnected2()) {
                // The connect is handed to TaskExecutor as a task instead of running inline in
                // onReceive.
                TaskExecutor.execute(new NetworkChangeTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
