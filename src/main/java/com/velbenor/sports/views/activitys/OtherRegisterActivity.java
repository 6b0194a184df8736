/*
 * Second registration step after a third-party sign-in: the user picks an avatar, nickname, sex
 * and optional invitation code, and these go to OtherRegisterPresenter. A MemberInfo from the
 * intent extra "key_member" prefills the avatar, nickname and sex. On submit, a locally picked
 * image is first uploaded through ImageSelectCallbackImpl, whose callback stores the returned URL
 * in avatarUrl and then registers. Without a local pick, an existing avatarUrl is reused. The
 * activity stays registered on EventBus from onCreate to onDestroy and closes itself when a
 * LoginInfo event arrives.
 */
package com.velbenor.sports.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velbenor.sports.R;
import com.velbenor.sports.model.info.LoginInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.presenter.BasePostPresenter;
import com.velbenor.sports.presenter.OtherRegisterPresenter;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;
import com.velbenor.sports.views.fragments.PerfectInfoFragment2;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class OtherRegisterActivity extends BaseActivity implements View.OnClickListener {

    private RoundedImageView avatarView;
    private EditText nickEdit;
    private TextView boySexText;
    private TextView girlSexText;
    private EditText invitationCodeEdit;

    /**
     * Sex sent on register: "男" when true and "女" when false. It stays on the first option until
     * the member data or a click changes it.
     */
    private boolean isMale = true;
    /**
     * Remote avatar URL, set from the member's logo or from a finished upload. It is cleared when
     * a new local image is picked.
     */
    private String avatarUrl;
    /**
     * Path of the image picked from LocalImagesActivity; once it is non-empty, every submit
     * uploads it before registering.
     */
    private String localAvatarPath;
    private MemberInfo memberInfo;
    private OtherRegisterPresenter registerPresenter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_other_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerPresenter = new OtherRegisterPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupTitleBar();

        avatarView = (RoundedImageView) findViewById(R.id.iv_camera);
        nickEdit = (EditText) findViewById(R.id.et_nick);
        boySexText = (TextView) findViewById(R.id.sex_boy$text);
        girlSexText = (TextView) findViewById(R.id.sex_girl$text);
        invitationCodeEdit = (EditText) findViewById(R.id.et_invitation_code);

        avatarView.setOnClickListener(this);
        findViewById(R.id.tv_upload_avator).setOnClickListener(this);
        boySexText.setOnClickListener(this);
        girlSexText.setOnClickListener(this);

        // Prefill happens only if memberInfo is already non-null here; otherwise the fields keep
        // their layout defaults.
        if (memberInfo != null) {
            String url = memberInfo.getMemberLogo();
            if (!TextUtils.isEmpty(url)) {
                avatarUrl = url;
                avatarView.post(new ImageLoadTask(avatarView, avatarUrl, DefaultAvatarLoader.getInstance()));
            }
            String nick = memberInfo.getMemberAlias();
            if (!TextUtils.isEmpty(nick)) {
                nickEdit.setText(nick);
            }

            String sex = memberInfo.getSex();
            // Only the exact value "女" switches to the second option; any other or missing value
            // keeps the default.
            if (!TextUtils.isEmpty(sex) && "女".equals(sex)) {
                isMale = false;
                boySexText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zhuce_nanxing_n, 0, 0, 0);
                boySexText.setTextColor(getResources().getColor(R.color.login_edittext_hint_color));
                girlSexText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zhuce_nvxing_h, 0, 0, 0);
                girlSexText.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    private void setupTitleBar() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("下一步");
        ((RelativeLayout) titleView.getParent()).getBackground().setAlpha(100);
        findViewById(R.id.btn_left).setVisibility(View.GONE);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // A missing extra leaves memberInfo null, and doRegister then does nothing once the
        // nickname check passes.
        memberInfo = (MemberInfo) getActivity().getIntent().getSerializableExtra("key_member");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any LoginInfo posted on the default bus closes this screen, whichever screen posted it.
     */
    @Subscribe
    public void onEvent(LoginInfo loginInfo) {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_camera:
                openImagePicker();
                break;
            case R.id.tv_upload_avator:
                openImagePicker();
                break;
            // The chosen option gets the "_h" icon and white text, and the other gets the "_n"
            // icon and hint color. The girl case mirrors this and matches the prefill in
            // initViews.
            case R.id.sex_boy$text:
                isMale = true;
                boySexText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zhuce_nanxing_h, 0, 0, 0);
                boySexText.setTextColor(getResources().getColor(R.color.white));
                girlSexText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zhuce_nvxing_n, 0, 0, 0);
                girlSexText.setTextColor(getResources().getColor(R.color.login_edittext_hint_color));
                break;
            case R.id.sex_girl$text:
                isMale = false;
                boySexText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zhuce_nanxing_n, 0, 0, 0);
                boySexText.setTextColor(getResources().getColor(R.color.login_edittext_hint_color));
                girlSexText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zhuce_nvxing_h, 0, 0, 0);
                girlSexText.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    private void openImagePicker() {
        Bundle bundle = new Bundle();
        // Asks the picker for a single image; 256 is the request code checked in onActivityResult.
        bundle.putInt("key_num", 1);
        ((BaseActivity) getActivity()).toActivityForResult(LocalImagesActivity.class, bundle, 256);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 256 that carries data is handled; cancelling the
        // picker keeps the current avatar.
        if (resultCode == RESULT_OK && requestCode == 256 && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("key_imgs");
            if (paths != null && paths.size() > 0) {
                String path = paths.get(0);
                // Picking the same file again is ignored. A new file replaces the preview and
                // clears avatarUrl, so the next submit uploads this file instead of reusing the
                // older remote image.
                if (path != null && !path.equals(localAvatarPath)) {
                    localAvatarPath = path;
                    avatarUrl = null;
                    ImageLoader.getInstance().displayImage("file://" + path, avatarView);
                }
            }
        }
    }

    public void onClickRegister(View view) {
        submitRegister();
    }

    private void submitRegister() {
        // Example: a prefilled logo with no local pick registers at once with the logo URL. A
        // local pick always uploads first. With neither, the method stops with a prompt to add an
        // avatar.
        if (TextUtils.isEmpty(localAvatarPath)) {
            if (TextUtils.isEmpty(avatarUrl)) {
                showMsg("有头像的人生才是完整的！");
                return;
            } else {
                doRegister();
            }
        } else {
            uploadAvatar(localAvatarPath);
        }
    }

    private void doRegister() {
        String nick = nickEdit.getText().toString().trim();
        String sex = isMale ? "男" : "女";
        String invitationCode = invitationCodeEdit.getText().toString().trim();
        // An empty trimmed nickname stops here with a prompt; the invitation code may be empty and
        // is sent as it is.
        if (TextUtils.isEmpty(nick)) {
            showMsg("请输入昵称");
        } else if (memberInfo != null) {
            registerPresenter.register(memberInfo.getUserId(), avatarUrl, nick, sex, invitationCode);
        }
    }

    private void uploadAvatar(String path) {
        // A new callback object is created for each upload, and its onImagesReady continues the
        // registration.
        new ImageSelectCallbackImpl(getActivity()).uploadSingleImage(this, path);
    }

    class ImageSelectCallbackImpl extends BasePostPresenter {

        ImageSelectCallbackImpl(Context context) {
            super(context);
        }

        @Override
        protected void onImagesReady(List<String> imgs) {
            super.onImagesReady(imgs);
            // Only the first returned URL is used; a null or empty list leaves avatarUrl unchanged
            // and does not register.
            if (imgs != null && imgs.size() > 0) {
                avatarUrl = imgs.get(0);
                doRegister();
            }
        }
    }

    /**
     * Passes the current avatarUrl, the trimmed nickname and the given member to BaseTabsActivity,
     * with "key_tag" naming PerfectInfoFragment2 and no title bar, then closes this step.
     */
    public void openPerfectInfo(MemberInfo memberInfo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_no_titlebar", true);
        bundle.putString("key_tag", PerfectInfoFragment2.class.getName());
        bundle.putString("key_url", avatarUrl);
        bundle.putString("key_name", nickEdit.getText().toString().trim());
        bundle.putSerializable("key_member", memberInfo);
        toActivity(BaseTabsActivity.class, bundle);
        finish();
    }

    // Posted to the view so that its measured size is known when the image url is resolved.
    private class ImageLoadTask implements Runnable {

        private ImageView imageView;
        private String imageUrl;
        private DefaultAvatarLoader imageOptions;

        public ImageLoadTask(ImageView imageView, String imageUrl, DefaultAvatarLoader imageOptions) {
            this.imageView = imageView;
            this.imageUrl = imageUrl;
            this.imageOptions = imageOptions;
        }

        @Override
        public void run() {
            // The view's width, height and a scale of 1.0 go into DensityUtil.resolveImageUrl. A
            // result that does not start with "http" is treated as relative and gets a fixed base
            // address prepended.
            String url = DensityUtil.resolveImageUrl(imageUrl, imageView.getWidth(), imageView.getHeight(), 1.0F);
            if (!url.startsWith("http")) {
                url = "http://img.example/" + url;
            }
            // mImageLoader and mOpt come from BaseActivity; when a DefaultAvatarLoader is present,
            // it is passed as the fourth displayImage argument.
            if (imageOptions != null) {
                mImageLoader.displayImage(url, imageView, mOpt, imageOptions);
            } else {
                mImageLoader.displayImage(url, imageView, mOpt);
            }
        }
    }
}
