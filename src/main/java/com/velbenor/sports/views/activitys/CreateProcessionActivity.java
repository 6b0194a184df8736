/*
 * Screen where the user creates a relay-race team: they enter a name, pick and crop a badge image,
 * upload it, choose a payment method, and then ProcessionCreator is asked to create the team. The
 * badge moves from the camera or LocalImagesActivity, through CropUserHeadActivity, to
 * BadgeUploadTask. That task's callbacks set the shared badgeUploading, badgeUploaded and badgeUrl
 * fields, which the confirm button checks before it submits. Channel payment results arrive as an
 * EventBus Bundle. showFeeInfo reads raceActivity and currentUser, so initData must have loaded
 * them before initView runs.
 */
package com.velbenor.sports.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.ImageUploadTask;
import com.velbenor.sports.presenter.ProcessionCreator;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.util.ViewUtils;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.RefashProcession;
import com.velbenor.sports.model.bean.RelayRaceActivity;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.views.image.ImageLoadTask;
import com.velbenor.sports.views.widget.ClipImageLayout;
import com.velbenor.sports.views.widget.MyPopupwindow;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 创建队伍页面
 */
public class CreateProcessionActivity extends BaseToolBarActivity implements View.OnClickListener {
    /**
     * The request codes only need to be distinct, so that onActivityResult can tell the picker,
     * camera and crop results apart.
     */
    private static final int REQUEST_PICK_IMAGE = 0x0100;
    private static final int REQUEST_TAKE_PHOTO = 0x0200;
    private static final int REQUEST_CROP_IMAGE = 0x0300;
    /**
     * Message code that handleMessage turns into resetBadge; onUploadFailed posts it one second
     * after a failure.
     */
    private static final int MSG_RETRY_UPLOAD = 1;

    private RelativeLayout rootLayout;
    private EditText nameEdit;
    private ImageView headImage, headCancel;
    private TextView headHint, costText, walletText, descriptionText;
    private LinearLayout walletLayout, weixinLayout, aliLayout, headLayout;
    private ImageView walletCheck, weixinCheck, aliCheck;
    private Button sureButton;
    private MyPopupwindow popupWindow;
    /**
     * takePhotoPath is where the camera was told to write; imagePath is the image that uploadBadge
     * sends, and it is replaced by the cropped file when cropping returns one.
     */
    private String takePhotoPath, imagePath;
    //上传的文件
    private File cropFile;
    //创建排队的逻辑实现类
    private ProcessionCreator creator;

    /**
     * 队徽是否创建成功
     */
    private boolean badgeUploaded = false;
    /**
     * 队徽是否正在上传
     */
    private boolean badgeUploading = false;
    /**
     * 队徽地址
     */
    private String badgeUrl;

    /**
     * The race being joined; its first fee is both the displayed cost and the balance threshold
     * checked before submitting.
     */
    private RelayRaceActivity raceActivity;
    /**
     * 当前用户信息
     */
    private User currentUser;
    /**
     * 支付方式：0 余额，1 支付宝，2 微信
     */
    private int payType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_procession;
    }

    @Override
    protected void initData() {
        super.initData();
        // The launching Intent must carry a RelayRaceActivity under "key_activity", because
        // showFeeInfo and the confirm checks dereference it without a null test.
        raceActivity = (RelayRaceActivity) getIntent().getSerializableExtra("key_activity");
        creator = new ProcessionCreator(getContext(), this);
        currentUser = UserManager.getInstance().getUser(getContext());
    }

    @Override
    protected void initView() {
        super.initView();
        setLeftText("");
        setToolbarBackground(R.color.white);
        setToolbarTitle("创建队伍", getResources().getColor(R.color.color_text_default));
        initViews();
        // Runs after initViews because it writes into the text views that initViews looks up.
        showFeeInfo();
    }

    protected void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.create_procesion_father);
        nameEdit = (EditText) findViewById(R.id.create_procesion_name);
        headImage = (ImageView) findViewById(R.id.create_procesion_head);
        headCancel = (ImageView) findViewById(R.id.create_procesion_head_cancel);
        headHint = (TextView) findViewById(R.id.create_procesion_head_hint);
        costText = (TextView) findViewById(R.id.create_procesion_cost);
        walletText = (TextView) findViewById(R.id.create_procesion_chose_wallet_t);
        walletLayout = (LinearLayout) findViewById(R.id.create_procesion_chose_wallet);
        weixinLayout = (LinearLayout) findViewById(R.id.create_procesion_chose_weixin);
        aliLayout = (LinearLayout) findViewById(R.id.create_procesion_chose_ali);
        sureButton = (Button) findViewById(R.id.create_procesion_chose_sure);
        descriptionText = (TextView) findViewById(R.id.create_procesion_description);

        walletCheck = (ImageView) findViewById(R.id.create_procesion_chose_wallet_im);
        weixinCheck = (ImageView) findViewById(R.id.create_procesion_chose_weinxin_im);
        aliCheck = (ImageView) findViewById(R.id.create_procesion_chose_ali_im);
        headLayout = (LinearLayout) findViewById(R.id.create_procesion_head_head);

        headImage.setOnClickListener(this);
        headCancel.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        aliLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        headLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.create_procesion_chose_wallet:
                // Each payment row first clears all three radio icons, so only the tapped row
                // shows as selected, and payType follows the mapping in its field comment.
                resetPayOptions();
                walletCheck.setImageResource(R.drawable.radio_h);
                payType = 0;
                break;
            case R.id.create_procesion_chose_weixin:
                resetPayOptions();
                weixinCheck.setImageResource(R.drawable.radio_h);
                payType = 2;
                break;
            case R.id.create_procesion_chose_ali:
                resetPayOptions();
                aliCheck.setImageResource(R.drawable.radio_h);
                payType = 1;
                break;
            case R.id.create_procesion_chose_sure:
                // The checks run in this order: name, upload in progress, no badge URL, upload not
                // confirmed, then balance. The first failure shows a toast and stops, so an upload
                // still running is reported before the missing URL that it will later fill.
                if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    showToast("请填写队名");
                    return;
                }
                if (badgeUploading) {
                    showToast("正在上传头像，请等候");
                    return;
                }
                if (TextUtils.isEmpty(badgeUrl)) {
                    showToast("请选择队徽");
                    return;
                }
                if (!badgeUploaded) {
                    showToast("上传队徽失败，请重新选择");
                    return;
                }
                // Only the balance option is checked locally. With a fee of 10 and a balance of 8
                // the tap stops here, while a balance equal to the fee passes because the test is
                // strictly greater.
                if (payType == 0) {
                    //判断用户有没有足够的余额
                    double balance = currentUser.getTotalAsset();
                    if (raceActivity.getFirstFee() > balance) {
                        showToast("账户余额不足");
                        return;
                    }
                }
                creator.setPayType(payType);
                // The typed name is sent untrimmed; trimming is used only for the emptiness check
                // above.
                creator.createProcession(raceActivity.getActivityId(), nameEdit.getText().toString(), badgeUrl);
                break;
            // The badge row and the badge image both open the same source-picking popup.
            case R.id.create_procesion_head_head:
                showHeadPopup();
                break;
            case R.id.create_procesion_head:
                //弹出PopupWindow  选择从哪个途径获取
                showHeadPopup();
                break;
            case R.id.create_procesion_head_cancel:
                resetBadge();
                break;
            // These three ids belong to the popup views wired in showHeadPopup, which reuses this
            // listener; each case closes the popup after acting.
            case R.id.realcheck_takephoto:
                //拍照
                takePhoto();
                popupWindow.dismiss();
                break;
            case R.id.realcheck_chosephoto:
                //本地选择
                pickPhotos();
                popupWindow.dismiss();
                break;
            case R.id.info$cancel_tx:
                //取消
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 重置支付宝，微信，用户余额 选项
     */
    private void resetPayOptions() {
        walletCheck.setImageResource(R.drawable.radio);
        weixinCheck.setImageResource(R.drawable.radio);
        aliCheck.setImageResource(R.drawable.radio);
    }

    private void showHeadPopup() {
        // The popup is built once and kept, but its listeners are set again on every show.
        if (popupWindow == null) {
            popupWindow = new MyPopupwindow(getContext(), R.layout.popwindow_realchek, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        popupWindow.changeColor(Color.parseColor("#60000000"));
        popupWindow.showPopupWindow(rootLayout, Gravity.BOTTOM, 0, 10);
        // real_layout also gets this listener, but no case matches its id, so tapping it falls to
        // the default case and does nothing.
        RelativeLayout real_layout = (RelativeLayout) popupWindow.finViewbyId(R.id.info$change_pop);
        TextView takePhoto = (TextView) popupWindow.finViewbyId(R.id.realcheck_takephoto);
        TextView chosePhoto = (TextView) popupWindow.finViewbyId(R.id.realcheck_chosephoto);
        TextView cancel = (TextView) popupWindow.finViewbyId(R.id.info$cancel_tx);
        real_layout.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        chosePhoto.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        StringBuffer buffer = new StringBuffer();
        // Photos go under DCIM/Camera on external storage when it is mounted, otherwise under the
        // system root directory; the folder is created if it is absent.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            buffer.append(Environment.getExternalStorageDirectory()
                    + "/DCIM/Camera");
        } else {
            buffer.append(Environment.getRootDirectory().getPath()
                    + "/DCIM/Camera");
        }
        //暂定保存路径
        File file = new File(buffer.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        File photo_file = new File(file, createPhotoFileName());
        // The path is remembered so onActivityResult can find the file, because the camera is
        // given the location through the "output" extra and does not return it.
        takePhotoPath = photo_file.getPath();
        intent.putExtra("output", Uri.fromFile(photo_file));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    private String createPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Names are IMG_ plus the date and the time to the second, so two photos taken within one
        // second get the same name and the same file.
        String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(date) + ".jpg";
        return fileName;
    }

    /**
     * 本地选择图片
     */
    private void pickPhotos() {
        Bundle bundle = new Bundle();
        // Asks LocalImagesActivity for a single image; its result list comes back under
        // "key_imgs".
        bundle.putInt("key_num", 1);
        ((BaseActivity) getActivity()).openActivityForResult(LocalImagesActivity.class, bundle, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled camera or crop, leaves all state
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                if (data != null) {
                    ArrayList<String> paths = data.getStringArrayListExtra("key_imgs");
                    if (paths != null && paths.size() > 0) {
                        // Only the first returned path is used.
                        String path = paths.get(0);
                        if (path != null) {
                            imagePath = path;
                            handleSelectedImage(true, Uri.parse("file://" + path), imagePath);
                        }
                    }
                }
            } else if (requestCode == REQUEST_TAKE_PHOTO) {
                // The camera result is used only if a file now exists at the path chosen in
                // takePhoto.
                if (takePhotoPath != null && new File(takePhotoPath).exists()) {
                    handleSelectedImage(true, Uri.parse("file://" + takePhotoPath), takePhotoPath);
                    imagePath = takePhotoPath;
                }
            } else if (requestCode == 8738) {
                String clipBitmap = null;
                File file = cropFile;
                if (file != null && file.length() > 0) {
                    clipBitmap = file.getAbsolutePath();
                }
                if (!TextUtils.isEmpty(clipBitmap) && clipBitmap.length() > 0) {
                    imagePath = clipBitmap;
                }
                headImage.post(new ImageLoadTask(headImage, "file://" + imagePath, R.drawable.img_my_sport_profile, imageWidth, imageHeight));
                //上传队徽
                uploadBadge();
            } else if (requestCode == REQUEST_CROP_IMAGE) {
                String clipBitmap = "";
                try {
                    // The try guards against a null data Intent, which CropUserHeadActivity sends
                    // back when clipping or saving fails; in that case imagePath keeps the
                    // uncropped picture.
                    clipBitmap = data.getStringExtra(CropUserHeadActivity.EXTRA_CLIP_BITMAP);
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(clipBitmap) && clipBitmap.length() > 0) {
                    imagePath = clipBitmap;
                }
                headImage.post(new ImageLoadTask(headImage, "file://" + imagePath, R.drawable.img_my_sport_profile, imageWidth, imageHeight));
                //上传队徽
                uploadBadge();
            }
        }
    }

    /**
     * With needCrop, the input path goes to ClipImageLayout through static setters and the crop
     * screen opens with no extras; if that throws, the uncropped image is shown and uploaded
     * directly. Without needCrop, the file is only stored in cropFile for later.
     */
    private void handleSelectedImage(boolean needCrop, Uri source, String inputFile) {
        if (needCrop) {//裁剪
            try {
                ClipImageLayout.setHeadUri(inputFile);
                ClipImageLayout.setHorizontalPadding(0);
                openActivityForResult(CropUserHeadActivity.class, null, REQUEST_CROP_IMAGE);
            } catch (Exception e) {
                headImage.post(new ImageLoadTask(headImage, "file://" + inputFile, R.drawable.img_my_sport_profile, imageWidth, imageHeight));
                uploadBadge();
            }
        } else {//不裁剪
            File file = ViewUtils.getFileFromUri(this, source);
            cropFile = file;
        }
    }

    //上传队徽
    private void uploadBadge() {
        // The success flag is cleared first, so the confirm button refuses to submit until this
        // upload's success callback runs.
        badgeUploaded = false;
        new BadgeUploadTask(getActivity()).upload(this, imagePath);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The delayed failure message only resets the badge again; it does not start a new upload.
        if (msg.what == MSG_RETRY_UPLOAD) {
            resetBadge();
        }
    }

    /**
     * Marks the badge as done and shows the cancel icon; the caller sets the URL right after this.
     */
    private void onBadgeUploaded() {
        badgeUploaded = true;
        headHint.setText("已创建队徽");
        headCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Also used by the cancel icon; clearing badgeUrl makes the confirm button ask for a badge
     * again.
     */
    private void resetBadge() {
        badgeUploaded = false;
        headHint.setText("选择一个酷炫的队徽");
        headCancel.setVisibility(View.GONE);
        headImage.setImageResource(R.drawable.icon_camera);
        badgeUrl = "";
    }

    /**
     * 显示费用
     */
    private void showFeeInfo() {
        rootLayout.setVisibility(View.VISIBLE);
        // The fee and bonus values are concatenated as they come from the race; only the balance
        // goes through MoneyFormatter.
        costText.setText("创建战队费用： " + raceActivity.getFirstFee() + "元");
        walletText.setText("账户余额 （" + MoneyFormatter.format(currentUser.getTotalAsset()) + "元）");
        descriptionText.setText("1.创建队名并定制队徽（创建成功后，不可修改）。\n" +
                "2.邀请好友加入战队，每增加一位接力者，你将获得" + raceActivity.getFirstBonus() + "元体验金。\n" +
                "3.如果你的接力者也成功找到下一棒，每增加一人，你将再获得" + raceActivity.getOtherBonus() + "元体验金。\n" +
                "4.带领队伍获胜即可成为冠军战队，瓜分奖金池。");
    }

    /**
     * 创建队伍成功
     */
    public void onCreateSucceeded() {
        showToast("创建战队成功");
        //发送刷新通知
        EventBus.getDefault().post(new RefashProcession());
        finish();
    }

    /**
     * 使用余额支付
     * @param channelOrderId
     */
    public void payWithBalance(long channelOrderId){
        // Passes the race's first fee as both amount arguments.
        creator.payWithBalance(raceActivity.getFirstFee(),raceActivity.getFirstFee(),channelOrderId);
    }

    /**
     * 使用渠道支付
     * @param channelOrderId
     */
    public void payWithChannel(long channelOrderId){
        // Passes the currently selected payType on unchanged.
        creator.payWithChannel(payType, channelOrderId);
    }

    /**
     * 支付成功
     */
    public void onPaySuccess(){
        onCreateSucceeded();
    }

    /**
     * 支付结果回调
     * @param bundle
     */
    @Subscribe
    public void onEventMainThread(Bundle bundle) {
        // A key_type of 1 means success; any other value, including 0 when the key is absent,
        // shows the failure toast.
        int result = bundle.getInt("key_type");
        if (result == 1) {
            onPaySuccess();
        } else {
            showToast("支付失败，请稍候再试！");
        }
    }

    /**
     * 队徽上传任务
     */
    class BadgeUploadTask extends ImageUploadTask {
        /**
         * This is an inner class, so its callbacks can update the activity's badge fields and
         * views directly.
         */
        BadgeUploadTask(Context context) {
            super(context, true);
        }

        @Override
        protected void onUploadSuccess(List<String> avatars) {
            super.onUploadSuccess(avatars);
            // A null or empty list counts as neither success nor failure: the flags stay as
            // uploadBadge left them, so confirm keeps refusing.
            if (avatars != null && avatars.size() > 0) {
                onBadgeUploaded();
                badgeUrl = avatars.get(0);
            }
        }

        @Override
        protected void onUploadStart() {
            super.onUploadStart();
            // badgeUploading stays true from start to end, so tapping confirm in between asks the
            // user to wait.
            badgeUploading = true;
        }

        @Override
        protected void onUploadEnd() {
            super.onUploadEnd();
            badgeUploading = false;
        }

        @Override
        protected void onUploadFailed() {
            super.onUploadFailed();
            // Clears the preview and the URL, so the user must pick a badge again.
            resetBadge();
            showToast("上传队徽失败");
            handler.sendEmptyMessageDelayed(MSG_RETRY_UPLOAD, 1000);
        }
    }
}
