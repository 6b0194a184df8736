/*
 * Common base for every screen. In onCreate it registers the activity in ActivityStack, measures
 * the screen and prepares a shared image loader and a UI Handler. It then runs the subclass hooks
 * in a fixed order: data hooks, content view, dialog, back button, view hooks. It also wires the
 * shared title bar (left, title, three right buttons), a progress dialog, toasts, a login prompt,
 * screen navigation and soft keyboard helpers. Many members come as pairs of aliases
 * (initDatas/initData, getContentLayoutId/getLayoutId, showLoadding/showProgress), so that both
 * generations of subclasses work on the same base.
 */
package com.velbenor.sports.views.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.velbenor.sports.R;
import com.velbenor.sports.app.ActivityStack;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.MessageView;
import com.velbenor.sports.views.widget.AppAlertDialog;
import com.velbenor.sports.views.widget.AppProgressDialog;

import java.lang.ref.WeakReference;

/**
 * 所有界面的父类：标题栏(layout_title_bar)、等待框、消息、跳转
 */
public abstract class BaseActivity extends AppCompatActivity implements MessageView {

	/**
	 * Messages go through UiHandler, which drops them once the activity is gone or finishing.
	 * onDestroy also clears everything still queued.
	 */
	protected Handler mUiHandler;
	protected AppProgressDialog progressDialog;
	/**
	 * Each pair of names here and on the next two lines is set to the same value in onCreate, so
	 * subclasses may read either one.
	 */
	protected ImageLoader mImageLoader, imageLoader;
	protected DisplayImageOptions mOpt, displayOptions;
	protected int mScreenWidth, mScreenHeight, screenWidth, screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().pushActivity(this);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Pixel size of the default display is read only once here, so later changes such as
		// rotation do not update these fields.
		screenWidth = mScreenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = mScreenHeight = wm.getDefaultDisplay().getHeight();
		mUiHandler = new UiHandler(this);
		mImageLoader = imageLoader = ImageLoader.getInstance();
		// default_icon serves as the image shown while loading, for an empty URI and on failure.
		mOpt = displayOptions = createImageOptions(R.drawable.default_icon);
		// Data hooks run before setContentView, so they can read the intent but find no views yet.
		// A subclass that overrides setContentView, such as BaseMapActivity, sees only the state
		// it stored before calling super.onCreate.
		initDatas();
		initData();
		// With a layout id of 0, no content view is set here.
		int layoutId = getContentLayoutId();
		if (layoutId != 0) {
			setContentView(layoutId);
		}
		// showLoadding does nothing until this line runs, because it checks for a null dialog.
		// Touching outside the dialog does not dismiss it.
		progressDialog = new AppProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		// Any layout that contains btn_left gets a back action by default. initViews runs later,
		// so a subclass can replace this listener there.
		View back = findViewById(R.id.btn_left);
		if (back != null) {
			back.setOnClickListener(new BaseBackClickListener(this));
		}
		// View hooks run last, after the content view, the dialog and the back button exist.
		initViews();
		initView();
	}

	/** 一代界面的布局 */
	public int getContentLayoutId() {
		// Falls back to getLayoutId, which returns 0, so a subclass that overrides neither method
		// gets no content view.
		return getLayoutId();
	}

	/** 二代界面的布局 */
	public int getLayoutId() {
		return 0;
	}

	protected void initDatas() {
	}

	protected void initData() {
	}

	protected void initViews() {
	}

	protected void initView() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Queued messages are removed and the dialog is dismissed before the activity leaves the
		// stack, so neither outlives it.
		mUiHandler.removeCallbacksAndMessages(null);
		hideLoadding();
		ActivityStack.getInstance().removeActivity(this);
		super.onDestroy();
	}

	// 界面消息：一代界面收到 handlerMessage，二代界面收到 handleMessage
	static class UiHandler extends Handler {
		/**
		 * A weak reference, so a queued message does not keep a destroyed activity alive.
		 */
		private final WeakReference<BaseActivity> activityRef;

		UiHandler(BaseActivity activity) {
			activityRef = new WeakReference<BaseActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseActivity activity = activityRef.get();
			// Both hooks get every message, and each subclass overrides the one its generation
			// uses.
			if (activity != null && !activity.isFinishing()) {
				activity.handlerMessage(msg);
				activity.handleMessage(msg);
			}
		}
	}

	public void handlerMessage(Message msg) {
	}

	public void handleMessage(Message msg) {
	}

	public void sendEmptyUiMessage(int what) {
		mUiHandler.sendEmptyMessage(what);
	}

	/**
	 * sendDelayedMessage and postEmptyMessageDelayed do the same as this method.
	 */
	public void sendEmptyUiMessageDelayed(int what, long delayMillis) {
		mUiHandler.sendEmptyMessageDelayed(what, delayMillis);
	}

	public void sendDelayedMessage(int what, long delayMillis) {
		mUiHandler.sendEmptyMessageDelayed(what, delayMillis);
	}

	protected void postEmptyMessageDelayed(int what, long delayMillis) {
		mUiHandler.sendEmptyMessageDelayed(what, delayMillis);
	}

	/** 图片加载器在onCreate里已备好 */
	protected void initImageLoader() {
	}

	/**
	 * Options cache in memory and on disk, show defaultImageId while loading, for an empty URI and
	 * on failure, scale EXACTLY and decode as RGB_565, which uses two bytes per pixel instead of
	 * four.
	 */
	protected DisplayImageOptions createImageOptions(int defaultImageId) {
		return new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
				.showImageOnLoading(defaultImageId).showImageForEmptyUri(defaultImageId)
				.showImageOnFail(defaultImageId).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	// ---------- 标题栏 ----------

	@Override
	public void setTitle(CharSequence title) {
		// Sets both the window title and, when the layout has tv_title, the text of the custom
		// title bar.
		super.setTitle(title);
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setTitleDrawable(int resId) {
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		if (titleView != null) {
			// Puts the drawable to the right of the title text; a resId of 0 removes it.
			titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
		}
	}

	/**
	 * Makes btn_left visible with this text. Passing null, as ApplyClubUserActivity does, shows
	 * the button with no text.
	 */
	public void setLeftButtonResoure(String text) {
		TextView left = (TextView) findViewById(R.id.btn_left);
		if (left != null) {
			left.setVisibility(View.VISIBLE);
			left.setText(text);
		}
	}

	/**
	 * Makes btn_left visible and uses resId as its background image.
	 */
	public void setLeftButtonResoure(int resId) {
		View left = findViewById(R.id.btn_left);
		if (left != null) {
			left.setVisibility(View.VISIBLE);
			left.setBackgroundResource(resId);
		}
	}

	public void setRightButtonResoure1(int resId, String text) {
		setRightButton(R.id.btn_right_1, resId, text);
	}

	public void setRightButtonResoure2(int resId, String text) {
		setRightButton(R.id.btn_right_2, resId, text);
	}

	/** 资源为0时隐藏 */
	public void setRightButtonResoure3(int resId) {
		setRightButton(R.id.btn_right_3, resId, null);
	}

	/**
	 * A layout without this button makes the call do nothing.
	 */
	private void setRightButton(int id, int resId, String text) {
		Button button = (Button) findViewById(id);
		if (button == null) {
			return;
		}
		// With no icon and no text the button is hidden, which is how setRightButtonResoure3(0)
		// hides btn_right_3.
		if (resId == 0 && TextUtils.isEmpty(text)) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setVisibility(View.VISIBLE);
		// Explicit text takes priority. When only an icon is given, the text comes from iconWord
		// and may be null.
		button.setText(TextUtils.isEmpty(text) && resId != 0 ? iconWord(resId) : text);
		if (resId != 0) {
			button.setBackgroundResource(resId);
		}
	}

	/** The word of an icon-only button: the string named as its icon (the stand-in art is a plain shape). */
	private String iconWord(int resId) {
		// getIdentifier returns 0 when no string shares the drawable's entry name in this package,
		// and then null is returned.
		int word = getResources().getIdentifier(getResources().getResourceEntryName(resId), "string", getPackageName());
		return word != 0 ? getString(word) : null;
	}

	public void setStatusBarView(int resId) {
		View top = findViewById(R.id.top);
		if (top != null) {
			top.setBackgroundResource(resId);
		}
	}

	public void transluctentStatusBar() {
		// FLAG_TRANSLUCENT_STATUS lets the content draw beneath the status bar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	public void setupToolbar(String title) {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			// A null title becomes an empty string. The toolbar then becomes the support action
			// bar, and its navigation icon gets a back listener.
			toolbar.setTitle(title == null ? "" : title);
			setSupportActionBar(toolbar);
			toolbar.setNavigationOnClickListener(new BaseBackClickListenerTwo(this));
		}
	}

	/**
	 * Empty click hooks for the right buttons, which subclasses override.
	 */
	public void onClickRight1(View view) {
	}

	public void onClickRight2(View view) {
	}

	public void onClickRight3(View view) {
	}

	public void onClickRight4(View view) {
	}

	// ---------- BaseView ----------

	@Override
	public void showLoadding(String msg) {
		// Shows the dialog only if it exists, is not already showing and the activity is not
		// finishing. Showing a dialog on a finishing activity can fail because its window is going
		// away.
		if (progressDialog != null && !progressDialog.isShowing() && !isFinishing()) {
			progressDialog.show();
		}
	}

	@Override
	public void hideLoadding() {
		// Dismisses only a dialog that is showing, so repeated calls, including the one in
		// onDestroy, have no further effect.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showProgress(String msg) {
		showLoadding(msg);
	}

	public void hideLoading() {
		hideLoadding();
	}

	@Override
	public void showMsg(String msg) {
		// A null or empty message produces no toast.
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void showToast(String msg) {
		showMsg(msg);
	}

	@Override
	public void showNetErr(String msg) {
		// A null or empty msg falls back to the network_err string.
		showMsg(TextUtils.isEmpty(msg) ? getString(R.string.network_err) : msg);
	}

	@Override
	public void moveToNext() {
	}

	/** 未登录时提示去登录 */
	public void showLoginTips() {
		// The dialog is 265dp wide, converted to pixels by DensityUtil, and touching outside does
		// not close it. Its sure button gets BaseLoginRedirectListener with this activity and the
		// dialog.
		AppAlertDialog dialog = new AppAlertDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setWindowWidth(DensityUtil.dip2px(this, 265));
		dialog.setMessage(getString(R.string.text_no_login_tips));
		dialog.setSureButton(getString(R.string.text_sure), new BaseLoginRedirectListener(this, dialog));
		dialog.show();
	}

	@Override
	public void toActivity(Class c, Bundle extras) {
		Intent intent = new Intent(this, c);
		// With null extras, the activity starts with no extras.
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	/** 以BaseTabsActivity打开一个fragment */
	public void toActivity(String fragmentName) {
		toActivity(fragmentName, new Bundle());
	}

	public void toActivity(String fragmentName, Bundle extras) {
		// A null bundle is replaced by a new one. A given bundle has key_tag written into it, so
		// the caller's Bundle is changed. BaseTabsActivity receives the fragment name under
		// key_tag.
		Bundle args = extras == null ? new Bundle() : extras;
		args.putString("key_tag", fragmentName);
		toActivity(BaseTabsActivity.class, args);
	}

	@Override
	public void toActivityForResult(Class c, Bundle extras, int requestCode) {
		Intent intent = new Intent(this, c);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivityForResult(intent, requestCode);
	}

	public void openActivity(Class c, Bundle extras) {
		toActivity(c, extras);
	}

	public void openActivityForResult(Class c, Bundle extras, int requestCode) {
		toActivityForResult(c, extras, requestCode);
	}

	/**
	 * getContext, getActivityContext and getActivity all return this activity.
	 */
	@Override
	public Context getContext() {
		return this;
	}

	public Context getActivityContext() {
		return this;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public String getStringFromResoure(int resId) {
		return getString(resId);
	}

	public String getResString(int resId) {
		return getString(resId);
	}

	// ---------- 输入法 ----------

	public void showInput(EditText editText) {
		// Focus is requested first, because the keyboard is shown for the focused view.
		editText.requestFocus();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
	}

	/**
	 * Hides the keyboard using the window token of editText.
	 */
	public void highInput(EditText editText) {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public void hideSoftInput() {
		// Without a focused view there is no window token to hide the keyboard from, so nothing
		// happens.
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
