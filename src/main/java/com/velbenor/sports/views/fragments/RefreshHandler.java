/*
 * Handles two step messages for the sport fragment. The refresh message calls updateStepData and
 * reschedules itself every 3000 ms. The init message posts one UpdateStepInSport event on the
 * default EventBus.
 */
package com.velbenor.sports.views.fragments;

import android.os.Handler;
import android.os.Message;

import com.velbenor.sports.model.bean.UpdateStepInSport;

import de.greenrobot.event.EventBus;

/**
 * 运动页的定时刷新：每3秒检查是否要同步步数；进入页面时先同步一次
 */
class RefreshHandler extends Handler {
    /**
     * Equals 4097; MSG_INIT_STEP equals 4098.
     */
    private static final int MSG_REFRESH_STEP = (1 << 12) + 1;
    private static final int MSG_INIT_STEP = (1 << 12) + 2;
    private static final long REFRESH_DELAY_MS = 3000;

    final SportFragment owner;

    RefreshHandler(SportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // When the fragment is detached, the message is dropped and the refresh is not
        // rescheduled, so the repeating loop stops by itself.
        if (owner.getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case MSG_REFRESH_STEP:
                owner.updateStepData();
                sendEmptyMessageDelayed(MSG_REFRESH_STEP, REFRESH_DELAY_MS);
                break;
            case MSG_INIT_STEP:
                EventBus.getDefault().post(new UpdateStepInSport());
                break;
        }
    }
}
