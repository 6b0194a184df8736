package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velbenor.sports.model.bean.MessageBean;

/** 消息中心：点一条消息，看它的详情；接力邀请打开接力活动，去接邀请人的棒 */
class MessageCenterItemClickListener implements AdapterView.OnItemClickListener {

    final MessageCenterActivity activity;

    MessageCenterItemClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row must hold a MessageBean; a header or footer row would fail this cast.
        MessageBean message = (MessageBean) parent.getItemAtPosition(position);
        if (message.getRelayPartner() != null) {
            activity.openRelayDetail(message.getRelayPartner()); // 接力邀请：去接邀请人的棒
            // Returning here keeps a relay invitation from also opening the detail page.
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_message", message);
        activity.openActivity(MessageDetailActivity.class, bundle);
    }
}
