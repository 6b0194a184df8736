/*
 * Completes a phone-number registration. The number comes from the intent, and the user enters a
 * code, password, nickname, invitation code, sex and avatar before the presenter registers. A
 * 60-second resend countdown runs on the base class's UI message loop and holds a partial wake
 * lock while it runs. An avatar is required: a newly picked image is uploaded first by an inner
 * BasePostPresenter subclass, whose callback stores the URL and only then registers. A LoginInfo
 * event closes the screen, and openPerfectInfo moves on to a tabs activity with the avatar URL,
 * nickname and member.
 */
package com.velbenor.sports.views.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velbenor.sports.R;
import com.velbenor.sports.model.info.LoginInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.presenter.BasePostPresenter;
import com.velbenor.sports.presenter.MobileRegisterPresenter;
import com.velbenor.sports.views.fragments.PerfectInfoFragment2;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机注册
 *
 */
public class MobileRegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The message "what" code used to tell countdown ticks apart in handlerMessage.
     */
    private static final int MSG_COUNTDOWN = 1;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mobile_register;
    }

    private EditText codeEdit;

    private Button sendCodeButton;

    private String phoneNumber;

    /**
     * Starts at COUNTDOWN_SECONDS and is reset to it after the last tick, so the next run also
     * begins at 60 and takes the wake lock again.
     */
    private int countdown = COUNTDOWN_SECONDS;

    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * Held only while a countdown is running; released on the final tick or in onDestroy.
     */
    private PowerManager.WakeLock wakeLock;

    private MobileRegisterPresenter presenter;
    private EditText passwordEdit;
    private EditText nickEdit;
    private EditText inviteCodeEdit;
    private RoundedImageView avatarView;

    private TextView boyText, girlText;

    private String avatarPath;
    private String avatarUrl;
    private boolean isMale = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MobileRegisterPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        initTitleBar();

        avatarView = (RoundedImageView) findViewById(R.id.iv_camera);
        codeEdit = (EditText) findViewById(R.id.et_code);
        sendCodeButton = (Button) findViewById(R.id.btn_send_code);
        passwordEdit = (EditText) findViewById(R.id.et_pwd);
        nickEdit = (EditText) findViewById(R.id.et_nick);
        boyText = (TextView) findViewById(R.id.sex_boy$text);
        girlText = (TextView) findViewById(R.id.sex_girl$text);
        inviteCodeEdit = (EditText) findViewById(R.id.et_invitation_code);

        avatarView.setOnClickListener(this);
        findViewById(R.id.tv_upload_avator).setOnClickListener(this);

        boyText.setOnClickListener(this);
        girlText.setOnClickListener(this);
    }

    private void initTitleBar() {
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("注册");

        ((RelativeLayout) titleText.getParent()).getBackground().setAlpha(100);
        findViewById(R.id.btn_left).setOnClickListener(new MobileRegisterBackClick(this));

        // The countdown starts here when the title bar is set up, not from onClickSendCode;
        // startCountdown is public so other code can begin a new run.
        startCountdown();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        phoneNumber = getIntent().getStringExtra("key_phone_number");
    }

    public void onClickSendCode(View v) {
        presenter.sendCode(phoneNumber);
    }

    public void startCountdown() {
        // Sends the first tick at once; each tick then re-posts itself 1000 ms later until the run
        // ends.
        sendEmptyUiMessage(MSG_COUNTDOWN);
    }

    @Override
    public void handlerMessage(Message msg) {
        super.handlerMessage(msg);
        switch (msg.what) {
            case MSG_COUNTDOWN:
                //申请 CPU 锁
                if (countdown == COUNTDOWN_SECONDS) {
                    // countdown equals its starting value only on a run's first tick, so the
                    // partial wake lock is taken once per run and keeps the CPU awake for the
                    // delayed ticks.
                    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "tag");
                    wakeLock.acquire();
                }
                // Tracing a run: ticks show 60, 59, … down to 2 while decrementing. The tick that
                // finds 1 shows no number. It releases the lock, resets to 60 and re-enables the
                // button, about 59 seconds after the start.
                if (countdown == 1) {
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                        wakeLock = null;
                    }
                    countdown = COUNTDOWN_SECONDS;
                    sendCodeButton.setText("重获验证码");
                    sendCodeButton.setEnabled(true);
                } else {
                    sendCodeButton.setText(getString(R.string.text_send_timer, countdown));
                    sendCodeButton.setEnabled(false);
                    countdown--;
                    sendEmptyUiMessageDelayed(MSG_COUNTDOWN, 1000);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the lock if the screen closes partway through a countdown.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Subscribe
    public void onEvent(LoginInfo loginInfo) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_camera:
                pickAvatar();
                break;
            case R.id.tv_upload_avator:
                pickAvatar();
                break;
            case R.id.sex_boy$text:
                isMale = true;
                boyText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zhuce_nanxing_h, 0, 0, 0);
                boyText.setTextColor(getResources().getColor(R.color.white));
                girlText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zhuce_nvxing_n, 0, 0, 0);
                girlText.setTextColor(getResources().getColor(R.color.login_edittext_hint_color));
                break;
            case R.id.sex_girl$text:
                isMale = false;
                boyText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zhuce_nanxing_n, 0, 0, 0);
                boyText.setTextColor(getResources().getColor(R.color.login_edittext_hint_color));
                girlText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zhuce_nvxing_h, 0, 0, 0);
                girlText.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    private void pickAvatar() {
        Bundle data = new Bundle();
        // Asks the picker for a single image; the result comes back to onActivityResult under
        // request code 256.
        data.putInt("key_num", 1);
        ((BaseActivity) getActivity()).toActivityForResult(LocalImagesActivity.class, data, 256);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 256 && data != null) {
            ArrayList<String> imgs = data.getStringArrayListExtra("key_imgs");
            if (imgs != null && imgs.size() > 0) {

                String imgPath = imgs.get(0);
                // Picking the same path again changes nothing. A new path clears avatarUrl, so
                // register2 uploads the new image instead of reusing an older URL.
                if (imgPath != null && !imgPath.equals(avatarPath)) {

                    avatarPath = imgPath;

                    avatarUrl = null;

                    ImageLoader.getInstance().displayImage("file://" + imgPath, avatarView);
                }
            }
        }
    }

    public void onClickRegister(View view) {
        register2();
    }

    private void register2() {
        // With a local path set, the image is uploaded and registration runs from the upload
        // callback. With only a URL, registration runs at once. With neither, a message is shown
        // and nothing is sent.
        if (TextUtils.isEmpty(avatarPath)) {
            if (TextUtils.isEmpty(avatarUrl)) {
                showMsg("有头像的人生才是完整的！");
                return;
            } else {
                doRegister();
            }
        } else {
            uploadAvatar(avatarPath);
        }
    }

    private void doRegister() {
        // Fields are trimmed but not checked here; the values go to the presenter as they are.
        String pwd = passwordEdit.getText().toString().trim();
        String codeStr = codeEdit.getText().toString().trim();

        String name = nickEdit.getText().toString().trim();
        // The sex string is chosen from isMale, which starts as true until the girl option is
        // tapped.
        String sex = isMale ? "男" : "女";
        String inviteCode = inviteCodeEdit.getText().toString().trim();
        presenter.register(phoneNumber, pwd, codeStr, avatarUrl, name, sex, inviteCode);
    }

    private void uploadAvatar(String imgPath) {
        // Makes a new upload presenter on each call; the uploaded URL arrives in its onImagesReady
        // override.
        new ImageUploadPresenter(getActivity()).uploadSingleImage(this, imgPath);
    }

    class ImageUploadPresenter extends BasePostPresenter {
        ImageUploadPresenter(Context context) {
            super(context);
        }

        @Override
        protected void onImagesReady(List<String> urls) {
            super.onImagesReady(urls);
            // A null or empty URL list leaves avatarUrl unchanged, and doRegister is not called.
            if (urls != null && urls.size() > 0) {
                MobileRegisterActivity.this.avatarUrl = urls.get(0);
                doRegister();
            }
        }
    }

    public void openPerfectInfo(MemberInfo member) {
        Bundle args = new Bundle();
        args.putBoolean("key_no_titlebar", true);
        // The fragment's class name goes under "key_tag", together with the uploaded avatar URL,
        // the trimmed nickname and the member returned by the presenter.
        args.putString("key_tag", PerfectInfoFragment2.class.getName());
        args.putString("key_url", avatarUrl);
        args.putString("key_name", nickEdit.getText().toString().trim());
        args.putSerializable("key_member", member);
        toActivity(BaseTabsActivity.class, args);
    }
}
