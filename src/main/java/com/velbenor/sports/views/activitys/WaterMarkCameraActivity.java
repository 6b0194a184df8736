/*
 * Drives a watermark camera screen: a live camera preview sits under a square watermark overlay
 * whose layout depends on the sport type, and a horizontal strip lets the user pick the overlay
 * style. Tapping the shutter hands the overlay bitmaps to CameraManager, which reports the saved
 * file through onResult; the screen then shows the picture and turns the two buttons into retake
 * and share. The canTakePhoto flag carries that state between the click handler and the callbacks,
 * and resetCamera releases and reopens the camera, with onOpened restarting the preview. initDatas
 * must fill sportType and waterMarkInfo before initViews builds the style list and overlay.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.WaterMarkInfo;
import com.velbenor.sports.presenter.DynamicSharePresenter;
import com.velbenor.sports.presenter.ShareHelper;
import com.velbenor.sports.util.CameraManager;
import com.velbenor.sports.util.DisplayUtils;
import com.velbenor.sports.collage.CollageLauncher;
import com.velbenor.sports.views.ShareClickListener;
import com.velbenor.sports.views.ViewContract;
import com.velbenor.sports.views.WidgetStyleHost;
import com.velbenor.sports.views.adapter.WaterMarkStyleAdapter;
import com.velbenor.sports.views.widget.AppAlertDialog;
import com.velbenor.sports.views.widget.CameraSurfaceView;
import com.velbenor.sports.views.widget.WaterMarkRideTempLayout;
import com.velbenor.sports.views.widget.WaterMarkRunTempLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 水印相机拍照页面
 */
public class WaterMarkCameraActivity extends BaseActivity implements View.OnClickListener, CollageLauncher.ResultCallback,
        CameraManager.CameraOpenCallback, WaterMarkStyleAdapter.WaterMarkStyleListener, ShareClickListener,ViewContract{

    //顶部水印样式图片列表
    private RecyclerView styleList;
    private WaterMarkStyleAdapter styleAdapter;

    //底部布局
    private RelativeLayout bottomLayout;
    private ImageView closeImage;
    private Button takePicButton;
    private ImageView showOrShareImage;

    //显示拍照图片
    private RelativeLayout previewLayout;
    private ImageView previewImage;

    //水印图片容器
    private RelativeLayout watermarkContainer;
    private CameraSurfaceView cameraView;

    /**
     * True while the live preview is up and the shutter takes a picture; false while a captured
     * picture is shown, when the shutter means retake and the side button means share.
     */
    private boolean canTakePhoto = true;
    /**
     * Read from the intent in initDatas; 2 selects the ride overlay and ride style icon, any other
     * value the run ones.
     */
    private int sportType;

    // 摄像头标识，在 1 和 0 之间切换
    int cameraFacing = 1;

    private String clubName;
    long clubId;
    /**
     * Set in onResult to the saved file path and used when sharing from the side button.
     */
    String savedPicturePath;

    /**
     * The overlay added in addStyleLayout; the shutter and the style picks both call it, so it
     * must exist before either fires.
     */
    WidgetStyleHost watermarkLayout;
    WaterMarkInfo waterMarkInfo;
    /**
     * Screen height over width, e.g. 1920 / 1080 ≈ 1.78, handed to startPreview in onOpened.
     */
    private float screenAspectRatio;
    DynamicSharePresenter photoHelper;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_water_mark_camera;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted with a one-second delay; onDestroy removes the same instance so it never runs
        // after the screen is gone.
        mUiHandler.postDelayed(delayedHideTask, 1000);
        this.photoHelper = new DynamicSharePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUiHandler.removeCallbacks(delayedHideTask);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // A missing extra yields a fresh WaterMarkInfo, so the overlay always has data.
        this.waterMarkInfo = (WaterMarkInfo) getIntent().getSerializableExtra("water_mark_info");
        if (this.waterMarkInfo == null) {
            this.waterMarkInfo = new WaterMarkInfo();
        }
        this.sportType = getIntent().getIntExtra("key_sport_type", 0);
        // The 1.00f factor forces float division; with ints only, 1920 / 1080 would give 1.
        screenAspectRatio = (1.00f * this.mScreenHeight) / this.mScreenWidth;
        // Stays 0 when no club is passed, and 0 turns off the club share prompt after a retake.
        this.clubId = getIntent().getLongExtra("key_club_id", 0);
        this.clubName = getIntent().getStringExtra("key_club_name");
    }

    @Override
    protected void initViews() {
        super.initViews();

        /**
         * 背景部分
         */
        this.cameraView = (CameraSurfaceView) findViewById(R.id.camera$sv);
        /**
         * 水印部分
         */
        this.watermarkContainer = ((RelativeLayout) findViewById(R.id.camera$water_mark$layout));
        this.styleList = ((RecyclerView) findViewById(R.id.camera$style$rv));
        /**
         * 底部布局
         */
        this.bottomLayout = ((RelativeLayout) findViewById(R.id.camera$bottom$layout));
        this.closeImage = ((ImageView) findViewById(R.id.camera$close$img));
        this.takePicButton = ((Button) findViewById(R.id.camera$take_pic$btn));
        this.showOrShareImage = ((ImageView) findViewById(R.id.camera$show_or_share$img));
        /**
         * 显示图
         */
        this.previewLayout = ((RelativeLayout) findViewById(R.id.camera$show$layout));
        this.previewImage = ((ImageView) findViewById(R.id.camera$show$img));
        /**
         * 事件绑定
         */
        this.closeImage.setOnClickListener(this);
        this.takePicButton.setOnClickListener(this);
        this.showOrShareImage.setOnClickListener(this);

        layoutPreview();

        this.initStyleRecycler();
        addStyleLayout();
    }

    private void layoutPreview() {
        ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) this.bottomLayout.getLayoutParams();
        // The bottom bar gets what is left after a 100 dp top area, a square of screen width and
        // the status bar; e.g. 1920 px tall, 1080 px wide, 100 dp = 300 px and a 72 px status bar
        // give 1920 - 300 - 1080 - 72 = 468 px.
        params.height = (this.mScreenHeight - DisplayUtils.dpToPx(this, 100.0F) - this.mScreenWidth - DisplayUtils.getStatusBarHeight(this));
        this.bottomLayout.setLayoutParams(params);
        params = (ViewGroup.LayoutParams) this.watermarkContainer.getLayoutParams();
        // The overlay container and the preview image are both made square, as tall as the screen
        // is wide.
        params.height = this.mScreenWidth;
        this.watermarkContainer.setLayoutParams(params);
        params = (ViewGroup.LayoutParams) this.previewImage.getLayoutParams();
        params.height = this.mScreenWidth;
        this.previewImage.setLayoutParams(params);
    }


    private void initStyleRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 0 is LinearLayoutManager.HORIZONTAL, so the styles scroll sideways.
        linearLayoutManager.setOrientation(0);
        this.styleList.setLayoutManager(linearLayoutManager);
        this.styleAdapter = new WaterMarkStyleAdapter(this, buildStyleList());
        this.styleAdapter.setOnStyleSelectedListener(this);
        this.styleList.setAdapter(this.styleAdapter);
    }

    /**
     * 创建水印样式列表
     */
    private List<Integer> buildStyleList() {
        // Always five entries: a fixed first icon, then icon_04qixingshuiying for sport type 2 or
        // icon_05malasongshuiying otherwise, then three fixed icons; the position picked in this
        // list reaches onStyleSelected.
        List<Integer> datas = new ArrayList<>();
        datas.add(R.drawable.icon_wushuiying);
        switch (this.sportType) {
            case 2:
                datas.add(R.drawable.icon_04qixingshuiying);
                break;
            default:
                datas.add(R.drawable.icon_05malasongshuiying);
                break;
        }
        datas.add(R.drawable.icon_01shuiying);
        datas.add(R.drawable.icon_02shuiying);
        datas.add(R.drawable.icon_03shuiying);
        return datas;

    }

    private void addStyleLayout() {

        // Repeats the initDatas default, so the overlay constructors never receive null.
        if (this.waterMarkInfo == null) {
            this.waterMarkInfo = new WaterMarkInfo();
        }
        // Type 2 builds WaterMarkRideTempLayout; 0 and every other value fall through to
        // WaterMarkRunTempLayout. The new layout becomes both the container's child and
        // watermarkLayout.
        switch (sportType) {
            case 2:
                WaterMarkRideTempLayout rideLayout = new WaterMarkRideTempLayout(this, this.waterMarkInfo);
                this.watermarkLayout = rideLayout;
                this.watermarkContainer.addView(rideLayout);
                break;
            case 0:
            default:
                WaterMarkRunTempLayout runLayout = new WaterMarkRunTempLayout(this, waterMarkInfo);
                this.watermarkLayout = runLayout;
                this.watermarkContainer.addView(runLayout);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //退出
            case R.id.camera$close$img:
                finish();
                return;
            //照相
            case R.id.camera$take_pic$btn:
                //拍照
                if (this.canTakePhoto) {
                    // The overlay bitmaps are collected first, then the loading indicator shows;
                    // onResult hides it on a normal return, while a throw from takePicture is
                    // caught here, hides it and reports a save failure.
                    List<Bitmap> bmps = this.watermarkLayout.getWidgetBmpList();
                    showLoadding("");
                    try {
                        CameraManager.getInstance().takePicture(
                                this.cameraFacing, this.watermarkLayout
                                        .getCurrentStyle(), bmps, this.mScreenWidth
                                , this.sportType
                                , this);
                    } catch (Exception localException) {
                        localException.printStackTrace();
                        hideLoadding();
                        showMsg(getString(R.string.text_save_pic_failed));
                    }
                } else {
                    //重新拍照
                    this.previewLayout.setVisibility(View.GONE);
                    showOrShareImage.setBackgroundResource(R.drawable.icon_qiehuanjingtou);
                    takePicButton.setBackgroundResource(R.drawable.icon_paizhao_watermark);
                    takePicButton.setText("拍照");
                    resetCamera();
                    this.canTakePhoto = true;
                    // Only when a club id was passed does a retake also offer to share to the
                    // club.
                    if (clubId != 0) {
                        showShareDialog();
                    }
                }
                return;
            //分享或摄像头切换
            case R.id.camera$show_or_share$img:
                if (this.canTakePhoto) {
                    // Detached until onOpened attaches it again, so taps during a camera restart
                    // cannot flip the facing a second time.
                    this.showOrShareImage.setOnClickListener(null);
                    // cameraFacing flips between 1 and 0 before the camera is released and
                    // reopened.
                    if (this.cameraFacing == 1) {
                        this.cameraFacing = 0;
                    } else {
                        this.cameraFacing = 1;
                    }
                    resetCamera();
                } else {
                    //分享
                    ShareHelper shareHelper=new ShareHelper(this);
                    shareHelper.share("","",this.savedPicturePath,"");
                    shareHelper.showShareDialog();

                }
                return;
        }
    }

    /**
     * 水印样式选择事件
     *
     * @param style 选中的样式位置
     */
    @Override
    public void onStyleSelected(int style) {
        // The picked style position is passed unchanged to the overlay.
        this.watermarkLayout.onSelectedStyle(style);
    }

    @Override
    public void onOpened() {
        SurfaceHolder sh = this.cameraView.getSurfaceHolder();
        // Called once the camera has opened: starts the preview on the surface with the screen
        // ratio and restores the switch button listener removed during a switch.
        CameraManager.getInstance().startPreview(sh, this.screenAspectRatio);
        this.showOrShareImage.setOnClickListener(this);
    }

    @Override
    public void onResult(String pictureSavePath) {
        this.hideLoadding();
        if (!TextUtils.isEmpty(pictureSavePath)) {
            this.canTakePhoto = false;
            this.previewLayout.setVisibility(View.VISIBLE);
            this.mImageLoader.displayImage(
                    "file://" + pictureSavePath, this.previewImage);
            this.showOrShareImage.setBackgroundResource(R.drawable.icon_paizhaofenxiang);
            this.takePicButton.setBackgroundResource(R.drawable.icon_chongxinpaizhao);
            this.takePicButton.setText("重拍");
            CameraManager.insertImageToGallery(this, pictureSavePath);
            this.savedPicturePath = pictureSavePath;
        } else {
            this.canTakePhoto = true;
            showMsg(getString(R.string.text_save_pic_failed));
            resetCamera();
        }
    }

    @Override
    public void onClickShare(View v) {

    }

    private void showShareDialog() {
        AppAlertDialog dialog = new AppAlertDialog(this);
        dialog.setMessage(getString(R.string.tips_share_club_on_sport_take, clubName));
        // Tapping outside does not close it, so one of the two buttons must be chosen; both button
        // listeners receive the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelButton("取消", new WaterMarkDismissListener(this, dialog));
        dialog.setSureButton("即刻分享", new WaterMarkShareClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Created with the activity, so onCreate posts and onDestroy removes the same instance.
     */
    Runnable delayedHideTask = new WaterMarkTimerRunnable(this);

    public void resetCamera() {
        // The camera is released first, and the reopen is posted to the UI handler so it runs on a
        // later pass of the main loop rather than inside the current call.
        CameraManager.getInstance().release();
        this.mUiHandler.post(new WaterMarkCameraOpenRunnable(this));
    }

}
