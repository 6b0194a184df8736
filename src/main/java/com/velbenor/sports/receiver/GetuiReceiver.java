/*
 * Handles push SDK broadcasts by the integer "action" extra. Action 10001 carries a message
 * payload, which is decoded, typed by its "type" field and passed to a new ChatManager. Action
 * 10002 carries the client id, which is posted on EventBus and sent to the server through
 * LoginModel, with ClientIdHandler logging the reply. Other actions, and intents without extras,
 * are ignored.
 */
package com.velbenor.sports.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.LoginModel;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.ChatManager;
import com.velbenor.sports.model.bean.BasePushMessage;
import com.velbenor.sports.model.bean.ClubCommentPushMessage;
import com.velbenor.sports.model.bean.FriendPushMessage;
import com.velbenor.sports.model.bean.PushMessage;
import com.velbenor.sports.model.bean.ShowCommentMessage;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class GetuiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                if (payload != null) {
                    // The bytes are decoded with the platform default charset.
                    String data = new String(payload);
                    AppLog.info("Got Payload:" + data);
                    try {
                        // The JSON is parsed here only to read "type" and is parsed again in full
                        // below; a payload without "type" throws JSONException and is dropped once
                        // the stack trace is printed.
                        String type = new JSONObject(data).getString("type");
                        PushMessage pushMessage;
                        // For "TOPIC_COMMENT" or "SHOW_COMMENT" the class is ShowCommentMessage,
                        // and any unlisted type falls to BasePushMessage; each result is cast to
                        // PushMessage, and a ClassCastException would not be caught below.
                        if ("USER_FRIEND".equals(type)) {
                            pushMessage = (PushMessage) new ApiRequestClient2()
                                    .parseJson(data, FriendPushMessage.class);
                        } else if ("SHOW_COMMENT".equals(type)
                                || "TOPIC_COMMENT".equals(type)) {
                            pushMessage = (PushMessage) new ApiRequestClient2()
                                    .parseJson(data, ShowCommentMessage.class);
                        } else if ("CLUB_COMMENT".equals(type)) {
                            pushMessage = (PushMessage) new ApiRequestClient2()
                                    .parseJson(data, ClubCommentPushMessage.class);
                        } else {
                            pushMessage = (PushMessage) new ApiRequestClient2()
                                    .parseJson(data, BasePushMessage.class);
                        }

                        new ChatManager(context).handleIncomingPushMessage(pushMessage);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;

            case 10002:
                // 获取ClientID(CID)
                EventBus.getDefault().post(bundle);
                // The whole Bundle is posted to EventBus before the id is read, so subscribers
                // receive the raw extras.
                String cid = bundle.getString("clientid");

                AppLog.info("Got ClientID:" + cid);
                LoginModel model = new LoginModel(context);
                model.postClientId(cid, new ClientIdHandler(this, model));

                break;

            default:
                break;
        }

    }
}
