/*
 * Runs the live screen of an indoor run: it turns step-count readings into distance and pace,
 * drives a one-second clock, handles pausing with a 30-minute auto-finish countdown, and hands the
 * finished run to the host activity. A java.util.Timer thread posts MSG_UPDATE through the
 * inherited handler, and handleMessage refreshes the clock, distance, pace and the periodic split
 * list from the shared counters. Step readings arrive through onStepCountChanged, and pause/resume
 * rebase those counters so that steps taken while paused are not counted. finishRun packs elapsed
 * time, distance, pace and splits into a bundle, and resetState then clears every counter and
 * cancels the timer.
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
import com.velbenor.sports.model.VoiceManager;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.IndoorFragmentToOther;
import com.velbenor.sports.model.bean.IndoorStepCount;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.presenter.IndoorRunningPresenter;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.views.activitys.IndoorRunActivity;
import com.velbenor.sports.views.widget.AppAlertDialog;
import com.velbenor.sports.views.widget.HelveticalNeueTextView;
import com.velbenor.sports.views.widget.WaveView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class IndoorRunningFragment extends BaseFragment implements View.OnClickListener {

    private TextView pauseTimeText;
    private LinearLayout pauseLayout;
    private ImageView pauseButton;
    private ImageView finishButton;
    private HelveticalNeueTextView paceTextView;
    private HelveticalNeueTextView kmText;
    private HelveticalNeueTextView timerText;
    private WaveView waveView;
    /**
     * Static slot overwritten by every newInstance call; initData posts this instance, which is
     * the most recently created one and not necessarily the instance running initData.
     */
    private static IndoorRunningFragment sInstance;
    boolean paused = false;
    private static final int MSG_UPDATE = 1;
    private static final int MSG_COUNTDOWN = 2;
    public static final String STEP_KEY = "step";
    /**
     * Whole seconds of unpaused running. The timer thread increments it and handleMessage reads it
     * on the handler side.
     */
    int elapsedSeconds = 0;
    private Timer timer;
    private double distance;
    /**
     * Static, so every instance shares it. loadStepLength overwrites it in each initData, and the
     * value is multiplied by a step count and then divided by 1000 to give the km figure.
     */
    private static double stepLength = 1;
    private String paceText;
    /**
     * Threshold in km. Below it the finish button opens the stop dialog instead of the finish
     * dialog, and finishRun calls finish() instead of passing data on.
     */
    private static final double MIN_DISTANCE = 0.1;

    private int startCount = 0;
    /**
     * While true, the next step reading becomes the baseline startCount and is not counted itself.
     * Resume and reset set it back to true.
     */
    private boolean awaitingStartCount = true;
    private int currentCount = 0;
    /**
     * Steps from earlier unpaused stretches, folded in at each pause so that the distance survives
     * the rebasing of startCount and currentCount.
     */
    private int stepOffset = 0;

    /**
     * Ticks left before a paused run auto-finishes. At about one tick per second, 1800 is 30
     * minutes, and every MSG_COUNTDOWN that arrives while running resets it to this value.
     */
    private int autoStopCountdown = 1800;
    /**
     * Keeps the stop announcement to one per pause. It is cleared after speaking and set again on
     * resume.
     */
    private boolean stopSoundPending = true;

    /**
     * Split period in elapsed seconds; 1200 gives a record at 20, 40 and 60 minutes.
     */
    private int recordInterval = 1200;
    private ArrayList<RunRecord> records = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_indoorrun_running;
    }

    public static IndoorRunningFragment newInstance(int index) {

        Bundle bundle = new Bundle();
        sInstance = new IndoorRunningFragment();
        bundle.putInt("index", index);
        sInstance.setArguments(bundle);

        return sInstance;
    }

    @Override
    public void initData() {
        super.initData();
        // Posts the step-count registration before the timer starts, so step readings can set the
        // baseline during the timer's 3-second initial delay.
        IndoorStepCount stepCount = new IndoorStepCount(sInstance, true);
        EventBus.getDefault().post(stepCount);
        timer = new Timer();
        startTimer();
        stepLengthHelper = new IndoorRunningPresenter(this);
        loadStepLength();
        announceStart();
    }

    private void startTimer() {
        // First tick after 3000 ms, then every 1000 ms. Each tick runs on the Timer thread, so it
        // only sends a message and never touches views.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = MSG_UPDATE;
                handler.sendMessage(msg);
                // The message is sent before the increment, so the first update shows 00:00:00.
                // While paused the clock stands still but updates keep coming, which is what lets
                // the paused screen keep refreshing.
                if (!paused) {
                    elapsedSeconds += 1;
                }
            }

        }, 3000, 1000);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_UPDATE) {
            timerText.setText(formatDuration(elapsedSeconds));
            recordSplit(elapsedSeconds);
            // Right after a resume, the first reading sets startCount while currentCount is still
            // 0, so the difference is negative. Distance and pace then keep their last values
            // until the next reading arrives.
            if ((currentCount - startCount) >= 0) {
                updateDistance();
                updatePace();
            }
        } else if (msg.what == MSG_COUNTDOWN) {
            if (!paused) {
                autoStopCountdown = 1800;
            } else {
                tickCountdown();
            }
        }
    }

    // Stores distance and average speed (km/h) every recordInterval seconds.
    private void recordSplit(int elapsedSeconds) {
        // Worked example: 4 km at 1200 s gives 4000 / 1200 = 3.33 m/s, and 3.33 × 3600 / 1000 = 12
        // km/h before rounding.
        if (elapsedSeconds >= recordInterval && (elapsedSeconds % recordInterval) == 0 && distance > 0) {
            double speed = MoneyFormatter.roundSpeed(((distance * 1000) / elapsedSeconds) * 3600 / 1000);
            RunRecord runRecord = new RunRecord();
            runRecord.setDistance(distance);
            runRecord.setSpeed(speed);
            if (records != null) {
                records.add(runRecord);
            }
        }
    }

    private void updatePace() {
        if (currentCount - startCount >= 0) {
            // Up to 0.01 km the pace shows zero and paceText keeps its previous value, which
            // avoids dividing by a near-zero distance.
            if (distance <= 0.01) {
                paceTextView.setText("0'00''");
            } else {
                // Seconds per km. For example, 330 s over 1.2 km gives 275, so minute = 4, second
                // = 35, and the display reads 4'35''.
                double speed = elapsedSeconds / distance;
                // The cast applies to speed before the division, so this is integer division of
                // truncated seconds.
                int minute = (int) speed / 60;
                int second = (int) (speed - minute * 60);
                if (minute < 10) {
                    if (second < 10) {
                        paceTextView.setText(minute + "'0" + second + "''");
                    } else {
                        paceTextView.setText(minute + "'" + second + "''");
                    }
                } else {
                    if (second < 10) {
                        paceTextView.setText(minute + "'0" + second + "''");
                    } else {
                        paceTextView.setText(minute + "'" + second + "''");
                    }
                }
                // Cached as text for finishRun, which sends the last shown pace rather than
                // computing a new one.
                paceText = "" + paceTextView.getText();
            }

        }
    }

    private void updateDistance() {
        if (currentCount - startCount >= 0) {
            // Counts steps since the baseline plus the folded offset. With stepLength 0.7 and 1500
            // steps, this gives 1050 / 1000 = 1.05 km.
            distance = stepsToDistance(currentCount - startCount + stepOffset) / 1000;
            if (distance < 0.01) {
                kmText.setText("0.00");
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                kmText.setText("" + decimalFormat.format(distance));
            }

        }
    }

    private double stepsToDistance(int stepCount) {
        return stepLength * stepCount;
    }

    private IndoorRunningPresenter stepLengthHelper;

    private void loadStepLength() {
        // A stored indoor value of 0 means none is set, and the presenter's step length is used
        // instead. Any other value is scaled by 1000.
        User user = UserManager.getInstance().getUser(getContext());
        if (user.getIndoorRunning() == 0) {
            stepLength = stepLengthHelper.getStepLength();
        } else {
            stepLength = user.getIndoorRunning() * 1000;
        }
    }

    private String formatDuration(int i) {
        // Splits the seconds into zero-padded H:M:S. For example, 3725 gives 01:02:05; hours above
        // 99 simply print more digits.
        int hour = i / 3600;
        int minute = (i - hour * 3600) / 60;
        int second = i - hour * 3600 - minute * 60;
        String hour_string;
        String minute_string;
        String second_string;
        if (minute < 10) {
            minute_string = "0" + minute;
        } else {
            minute_string = "" + minute;
        }
        if (hour < 10) {
            hour_string = "0" + hour;
        } else {
            hour_string = "" + hour;
        }
        if (second < 10) {
            second_string = "0" + second;
        } else {
            second_string = "" + second;
        }
        return hour_string + ":" + minute_string + ":" +
                second_string;
    }

    public void onStepCountChanged(int stepCount) {
        // Readings are ignored while paused, which is why pausing has to fold the running steps
        // into stepOffset beforehand.
        if (!paused)
            if (awaitingStartCount) {
                awaitingStartCount = false;
                startCount = stepCount;
            } else {
                currentCount = stepCount;
            }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        waveView = (WaveView) view.findViewById(R.id.indoor_wave);
        pauseLayout = (LinearLayout) view.findViewById(R.id.indoor_pause_run);
        pauseButton = (ImageView) view.findViewById(R.id.indoor_pause_bt);
        finishButton = (ImageView) view.findViewById(R.id.indoor_finish_bt);
        paceTextView = (HelveticalNeueTextView) view.findViewById(R.id.indoor_speed);
        kmText = (HelveticalNeueTextView) view.findViewById(R.id.indoor_km);
        timerText = (HelveticalNeueTextView) view.findViewById(R.id.indoor_timer);
        pauseTimeText = (TextView) view.findViewById(R.id.indoor_run_pause_time);
        pauseButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    private void startCountdown() {
        sendEmptyMessage(MSG_COUNTDOWN);
    }

    private void tickCountdown() {
        // Reaching 0 finishes the run automatically. Otherwise the method shows the minutes and
        // seconds left and reposts itself. For example, 125 shows 2 and 5, and the next tick sees
        // 124.
        if (autoStopCountdown <= 0) {
            finishRun();
        } else {
            int minute = autoStopCountdown / 60;
            int second = autoStopCountdown - minute * 60;
            pauseTimeText.setText(minute + "分" + second + "秒后自动结束本次跑步");
            sendEmptyMessageDelayed2(MSG_COUNTDOWN, 1000);
            autoStopCountdown--;
        }
    }

    private void updatePauseState(boolean paused) {
        if (paused) {
            waveView.setVisibility(View.INVISIBLE);
            pauseLayout.setVisibility(View.VISIBLE);
            pauseButton.setImageBitmap(null);
            pauseButton.setImageResource(R.drawable.indoor_btn_continue);
            // Moves the steps since the baseline into stepOffset and rebases startCount, so that
            // the distance stays frozen and resume can zero the raw counters. A zero or negative
            // difference adds nothing.
            int part = currentCount - startCount;
            if (stepOffset >= 0) {
                if (part > 0) {
                    stepOffset = stepOffset + part;
                    startCount = currentCount; // the steps so far are in the offset now
                }
            }
            // Starts the countdown chain. The chain ends on its own once a message arrives while
            // not paused, because that branch resets the counter and does not repost.
            startCountdown();
            if (stopSoundPending) {
                announceStop();
                stopSoundPending = false;
            }
        } else {
            // The next reading after resume becomes the new baseline, so steps taken during the
            // pause are never counted.
            awaitingStartCount = true;
            currentCount = 0;
            startCount = 0;
            waveView.setVisibility(View.VISIBLE);
            pauseLayout.setVisibility(View.INVISIBLE);
            pauseButton.setImageBitmap(null);
            pauseButton.setImageResource(R.drawable.indoor_btn_pause);
            announceRecovery();
            stopSoundPending = true;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.indoor_pause_bt:
                if (paused) {
                    // The event is picked from the state before toggling, so pressing while paused
                    // logs a resume.
                    MobclickAgent.onEvent(getActivity(), "室内暂停后继续");
                } else {
                    MobclickAgent.onEvent(getActivity(), "室内跑步暂停");
                }
                paused = !paused;
                updatePauseState(paused);
                break;
            case R.id.indoor_finish_bt:
                // Picks the dialog by distance. Both dialogs pause the run first, so the timer
                // stops while the dialog is open.
                if (distance < MIN_DISTANCE) {
                    showStopDialog();
                } else {
                    showFinishDialog();
                }
                MobclickAgent.onEvent(getActivity(), "室内跑步结束");
                if (paused) {
                    MobclickAgent.onEvent(getActivity(), "室内暂停后结束");
                }
                break;
        }
    }

    public void showStopDialog() {
        // Only pauses if not already paused, which avoids folding steps and starting a second
        // countdown twice.
        if (!paused) {
            paused = true;
            updatePauseState(paused);
        }

        AppAlertDialog dialog = new AppAlertDialog(getContext());
        dialog.setCancelable(false);
        dialog.setNewTitle(8);
        dialog.setMessage(getResources().getString(R.string.indoor_run_stop));
        dialog.setCancelButton(getResources().getString(R.string.indoor_run_positive),
                new IndoorStopCancelListener(this,
                        dialog));
        dialog.setSureButton(getResources().getString(R.string.indoor_run_negetive),
                new IndoorStopConfirmListener(this,
                        dialog));
        dialog.show();
    }

    public void showFinishDialog() {
        if (!paused) {
            paused = true;
            updatePauseState(paused);
        }
        AppAlertDialog dialog = new AppAlertDialog(getContext());
        dialog.setCancelable(false);
        String message = null;
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        // Each branch names the next distance threshold. Below 0.1 km no branch matches and the
        // message stays null; onClick only reaches this method at or above MIN_DISTANCE.
        if (distance >= 0.1 && distance < 3) {
            message = "已跑" + decimalFormat.format(distance) + "km，坚持到3km即可提升今天收益，是否继续？";
        } else if (distance >= 3 && distance < 5) {
            message = "已跑" + decimalFormat.format(distance) + "km，坚持到5km即可提升1%收益，是否继续？";
        } else if (distance >= 5 && distance < 8) {
            message = "已跑" + decimalFormat.format(distance) + "km，坚持到8km即可提升2%收益，是否继续？";
        } else if (distance >= 8 && distance < 10) {
            message = "已跑" + decimalFormat.format(distance) + "km，坚持到10km即可提升3%收益，是否继续？";
        } else if (distance >= 10) {
            message = "已跑" + decimalFormat.format(distance) + "km，收益提升3%，是否继续突破自己？";
        }

        dialog.setMessage(message);

        dialog.setNewTitle(8);
        dialog.setCancelButton(getResources().getString(R.string.indoor_run_positive),
                new IndoorFinishCancelListener(this,
                        dialog));
        dialog.setSureButton(getResources().getString(R.string.indoor_run_negetive),
                new IndoorFinishConfirmListener(this,
                        dialog));
        dialog.show();
    }

    public void finishRun() {
        announceEnd();
        awaitingStartCount = true;

        IndoorFragmentToOther other = new IndoorFragmentToOther(this, 3);
        // Estimates steps from distance. For example, 2 km gives 2000 / 0.8 = 2500 steps.
        other.setStep((int) (distance * 1000 / 0.8));
        other.setTime(elapsedSeconds);
        other.setDistance(distance);
        other.setSpeed(paceText);
        other.setList(records);
        Bundle bundle = new Bundle();
        bundle.putSerializable(STEP_KEY, other);
        // Short runs skip the result screen. Longer runs need the host activity, and without one
        // the state is only reset.
        if (distance < MIN_DISTANCE) {
            finish();
        } else {
            if (getActivity() == null) {
                resetState();
                return;
            }
            ((IndoorRunActivity) getActivity()).setupFinishToolbar();
            ((IndoorRunActivity) getActivity()).passDataToFinishFragment(bundle);
        }
        // Runs after the data has been copied into the bundle, so clearing the counters does not
        // change what was sent.
        resetState();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Records is set to null after clearing, so recordSplit checks it for null before adding.
        records.clear();
        records = null;
        if (timer != null) {
            timer.cancel();
        }
        // Drops pending update and countdown messages so that none reach the views after destroy.
        handler.removeCallbacksAndMessages(null);
        VoiceManager.getInstance().stop();
    }

    private void resetState() {
        elapsedSeconds = 0;
        distance = 0;
        stepOffset = 0;
        startCount = 0;
        currentCount = 0;
        awaitingStartCount = true;
        // A cancelled java.util.Timer rejects new tasks, so the clock only runs again with the new
        // Timer that initData creates.
        timer.cancel();
        paused = false;
    }

    public void triggerFinish() {
        // Goes through onClick, so external triggers get the same dialog choice and analytics
        // events as a tap.
        finishButton.performClick();
    }

    private void announceStart() {
        // Speaks only when a context is attached and the user's voice setting is on; the other
        // announce methods follow the same rule.
        if (getContext() != null && UserManager.getInstance().isVoiceEnabled(getContext())) {
            VoiceManager.getInstance().speak(getStringFromResoure(R.string.text_sport_start));
        }
    }

    private void announceStop() {
        if (getContext() != null && UserManager.getInstance().isVoiceEnabled(getContext())) {
            VoiceManager.getInstance().speak(getStringFromResoure(R.string.text_sport_stop));
        }
    }

    private void announceEnd() {
        if (getContext() != null && UserManager.getInstance().isVoiceEnabled(getContext())) {
            VoiceManager.getInstance().speak(getStringFromResoure(R.string.text_sport_end));
        }
    }

    private void announceRecovery() {
        if (getContext() != null && UserManager.getInstance().isVoiceEnabled(getContext())) {
            VoiceManager.getInstance().speak(getStringFromResoure(R.string.text_sport_recovery));
        }
    }

    /**
     * One periodic split: the cumulative distance in km and the average speed in km/h at that
     * moment.
     */
    public class RunRecord {
        private long time;
        private double speed;
        private double distance;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public double getSpeed() {
            return speed;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }
    }
}
