/*
 * Shows the waiting screen while a background service searches for a speed-dating match, and
 * reacts to the service through the ServiceBinder callbacks. onCreate starts and binds the
 * service, and the service then calls showWaiting, showRemainingTime, showNoMatch, loadAvatar or
 * onMatchFound. Three ripple views run the same looping animation, started 1200 ms apart through
 * delayed UI messages that handlerMessage handles. isWaiting lets onResume restart the ripples
 * that onPause clears.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.SpeedDatingInfo;
import com.velbenor.sports.services.ServiceBinder;
import com.velbenor.sports.services.ShanYueWaittingService;
import com.velbenor.sports.util.DateFormatUtils;
import com.velbenor.sports.util.DisplayUtils;
import com.velbenor.sports.views.listener.ImageLoadingListenerFactory;
import com.velbenor.sports.views.widget.AppAlertDialog;

public class ShanYueWaittingActivity extends BaseActivity implements
		ServiceBinder {
	private static final int MSG_WAVE_2 = 2;// 第2次显示动画
	private static final int MSG_WAVE_3 = 3;// 第3次显示动画
	/**
	 * The animation cycle is 3600 ms, so starting the rings at 0, 1200 and 2400 ms keeps them a
	 * third of a cycle apart.
	 */
	private static final int WAVE_DELAY_MS = 1200;
	private ImageView noResultImage;// 没有匹配结果时显示的图片

	private TextView buttonText;
	private TextView tipsText;
	ShanYueWaittingService matchService;
	private ImageView headImage;
	private View wave1View, wave2View, wave3View;
	private AnimationSet wave1Animation, wave2Animation, wave3Animation;
	private boolean isWaiting;// 匹配后台服务是不是在等待匹配
	long speedDatingId;

	/**
	 * 当前闪约页码
	 */
	int pageIndex;

	boolean matchFailed;// 是不是没有匹配成功
	double gpsX, gpsY;
	private View waveContentView;// 波纹根布局，高度设为屏幕宽度
	/**
	 * The same instance is passed to bindService and later to unbindService in onDestroy.
	 */
	ServiceConnection serviceConnection = new ShanYueServiceConnection(this);

	@Override
	protected void initDatas() {
		super.initDatas();
		// The coordinates and id default to 0 and the page index defaults to 1. All of them are
		// forwarded to the result screen in onMatchFound.
		gpsX = getActivity().getIntent().getDoubleExtra("key_gpsx", 0);
		gpsY = getActivity().getIntent().getDoubleExtra("key_gpsy", 0);
		pageIndex = getActivity().getIntent().getIntExtra("key_page_index", 1);
		speedDatingId = getActivity().getIntent().getLongExtra(
				"key_speedating_id", 0);
	}

	@Override
	protected void initViews() {
		super.initViews();
		this.setStatusBarView(R.color.flash_staus_bar);// 设置状态栏颜色
		noResultImage = (ImageView) findViewById(R.id.iv_no_result);
		buttonText = (TextView) findViewById(R.id.tv_btn);
		tipsText = (TextView) findViewById(R.id.tv_tips);
		headImage = (ImageView) findViewById(R.id.iv_head);
		wave1View = findViewById(R.id.wave1);
		wave2View = findViewById(R.id.wave2);
		wave3View = findViewById(R.id.wave3);
		wave1Animation = createWaveAnimation();
		wave2Animation = createWaveAnimation();
		wave3Animation = createWaveAnimation();
		waveContentView = findViewById(R.id.wave_content);
		LayoutParams params = waveContentView.getLayoutParams();
		// Makes the ripple area square, as tall as the screen is wide; requestLayout applies the
		// new height.
		params.height = mScreenWidth;
		waveContentView.requestLayout();
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_shanyue_waitting;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindMatchService();
	}

	/**
	 * 启动并绑定匹配服务
	 */
	public void bindMatchService() {
		Intent intent = new Intent();
		intent.setAction("com.velbenor.sports.action.SHANYUE_WAITTING");
		intent.setPackage(this.getPackageName());
		intent.putExtra("key_page_index", this.pageIndex);
		// Starting the service before binding it keeps it running after onDestroy unbinds, so the
		// search can continue while the user waits elsewhere.
		this.startService(intent);
		bindService(intent, serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	public void resetPageIndex() {
		this.pageIndex = 1;
	}

	public void clearWaveAnimations() {
		wave1View.clearAnimation();
		wave2View.clearAnimation();
		wave3View.clearAnimation();
	}

	/**
	 * 在等待状态
	 */
	@Override
	public void showWaiting() {
		noResultImage.setVisibility(View.GONE);
		buttonText.setText("后台等待");
		startWaveAnimations();
		isWaiting = true;
	}

	/**
	 * 显示剩余时间
	 */
	@Override
	public void showRemainingTime(int time) {
		String timeStr = DateFormatUtils.formatTime(time);
		String tipsMessage = getString(R.string.shanyue_time_tips, timeStr);
		Spannable sp = new SpannableStringBuilder(tipsMessage);
		// The span starts after the first 4 characters and ends 14 characters before the end, so
		// it depends on the fixed text around the time in the string resource. For example, a
		// 30-character message colours indices 4 to 15.
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.orange_text)), 4, tipsMessage.length() - 14,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tipsText.setText(sp);
	}

	/**
	 * 没有匹配到结果
	 */
	@Override
	public void showNoMatch() {
		// Clearing isWaiting stops onResume from restarting the ripples. The now visible no-result
		// image is what makes onClickBackground treat the button as a retry.
		clearWaveAnimations();
		isWaiting = false;
		noResultImage.setVisibility(View.VISIBLE);
		buttonText.setText("再闪约一次");
		tipsText.setText("对不起，你所在的位置找不到\n匹配合适的运动伴");
		this.matchFailed = true;
	}

	/**
	 * 匹配成功
	 */
	@Override
	public void onMatchFound(SpeedDatingInfo.SpeedDating listInfo, String findTime,
			boolean isOwnId) {
		// finish only schedules the close, so the rest of the method still runs. A match on the
		// user's own id moves to the next page (2 becomes 3); any other match resets to page 1.
		finish();
		if (isOwnId) {
			this.pageIndex++;
		} else {
			this.resetPageIndex();
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("key_datas", listInfo);
		bundle.putDouble("key_gpsx", gpsX);
		bundle.putDouble("key_gpsy", gpsY);
		bundle.putInt("key_page_index", this.pageIndex);
		bundle.putLong("key_speedating_id", this.speedDatingId);
		bundle.putString("key_find_time", findTime);
		toActivity(ShanYueResultActivity.class, bundle);
	}

	public void onClickBackground(View v) {
		// A visible no-result image means the last search failed, so the button asks the service
		// to search again. Otherwise it opens the main tabs at position 0 while the started
		// service keeps waiting.
		if (noResultImage.getVisibility() == View.VISIBLE) {
			matchService.restartSearch();
			MobclickAgent.onEvent(this, "重新闪约");
		} else {
			finish();
			Bundle bundle = new Bundle();
			bundle.putInt("key_position", 0);
			toActivity(TabsMainActivity2.class, bundle);
			MobclickAgent.onEvent(this, "后台等待");
		}
	}

	@Override
	public void onBackPressed() {
		AppAlertDialog dialog = new AppAlertDialog(this);
		dialog.setMessage("是否退出此次闪约？");
		dialog.setSureButton("确定", new ConfirmExitListener(this, dialog));
		dialog.setCancelButton("取消", new CancelExitListener(this, dialog));
		dialog.setWindowWidth(DisplayUtils.dp2px(this, 250));
		dialog.show();
	}

	public void onClickBack(View v) {
		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(serviceConnection);
	}

	@Override
	public void loadAvatar(String avatarUrl) {
		// Posting runs the load after pending layout, so getWidth and getHeight give the size used
		// to build the image URL.
		headImage.post(new ImageLoadRunnable(headImage, avatarUrl));
	}

	private class ImageLoadRunnable implements Runnable {
		private ImageView imageView;
		private String url;

		public ImageLoadRunnable(ImageView imageView2, String url) {
			this.imageView = imageView2;
			this.url = url;
		}

		@Override
		public void run() {
			String imgUrl = DisplayUtils.buildImageUrl(url, imageView.getWidth(),
					imageView.getHeight(), 1f);
			mImageLoader.displayImage(imgUrl, imageView, mOpt,
					ImageLoadingListenerFactory.get());
		}

	}

	@Override
	public void handlerMessage(Message msg) {
		// Delayed messages from startWaveAnimations start the second and third ripples; other
		// message codes are ignored.
		switch (msg.what) {
		case MSG_WAVE_2:
			wave2View.startAnimation(wave2Animation);
			break;
		case MSG_WAVE_3:
			wave3View.startAnimation(wave3Animation);
			break;
		}
	}

	private AnimationSet createWaveAnimation() {
		// Each ring scales from 1x to 6x about the view's centre while fading from full to 10%
		// opacity over 3600 ms. A repeat count of -1 loops both until clearAnimation is called.
		AnimationSet wave = new AnimationSet(true);
		ScaleAnimation scale = new ScaleAnimation(1, 6, 1, 6,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(3600);
		scale.setRepeatCount(-1);
		AlphaAnimation alpha = new AlphaAnimation(1, 0.1f);
		alpha.setDuration(3600);
		alpha.setRepeatCount(-1);
		wave.addAnimation(scale);
		wave.addAnimation(alpha);
		return wave;
	}

	private void startWaveAnimations() {
		wave1View.startAnimation(wave1Animation);
		this.sendEmptyUiMessageDelayed(MSG_WAVE_2, WAVE_DELAY_MS);
		this.sendEmptyUiMessageDelayed(MSG_WAVE_3, WAVE_DELAY_MS * 2);
	}

	/**
	 * 页面不可见的时候，清除动画
	 */
	@Override
	protected void onPause() {
		super.onPause();
		clearWaveAnimations();
	}

	/**
	 * 页面可见的时候，如果动画本来就是在显示当中，重新启动动画
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (isWaiting) {
			startWaveAnimations();
		}
	}
}
