/*
 * Serves as the base for every fragment in this package, with a fixed lifecycle and shared
 * MessageView helpers. onCreate builds a handler that passes messages to onMessage and then
 * handleMessage, and it calls the initEventBus hook. onCreateView runs its hooks in a fixed order:
 * data, intent extras, presenter, image options, screen size, inflate and bind, initViews,
 * initView, then afterCreateView. lazyLoad calls loadData and onLazyLoad once, as soon as the view
 * exists and the user can see the fragment. Dialogs, toasts and navigation do nothing while the
 * fragment has no activity.
 */
package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velbenor.sports.R;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.views.MessageView;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.widget.AppProgressDialog;

public abstract class BaseFragment extends Fragment implements MessageView {
	/**
	 * Subclasses' newInstance methods store the page position in the fragment arguments under this
	 * key.
	 */
	public static final String ARG_INDEX = "index";

	/**
	 * Created in initViews, so a subclass that skips super.initViews leaves it null, and
	 * showLoadding then only logs.
	 */
	protected AppProgressDialog progressDialog;
	/**
	 * Null until onCreate runs, so the sendMessage helpers must not be called before then.
	 */
	protected Handler handler;
	protected DisplayImageOptions imageOptions;
	protected int screenWidth;
	protected int screenHeight;
	protected int imageWidth;
	protected int imageHeight;

	/** 一代界面的布局 */
	public int getLayoutId() {
		// Defaults to getLayoutRes, which returns 0, so a subclass must override one of the two to
		// give a layout to inflate.
		return getLayoutRes();
	}

	/** 二代界面的布局 */
	public int getLayoutRes() {
		return 0;
	}
	protected ImageLoader imageLoader;

	public BaseFragment() {
		// The ImageLoader singleton is taken at construction, so it is ready before any lifecycle
		// hook runs.
		imageLoader = ImageLoader.getInstance();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Data and the presenter are set up before the view is inflated, so initViews and initView
		// can use them.
		initData();
		readIntentExtras();
		initPresenter();
		initImageOptions();
		if (getActivity() != null) {
			WindowManager wm = (WindowManager) getActivity()
					.getSystemService(Context.WINDOW_SERVICE);
			// With no activity attached, both sizes keep their earlier values, 0 on first use.
			screenWidth = wm.getDefaultDisplay().getWidth();
			screenHeight = wm.getDefaultDisplay().getHeight();
		}
		// The image area is full screen width and half as tall; e.g. a 1080 px wide screen gives
		// 1080 x 540.
		imageWidth = screenWidth;
		imageHeight = screenWidth / 2;
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(getLayoutId(), container, false);
		// Binding happens before initViews and initView, so fields bound by ButterKnife can be
		// used in both.
		butterknife.ButterKnife.bind(this, rootView);
		initViews(rootView);
		initView(rootView);
		afterCreateView();
		return rootView;
	}

	/** 界面建好后：可见时加载数据(重复调用无妨) */
	public void afterCreateView() {
		// The flag is set before lazyLoad, so a fragment that was already visible loads now. E.g.
		// a pager page made visible before its view existed only set userVisible, and it loads at
		// this point.
		viewCreated = true;
		lazyLoad();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returning true marks each message as handled, so the handler does not process it any
		// further.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				onMessage(msg);
				return true;
			}
		});
		initEventBus();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The release hook runs after the framework's own onDestroy.
		release();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		

	}

	/**
	 * 初始化用户数据
	 */
	public void initData(){};


	protected void initViews(View rootView) {
		progressDialog = new AppProgressDialog(getActivity());
		progressDialog.setCanceledOnTouchOutside(false);
	}

	// 二代界面的初始化：读启动参数、建presenter、注册EventBus、找控件、释放
	public void readIntentExtras() {
	}

	public void initPresenter() {
	}

	public void initEventBus() {
	}

	protected void initView(View rootView) {
	}

	public void release() {
	}

	@Override
	public void showMsg(String msg) {
		// Toasts only while the fragment is added to a live activity; otherwise the message is
		// dropped.
		if (getActivity() != null && isAdded()) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}
	
    protected boolean userVisible = false;
    protected boolean viewCreated = false;
    protected boolean dataLoaded = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// On becoming visible, onPageShow runs only for visits after the first load, and lazyLoad
		// handles the first load. On becoming hidden, userVisible is cleared and onInvisible runs.
		if(getUserVisibleHint()){
			userVisible = true;
			if (dataLoaded) {
				onPageShow();
			}
			lazyLoad();
		}else{
			userVisible = false;
			onInvisible();
		}
	}
	// loads data once, after the view exists and the fragment is visible
	public void lazyLoad(){
		// All three conditions must hold, and dataLoaded is set at the end, so later calls from
		// either entry point do nothing.
		if(dataLoaded != true && viewCreated == true && userVisible == true){
			AppLog.error("onVisible"+getClass().getSimpleName());
			loadData();
			onLazyLoad();
			dataLoaded = true;
		}
	}

	/** 第一次可见时 */
	public void onLazyLoad() {
	}

	/** 再次可见时 */
	public void onPageShow() {
	}

	public void onDataChanged() {
	}

	public void loadPage() {
	}
	
	public void onInvisible() {
		
	}
	
	public void loadData(){
		
	}

	@Override
	public String getStringFromResoure(int id) {
		// Returns null when the fragment is not added or getString throws IllegalStateException,
		// so callers must allow for null.
		String str = null;
		if (this.isAdded()) {
			try {
				str = this.getString(id);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	@Override
	public void moveToNext() {
		;
	}

	@Override
	public void showLoadding(String msg) {
		// The msg argument is ignored; only the shared progress dialog is shown.
		if(progressDialog == null ){
			AppLog.error("mProgressDialog is null! did you super initViews?");
			return;
		}
		// Skips the call when the dialog is already showing, so repeated calls do not stack
		// dialogs.
		if(progressDialog.isShowing() == false && getActivity() != null){
			progressDialog.show();
		}
	}

	@Override
	public void hideLoadding() {
		if(progressDialog != null){
			if(progressDialog.isShowing() == true && getActivity() != null){
				progressDialog.dismiss();
			}
		}
	}

	public void showToast(String msg) {
		showMsg(msg);
	}

	public void openActivity(Class act, Bundle bundle) {
		toActivity(act, bundle);
	}

	/** 弹出软键盘 */
	protected void showKeyboard(final EditText editText) {
		editText.requestFocus();
		// Focus is requested first, and the keyboard is asked for 300 ms later through a task
		// posted on the view.
		editText.postDelayed(new Runnable() {
			@Override
			public void run() {
				((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
						.showSoftInput(editText, 0);
			}
		}, 300);
	}

	@Override
	public void toActivity(Class act, Bundle bundle) {
		if (getActivity() != null) {
			Intent intent = new Intent(getActivity(), act);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			startActivity(intent);
		}
	}
	
	public void openTab(String tag) {
		Bundle bundle = new Bundle();
		// The tab tag is passed under "key_tag" to BaseTabsActivity.
		bundle.putString("key_tag", tag);
		toActivity(BaseTabsActivity.class,bundle);
	}
	
	public void openTabWithArgs(String tag,Bundle bundle){
		// With a null bundle the tag is dropped and BaseTabsActivity starts with no extras.
		if(bundle != null){
			bundle.putString("key_tag", tag);
		}
		toActivity(BaseTabsActivity.class,bundle);
	}

	@Override
	public void toActivityForResult(Class act, Bundle bundle,int requestCode) {
		if (getActivity() != null) {
			Intent intent = new Intent(getActivity(), act);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			startActivityForResult(intent, requestCode);
		}
	}

	@Override
	public void showNetErr(String msg) {
		String tip = getStringFromResoure(R.string.network_err);
		// A non-empty msg takes priority; otherwise the network_err text is shown, which is itself
		// null when the fragment is detached.
		tip = TextUtils.isEmpty(msg)?tip:msg;
		showMsg(tip);
		
	}

	public void showDataError() {
		String tip = getStringFromResoure(R.string.data_wrong);
		showMsg(tip);
	}

	protected void sendEmptyMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	protected void sendMessage(Message msg) {
		handler.sendMessage(msg);
	}

	protected void sendEmptyMessageDelayed2(int what, long delay) {
		handler.sendEmptyMessageDelayed(what, delay);
	}

	protected void sendMessageDelayed(Message msg, long delay) {
		handler.sendMessageDelayed(msg, delay);
	}

	/**
	 * Subclasses that override onMessage without calling super skip handleMessage.
	 */
	public void onMessage(Message msg){
		handleMessage(msg);
	}

	/** 二代界面的消息 */
	public void handleMessage(Message msg) {
	}
	
    private String title;
	/**
	 * Returns the title set through setTitle2, or null if it was never set.
	 */
	public String getTitle() {
		return getTitleText();
	}

	public String getTitleText() {
		return title;
	}
	
	public void setTitle2(String title) {
		this.title = title;
	}
	public void refreshData(){
		
	}
	
	public int getFilterIcon(){
		return 0;
	}
	
	public int getRightIcon1(){
		// Defaults to getRightButtonIcon, so a subclass can override either one.
		return getRightButtonIcon();
	}
	public int getRightButtonIcon(){
		return 0;
	}
	public int getRightIcon2(){
		return 0;
	}
	public String getRightTitle(){
		return null;
	}
	
	public void onClickRight1(View v){
	}

	@Override
	public void runOnUiThread(Runnable runnable){
		// The runnable is dropped silently when the fragment has no activity.
		if(getActivity() != null){
			getActivity().runOnUiThread(runnable);
		}
	}
	
	protected void initImageOptions() {
		// Images are cached on disk and in memory, default_icon is shown while loading, on failure
		// and for an empty URI, and images are decoded as RGB_565, which takes 2 bytes per pixel
		// instead of the 4 of ARGB_8888.
		imageOptions= new DisplayImageOptions.Builder()
				.cacheOnDisk(true).cacheInMemory(true).showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon).showImageOnLoading(R.drawable.default_icon)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void finish() {
		if(getActivity() != null){
			getActivity().finish();
		}
		
	}
	@Override
	public Context getContext() {
		// Returns the host activity, so it is null whenever the fragment is detached.
		return getActivity();
	}


	public void onPageSelected2(MultiPagerFragment.OnTabSelectedListener tabSelectedListener){
		
	}
	
	
	public void scrollToTop(){
		
	}
}
