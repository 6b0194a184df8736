/*
 * Abstract base for screens that sets up each activity in a fixed order. onCreate builds the image
 * options, runs the extras hook, pushes the activity onto ActivityStack, records the screen size
 * and inflates getLayoutId unless it is 0. It then creates the message handler and calls
 * initToolbar, initProgressDialog, initData and initView in turn. It implements BaseView with
 * toasts, a progress dialog and navigation helpers. Messages sent through its post and send
 * helpers come back to onMessage on this activity. It also reports resume and pause to Umeng
 * analytics and offers keyboard, clipboard and SMS helpers.
 */
package com.velbenor.sports.views.activitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velbenor.sports.R;
import com.velbenor.sports.app.ActivityStack;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.util.ViewUtils;
import com.velbenor.sports.views.base.BaseView;
import com.velbenor.sports.views.widget.AppAlertDialog;
import com.velbenor.sports.views.widget.AppDialog;
import com.velbenor.sports.views.widget.AppProgressDialog;

import java.lang.ref.SoftReference;

public abstract class BaseActivity2 extends AppCompatActivity implements BaseView {

    /**
     * Returning 0 skips setContentView, so a subclass can set its own content.
     */
    public abstract int getLayoutId();
    protected Handler handler;

    protected DisplayImageOptions displayOptions;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected int screenWidth, screenHeight;
    protected boolean ready = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImageOptions();
        initExtras(savedInstanceState);
        setupWindowFlags();

        ActivityStack.getInstance().pushActivity(this);
        // Pixel size of the default display when the activity is created; subclasses pass these
        // values to ImageLoadTask.
        WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        this.screenWidth = width;
        this.screenHeight = height;
        int contentViewId = getLayoutId();
        if (0 != contentViewId) {
            setContentView(contentViewId);
        }
        // Created before the hooks below, so initData and initView can already post messages.
        handler = new WeakActivityHandler(this);
        // initToolbar runs before initProgressDialog, so progressDialog is still null inside
        // initToolbar; initData and initView can use it.
        initToolbar();
        initProgressDialog();
        initData();
        initView();
    }

    public void initExtras(Bundle savedInstanceState) {
    }

    /** 读数据、建fragment */
    protected void initData() {
    }

    /** 找控件 */
    protected void initView() {
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setupWindowFlags() {
    }

    // Holds the activity softly so queued messages do not keep it alive.
    public static class WeakActivityHandler extends Handler {
        private BaseActivity2 currentActivity;
        private SoftReference<BaseActivity2> activityRef;

        public WeakActivityHandler(BaseActivity2 activity) {
            activityRef = new SoftReference<BaseActivity2>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been reclaimed the message is dropped instead of being
            // delivered.
            currentActivity = activityRef.get();
            if (currentActivity != null) {
                currentActivity.onMessage(msg);
            }
        }
    }

    protected AppProgressDialog progressDialog;

    @Override
    protected void onDestroy() {
        // Removes the activity from ActivityStack so the stack only holds live activities.
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below so analytics can time each visible session.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    protected void initProgressDialog() {
        progressDialog = new AppProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Opens BaseTabsActivity with the tag stored under "key_tag".
     */
    public void openTabs(String tag) {
        Bundle b = new Bundle();
        b.putString("key_tag", tag);
        navigateTo(BaseTabsActivity.class, b);
    }

    protected void initToolbar() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getStringById(int id) {
        return getString(id);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void showProgress(String msg) {
        // msg is not used. If the dialog is null the log line is written, the isShowing call then
        // throws, and the catch prints the stack trace instead of crashing.
        try {
            if (progressDialog == null)
                AppLog.info("mProgressDialog is null! did you super initViews?");
            // Guards against showing the same dialog twice.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void navigateTo(Class activity, Bundle b) {
        Intent in = new Intent(this, activity);
        if (b != null) {
            in.putExtras(b);
        }
        startActivity(in);
    }

    /**
     * With a null bundle the tag is not added, so BaseTabsActivity opens without extras.
     */
    public void openTabsWithBundle(String tag, Bundle b) {
        if (b != null) {
            b.putString("key_tag", tag);
        }
        navigateTo(BaseTabsActivity.class, b);
    }

    @Override
    public void navigateForResult(Class activity, Bundle b, int requestCode) {
        Intent in = new Intent(this, activity);
        if (b != null) {
            in.putExtras(b);
        }
        startActivityForResult(in, requestCode);
    }

    /**
     * Each helper goes through handler and reaches onMessage via WeakActivityHandler; it must not
     * be called before onCreate has created the handler.
     */
    protected void postEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    protected void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    protected void postEmptyMessageDelayed(int what, long delayMillis) {
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    protected void sendMessageDelayed(Message msg, long delayMillis) {
        handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Default does nothing; subclasses override it to react to their own message codes.
     */
    public void onMessage(Message msg) {

    }

    /**
     * Overridden with an empty body, so setTitle calls leave the window title unchanged.
     */
    @Override
    public void setTitle(CharSequence title) {
    }

    /**
     * Plays two 200 ms vertical shifts of half the view's own height, up first and then down, with
     * the second starting when the first ends.
     */
    public void bounceView(TextView view) {
        AnimationSet as = new AnimationSet(false);
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.5f);
        ta.setDuration(200);
        as.addAnimation(ta);
        TranslateAnimation ta2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        ta2.setDuration(200);
        ta2.setStartOffset(200);
        as.addAnimation(ta2);
        view.startAnimation(as);
    }

    /**
     * Default options cache on disk and in memory and show default_icon for an empty or failed
     * URI; RGB_565 stores two bytes per pixel instead of four.
     */
    protected void initImageOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    /**
     * Like the defaults, but the caller's drawable is also shown while the image loads.
     */
    protected DisplayImageOptions createImageOptions(int defaultImageId) {
        return new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(defaultImageId)
                .showImageOnFail(defaultImageId)
                .showImageOnLoading(defaultImageId)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void showKeyboard(EditText editText) {
        // The view must be focusable and focused before showSoftInput will open the keyboard for
        // it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(editText, 0);
    }

    public void hideKeyboard(EditText editText) {
        InputMethodManager keyboard = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }

    public String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = clipboard.getText();
        // Returns "" instead of null when the clipboard holds no text.
        return text == null ? "" : text.toString();
    }

    @Override
    public void showError(String msg) {
        String defaultMsg = getStringById(R.string.network_err);
        // A null or empty message falls back to the network error string.
        showToast(TextUtils.isEmpty(msg) ? defaultMsg : msg);
    }

    public void showDialog(String msg) {
        new AppDialog(this);
    }

    public void onClickRight1(View view) {
    }

    public void onClickRight2(View view) {
    }

    public void onClickRight3(View view) {
    }

    public void onClickRight4(View view) {
    }


    @Override
    public void onBackPressed() {
        // Hides the keyboard first so it does not stay open over the previous screen.
        hideSoftInput();
        super.onBackPressed();
    }

    public void sendSms(String completeMsg, String phone) {
        // Opens the messaging app with the number and body filled in; nothing is sent until the
        // user sends it there.
        Uri smsToUri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", completeMsg);
        startActivity(intent);
    }


    public void showNoLoginDialog() {
        // The dialog can only be closed with its single sure button; its width is 265 dp converted
        // to pixels.
        AppAlertDialog loginAlertDialog = new AppAlertDialog(this);
        loginAlertDialog.setCanceledOnTouchOutside(false);
        loginAlertDialog.setCancelable(false);
        loginAlertDialog.setWindowWidth(ViewUtils.dpToPx(this, 265.0F));
        loginAlertDialog.setMessage(getStringById(R.string.text_no_login_tips));
        loginAlertDialog.setSureButton(getStringById(R.string.text_sure), new ConfirmLoginListener(this, loginAlertDialog));
        loginAlertDialog.show();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active, using the decor view's window
        // token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(
                    getWindow().peekDecorView().getWindowToken(), 0
            );
        }
    }

}
