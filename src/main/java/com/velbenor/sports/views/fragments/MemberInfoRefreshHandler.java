/*
 * Handler that drives a two-step animation on the member info adapter.
 */
package com.velbenor.sports.views.fragments;

import android.os.Handler;
import android.os.Message;

class MemberInfoRefreshHandler extends Handler {
    final MemberInfoFragment fragment;

    MemberInfoRefreshHandler(MemberInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any message other than 0 pulses the tip and schedules message 0, so expand follows 2000
        // ms later.
        if(msg.what == 0) {
            fragment.adapter.expand();
        } else {
            fragment.adapter.pulseTip();
            sendEmptyMessageDelayed(0, 2000L);
        }
    }
}
