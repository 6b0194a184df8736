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
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velbenor.sports.R;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.views.MessageView;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.widget.AppProgressDialog;

public abstract class BaseFragment extends Fragment implements MessageView,Handler.Callback {
	public static final String ARG_INDEX = "index";

	protected AppProgressDialog progressDialog;
	protected Handler handler;
	protected DisplayImageOptions imageOptions;
	protected int screenWidth;
	protected int screenHeight;

	public abstract int getLayoutId();
	protected ImageLoader imageLoader;

	public BaseFragment() {
		imageLoader = ImageLoader.getInstance();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initData();
		initImageOptions();
		if (getActivity() != null) {
			WindowManager wm = (WindowManager) getActivity()
					.getSystemService(Context.WINDOW_SERVICE);
			screenWidth = wm.getDefaultDisplay().getWidth();
			screenHeight = wm.getDefaultDisplay().getHeight();
		}
		View rootView = inflater.inflate(getLayoutId(), container, false);
		initViews(rootView);
		viewCreated = true;
		lazyLoad();
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler(this);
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

	@Override
	public void showMsg(String msg) {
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
		if(getUserVisibleHint()){
			userVisible = true;
			lazyLoad();
		}else{
			userVisible = false;
			onInvisible();
		}
	}
	// loads data once, after the view exists and the fragment is visible
	public void lazyLoad(){
		if(dataLoaded != true && viewCreated == true && userVisible == true){
			AppLog.error("onVisible"+getClass().getSimpleName());
			loadData();
			dataLoaded = true;
		}
	}
	
	public void onInvisible() {
		
	}
	
	public void loadData(){
		
	}

	@Override
	public String getStringFromResoure(int id) {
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
		if(progressDialog == null ){
			AppLog.error("mProgressDialog is null! did you super initViews?");
		}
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
		bundle.putString("key_tag", tag);
		toActivity(BaseTabsActivity.class,bundle);
	}
	
	public void openTabWithArgs(String tag,Bundle bundle){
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

	public void onMessage(Message msg){};

	@Override
	public boolean handleMessage(Message msg) {
		onMessage(msg);
		return true;
	}
	
    private String title;
	public String getTitle() {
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
		if(getActivity() != null){
			getActivity().runOnUiThread(runnable);
		}
	}
	
	protected void initImageOptions() {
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
		return getActivity();
	}


	public void onPageSelected2(MultiPagerFragment.OnTabSelectedListener tabSelectedListener){
		
	}
	
	
	public void scrollToTop(){
		
	}
}
