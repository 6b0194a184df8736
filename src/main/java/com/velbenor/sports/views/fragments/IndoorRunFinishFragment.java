/*
 * Shows the summary of a finished indoor run, saves it through RunResultPresenter and lets the
 * user share a screenshot of the result. The run arrives as a serialized IndoorFragmentToOther in
 * loadRunData, and the presenter is created in onAttach; whichever of the two comes second starts
 * the save, unless the data is flagged as check data. The public callbacks onUploadResult,
 * showSaveFailedDialog and uploadTrackList take the save outcome, and a nonzero id reveals the
 * share and recalibrate buttons. The screenshot methods capture resultLayout to a JPEG, then
 * either share it directly or upload it first and share it with the returned URL.
 */
package com.velbenor.sports.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.FinishHeightPresenter;
import com.velbenor.sports.presenter.ImageUploadTask;
import com.velbenor.sports.presenter.RunResultPresenter;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.util.ScreenshotUtil;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.IndoorFragmentToOther;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.views.activitys.IndoorRunActivity;
import com.velbenor.sports.views.activitys.IndoorRunResultActivity;
import com.velbenor.sports.views.interfaces.FragmentHost;
import com.velbenor.sports.views.utils.ImageUtils;
import com.velbenor.sports.views.widget.AppAlertDialog;
import com.velbenor.sports.views.widget.HelveticalNeueTextView;
import com.velbenor.sports.views.widget.WheelDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class IndoorRunFinishFragment extends BaseFragment implements View.OnClickListener, FragmentHost {
    /**
     * Sent with a delay from initViews and handled in handleMessage to fill in the run figures.
     */
    private static final int MSG_SHOW_RESULT = 256;

    public static final String TEST_KEY = "test";

    private HelveticalNeueTextView timeText;
    HelveticalNeueTextView distanceText;
    private TextView speedText;
    private TextView avgSpeedText;
    private TextView stepText;
    private TextView calorieText;
    IndoorFragmentToOther runData;

    RunResultPresenter presenter;

    private RelativeLayout resultLayout;

    private int viewState;
    private int viewMode;
    private int viewType;

    private Bundle savedArgs;
    private RelativeLayout recheckButton;
    private LinearLayout resultClickArea;
    private FinishHeightPresenter shareHelper;

    /**
     * Set only by onUploadResult, and only when the id is nonzero.
     */
    long recordId;//记录id

    /**
     * Holds the latest capture only until it has been written to disk and recycled; onDetach drops
     * the reference.
     */
    private Bitmap screenshot;

    public static IndoorRunFinishFragment newInstance(int index) {
        Bundle args = new Bundle();
        IndoorRunFinishFragment fragment = new IndoorRunFinishFragment();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_indoorrun_finish;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        resultLayout = (RelativeLayout) v.findViewById(R.id.indoor_finish_rl);
        calorieText = (TextView) v.findViewById(R.id.indoor_finfish_calore);
        stepText = (TextView) v.findViewById(R.id.indoor_finish_step);
        avgSpeedText = (TextView) v.findViewById(R.id.indoor_finish_avspeed);
        timeText = (HelveticalNeueTextView) v.findViewById(R.id.indoor_finish_time);
        distanceText = (HelveticalNeueTextView) v.findViewById(R.id.indoor_finish_killo);
        speedText = (TextView) v.findViewById(R.id.indoor_finish_speed);
        recheckButton = (RelativeLayout) v.findViewById(R.id.indoor_run_rechek);
        resultClickArea = (LinearLayout) v.findViewById(R.id.indoor_finish$result$layout);
        resultClickArea.setOnClickListener(new ResultClickListener(this));
        // The recalibrate button stays hidden until onUploadResult gets a nonzero id.
        hideRecheck();
        recheckButton.setOnClickListener(this);
        // The figures are filled in 1500 ms after the views exist, through MSG_SHOW_RESULT, not
        // straight away.
        sendEmptyMessageDelayed2(MSG_SHOW_RESULT, 1500L);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_SHOW_RESULT:
                showRunData();
                break;
            default:
                break;
        }
    }

    public void loadRunData(Bundle args) {
        runData = (IndoorFragmentToOther) args.getSerializable("step");
        // The save happens here only if onAttach already created the presenter; otherwise onAttach
        // does it. Check data and a missing "step" entry are never saved.
        if (presenter != null && runData != null && !runData.isCheckData()) {
            saveRunRecord(); // attached before the run's data came: saved now, as onAttach saves it
        }

    }

    private void showRunData() {
        if (runData != null) {
            timeText.setText(formatDuration(runData.getTime()));
            // The pattern keeps at most two decimals and drops trailing zeros, so 3.50 becomes
            // "3.5".
            DecimalFormat formater = new DecimalFormat("#.##");
            distanceText.setText(formater.format(runData.getDistance()) + "Km");
            speedText.setText("配速：" + formatPace(runData.getSpeed()) + "/公里");
            // Distance in km times 1000 over seconds gives m/s, and times 3600 over 1000 gives
            // km/h: 5 km in 1800 s gives 5000/1800 × 3.6 = 10.
            avgSpeedText.setText("均速：" + formater.format((runData.getDistance() * 1000.0 / runData.getTime()) * 3600.0 / 1000.0) + "公里/小时");
            stepText.setText(runData.getStep() + "步");
            // Calories are distance × 60 × 1.036, so 5 km shows "310.8大卡".
            calorieText.setText(formater.format(runData.getDistance() * 60 * 1.036) + "大卡");
        }
    }

    //显示配速
    public String formatPace(String speed) {
        String temp;
        // Splits on a double quote: "5\"30" becomes "5'30''". Text with no quote, or with only a
        // trailing quote such as "5\"", gives one part, so the result is "5''".
        String[] s = speed.split("\"");
        if (s.length > 1) {
            temp = s[0] + "'" + s[1] + "''";
        } else {
            temp = s[0] + "''";
        }
        return temp;
    }

    public void hideRecheck() {
        recheckButton.setVisibility(View.GONE);
    }

    private String formatDuration(int duration) {
        // Splits seconds into hours, minutes and seconds, each padded to two digits: 3725 gives
        // h=1, m=2, s=5, so the result is "01:02:05".
        int h = duration / 3600;
        int m = (duration - h * 3600) / 60;
        int s = duration - h * 3600 - m * 60;
        String trackTime = m < 10 ? "0" + m : "" + m;
        trackTime = h < 10 ? ("0" + h + ":" + trackTime) : (h + ":" + trackTime);
        trackTime += ":" + (s < 10 ? ("0" + s) : ("" + s));
        return trackTime;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter has to exist before saveRunRecord runs. If loadRunData came first, the
        // save is made here instead.
        presenter = new RunResultPresenter(context, this);
        shareHelper = new FinishHeightPresenter(this, getContext());
        if (runData != null && !runData.isCheckData()) {
            saveRunRecord();
        }
    }

    final void saveRunRecord() {
        // Both the presenter and runData must be non-null. The second argument is the average
        // km/h, using the same formula as the displayed average speed.
        presenter.saveRunData(runData.getDistance(), ((runData.getDistance() * 1000.0 / runData.getTime()) * 3600) / 1000.0, runData.getTime(), runData.getStep());
    }

    /**
     * Repeats the save with whatever runData is currently held.
     */
    public void retrySave() {
        saveRunRecord();
    }

    public void showSaveFailedDialog() {
        // A detached fragment has no context, so no dialog is shown then.
        if (getContext() != null) {
            AppAlertDialog dialog = new AppAlertDialog(getContext());
            // The dialog cannot be dismissed without choosing, so the user must pick either retry
            // or cancel.
            dialog.setCancelable(false);
            dialog.setMessage(getResources().getString(R.string.indoor_runfinifsh_failed));
            dialog.setSureButton(getResources().getString(R.string.indoor_runfinifsh_again), new RetryDialogListener(this, dialog));
            dialog.setCancelButton(getResources().getString(R.string.indoor_runfinifsh_cancel), new CancelDialogListener(this, dialog));
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.indoor_run_rechek:
                showStepPicker();
                break;
            default:
                break;
        }
    }

    /**
     * Offers distances in 0.01 km steps between a minimum and a maximum, each being a
     * per-thousand-steps factor times the step count in thousands. Once the result is picked, it
     * goes to StepPickListener.
     */
    private void showStepPicker() {
        List<String> kList = new ArrayList<>();
        double steps = runData.getStep();
        // Zero or negative steps show no picker at all.
        if (steps <= 0) {
            return;
        }

        steps = steps / 1000.0;
        // The male factors are the default. Sex "0" switches to the female factors, and "1" or any
        // other value keeps the male ones.
        double min_distance = User.MALE_MIN_STEP.doubleValue() * steps;
        min_distance = MoneyFormatter.round(min_distance);
        double max_distance = User.MALE_MAX_STEP.doubleValue() * steps;
        max_distance = MoneyFormatter.round(max_distance);
        String sex = UserManager.getInstance().getUser(getContext()).getSex();
        if ("0".equals(sex.trim())) {
            min_distance = MoneyFormatter.round(User.FEMALE_MIN_STEP.doubleValue() * steps);
            max_distance = MoneyFormatter.round(User.FEMALE_MAX_STEP.doubleValue() * steps);
        } else if ("1".equals(sex.trim())) {
            min_distance = MoneyFormatter.round(User.MALE_MIN_STEP.doubleValue() * steps);
            max_distance = MoneyFormatter.round(User.MALE_MAX_STEP.doubleValue() * steps);
        }
        // The loop walks hundredths as doubles. A rounded range of 5.20 to 5.25 yields six
        // entries, "5.2 km" through "5.25 km".
        for (double i = min_distance * 100; i <= max_distance * 100; i++) {
            kList.add(i / 100 + " km");
        }
        WheelDialog wheelDialog = new WheelDialog(getActivity(), kList, false);
        wheelDialog.setCanceledOnTouchOutside(false);
        // Preselects the entry whose text matches the rounded step count in thousands. If no entry
        // matches, indexOf returns -1 and the first entry is used.
        int position = kList.indexOf(MoneyFormatter.round(steps) + " km");
        wheelDialog.setCurrent(position < 0 ? 0 : position);
        wheelDialog.setResultCallback(new StepPickListener(this));
        wheelDialog.showNow();
    }

    public void onUploadResult(long id) {
        // An id of 0 means the save failed, so only a toast is shown and recordId keeps its old
        // value.
        if (id == 0) {
            showToast("数据上传失败,请重试");
        } else {
            this.recordId = id;
            if (getActivity() != null && getActivity() instanceof IndoorRunActivity) {
                ((IndoorRunActivity) getActivity()).setMoreButtonVisibility(View.GONE);
                ((IndoorRunActivity) getActivity()).getShareButton().setVisibility(View.VISIBLE);
            } else if (getActivity() != null && getActivity() instanceof IndoorRunResultActivity) {
                ((IndoorRunResultActivity) getActivity()).getShareButton().setVisibility(View.VISIBLE);
            }
            //显示校准按钮
            recheckButton.setVisibility(View.VISIBLE);
        }
    }

    public void captureTrackScreenshot() {
        // Assumes the host is IndoorRunActivity. A different host makes the cast throw, which ends
        // in the catch and its failure toast.
        try {
            ((IndoorRunActivity) getActivity()).hideToolbarButtons();
            screenshot = null;
            screenshot = ScreenshotUtil.capture(resultLayout, false);
            ((IndoorRunActivity) getActivity()).setupFinishToolbar();
            // Hides the share button while the image is written and uploaded.
            // ShareImageUploadTask.onSuccess shows it again, and so do the failure branches.
            toggleLoading(false);
            if (screenshot != null) {
                if (screenshot != null && screenshot.getByteCount() > 0) {
                    // The timestamp in the name gives each capture its own file in the image
                    // directory.
                    String filePath = StorageManager.getInstance().getImageDir().getAbsolutePath() + "/track_" + System.currentTimeMillis() + ".jpg";
                    ImageUtils.saveBitmap(screenshot, filePath);
                    // The bitmap is recycled once it is saved, so only the file path is passed on
                    // from here.
                    ImageUtils.recycle(screenshot);
                    ImageUtils.scanFile(getContext(), filePath);
                    ShareImageUploadTask task = new ShareImageUploadTask(getActivity(), filePath);
                    // When the upload succeeds, ShareImageUploadTask.onSuccess shares the local
                    // file together with the uploaded URL.
                    task.upload((FragmentHost) getActivity(), filePath);
                    hideLoadding();
                }
            } else {
                showToast("截图失败");
                toggleLoading(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("截图失败");
            toggleLoading(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share helper, which started the share flow.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void captureResultScreenshot() {
        // Works like captureTrackScreenshot but for IndoorRunResultActivity. It wraps the capture
        // with createShareBitmap and shares the local file straight away with an empty URL,
        // without uploading.
        try {
            ((IndoorRunResultActivity) getActivity()).showToolbarButtons(false);
            screenshot = null;
            screenshot = ScreenshotUtil.capture(resultLayout, false);
            ((IndoorRunResultActivity) getActivity()).showToolbarButtons(true);
            toggleLoading(false);
            if (screenshot != null) {
                if (screenshot != null && screenshot.getByteCount() > 0) {
                    String filePath = StorageManager.getInstance().getImageDir().getAbsolutePath() + "/track_" + System.currentTimeMillis() + ".jpg";
                    Bitmap base = ImageUtils.createShareBitmap(screenshot);
                    ImageUtils.saveBitmap(base, filePath);
                    ImageUtils.recycle(base);
                    ImageUtils.recycle(screenshot);
                    ImageUtils.scanFile(getContext(), filePath);
                    shareHelper.share(filePath, "");
                    // There is no upload to wait for here, so the share button comes back as soon
                    // as sharing is started.
                    toggleLoading(true);
                    hideLoadding();
                }
            } else {
                showToast("截图失败1");
                toggleLoading(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("截图失败");
            toggleLoading(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        screenshot = null;
    }

    @Override
    public void onClickShare(View v) {

    }

    private void toggleLoading(boolean toggle) {
        // true shows the host's share button and false hides it. Hosts other than these two
        // activities are left as they are.
        if (getActivity() instanceof IndoorRunResultActivity) {
            ((IndoorRunResultActivity) getActivity()).setShareButtonVisible(toggle);
        } else if (getActivity() instanceof IndoorRunActivity) {
            ((IndoorRunActivity) getActivity()).setShareButtonVisible(toggle);
        }
    }

    public void uploadTrackList(long trackId) {
        // A trackId of 0 uploads nothing. Otherwise every record's time field is overwritten with
        // the id, so trackId 42 sets 42 on each, and the list is then sent as JSON.
        if (trackId != 0) {
            ArrayList<IndoorRunningFragment.RunRecord> trackList = runData.getList();
            for (int i = 0; i < trackList.size(); i++) {
                trackList.get(i).setTime(trackId);
            }
            Gson gson = new Gson();
            String stepFragmentToOtherJson = gson.toJson(trackList);
            presenter.uploadStepList(stepFragmentToOtherJson);
        }
    }

    /**
     * An inner class, so it can use the fragment's shareHelper and toggleLoading once the upload
     * completes.
     */
    class ShareImageUploadTask extends ImageUploadTask {
        private String imagePath;

        ShareImageUploadTask(Context context, String path) {
            super(context, true);
            this.imagePath = path;
        }

        @Override
        protected void onSuccess(List<String> urls) {
            super.onSuccess(urls);
            // A null or empty URL list skips sharing, and the share button is not restored here.
            if (urls != null && urls.size() > 0) {
                String imageUrl = urls.get(0);
                imageUrl = imageUrl == null ? "" : imageUrl;
                if (!imageUrl.startsWith("http") && !imageUrl.startsWith("drawable://")) {
                    imageUrl = "http://image.example/" + imageUrl;
                }
                shareHelper.share(imagePath, imageUrl);
                toggleLoading(true);
            }
        }
    }
}
