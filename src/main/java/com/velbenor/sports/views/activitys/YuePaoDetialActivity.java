/*
 * Shows one group-run event and runs it as a 30-minute timed run on a map. After the event detail
 * is loaded through YuePaoPresenter, bindPaos fills the list and updateStartButton picks the
 * bottom button's action. Once started, the screen grows the map to full height, plays a 3-2-1
 * scale countdown, then startTimer sets the shared running flag so location fixes go to the
 * presenter. The run ends when the chronometer reaches zero or when updateDistance sees 0.45 or
 * more; each path calls finishRun, stops the chronometer and clears running.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.velbenor.sports.R;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.data.cache.LocationHelper;
import com.velbenor.sports.model.bean.SportPointInfo;
import com.velbenor.sports.model.bean.YuePaosInfo;
import com.velbenor.sports.presenter.YuePaoPresenter;
import com.velbenor.sports.util.DateUtil;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.utils.TimeUtils;
import com.velbenor.sports.views.adapter.YuePaoAdapter2;
import com.velbenor.sports.views.callback.YuePaoCallback;
import com.velbenor.sports.views.widget.AppAlertDialog;

public class YuePaoDetialActivity extends BaseMapActivity implements
		View.OnClickListener, Chronometer.OnChronometerTickListener, YuePaoCallback {

	private SwipeListView listView;
	private TextView gpsStatusText;
	private View bottomLayout;
	private View kmLayout;
	private Button actionButton;
	TextView countdownText;
	private TextView speedText;
	private TextView distanceText;
	private View startingLayout;
	private CheckBox toggleBox;

	private PopupWindow menuPopup;

	/**
	 * Seconds left in the run. It starts at 1800 (30 minutes) and drops by one per chronometer
	 * tick, so the chronometer shows time remaining, not time elapsed.
	 */
	private int remainingSeconds = 1800;
	Chronometer chronometer;

	YuePaoPresenter presenter;
	private YuePaoAdapter2 adapter;

	long sportId;

	/**
	 * Only while this is true are location fixes passed to the presenter. startTimer sets it, and
	 * both ways of finishing a run clear it.
	 */
	boolean running = false;
	AppAlertDialog dialog;
	/**
	 * First number shown by showCountdown when the pre-run countdown animation starts.
	 */
	int countdownSeconds = 3;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_yue_pao_detial;
	}

	@Override
	protected void initDatas() {
		// Falls back to 0 when the intent carries no id. The value is used for loading the detail,
		// the share URL, invites and cancelling.
		sportId = getIntent().getLongExtra("key_sport_id", 0);
	}

	@Override
	protected void initViews() {
		super.initViews();
		gpsStatusText = (TextView) findViewById(R.id.tv_gps);
		listView = (SwipeListView) findViewById(R.id.lv_list);
		listView.setDivider(null);
		setLeftButtonResoure(null);

		bottomLayout = findViewById(R.id.layout_bottom);
		kmLayout = findViewById(R.id.layout_km);
		actionButton = (Button) findViewById(R.id.btn_bottom);
		countdownText = (TextView) findViewById(R.id.tv_second);
		speedText = (TextView) findViewById(R.id.tv_for_speed);
		distanceText = (TextView) findViewById(R.id.tv_distance);
		startingLayout = findViewById(R.id.layout_start_ing);

		chronometer = (Chronometer) findViewById(R.id.chronometer);
		chronometer.setOnChronometerTickListener(this);
		// Replaces the Chronometer's own elapsed-time text so the full 1800 seconds show before
		// the run starts.
		chronometer.setText(TimeUtils.formatSeconds(1800));
		toggleBox = (CheckBox) findViewById(R.id.cbx_toggle);
		toggleBox.setOnCheckedChangeListener(new ToggleCheckListener(this));

		presenter = new YuePaoPresenter(this);
		// Location updates start right away so the map and GPS indicator work before a run, but
		// fixes reach the presenter only once running is true.
		presenter.loadDetail(sportId);
		startLocation(5000, 8, true);
	}

	@Override
	public void onChronometerTick(Chronometer chronometer) {
		// Chronometer writes its elapsed-time text before it calls this listener, so the setText
		// below overwrites it with the remaining time. From 1 a tick shows 0; the next tick takes
		// the else branch and finishes the run.
		if (remainingSeconds > 0) {
			remainingSeconds--;
		} else {
			presenter.finishRun();
			this.chronometer.stop();
			running = false;
		}
		AppLog.verbose("" + remainingSeconds);
		chronometer.setText(TimeUtils.formatSeconds(remainingSeconds));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseMap();
	}

	@Override
	public void onBackPressed() {
		// A confirmation dialog is shown only while the presenter reports a run in progress;
		// otherwise back works normally.
		if (presenter.isRunning()) {
			dialog = new AppAlertDialog(this);
			dialog.setMessage(getString(R.string.text_yuepao_tips));
			dialog.setSureButton(getStringFromResoure(R.string.text_sure),
					new SureClickListener(this));
			dialog.setCancelButton(getStringFromResoure(R.string.text_cancel),
					new CancelClickListener(this));
			dialog.show();
		} else {
			super.onBackPressed();
		}
	}

	public void updateDistance(double distance) {
		// At 0.45 or more the run ends and the distance text is not updated with the final value.
		if (distance >= 0.45) {
			presenter.finishRun();
			running = false;
			chronometer.stop();
		} else {
			distanceText.setText(String.format("%.2f", distance));
			// A distance of zero skips the pace calculation, so no division by zero happens on the
			// first fix.
			if (distance != 0) {
				// The chronometer text holds the remaining time (set in onChronometerTick), so
				// usedH is remaining hours and 0.5 - usedH is elapsed hours. Example: 1500 s left
				// gives usedH ≈ 0.4167 and elapsed ≈ 0.0833 h; distance 0.2 then gives avg ≈ 2.4
				// per hour and pace 1/avg ≈ 0.4167.
				double usedH = TimeUtils
						.parseToMillis(chronometer.getText().toString()) / 1000.0 / 60.0 / 60.0;
				// 0.5 为约跑总时长（小时）
				double avg = distance / (0.5 - usedH);
				AppLog.verbose(distance + "--avg=" + avg + "--h=" + (0.5 - usedH));
				speedText.setText(DateUtil.formatPace((1 / avg)));
				presenter.updateProgress(distance, TimeUtils.parseToMillis(chronometer.getText()
						.toString()), avg);
			}
		}
	}

	/**
	 * A null detail is ignored. The adapter gets the joined state as it is when the detail binds.
	 */
	public void bindPaos(YuePaosInfo.YuePaos obj) {
		if (obj != null) {
			updateStartButton();
			setRightButtonResoure3(R.drawable.icon_gengduoshezhi);
			setTitle(obj.getTitle());
			adapter = new YuePaoAdapter2(this, obj, presenter.isJoined());
			adapter.setCallback(this);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onMapReady() {
		setLocationIcon(R.drawable.icon_paobu_dingwei);
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);
		LocationHelper locationHelper = new LocationHelper(this);
		// Opens the camera at the last cached location, three zoom levels below the maximum.
		moveCamera(locationHelper.getLastLocation().getLat(), locationHelper.getLastLocation().getLon(),
				aMap.getMaxZoomLevel() - 3);
	}

	@Override
	public int getMapId() {
		return R.id.map;
	}

	@Override
	public void onGpsSignalChanged(int num) {
		// A count below 6 shows the weak-signal badge; 6 or more shows the strong one.
		if (num < 6) {
			gpsStatusText.setBackgroundResource(R.drawable.icon_ruo);
			gpsStatusText.setText(getStringFromResoure(R.string.text_gps_ruo));
		} else {
			gpsStatusText.setBackgroundResource(R.drawable.icon_qiang);
			gpsStatusText.setText(getStringFromResoure(R.string.text_gps_qiang));
		}
	}

	@Override
	public void onClickRight3(View v) {
		alertDialog(v);
	}

	/**
	 * Builds the popup menu but does not show it; alertDialog shows and hides it. menu3 carries
	 * isJoin as its tag for onClick. When status is -2 the popup is 95dp tall instead of 135dp,
	 * and menu3 is hidden only if the user has also not joined.
	 */
	public void showMenu(boolean isJoin) {
		int width = DensityUtil.dip2px(getActivity(), 110);
		int height = DensityUtil.dip2px(getActivity(), 135);
		if (presenter.getStatus() == -2) {
			height = DensityUtil.dip2px(getActivity(), 95);
		}
		LinearLayout llLayout = (LinearLayout) LayoutInflater.from(
				getActivity()).inflate(R.layout.menu_yuepao_detial, null);
		TextView menu1 = (TextView) llLayout.findViewById(R.id.tv_menu1);
		TextView menu2 = (TextView) llLayout.findViewById(R.id.tv_menu2);
		TextView menu3 = (TextView) llLayout.findViewById(R.id.tv_menu3);
		menu3.setTag(isJoin);
		menu1.setOnClickListener(this);
		menu2.setOnClickListener(this);
		menu3.setOnClickListener(this);
		if (!isJoin) {
			if (presenter.getStatus() == -2) {
				llLayout.findViewById(R.id.v_line2).setVisibility(View.GONE);
				menu3.setVisibility(View.GONE);
			} else {
				menu3.setText(getStringFromResoure(R.string.text_exit));
			}
		}
		menuPopup = new PopupWindow(llLayout, width, height);
		// 然后创建一个ColorDrawable对象
		// (指定参数为android.R.color.transparent)
		ColorDrawable transparent = new ColorDrawable(
				android.R.color.transparent);
		// 然后调用PopupWindow对象的setBackgroundDrawable(Drawable d)
		// 方法为PopupWindow设置所需的背景即可。
		menuPopup.setBackgroundDrawable(transparent);
		// 设置外部可点击
		menuPopup.setOutsideTouchable(true);
	}

	/**
	 * Expects presenter.createMenu to build menuPopup through showMenu before it returns. After
	 * that the same popup is only toggled between shown and dismissed.
	 */
	public void alertDialog(View view) {
		if (menuPopup == null) {
			presenter.createMenu();
		}
		if (menuPopup.isShowing()) {
			menuPopup.dismiss();
		} else {
			// Shifts the menu 75dp to the left of the anchor view.
			menuPopup.showAsDropDown(view, -DensityUtil.dip2px(this.getContext(),75), 0);
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.tv_menu1:// 分享
			bundle.clear();
			bundle.putString("key_title",
					getString(R.string.title_detial));
			bundle.putString(
					"key_url",
					getString(R.string.text_share_yuepao_url,
							sportId));
			toActivity(WebActivity.class, bundle);
			break;
		case R.id.tv_menu2:// 邀约好友
			bundle.clear();
			bundle.putLong("key_sport_id", sportId);
			toActivity(InviteFriendActivity.class, bundle);
			break;
		case R.id.tv_menu3:// 退出
			// The tag was set in showMenu. If joined, the event is cancelled by its id; otherwise
			// the current user quits.
			boolean isJoin = (Boolean) v.getTag();
			if (isJoin) {
				presenter.cancelSport(sportId);
			} else {
				presenter.quitSport(presenter.getUserId());
			}
			break;
		default:
			break;
		}
	}
	

	/**
	 * Adds one green geodesic segment between two points, with gpsX as latitude and gpsY as
	 * longitude; earlier segments stay on the map.
	 */
	public void drawRoute(SportPointInfo from, SportPointInfo to){
		LatLng target = new LatLng(from.getGpsX(), from.getGpsY());
		LatLng dragLatLng = new LatLng(to.getGpsX(), to.getGpsY());
		PolylineOptions options = new PolylineOptions();
		options.geodesic(true).color(Color.parseColor("#11ff02"));
		options.add(target);
		options.add(dragLatLng);
		aMap.addPolyline(options);
	}
	
	/**
	 * 在地图上添加marker
	 */
	public void addStartMarker(double lat, double lon) {
		LatLng target = new LatLng(lat, lon);
		MarkerOptions options = new MarkerOptions();
		options.position(target);
		options.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_go));
		aMap.addMarker(options);
	}

	/**
	 * If joined, the button starts the run. If not, status -2 offers enrolment and status 0 offers
	 * resume. Any other status leaves the button and bottom layout as they were.
	 */
	public void updateStartButton() {
		if (presenter.isJoined()) {// 已经参加
			actionButton
					.setBackgroundResource(R.drawable.icon_yuepao_start);
			actionButton.setText("开始");
			bottomLayout.setVisibility(View.VISIBLE);
			actionButton.setOnClickListener(new StartClickListener(
					this));
		} else {
			switch (presenter.getStatus()) {
			case -2:
				actionButton.setBackgroundResource(R.drawable.icon_baoming);
				actionButton.setText("报名");
				bottomLayout.setVisibility(View.VISIBLE);
				actionButton.setOnClickListener(new EnrollClickListener(this));
				break;
			case 0:
				actionButton.setBackgroundResource(R.drawable.icon_yuepao_start);
				actionButton.setText("开始");
				bottomLayout.setVisibility(View.VISIBLE);
				actionButton.setOnClickListener(new ResumeClickListener(
						this));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * showStartingView, showKmView and hideKmView share the running layout: list and bottom bar
	 * hidden, map at full height. requestLayout is needed for the changed height to apply. Only
	 * this method starts the countdown.
	 */
	public void showStartingView() {
		bottomLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		startingLayout.setVisibility(View.VISIBLE);
		toggleBox.setVisibility(View.VISIBLE);
		mapLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		mapLayout.requestLayout();
		showCountdown();
	}

	public void showKmView() {
		bottomLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		startingLayout.setVisibility(View.VISIBLE);
		toggleBox.setVisibility(View.VISIBLE);
		mapLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		mapLayout.requestLayout();
		kmLayout.setVisibility(View.VISIBLE);
	}

	public void hideKmView() {
		bottomLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		startingLayout.setVisibility(View.VISIBLE);
		toggleBox.setVisibility(View.VISIBLE);
		mapLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		mapLayout.requestLayout();
		kmLayout.setVisibility(View.GONE);
	}

	/**
	 * Builds a new dialog each time; result fills the format argument of the success or failure
	 * text.
	 */
	public void showResultDialog(boolean isSucceed, String result) {
		AppAlertDialog dialog = new AppAlertDialog(this);
		View view = View.inflate(this, R.layout.layout_result_dialog, null);
		TextView tips = (TextView) view.findViewById(R.id.tips);
		ImageView bg = (ImageView) view.findViewById(R.id.bg);
		if (isSucceed) {
			tips.setText(getString(R.string.text_succeed_yue_pao, result));
			bg.setImageResource(R.drawable.img_chenggongtishi);
		} else {
			bg.setImageResource(R.drawable.img_shibaitishi);
			tips.setText(getString(R.string.text_fail_yue_pao, result));
		}
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * The chronometer must be started here for ticks, and so the countdown, to begin. Setting
	 * running starts forwarding location fixes.
	 */
	public void startTimer() {
		setLocationIcon(R.drawable.icon_xiaoren);
		chronometer.start();
		hideKmView();
		running = true;
	}

	@Override
	public void onLocationUpdated(AMapLocation amapLocation) {
		// The base class handles the fix first, so the map updates whether or not a run is active.
		super.onLocationUpdated(amapLocation);
		if (running) {
			presenter.addLocation(amapLocation);
		}
	}

	@Override
	public void onJoin(long id) {
		presenter.joinSport(id);
	}
	
	@Override
	public void onQuit(long id) {
		presenter.quitSport(id);
	}
	
	public void showCountdown() {
		countdownText.setVisibility(View.VISIBLE);
		countdownText.setText(countdownSeconds + "");
		animateView(countdownText, new CountdownAnimationListener(this));
	}
	
	public void animateView(TextView view, Animation.AnimationListener listener) {
		// Scales from 0 to 1.4 around the view's centre over 1000 ms. The listener gets the
		// animation's events, which drive the next countdown step.
		ScaleAnimation animation = new ScaleAnimation(0.0F, 1.4F, 0.0F, 1.4F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
		animation.setDuration(1000);
		animation.setAnimationListener(listener);
		view.setAnimation(animation);
		animation.startNow();
	}

}
