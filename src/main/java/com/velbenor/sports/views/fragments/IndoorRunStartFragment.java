/*
 * Start screen for an indoor run. Tapping start records an analytics event and schedules
 * CountdownTask every second on a Timer, and each MSG_COUNTDOWN message runs tickCountdown.
 * tickCountdown shows the remaining count from 5 down to 0, then asks IndoorRunActivity for the
 * next step and resets the counter and the start button.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velbenor.sports.R;
import com.velbenor.sports.views.activitys.IndoorRunActivity;

import java.util.Timer;

public class IndoorRunStartFragment extends BaseFragment implements View.OnClickListener {
    private static final int MSG_COUNTDOWN = 1;
    private android.widget.LinearLayout readyLayout;
    private TextView countdownText;
    private ImageView startButton;

    private Timer countdownTimer;
    /**
     * Set back to 5 in tickCountdown and in resetCountdown, so each new start counts from 5.
     */
    private int remainingSeconds = 5;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_indoorrun_start;
    }

    public static IndoorRunStartFragment newInstance(int index){
        Bundle bundle = new Bundle();
        IndoorRunStartFragment fragment = new IndoorRunStartFragment();
        bundle.putInt("index",index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void release() {
        // Cancels the timer so that no ticks arrive after release.
        resetCountdown();
        super.release();
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        startButton = (ImageView) v.findViewById(R.id.indoor_start_startrun);
        startButton.setOnClickListener(this);
        readyLayout = (LinearLayout) v.findViewById(R.id.indoor_start_ensure);
        countdownText = (TextView) v.findViewById(R.id.indoor_start_time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.indoor_start_startrun:
                startCountdown();
                MobclickAgent.onEvent(getActivity(), "开始室内跑步");
                break;
            default:
                break;
        }
    }

    private void startCountdown() {
        // Cancels any earlier timer, so repeated taps never run two countdowns at once. A
        // cancelled Timer cannot be reused, which is why a new one is made here.
        if (countdownTimer != null){
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        CountdownTask task = new CountdownTask(this);
        // The first run comes with no delay, then one every 1000 ms at a fixed rate.
        countdownTimer.scheduleAtFixedRate(task,0,1000);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case MSG_COUNTDOWN:
                tickCountdown();
                break;
            default:
                break;
        }
    }

    private void tickCountdown() {
        readyLayout.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        // The values 5, 4, 3, 2, 1 and 0 are each shown for one tick. After 0 the counter reaches
        // -1, which ends the countdown on that sixth tick.
        countdownText.setText("" + remainingSeconds);
        remainingSeconds--;
        if (remainingSeconds < 0) {
            countdownTimer.cancel();
            remainingSeconds = 5;
            // With no host activity the countdown is only reset, and no next step is requested.
            if (getActivity() != null){
                ((IndoorRunActivity)getActivity()).showNextStep();
                resetCountdown();
                showStartButton();
            }else {
                resetCountdown();
                showStartButton();
            }

        }
    }

    public void showStartButton(){
        startButton.setVisibility(View.VISIBLE);
    }
    public void resetCountdown(){
        if (countdownTimer != null){
            countdownTimer.cancel();
        }
        remainingSeconds = 5;
    }
}
