/*
 * Builds a card with the user's profile and today's figures, captures it as an image with a
 * watermark and shares it through ShareHelper. The head image load drives the sequence. When
 * ShareImageTask reports the portrait loaded, onCaptureFinished posts MSG_CAPTURE, and
 * handleMessage runs captureScreen. captureScreen saves the image to the image loader's disk cache
 * directory and starts the share. After that, tapping the card shares the same file again and the
 * arrow closes the screen. A ReturnBack event on EventBus closes it the same way.
 */
package com.velbenor.sports.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velbenor.sports.R;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.ReturnBack;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.presenter.ImageUploadTask;
import com.velbenor.sports.presenter.ShareHelper;
import com.velbenor.sports.util.ScreenshotUtil;
import com.velbenor.sports.views.interfaces.FragmentHost;
import com.velbenor.sports.views.image.ImageLoadTask;
import com.velbenor.sports.views.utils.ImageUtils;
import com.velbenor.sports.views.widget.BoldTextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class ShareTabActivity extends BaseActivity implements View.OnClickListener, FragmentHost {

    private static final int MSG_CAPTURE = 0;

    private LinearLayout qrCodeLayout;

    private LinearLayout allShareLayout;

    private RoundedImageView headImage;

    private TextView daysText;

    private TextView runText;

    private TextView stepText;

    private TextView moneyText;

    private BoldTextView nickNameText;

    private LinearLayout friendCircleLayout;

    private LinearLayout weixinLayout;

    private LinearLayout weiboLayout;

    private LinearLayout qqZoneLayout;

    private LinearLayout qqLayout;

    private RelativeLayout captureLayout;

    private String shareContent;

    private ImageView arrowImage;

    private int days;

    /**
     * Path of the saved capture; set only in captureScreen and reused when the card is tapped.
     */
    private String imagePath;

    /**
     * Remote image address, set only by ShareUrlTask and null until then when passed to share.
     */
    private String imageUrl;

    private Bitmap cachedBitmap;

    private ShareHelper shareHelper;

    private User user;

    /**
     * Holds the capture between steps: first taken, then replaced by the watermarked and
     * compressed versions before saving.
     */
    private Bitmap screenshot;


    @Override
    public int getLayoutId() {
        return R.layout.activity_share_result;
    }

    @Override
    protected void initData() {
        super.initData();
        user = UserManager.getInstance().getUser(getContext());
        shareHelper = new ShareHelper(this);
        // Registered here and unregistered in onDestroy, so onEventMainThread can receive
        // ReturnBack while the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();

        setupToolbar((String) null);

        qrCodeLayout = (LinearLayout) findViewById(R.id.share_qr_code);
        allShareLayout = (LinearLayout) findViewById(R.id.share_all_share);
        headImage = (RoundedImageView) findViewById(R.id.share_user_head);
        nickNameText = (BoldTextView) findViewById(R.id.share_nick_name);
        daysText = (TextView) findViewById(R.id.share_nick_days);
        runText = (TextView) findViewById(R.id.share_run);
        stepText = (TextView) findViewById(R.id.share_step);
        moneyText = (TextView) findViewById(R.id.share_money);
        friendCircleLayout = (LinearLayout) findViewById(R.id.share_nick_friend_cricle);
        weixinLayout = (LinearLayout) findViewById(R.id.share_nick_friend_weixin);
        weiboLayout = (LinearLayout) findViewById(R.id.share_nick_friend_weibo);
        qqZoneLayout = (LinearLayout) findViewById(R.id.share_nick_friend_qq_zone);
        qqLayout = (LinearLayout) findViewById(R.id.share_nick_friend_qq);
        captureLayout = (RelativeLayout) findViewById(R.id.share_father);
        captureLayout.setClickable(false);
        arrowImage = (ImageView) findViewById(R.id.share_arrow);

        friendCircleLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        qqZoneLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        arrowImage.setOnClickListener(this);
        captureLayout.setOnClickListener(this);

        fillUserInfo();
        // Starts with the arrow and both share panels hidden; the arrow appears only once a
        // capture is ready.
        setShareMode(false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    private void fillUserInfo() {
        // Posting the load task to the view's queue starts the chain. Its completion triggers the
        // capture, so the card is captured with the portrait in place.
        headImage.post(new ShareImageTask(headImage, user.getHeadPortrait(), R.drawable.img_my_sport_profile, imageLoader, displayOptions));
        if (TextUtils.isEmpty(user.getNickname())) {
            nickNameText.setText("");
        } else {
            nickNameText.setText("" + user.getNickname());
        }
        // The registration time, in epoch milliseconds, becomes a day count; 0 or less is shown as
        // 1.
        days = getDaysSince(user.getRegisterTime());
        if (days <= 0) days = 1;
        daysText.setText("成为哒人" + days + "天");
        String money = String.valueOf(user.getIncome());
        moneyText.setText(money);
        stepText.setText("" + user.getStepToday());
        runText.setText("" + user.getTodayDistance());
    }

    @Override
    public void onClickShare(View shareView) {
    }

    private void restartCapture() {
        setShareMode(false);
        // Even with zero delay the message goes through the queue, so the capture runs after the
        // current callback returns.
        sendDelayedMessage(MSG_CAPTURE, 0L);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_CAPTURE:
                captureScreen();
                break;
        }
    }

    private void captureScreen() {
        try {
            // A capture is taken only when none is held. If it throws, the field is cleared, a
            // toast shows, loading is hidden and nothing is shared.
            if (screenshot == null)
                screenshot = ScreenshotUtil.takeScreenshot(captureLayout, false);
        } catch (Exception e) {
            screenshot = null;
            showToast("截图失败");
            hideLoading();
            return;
        }
        // Share mode is switched on only after the capture, so the arrow is not visible at the
        // moment the image is taken.
        setShareMode(true);
        addWatermark();
        if (screenshot != null && screenshot.getByteCount() > 0) {
            // The file name uses the current time, as in track_<millis>.jpg, so each capture gets
            // its own file.
            imagePath = imageLoader.getDiskCache().getDirectory().getAbsolutePath() + "/track_" + System.currentTimeMillis() + ".jpg";
            ImageUtils.saveBitmap(screenshot, imagePath);
            ImageUtils.recycle(screenshot);
            // After saving, the file goes to the media scanner and is shared with imageUrl; only
            // then is the card made clickable.
            ImageUtils.scanFile(this, imagePath);
            shareHelper.share(imagePath, imageUrl);
            captureLayout.setClickable(true);
            hideLoading();
        } else {
            showToast("截图失败");
            hideLoading();
        }
    }



    /**
     * 在图片上添加水印
     */
    private void addWatermark() {
        // The bottom icon is merged below the capture and the result is compressed with argument
        // 100. The icon bitmap is recycled afterwards whether or not a capture exists.
        Bitmap watermarkImage = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.icon_share_bot);
        if (screenshot != null) {
            screenshot = ImageUtils.mergeVertical(screenshot, watermarkImage);
            screenshot = ImageUtils.compressBitmap(screenshot, 100);
        } else {
            screenshot = null;
        }
        ImageUtils.recycle(watermarkImage);
    }

    private void onCaptureFinished() {
        restartCapture();
    }


    private void setShareMode(boolean isSharing) {
        // Both modes hide the two share panels; they differ only in the arrow's visibility.
        if (isSharing) {
            allShareLayout.setVisibility(View.GONE);
            qrCodeLayout.setVisibility(View.GONE);
            arrowImage.setVisibility(View.VISIBLE);
        } else {
            allShareLayout.setVisibility(View.GONE);
            qrCodeLayout.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_father:
                shareHelper.share(imagePath, imageUrl);
                break;
            case R.id.share_arrow:
                finish();
                break;
            default:
                break;
        }
    }

    private int getDaysSince(long time) {
        // The difference is in milliseconds. It is divided by 86,400,000 ms per day and 1 is
        // added, so 36 hours gives 1 + 1 = 2, and anything under a day gives 1.
        long seconds = System.currentTimeMillis() - time;
        // A registration time equal to now or in the future counts as day 1.
        if (seconds <= 0) {
            return 1;
        } else {
            return (int) (seconds / (1000 * 60 * 60 * 24)) + 1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        screenshot = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        com.umeng.analytics.MobclickAgent.onEvent(getActivityContext(),"首页分享返回");
    }

    @Subscribe
    public void onEventMainThread(ReturnBack ret) {
        // Reuses the arrow's click handling, so the event finishes this activity.
        arrowImage.performClick();
    }


    class ShareUrlTask extends ImageUploadTask {

        private String shareTitle;

        ShareUrlTask(Context context, String shareTitle) {
            super(context, true);
            this.shareTitle = shareTitle;
            // Also copies the title into the activity's shareContent field.
            shareContent = shareTitle;
        }

        @Override
        protected void onUrlsLoaded(List<String> urls) {
            super.onUrlsLoaded(urls);
            if (ShareTabActivity.this.getContext() != null && urls != null && urls.size() > 0) {
                imageUrl = urls.get(0);
                if (imageUrl == null)
                    imageUrl = "";
                if (!imageUrl.startsWith("http") && !imageUrl.startsWith("drawable://")) {
                    imageUrl = "http://image.dadasports.cn/" + imageUrl;
                }
                shareHelper.share(shareTitle, imageUrl);
            }
        }
    }

    public class ShareImageTask extends ImageLoadTask {

        public ShareImageTask(ImageView imageView, String url, int defaultImageResId, ImageLoader options, DisplayImageOptions listener) {
            super(imageView, url, defaultImageResId, options, listener);
        }

        @Override
        public void onImageLoaded() {
            super.onImageLoaded();
            // The loaded portrait is the signal to reset the view and schedule the capture.
            onCaptureFinished();
        }

    }

}
