/*
 * Drives the live workout screen for running (type 0) or cycling (type 2): it binds to
 * SportService, receives SportCallback events and turns them into map drawing, dashboard text, a
 * speed gauge and voice prompts. Start, pause, resume, lock and end taps call back into the
 * service, while runState and the locked flag decide which button layout is shown. Club, type and
 * target JSON are mirrored in SportStatePrefs so a recreated screen can resume the same session;
 * clearSportPrefs empties them on every exit path. Target points become animated markers with
 * invisible circles, and each arrival inside a circle greys the marker out and announces it.
 * Nearby members are drawn as composited avatar pins and small head images.
 */
package com.velbenor.sports.views.activitys;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.velbenor.sports.R;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.dao.SportStatePrefs;
import com.velbenor.sports.model.VoiceManager;
import com.velbenor.sports.model.bean.AroundMemberInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.SportHistoryInfo;
import com.velbenor.sports.model.bean.SportInfo;
import com.velbenor.sports.model.bean.SportPointInfo;
import com.velbenor.sports.model.bean.TargetPoint;
import com.velbenor.sports.model.bean.WaterMarkInfo;
import com.velbenor.sports.services.SportCallback;
import com.velbenor.sports.services.SportService;
import com.velbenor.sports.util.CategoryUtils;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DecimalMath;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.util.StringUtils;
import com.velbenor.sports.views.callback2.FlingGestureListener;
import com.velbenor.sports.views.callback2.GestureListener;
import com.velbenor.sports.views.widget.AppAlertDialog;
import com.velbenor.sports.views.widget.AppDialog;
import com.velbenor.sports.views.widget.BottomCircleView;
import com.velbenor.sports.views.widget.CircleWaittingLayout;
import com.velbenor.sports.views.widget.LongPressToProgressLayout;
import com.velbenor.sports.views.widget.SpeedView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen states are kept in runState: 0 ready, 1 running after startTracking, 2 paused, 3 resumed.
 * unlockScreen maps each value back to a button layout. The service's isStopped() is true once a
 * session has begun, and isRunning() tells running from paused.
 */
public class SportActivity extends BaseMapActivity implements View.OnClickListener,
		View.OnTouchListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, SportCallback {
	private LongPressToProgressLayout endButton, unlockButton;
	private TextView chronometerText, distanceText, paceText, calorieText,
			secondText, topTimeText, topKmText, calLabelText,
			calUnitText, speedLabelText, speedUnitText, speedText;
	TextView headText;
	private View endLayout, unlockLayout, coverView,
			showLayout, speedLayout, forSpeedLayout;
	View firstTips, secondTips, mapHeadView, btnsLayout, headsLayout;
	private BottomCircleView bottomCircle;
	CircleWaittingLayout locatingLayout;
	private AppDialog endDialog;
	AppDialog gpsDialog;
	private SpeedView speedView;
	/**
	 * Vertical distance in pixels (20dp) that the offset animators in slideUpPanel and
	 * slideDownPanel run between.
	 */
	private int slideOffset;
	ImageButton lockButton, picButton;
	Button locateButton,startButton;
	private GestureDetector speedGesture,pullDownGesture,contentGesture,mapHeadGesture;
	private Polyline routePolyline;
	private PolylineOptions routeOptions;
	private DisplayImageOptions avatarOptions;
	private Marker goMarker, positionMarker;
	private MemberInfo member;
	private long clubId;
	private long lastTime;
	private String clubName;
	/**
	 * lastState, maxAlpha, minAlpha and pendingCount are not read anywhere in this class.
	 */
	int lastState = 0, maxAlpha = 255, minAlpha = 00, pendingCount;
	private int avatarSize;
	int unusedType;
	private int runState = 0;
	int counter = 0;
	/**
	 * Multiplier for the announcement step in onSpeedUpdated. At 1.0, each prompt is due at
	 * sequence × 1.0 distance units.
	 */
	private float distanceRatio = 1.0f;
	/**
	 * While locked is true, the pause, resume and start handlers only change runState and leave
	 * the buttons hidden under the cover. firstLoad tells onAroundMembers whether this is its
	 * first batch.
	 */
	private boolean locked = false, firstLoad = true;
	private ArrayList<BitmapDescriptor> markerIcons = new ArrayList<BitmapDescriptor>();
	int sportType = 0;
	/**
	 * Target markers keyed by "lat,lng" strings built from each target's LatLng.
	 * checkTargetArrival finds a marker again by building the same string from its circle's
	 * center.
	 */
	private HashMap<String, Marker> markerByPos = new HashMap<String, Marker>();
	/**
	 * One circle per target, each centered on the target position, used only for hit tests in
	 * checkTargetArrival.
	 */
	private List<Circle> geoCircles = new ArrayList<Circle>();
	private ImageView pullDownIcon, pullUpIcon;
	LinearLayout contentLayout,headContent;
	private String sportDatas;
	SportStatePrefs sportPrefs;
	List<TargetPoint> targetPoints;
	SportService sportService;
	int iconMargin;
	/**
	 * Passed to bindService in onCreate and to unbindService in onDestroy. Until the connection
	 * provides the service, sportService stays null, which is why most handlers check it first.
	 */
	ServiceConnection serviceConnection = new SportServiceConnection(this);
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_sport;
	}

	@Override
	public int getMapViewId() {
		return R.id.map;
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		// Intent extras are only the starting values; syncSportPrefs below may replace them with
		// values stored for a session still in progress.
		clubId = getIntent().getLongExtra("key_club_id", 0l);
		clubName = getIntent().getStringExtra("key_club_name");
		sportType = getIntent().getIntExtra("key_type", 0);
		// The type may arrive as an int or a long extra. Reading it as a long yields 0 when the
		// caller used an int, so the long value only wins when a caller actually sent one.
		if (getIntent().getLongExtra("key_type", 0l) != 0) {
			sportType = (int) getIntent().getLongExtra("key_type", 0l);
		}
		sportDatas = getIntent().getStringExtra("key_datas");
		sportPrefs = new SportStatePrefs(this);
		// Runs before the JSON is parsed, so targets stored for an unfinished session take
		// precedence over the intent's data.
		syncSportPrefs();
		if (!TextUtils.isEmpty(sportDatas)) {
			com.google.gson.Gson gson = new com.google.gson.Gson();
			// The type token from SportTargetPointListType lets Gson build a List<TargetPoint>
			// rather than a raw list. If the JSON is empty, targetPoints stays null and
			// addTargetPoints draws nothing.
			Type collectionType = new SportTargetPointListType(this)
					.getType();
			targetPoints = (List<TargetPoint>) gson.fromJson(sportDatas, collectionType);
		}
	}

	/**
	 * Writes back the empty and zero values that syncSportPrefs treats as absent, so the next
	 * screen starts from its own intent extras.
	 */
	public void clearSportPrefs() {
		sportPrefs.setClubId(0l);
		sportPrefs.setClubName("");
		sportPrefs.setType(0);
		sportPrefs.setDatas("");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iconMargin = DensityUtil.dip2px(this, 20);
		avatarSize = DensityUtil.dip2px(this, 30);
		slideOffset = DensityUtil.dip2px(this, 20);
		// The implicit action is pinned to this app's package, so only the app's own service can
		// match. BIND_AUTO_CREATE starts the service if it is not already running.
		Intent intent = new Intent();
		intent.setAction("com.velbenor.sports.action.SPORT_RECORD");
		intent.setPackage(getPackageName());
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		if(!CategoryUtils.isGpsOpen(this)){
			showGpsDialog();
		}
		// A manufacturer check triggers the background-location dialog. That dialog is shown at
		// most until the user ticks its ignore box, which is stored in the prefs.
		if("Xiaomi".equals(Build.MANUFACTURER)){
			showXiaomiDialog();
		}
	}

	/**
	 * For each of club name, club id, type and target data, a stored non-empty or non-zero value
	 * replaces the field, and the result is saved back. A first launch therefore records the
	 * intent values, and a relaunch during a session recovers the stored ones.
	 */
	public void syncSportPrefs() {
		if (!TextUtils.isEmpty(sportPrefs.getClubName())) {
			clubName = sportPrefs.getClubName();
		}
		sportPrefs.setClubName(clubName);

		if (sportPrefs.getClubId() != 0l) {
			clubId = sportPrefs.getClubId();
		}
		sportPrefs.setClubId(clubId);

		if (sportPrefs.getType() != 0) {
			sportType = sportPrefs.getType();
		}
		sportPrefs.setType(sportType);

		if (!TextUtils.isEmpty(sportPrefs.getDatas())) {
			sportDatas = sportPrefs.getDatas();
		}
		sportPrefs.setDatas(sportDatas);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle(R.string.title_sport_type);
		setLeftButtonResoure(null);

		startButton = (Button) findViewById(R.id.btn_start);
		locatingLayout = (CircleWaittingLayout) findViewById(R.id.locatting);
		locatingLayout.startCircleAnimation();
		// listener
		endButton = (LongPressToProgressLayout) findViewById(R.id.btn_end);
		calLabelText = (TextView) findViewById(R.id.key_cal);
		calUnitText = (TextView) findViewById(R.id.unit_kcal);
		speedLabelText = (TextView) findViewById(R.id.key_for_speed);
		speedUnitText = (TextView) findViewById(R.id.unit_for_speed);

		// Long-press handlers on the end and unlock buttons. The press has to be held until the
		// progress completes before the callback fires.
		endButton.setmCallBack(new SportLongPressCallbackA(this));

		unlockButton = (LongPressToProgressLayout) findViewById(R.id.btn_unlock);
		unlockButton.setmCallBack(new SportLongPressCallbackB(this));

		// views
		endLayout = findViewById(R.id.layout_end);
		unlockLayout = findViewById(R.id.layout_unlock);

		firstTips = findViewById(R.id.tips1);
		secondTips = findViewById(R.id.tips2);

		coverView = findViewById(R.id.cover);
		mapHeadView = findViewById(R.id.map_head);
		locateButton = (Button) findViewById(R.id.btn_dingwei);
		headContent = (LinearLayout) findViewById(R.id.head_content);
		lockButton = (ImageButton) findViewById(R.id.btn_lock);
		btnsLayout = findViewById(R.id.layout_btns);
		picButton = (ImageButton) findViewById(R.id.pic);
		locateButton.setOnClickListener(this);
		chronometerText = (TextView) findViewById(R.id.chronometer);
		topTimeText = (TextView) findViewById(R.id.top_time);
		secondText = (TextView) findViewById(R.id.tv_second);
		calorieText = (TextView) findViewById(R.id.tv_cal);
		paceText = (TextView) findViewById(R.id.tv_for_speed);
		paceText.setText(DateUtils.formatMinSec(0.0));
		distanceText = (TextView) findViewById(R.id.tv_distance);
		topKmText = (TextView) findViewById(R.id.top_km);
		headText = (TextView) findViewById(R.id.head);
		headsLayout = findViewById(R.id.layout_heads);
		bottomCircle = (BottomCircleView) findViewById(R.id.bottom);
		contentLayout = (LinearLayout) findViewById(R.id.content);

		showLayout = findViewById(R.id.layout_show);
		speedLayout = findViewById(R.id.layout_speed);
		speedView = (SpeedView) findViewById(R.id.speed);
		forSpeedLayout = findViewById(R.id.layout_for_speed);
		pullDownIcon = (ImageView) findViewById(R.id.iv_xiala);
		pullUpIcon = (ImageView) findViewById(R.id.iv_shangla);

		// Cycling reuses the calorie and pace widgets: calorieText then shows average speed and
		// paceText shows current speed in km/h. buildWaterMarkInfo depends on this when it reads
		// calorieText.
		if (sportType == 0) {
			calLabelText.setText(R.string.text_cal);
			calUnitText.setText("kcal");
			speedLabelText.setText(R.string.text_for_speed);
			speedUnitText.setText("min/km");
			paceText.setText("00'00\"");
		} else if (sportType == 2) {
			calLabelText.setText(R.string.text_avg);
			calUnitText.setText("km/h");
			speedLabelText.setText(R.string.text_h_v);
			speedUnitText.setText("km/h");
			paceText.setText("0.00");
		}

		// Each touch-enabled view gets its own detector and listener, and onTouch routes events by
		// view id to the matching detector.
		GestureListener myGestureListener = new GestureListener();
		GestureListener myGestureListener2 = new GestureListener();
		FlingGestureListener myGestureListener3 = new FlingGestureListener();
		FlingGestureListener myGestureListener4 = new FlingGestureListener();
		myGestureListener.setEventListener(new SportTouchEventListener(this));
		myGestureListener2.setEventListener(new SportMapTouchMListener(this));
		myGestureListener3.setEventListener(new SportTouchNListener(this));
		myGestureListener4.setEventListener(new SportTouchMRetryListener(this));
		speedGesture = new GestureDetector(this, myGestureListener);
		pullDownGesture = new GestureDetector(this, myGestureListener2);
		contentGesture = new GestureDetector(this, myGestureListener3);
		mapHeadGesture = new GestureDetector(this, myGestureListener4);

		pullDownIcon.setOnTouchListener(this);
		pullUpIcon.setOnTouchListener(this);
		contentLayout.setOnTouchListener(this);
		mapHeadView.setOnTouchListener(this);
	}

	public void onLayoutReady() {
	}

	/**
	 * Shakes the button row sideways by ±7% of its width. CycleInterpolator(2) makes two
	 * back-and-forth cycles in 300ms, showing that the lock cover blocks taps.
	 */
	public void onClickCover(View view) {
		TranslateAnimation myAnimation_Translate = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, -0.07f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.07f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		myAnimation_Translate.setInterpolator(new CycleInterpolator(2));
		myAnimation_Translate.setDuration(300);
		btnsLayout.startAnimation(myAnimation_Translate);
	}

	@Override
	public void onMapViewReady() {
		AppPrefs prefs = new AppPrefs(this);
		// The position marker is only placed when a stored location has non-zero coordinates.
		if (prefs.getLocation() != null
				&& prefs.getLocation().getLat() != 0
				&& prefs.getLocation().getLon() != 0) {
			positionMarker = addIconMarker(prefs.getLocation().getLat(), prefs
					.getLocation().getLon(), R.drawable.icon_dingwei);
		}
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);
		// Zooms to three levels below the map's maximum, the same zoom used by the locate button
		// and by the history reload.
		moveToLatLng(prefs.getLocation().getLat(), prefs.getLocation()
				.getLon(), aMap.getMaxZoomLevel()-3f);
		initRoutePolyline();
		// The eight icons become the animation frames for every target marker. They must be loaded
		// before addTargetPoints runs, because addTargetMarker passes this list to
		// MarkerOptions.icons.
		markerIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.img_jingdianzuobiao_16));
		markerIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.img_jingdianzuobiao_20));
		markerIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.img_jingdianzuobiao_24));
		markerIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.img_jingdianzuobiao_28));
		markerIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.img_jingdianzuobiao_32));
		markerIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.img_jingdianzuobiao_36));
		markerIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.img_jingdianzuobiao_40));
		markerIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.img_jingdianzuobiao_44));
		// add targets
		addTargetPoints();
	}

	/**
	 * Resets routeOptions to an empty green geodesic style. Called after each solid segment is
	 * drawn, so the next segment starts as a separate polyline.
	 */
	public void initRoutePolyline() {
		routeOptions = new PolylineOptions();
		routeOptions.geodesic(true).width(18).zIndex(1)
				.color(Color.parseColor("#0dff03"));
	}

	@Override
	public void onClickRight1(View v) {
	}

	public void hideStartButton() {
		startButton.setVisibility(View.GONE);
	}
	
	public void setStartButtonState(boolean started){
		if(started){
			startButton.setBackgroundResource(R.drawable.icon_zanting);
			startButton.setVisibility(View.VISIBLE);
		}else{
			startButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Message codes handled in handlerMessage. STATE_READY and STATE_PAUSED match runState values
	 * 0 and 2.
	 */
	private static final int MSG_COUNTDOWN = 1;
	public static final int STATE_READY = 0;
	public static final int STATE_PAUSED = 2;
	private static final int MSG_HIDE_INFO_WINDOW = 6;

	/**
	 * Restores the UI for a session already under way. startTracking(true) skips saving a first
	 * point and keeps the service's running flag as it was.
	 */
	@Override
	public void onSportRestored() {
		setStartButtonState(true);
		startTracking(true);
		locatingLayout.setVisibility(View.GONE);
		startButton.setVisibility(View.VISIBLE);
		locateButton.setVisibility(View.VISIBLE);
		headContent.setVisibility(View.VISIBLE);
		headsLayout.setVisibility(View.VISIBLE);
		slideUpPanel();
	}
	
	/**
	 * Ends the countdown, drops the first point, switches to the running UI and starts the service
	 * timer. When continued is false and the stored location is non-zero, that location is saved
	 * as the first point; if the service accepts it, the plain position marker is replaced by the
	 * start marker.
	 */
	public void startTracking(boolean continued){
		counting = false;
		AppPrefs appPrefs = new AppPrefs(this);
		if(!continued){
			if (appPrefs.getLocation() != null
					&& appPrefs.getLocation().getLat() != 0
					&& appPrefs.getLocation().getLon() != 0) {
				if (sportService != null) {
					boolean isLocated = sportService.savePoint(
							appPrefs.getLocation().getLat(), appPrefs.getLocation()
									.getLon());
					if (isLocated) {
						if (positionMarker != null) {
							positionMarker.remove();
						}
						goMarker = addIconMarker(appPrefs.getLocation().getLat(),
								appPrefs.getLocation().getLon(), R.drawable.icon_go);
					}
				}
			}
		}
		showStartTips();
		forSpeedLayout.setVisibility(View.VISIBLE);
		lockButton.setImageResource(R.drawable.icon_suoping);
		// Set even while locked, so unlockScreen can later show the running layout.
		runState = 1;
		if(!locked){
			showRunningUi();
		}
		if(sportService!=null){
			// setStopped(true) marks the session as begun. A continued session keeps its paused or
			// running flag, while a new one begins running.
			if(continued){
				sportService.setStopped(true);
				sportService.setRunning(sportService.isRunning());
			}else{
				sportService.setStopped(true);
				sportService.setRunning(true);
			}
			sportService.startTimer();
			sportService.showForegroundNotification();
			sportService.restartSport();
		}
	}
	
	/**
	 * Running layout: the 95dp pause icon, the end controls hidden, and a header label chosen per
	 * sport type.
	 */
	public void showRunningUi(){
		startButton.setVisibility(View.VISIBLE);
		startButton.getLayoutParams().width = DensityUtil.dip2px(this, 95);
		startButton.getLayoutParams().height = DensityUtil.dip2px(this, 95);
		startButton
				.setBackgroundResource(R.drawable.icon_zanting);
		startButton.requestLayout();
		endLayout.setVisibility(View.GONE);
		if (sportType == 0) {
			headText.setText("跑步中");
		} else if (sportType == 2) {
			headText.setText("骑行中");
		}
	}

	public void showLocateSuccess(){
		VoiceManager.getInstance()
				.speak(getStringFromResoure(R.string.text_dingwei_succeed));
	}

	public void showStartTips(){
		if (sportType == 0) {
			VoiceManager.getInstance()
					.speak(getStringFromResoure(R.string.text_sport_start));
		} else {
			VoiceManager.getInstance()
					.speak(getStringFromResoure(R.string.text_qixing_start));
		}
	}

	public void showStopTips(){
		VoiceManager.getInstance()
				.speak(getStringFromResoure(R.string.text_sport_stop));
	}

	public void showEndTips(){
		VoiceManager.getInstance().speak(
				getStringFromResoure(R.string.text_sport_end));
	}

	public void showResumeTips(){
		VoiceManager.getInstance().speak(
				getStringFromResoure(R.string.text_sport_recovery));
	}

	public void showGpsLostTips(){
		VoiceManager.getInstance().speak(
				getStringFromResoure(R.string.text_gps_miss));
	}

	public void showGpsRecoveredTips(){
		VoiceManager.getInstance().speak(
				getStringFromResoure(R.string.text_gps_recovery));
	}

	public void onTargetGot(String targetName){
		VoiceManager.getInstance().speak(
				getString(R.string.text_target_got, targetName));
	}

	/**
	 * Turns chronometer text such as "00:12:05" into a spoken duration. Parts equal to "00" are
	 * dropped, and a leading zero is removed, so "05" becomes "5". The example gives 12 with the
	 * minute suffix and 5 with the second suffix, and no hour. If the text does not split into
	 * three parts, each unit is spoken as "0".
	 */
	public void speakResult(){
		String os = "0", fs = "0", ms = "0";
		String[] parts = chronometerText.getText().toString().split(":");
		if (parts.length == 3) {
			if ("00".equals(parts[0])) {
				os = "";
			} else if (parts[0].startsWith("0")) {
				os = parts[0].replace("0", "");
			} else {
				os = parts[0];
			}

			if ("00".equals(parts[1])) {
				fs = "";
			} else if (parts[1].startsWith("0")) {
				fs = parts[1].replace("0", "");
			} else {
				fs = parts[1];
			}

			if ("00".equals(parts[2])) {
				ms = "";
			} else if (parts[2].startsWith("0")) {
				ms = parts[2].replace("0", "");
			} else {
				ms = parts[2];
			}
		}

		StringBuilder builder = new StringBuilder();
		if (!TextUtils.isEmpty(os)) {
			builder.append(os);
			builder.append("小时");
		}
		if (!TextUtils.isEmpty(fs)) {
			builder.append(fs);
			builder.append("分");
		}
		if (!TextUtils.isEmpty(ms)) {
			builder.append(ms);
			builder.append("秒");
		}

		// Distance, the spoken duration and calorieText go into a per-type template. For cycling,
		// calorieText holds average speed.
		if (sportType == 0) {
			VoiceManager.getInstance().speak(
					getString(R.string.text_data,
							distanceText.getText().toString(),
							builder.toString(), calorieText.getText().toString()));
		} else if (sportType == 2) {
			VoiceManager.getInstance().speak(
					getString(R.string.text_qixing_data, distanceText
							.getText().toString(), builder.toString(),
							calorieText.getText().toString()));
		}
	}

	/**
	 * Before a session begins (isStopped false), a tap opens the panel unless the countdown is
	 * already running. Once begun, a tap pauses or resumes and then flips the service's running
	 * flag.
	 */
	public void onClickStart(View view){
		if (sportService != null) {
			if (!sportService.isStopped()) {
				// 未开始
				if (!counting) {
					slideUpPanel();
				}
			} else { // 已开始
				if (sportService.isRunning()) {
					onSportPaused();
				} else {
					onSportResumed();
				}
				sportService.setRunning(!sportService.isRunning());
			}
		}
	}

	/**
	 * Stored in gpsDialog, the same field showGpsSearchingDialog uses, so onPeriodicCheck and
	 * onClickLocatting can see whether a GPS dialog is already showing. Outside taps are disabled,
	 * so only the two buttons close it.
	 */
	public void showGpsDialog(){
		gpsDialog = new AppDialog(this);
		View contentView = View.inflate(this, R.layout.dialog_gps_tips, null);
		TextView mainText = (TextView) contentView.findViewById(R.id.tv_main_tips);
		TextView subText = (TextView) contentView.findViewById(R.id.tv_sub_tips);
		Button subBtn = (Button) contentView.findViewById(R.id.btn_sure);
		Button cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);
		mainText.setText("为了精确记录运动数据\n哒哒需要您开启GPS定位功能");
		subText.setText("开阔的户外更容易定位哦，亲！");
		gpsDialog.setContentView(contentView);
		gpsDialog.setWindowWidth(DensityUtil.dip2px(this, 265));
		gpsDialog.setCanceledOnTouchOutside(false);
		subBtn.setOnClickListener(new SportLocationSettingsClickListener(this));
		cancelBtn.setOnClickListener(new SportDismissClickListener(this));
		if (!isFinishing()) {
			gpsDialog.show();
		}
	}
	
	public void showXiaomiDialog(){
		// Skipped once the preference flag is set. The dialog's own field is local because nothing
		// else needs to check whether it is showing.
		if(!sportPrefs.isMiuiTipsShown()){
			final AppDialog miuiDialog = new AppDialog(this);
			View contentView = View.inflate(this, R.layout.dialog_gps_tips, null);
			TextView mainText = (TextView) contentView.findViewById(R.id.tv_main_tips);
			TextView subText = (TextView) contentView.findViewById(R.id.tv_sub_tips);
			Button subBtn = (Button) contentView.findViewById(R.id.btn_sure);
			Button cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);
			CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.cbx_ignore);
			checkBox.setVisibility(View.VISIBLE);
			mainText.setText("\t检测到您的设备是小米系统\n\t您需要手动开启后台定位权限！");
			subText.setText("\t设置如下：\n\t\t1.点击确定后选择进入“后台定位”控制\n\t\t2.在应用列表中找到“哒哒运动”并勾选\n\t\t3.返回“哒哒运动”。");
			miuiDialog.setContentView(contentView);
			miuiDialog.setWindowWidth(DensityUtil.dip2px(this, 265));
			miuiDialog.setCanceledOnTouchOutside(false);
			subBtn.setOnClickListener(new SportLocationSettingsDialogClickListener(this,miuiDialog, checkBox));
			cancelBtn.setOnClickListener(new SportDialogDismissClickListener(this, miuiDialog));
			if (!isFinishing()) {
				miuiDialog.show();
			}
		}
	}

	public void showGpsSearchingDialog(){
		gpsDialog = new AppDialog(this);
		View contentView = View.inflate(this, R.layout.dialog_gps_tips, null);
		TextView mainText = (TextView) contentView.findViewById(R.id.tv_main_tips);
		TextView subText = (TextView) contentView.findViewById(R.id.tv_sub_tips);
		Button subBtn = (Button) contentView.findViewById(R.id.btn_sure);
		Button cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);
		mainText.setText("\tGPS努力搜索中…\n\t^_^您可以先做热身运动");
		subText.setText("开阔的户外更容易定位哦，亲！\n\t您可以尝试：\n\t1.撤销运动，重新进入\n\t2.重新打开GPS\n\t3.重启手机");
		gpsDialog.setContentView(contentView);
		gpsDialog.setWindowWidth(DensityUtil.dip2px(this, 265));
		gpsDialog.setCanceledOnTouchOutside(false);
		subBtn.setOnClickListener(new SportSearchingSureClickListener(this));
		cancelBtn.setOnClickListener(new SportDismissPopupClickListener(this));
		if (!isFinishing()) {
			gpsDialog.show();
		}
	}

	/**
	 * During a session the button locks the screen. Otherwise it leaves, first opening the main
	 * tabs if this screen was launched with key_is_start, then going through onBackPressed, which
	 * finishes when no sport is active.
	 */
	public void onClickLock(View view) {
		 if (sportService != null) {
		 if (sportService.isStopped()) {
		 lockScreen();
		 } else {
		 if (getIntent().getBooleanExtra("key_is_start", false)) {
				 toActivity(TabsMainActivity.class, null);
		 }
		 onBackPressed();
		 }
		 }
	}

	/**
	 * Hides every control and shows the unlock strip and the cover. Taps on the cover only shake
	 * the buttons, until the long-press unlock fires.
	 */
	public void lockScreen() {
		locked = true;
		lockButton.setVisibility(View.GONE);
		picButton.setVisibility(View.GONE);
		endLayout.setVisibility(View.GONE);
		startButton.setVisibility(View.GONE);
		unlockLayout.setVisibility(View.VISIBLE);
		coverView.setVisibility(View.VISIBLE);
	}

	/**
	 * Brings back the layout for the state reached while locked; pause and resume events during
	 * the lock only updated runState.
	 */
	public void unlockScreen() {
		locked = false;
		lockButton.setVisibility(View.VISIBLE);
		picButton.setVisibility(View.VISIBLE);
		unlockLayout.setVisibility(View.GONE);
		coverView.setVisibility(View.GONE);
		switch (runState) {
		 case 0:
			 showStartButton();
			 break;
		 case 1:
			 showRunningUi();
			 break;
		 case 2:
			 showPausedUi();
			 break;
		 case 3:
			 showPauseButton();
			 break;
		default:
			break;
		}
	}
	
	/**
	 * Ready layout: the 95dp start icon. unlockScreen uses it when runState is still 0.
	 */
	public void showStartButton(){
		startButton.setVisibility(View.VISIBLE);
		endLayout.setVisibility(View.GONE);
		startButton.getLayoutParams().width = DensityUtil.dip2px(this,
				95);
		startButton.getLayoutParams().height = DensityUtil.dip2px(this,
				95);
		startButton.requestLayout();
		startButton
				.setBackgroundResource(R.drawable.icon_kaishi);
	}
	
	/**
	 * Restarts the timer and moves to runState 3. The button layout changes only when the screen
	 * is unlocked.
	 */
	@Override
	public void onSportResumed(){
		if (sportService != null) {
			showResumeTips();
			sportService.startTimer();
			runState = 3;
			if (!locked) {
				showPauseButton();
			}
		}
	}
	
	public void showPauseButton(){
		startButton.setVisibility(View.VISIBLE);
		endLayout.setVisibility(View.GONE);
		startButton.getLayoutParams().width = DensityUtil.dip2px(this,
				95);
		startButton.getLayoutParams().height = DensityUtil.dip2px(this,
				95);
		startButton.requestLayout();
		startButton
				.setBackgroundResource(R.drawable.icon_zanting);
		if (sportType == 0) {
			headText.setText("跑步中");
		} else if (sportType == 2) {
			headText.setText("骑行中");
		}
	}

	/**
	 * The order matters: the timer stops first, then the last recorded point is marked invalid and
	 * the service goes idle, so the gap while paused is not counted as movement.
	 */
	@Override
	public void onSportPaused() {
		if (sportService != null) {
			showStopTips();
			sportService.stopTimer();
			// 最后一个点置为无效
			sportService.markLastPointInvalid();
			// 空闲
			sportService.onIdle();
			runState = 2;
			if (!locked) {
				showPausedUi();
			}
		}
	}
	
	/**
	 * Paused layout: a smaller 80dp start icon, the paused header, and the end layout so the
	 * session can be finished.
	 */
	public void showPausedUi(){
		startButton.setVisibility(View.VISIBLE);
		startButton
				.setBackgroundResource(R.drawable.icon_kaishi);
		startButton.getLayoutParams().width = DensityUtil.dip2px(this,
				80);
		startButton.getLayoutParams().height = DensityUtil.dip2px(this,
				80);
		headText.setText("暂停中");
		startButton.requestLayout();
		endLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * With an active session, a three-button dialog is shown and its taps go to onClick. Otherwise
	 * super.onBackPressed closes the screen directly, which skips the resetState and
	 * clearSportPrefs calls in this class's override.
	 */
	public void onClickEnd(View view) {
		if (sportService != null) {
			if (sportService.isRunning()
					|| (sportService != null && sportService.hasActiveSport())) {
				endDialog = new AppAlertDialog(this);
				View tipView = View
						.inflate(this, R.layout.layout_sport_tips, null);
				tipView.findViewById(R.id.btn_save).setOnClickListener(this);
				tipView.findViewById(R.id.btn_no_save).setOnClickListener(this);
				tipView.findViewById(R.id.btn_contitune).setOnClickListener(
						this);
				endDialog.setContentView(tipView);
				endDialog.show();
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * elapsed is in seconds here, matching onSportLoaded, which divides the stored millisecond
	 * time by 1000 before formatting.
	 */
	@Override
	public void onTimeUpdated(long elapsed) {
		chronometerText.setText(StringUtils.formatSeconds(elapsed));
		topTimeText.setText(StringUtils.formatSeconds(elapsed));
	}

	@Override
	public void onLocationUpdate(AMapLocation location) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(serviceConnection);
		speedView.destory();
		bottomCircle.destory();
		locatingLayout.stopCircleAnimation();
		VoiceManager.getInstance().stop();
	}

	/**
	 * Leaving is refused with a message while the service is running or holds an active sport.
	 * Otherwise the service state and the stored session prefs are cleared before finishing.
	 */
	@Override
	public void onBackPressed() {
		if ((sportService != null && sportService.isRunning())
				|| (sportService != null && sportService.hasActiveSport())) {
			showMsg(getStringFromResoure(R.string.text_sport_didnt));
		} else {
			if (sportService != null) {
				sportService.resetState();
			}
			clearSportPrefs();
			finish();
		}
	}

	/**
	 * Converts the chronometer reading to hours. A parse result of 5,400,000 ms gives 5,400,000 /
	 * 1000 / 60 / 60 = 1.5.
	 */
	public double getElapsedHours() {
		return getElapsedMillis() / 1000.0 / 60.0 / 60.0;

	}

	/**
	 * Reads the duration back from the displayed text, so the value is only as precise as the
	 * chronometer format.
	 */
	public long getElapsedMillis() {
		return StringUtils
				.parseTimeMillis(chronometerText.getText().toString());
	}

	public void bindSportListener() {
		if (sportService != null) {
			sportService.createSportRecord(new SportStateCallback(this));
		}
	}

	/**
	 * A distance shown as "0.00" means nothing worth keeping, so the sport is discarded. Otherwise
	 * the track screen opens with the id, history, start flag, type and, when set, the club. Both
	 * branches clear the stored prefs and finish.
	 */
	@Override
	public void onSportUploaded(long sportId, SportHistoryInfo.SportHistory sportHistory) {
		showEndTips();
		if("0.00".equals(distanceText.getText().toString())){
			if(sportService !=null){
				sportService.discardSport();
			}
			if (getIntent().getBooleanExtra("key_is_start", false)) {
				toActivity(TabsMainActivity.class, null);
			}
		}else{
			Bundle b = new Bundle();
			b.putLong("key_sport_id", sportId);
			b.putSerializable("key_sport_history", sportHistory);
			b.putBoolean("key_is_start", getIntent().getBooleanExtra(
					"key_is_start", false));
			b.putInt("key_type", sportType);
			if (clubId != 0l) {
				b.putLong("key_club_id", clubId);
				b.putString("key_club_name", clubName);
			}
			toActivity(TrackActivity.class, b);
		}
		clearSportPrefs();
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_dingwei:
			AppPrefs prefs = new AppPrefs(this);
			if (prefs.getLocation() != null
					&& prefs.getLocation().getLat() != 0
					&& prefs.getLocation().getLon() != 0) {
				moveToLatLng(prefs.getLocation().getLat(), prefs
						.getLocation().getLon(),
						aMap.getMaxZoomLevel() - 3f);
			}
			break;
		// Discarding is final: the service drops the session, the stored prefs are emptied and the
		// screen closes.
		case R.id.btn_no_save:
			endDialog.cancel();
			if (sportService != null) {
				sportService.discardSport();
			}
			clearSportPrefs();
			finish();
			break;
		// The save and continue buttons only close the dialog here.
		case R.id.btn_save:
			endDialog.cancel();
			break;
		case R.id.btn_contitune:
			endDialog.cancel();
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces the position marker with an icon per sport type. For any other type, the old marker
	 * is removed and none is added.
	 */
	public void updatePositionMarker(SportPointInfo sportPoint) {
		if (positionMarker != null) {
			positionMarker.remove();
		}
		if (sportType == 0) {
			positionMarker = addIconMarker(sportPoint.getGpsX(),
					sportPoint.getGpsY(), R.drawable.icon_xiaoren);
		} else if (sportType == 2) {
			positionMarker = addIconMarker(sportPoint.getGpsX(),
					sportPoint.getGpsY(), R.drawable.img_qixing);
		}
	}

	/**
	 * Adds a marker from a drawable resource. Callers keep the returned Marker when they need to
	 * remove it later.
	 */
	public Marker addIconMarker(double lat, double lng, int resourceId) {
		LatLng point = new LatLng(lat, lng);
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(point);
		markerOptions.icon(BitmapDescriptorFactory.fromResource(resourceId));
		return aMap.addMarker(markerOptions);
	}

	public Marker addBitmapMarker(double lat, double lng, Bitmap bitmap) {
		LatLng point = new LatLng(lat, lng);
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(point);
		markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
		return aMap.addMarker(markerOptions);
	}

	/**
	 * MSG_COUNTDOWN runs once per second. With countdown starting at 3, the screen shows 3, then
	 * 2, then 1, and on the third message startTracking(false) begins the session.
	 * MSG_HIDE_INFO_WINDOW carries the marker to hide in msg.obj.
	 */
	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {
		case MSG_COUNTDOWN:
			secondText.setVisibility(View.GONE);
			if (countdown > 1) {
				countdown--;
				startCountdown();
			} else {
				startTracking(false);
			}
			break;
		case MSG_HIDE_INFO_WINDOW:
			Marker marker = (Marker) msg.obj;
			marker.hideInfoWindow();
			break;
		}
	}

	private int countdown = 3;
	private boolean counting = false;

	/**
	 * Posts the next tick first, then shows the current number with the zoom animation and sets
	 * counting, which stops onClickStart from reopening the panel during the countdown.
	 */
	public void startCountdown() {
		mUiHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
		secondText.setVisibility(View.VISIBLE);
		secondText.setText("" + countdown);
		forSpeedLayout.setVisibility(View.GONE);
		animateCountdown(secondText);
		counting = true;
	}

	/**
	 * 倒计时动画
	 * 
	 * @param textView
	 */
	public void animateCountdown(TextView textView) {
		// Grows the digit from zero to 1.4× around its center over the same 1000ms as the tick
		// interval.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.4f, 0.0f,
				1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(1000);
		textView.setAnimation(scaleAnimation);
		scaleAnimation.startNow();
	}


	/**
	 * Maps speed onto a 0–100 gauge with 35 as full scale. For example, 17.5 gives p = 0.5 and a
	 * target of 50, and anything from 35 up gives 100.
	 */
	public void updateSpeedGauge(double velocity) {
		double p = 0f; // 当前值占最大值 35 的比例
		if (velocity < 35) {
			p = DecimalMath.divideWithDefaultScale(velocity, 35);
		} else {
			p = 1;
		}
		AppLog.error("p=" + (int) p * 100 + "av=" + velocity);
		speedView.setTargetPrecent((int) DecimalMath.multiply2(p, 100));
	}

	/**
	 * Redraws a stored session: it centers on the first point with the start icon and puts the
	 * position marker on the last point. It then rebuilds the route and refills the dashboard from
	 * sportInfo.
	 */
	@Override
	public void onSportLoaded(List<SportPointInfo> sportPoints,
			SportInfo sportInfo, double calorie) {
		SportPointInfo lastPoint = null;
		// 起点
		if (sportPoints.size() > 0) {
			SportPointInfo firstPoint = sportPoints.get(0);
			lastPoint = sportPoints.get(sportPoints.size() - 1);
			moveToLatLng(firstPoint.getGpsX(),
					firstPoint.getGpsY(), aMap.getMaxZoomLevel() - 3f);
			if (positionMarker != null) {
				positionMarker.remove();
			}
			addIconMarker(firstPoint.getGpsX(), firstPoint.getGpsY(),
					R.drawable.icon_go);
		}
		// Points with an unchanged cumulative distance are joined by a grey dotted segment, which
		// also ends the current solid route. For distances 0, 0.1, 0.2, 0.2, 0.3, the solid route
		// [p0, p1, p2] is drawn at p3, a new route starts at p3, and [p3, p4] is drawn after the
		// loop.
		if (sportPoints.size() > 1) {
			updatePositionMarker(sportPoints.get(sportPoints.size() - 1));
			for (int i = 0; i < sportPoints.size(); i++) {
				SportPointInfo sportPoint = sportPoints.get(i);
				
				LatLng point = new LatLng(sportPoint.getGpsX(),
						sportPoint.getGpsY());
				if (i != 0) {
					SportPointInfo last = sportPoints.get(i - 1);
					if (sportPoint.getDistance() == last.getDistance()) {
						PolylineOptions dottedline = new PolylineOptions();
						dottedline.setDottedLine(true).width(14)
								.color(Color.parseColor("#cccccc"));
						dottedline.add(
								new LatLng(last.getGpsX(), last.getGpsY()))
								.add(point);
						try {
							aMap.addPolyline(dottedline);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (routeOptions.getPoints() != null
								&& routeOptions.getPoints().size() > 1) {
							try {
								routePolyline = aMap.addPolyline(routeOptions);
								initRoutePolyline();
								routeOptions.add(point);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						routeOptions.add(point);
					}
				} else {
					routeOptions.add(point);
				}
			}
			// Draws the last open solid route once it holds two or more points.
			if (routeOptions.getPoints() != null
					&& routeOptions.getPoints().size() > 1) {
				try {
					routePolyline = aMap.addPolyline(routeOptions);
					initRoutePolyline();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// 更新界面
		chronometerText.setText(StringUtils.formatSeconds(sportInfo.getTime()/1000));
		topTimeText.setText(StringUtils.formatSeconds(sportInfo.getTime()/1000));
		updateSpeedGauge(sportInfo.getAcspeed());
		distanceText
				.setText(String.format("%.2f", sportInfo.getDistance()));
		topKmText
				.setText(String.format("%.2f", sportInfo.getDistance()));
		// Running pace is the reciprocal of average speed, with 0 standing in when speed is zero
		// so no division takes place. Cycling shows the speed of the last loaded point instead.
		if (sportType == 0) {
			paceText.setText(DateUtils
					.formatMinSec(sportInfo.getAcspeed() == 0 ? 0 : (1/sportInfo.getAcspeed())));
		} else if (sportType == 2) {
			paceText.setText(String.format("%.2f",
					lastPoint == null ? 0 : lastPoint.getSpeed()));
		}
		if (sportType == 0) {
			calorieText
					.setText(String.format("%.1f", calorie));
		} else if (sportType == 2) {
			calorieText.setText(String.format("%.2f",
					sportInfo.getAcspeed()));
		}
	}

	@Override
	public void onSignalChanged(int signalLevel) {
		// Posted with runOnUiThread, so the signal display updates on the main thread whichever
		// thread reports the change.
		runOnUiThread(new SportGpsStatusRunnable(this, signalLevel));
	}

	@Override
	public void onPointUpdated(SportPointInfo from, SportPointInfo to) {
		updatePositionMarker(to);
		LatLng lastPoint = new LatLng(from.getGpsX(), from.getGpsY());
		LatLng point = new LatLng(to.getGpsX(), to.getGpsY());
		PolylineOptions options = new PolylineOptions();
		options.geodesic(true).width(18).color(Color.parseColor("#0dff03"));
		options.add(lastPoint);
		options.add(point);
		aMap.addPolyline(options);
		checkTargetArrival(to);
	}

	/**
	 * For every circle that contains the new point, the matching marker is looked up by its
	 * "lat,lng" key, removed from the map and from markerByPos, and replaced by a grey icon. Its
	 * title is then announced. Because the key is removed, each target is announced once.
	 */
	public void checkTargetArrival(SportPointInfo to) {
		if (geoCircles.size() != 0) {
			LatLng point = new LatLng(to.getGpsX(), to.getGpsY());
			for (int i = 0; i < geoCircles.size(); i++) {
				Circle circle = geoCircles.get(i);
				// 标点改颜色
				if (circle.contains(point)) {
					String key = circle.getCenter().latitude + ","
							+ circle.getCenter().longitude;
					Marker marker = markerByPos.get(key);
					if (marker != null) {
						marker.remove();
						markerByPos.remove(key);
						addIconMarker(circle.getCenter().latitude,
								circle.getCenter().longitude,
								R.drawable.icon_jingdian_hui);
						if (!TextUtils.isEmpty(marker.getTitle())) {
							onTargetGot(marker.getTitle());
						}
					}
				}
			}
		}
	}

	@Override
	public void onPointRecorded(SportPointInfo from, SportPointInfo to) {
		updatePositionMarker(to);
		LatLng lastPoint = new LatLng(from.getGpsX(), from.getGpsY());
		LatLng point = new LatLng(to.getGpsX(), to.getGpsY());
		PolylineOptions options = new PolylineOptions();
		options.geodesic(true).width(18).setDottedLine(true)
				.color(Color.parseColor("#cccccc"));
		options.add(lastPoint);
		options.add(point);
		aMap.addPolyline(options);
	}

	@Override
	public void onPointChanged(SportPointInfo from, SportPointInfo to) {
		LatLng lastPoint = new LatLng(from.getGpsX(), from.getGpsY());
		LatLng point = new LatLng(to.getGpsX(), to.getGpsY());
		PolylineOptions options = new PolylineOptions();
		options.geodesic(true).width(18).color(Color.parseColor("#0000ff"));
		options.add(lastPoint);
		options.add(point);
		aMap.addPolyline(options);
	}

	@Override
	public void onSpeedUpdated(double distance, double averageSpeed,
			double calorie, double speed) {
		if (sportService != null) {
			distanceText.setText(String.format("%.2f", distance));
			topKmText.setText(String.format("%.2f", distance));
			if (sportType == 0) {
				calorieText.setText(String.format("%.1f", calorie));
			} else if (sportType == 2) {
				calorieText.setText(String.format("%.2f", averageSpeed));
			}
			// Announces progress each time distance reaches distanceRatio × sequence and then
			// advances the sequence. With sequence 3, a distance of 3.02 speaks and moves the next
			// threshold to 4.
			if (distance >= (distanceRatio * sportService.getSequence())) {
				speakResult();
				sportService.incrementSequence();
			}
			// The gauge target is set per type (average speed over 35, or cycling speed over 50).
			// updateSpeedGauge then runs and sets it again from average speed, capped at 100.
			if (distance != 0) {
				if (sportType == 0) {
					paceText.setText(DateUtils
							.formatMinSec(DecimalMath.divideWithDefaultScale(1, averageSpeed)));
					speedView.setTargetPrecent((int) DecimalMath
							.multiply2(DecimalMath.divideWithDefaultScale(
									averageSpeed, 35), 100));
				} else if (sportType == 2) {
					paceText.setText(String.format("%.2f", speed));
					speedView.setTargetPrecent((int) DecimalMath
							.multiply2(DecimalMath.divideWithDefaultScale(speed,
									50), 100));
				}
				updateSpeedGauge(averageSpeed);
			}
		}
	}

	@Override
	public void onLocationUpdated(AMapLocation location) {
		if (positionMarker != null) {
			positionMarker.remove();
		}
		positionMarker = addIconMarker(location.getLatitude(),
				location.getLongitude(), R.drawable.icon_dingwei);
	}

	/**
	 * The content panel slides down into place from one panel-height above. If the bottom circle
	 * is open, it closes, the offset animates from slideOffset to 0, and the map header slides up
	 * and out.
	 */
	final void slideUpPanel() {
		contentLayout.setVisibility(View.VISIBLE);
		TranslateAnimation myAnimation_Translate = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		myAnimation_Translate.setDuration(500);
		myAnimation_Translate.setInterpolator(new DecelerateInterpolator());
		myAnimation_Translate.setAnimationListener(new SportAnimationEndListener(
				this));
		contentLayout.startAnimation(myAnimation_Translate);

		if (bottomCircle.isOpen()) {
			bottomCircle.close();

			ValueAnimator animator = ValueAnimator.ofInt(slideOffset, 0);
			animator.setDuration(500);
			animator.addUpdateListener(new SportOffsetAnimatorListener(this));
			animator.start();

			TranslateAnimation anim = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
			anim.setDuration(500);
			anim.setAnimationListener(new SportHideViewAnimationListener(this));
			mapHeadView.startAnimation(anim);
		}
	}

	/**
	 * Reverse of slideUpPanel: the content slides up out of view, the map header slides back in,
	 * the offset animates from 0 to slideOffset, and the bottom circle opens.
	 */
	final void slideDownPanel() {
		TranslateAnimation myAnimation_Translate = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		myAnimation_Translate.setDuration(500);
		myAnimation_Translate
				.setAnimationListener(new SportHideButtonAnimationListener(this));
		contentLayout.startAnimation(myAnimation_Translate);

		mapHeadView.setVisibility(View.VISIBLE);
		TranslateAnimation anim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		anim.setDuration(500);
		mapHeadView.startAnimation(anim);

		ValueAnimator animator = ValueAnimator.ofInt(0, slideOffset);
		animator.setDuration(500);
		animator.addUpdateListener(new SportOffsetAnimatorListenerB(this));
		animator.start();
		bottomCircle.open();
	}
	

	public void onClickTakePic(View v){
			WaterMarkInfo waterMarkInfo = buildWaterMarkInfo();
			if (waterMarkInfo != null) {
				Bundle b = new Bundle();
				b.putSerializable("water_mark_info", waterMarkInfo);
				b.putInt("key_sport_type", sportType);
				b.putLong("key_club_id", clubId);
				b.putString("key_club_name", clubName);
				toActivity(WaterMarkCameraActivity.class, b);
			}
	}
	
	/**
	 * Returns null until the service is connected, and onClickTakePic then does nothing. Average
	 * speed is read from calorieText because cycling shows its average speed there.
	 */
	public WaterMarkInfo buildWaterMarkInfo(){
		WaterMarkInfo info = null;
		if(sportService!=null){
			info = new WaterMarkInfo();
			info.setDuration(sportService.getElapsedSeconds());
			info.setAvgPace(paceText.getText().toString());
			info.setCity(new AppPrefs(this).getLocation().getCity());
			info.setDistance(distanceText.getText().toString());
			info.setKcal(calorieText.getText().toString());
			info.setAvgSpeed(calorieText.getText().toString());
		}
		return info;
	}

	/**
	 * Avatar pins currently on the map, so a refresh or the toggle in onClickRefreshHead can
	 * remove them all.
	 */
	private List<Marker> memberMarkers = new ArrayList<Marker>();

	private void clearMemberMarkers() {
		for (int i = 0; i < memberMarkers.size(); i++) {
			memberMarkers.get(i).remove();
		}
		memberMarkers.clear();
	}

	@Override
	public void onAroundMembers(List<AroundMemberInfo> datas) {
		avatarOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.build();
		clearMemberMarkers();
		headContent.removeAllViews();
		for (int i = 0; i < datas.size(); i++) {
			AroundMemberInfo memberInfo = datas.get(i);
			mImageLoader.loadImage(memberInfo.getMemberLogo(), avatarOptions,
					new AroundMemberLoader(memberInfo, i, firstLoad));
		}
		firstLoad = false;
	}
	
	/**
	 * Completion handler for one member's avatar. Head images are added in the order loads finish,
	 * not in list order.
	 */
	class AroundMemberLoader extends SimpleImageLoadingListener {
		private AroundMemberInfo member;
		private int position;
		private boolean firstLoad;
		AroundMemberLoader(AroundMemberInfo member, int position,boolean firstLoad){
			this.member = member;
			this.position = position;
			this.firstLoad = firstLoad;
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (member != null) {
				if (!firstLoad) {
					Bitmap marker = null;
					if ("男".equals(member.getSex())) {
						marker = makeAvatarBitmap(R.drawable.img_nanzuobiaotouxiang,
								loadedImage);
					} else {
						marker = makeAvatarBitmap(R.drawable.img_nvzuobiaotouxiang,
								loadedImage);
					}
					Marker memberMarker = addBitmapMarker(member.getGpsX(),
							member.getGpsY(), marker);
					memberMarkers.add(memberMarker);
					refreshCamera();
				}
				// Only list positions 0 and 1 get a round head image, so the header row holds at
				// most two. A missing image falls back to the launcher icon.
				if (position < 2) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							avatarSize, avatarSize);
					RoundedImageView headView = new RoundedImageView(
							SportActivity.this);
					headView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					headView.setCornerRadius(avatarSize);
					Bitmap ava = loadedImage;
					if (loadedImage == null) {
						ava = BitmapFactory.decodeResource(getResources(),
								R.drawable.ic_launcher);
					}
					headView.setImageBitmap(ava);
					if (position != 0) {
						params.leftMargin = DensityUtil.dip2px(SportActivity.this, 2.5f);
					}
					params.rightMargin = DensityUtil.dip2px(SportActivity.this, 2.5f);
					headView.setLayoutParams(params);
					AppLog.error(member.getMemberLogo());
					headContent.addView(headView);
				}
			}
		}
	}

	/**
	 * 制作头像
	 * 
	 * @param resourceId
	 * @param avatar
	 */
	public Bitmap makeAvatarBitmap(int resourceId, Bitmap avatar) {
		int width = DensityUtil.dip2px(this, 40);
		int height = DensityUtil.dip2px(this, (float) 53.5);
		int margin = DensityUtil.dip2px(this, 5);
		int iconSize = DensityUtil.dip2px(this, 30);
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		Bitmap result = Bitmap
				.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(result);
		Bitmap pointIcon = BitmapFactory.decodeResource(getResources(),
				resourceId);
		canvas.drawBitmap(pointIcon, 0, 0, paint);

		Bitmap iconContent = Bitmap
				.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_4444);
		Canvas iconCanvas = new Canvas(iconContent);
		iconCanvas.drawCircle(iconSize / 2, iconSize / 2, iconSize / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		Bitmap faceBitmap = avatar;
		if (faceBitmap == null) {
			faceBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
		}
		iconCanvas.drawBitmap(faceBitmap, new Rect(0, 0, faceBitmap.getWidth(),
				faceBitmap.getHeight()), new Rect(0, 0, iconSize, iconSize), paint);

		Paint contenPaint = new Paint();
		contenPaint.setAntiAlias(true);
		canvas.drawBitmap(iconContent, margin, margin, contenPaint);
		return result;
	}

	/**
	 * Works as a toggle: pins on the map are cleared, otherwise the service is asked for nearby
	 * members, and the results arrive in onAroundMembers.
	 */
	public void onClickRefreshHead(View v){
		if(memberMarkers.size()!=0){
			clearMemberMarkers();
		}else{
			if(sportService!=null){
				sportService.queryAroundMembers();
			}
		}
	}
	
	public void addTargetPoints() {
		if (targetPoints != null) {
			try {
				for (int i = 0; i < targetPoints.size(); i++) {
					addTargetMarker(targetPoints.get(i));
				}
			} catch (Exception exception) {

			}
		}
	}

	@Override
	public void onPointAdded(SportPointInfo point) {
		if (goMarker != null) {
			goMarker.remove();
		}
		goMarker = addIconMarker(point.getGpsX(), point.getGpsY(),
				R.drawable.icon_go);
	}

	@Override
	public void onGpsSearching() {
		showGpsLostTips();
	}

	@Override
	public void onGpsFound() {
		showGpsRecoveredTips();
	}

	/**
	 * Coordinates and errorLimit arrive as strings. A value that fails to parse is caught, and
	 * that target is skipped. The marker animates through markerIcons every 5 frames. The circle
	 * is fully transparent and serves only as the arrival radius for checkTargetArrival.
	 */
	public void addTargetMarker(TargetPoint targetPoint) {
		try {
			LatLng latLng = new LatLng(Double.parseDouble(targetPoint
					.getGpsX()), Double.parseDouble(targetPoint
					.getGpsY()));
			Marker targetMarker = aMap.addMarker(new MarkerOptions()
					.anchor(0.5f, 0.5f)
					.position(latLng)
					.title(targetPoint.getAddress())
					.icons(markerIcons)
					.period(5));

			// 设置圆形区域
			CircleOptions circleOption = new CircleOptions();
			circleOption.center(latLng)
					.radius(Double.parseDouble(targetPoint.getErrorLimit()))
					.fillColor(Color.argb(0, 0, 0, 0)).strokeColor(00);
			Circle geoCircle = aMap.addCircle(circleOption);

			geoCircles.add(geoCircle);

			// The key must be built the same way as in checkTargetArrival, from the same latitude
			// and longitude doubles, or arrivals will not find the marker.
			markerByPos.put(latLng.latitude + "," + latLng.longitude,
					targetMarker);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (!TextUtils.isEmpty(marker.getTitle())) {
			marker.showInfoWindow();
			mUiHandler.sendMessageDelayed(mUiHandler.obtainMessage(
					MSG_HIDE_INFO_WINDOW, marker), 3000);
		}
		return true;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View infoWindow = getLayoutInflater().inflate(
				R.layout.layout_map_info_window, null);
		TextView titleTv = (TextView) infoWindow.findViewById(R.id.title);
		titleTv.setText(marker.getTitle());
		return infoWindow;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public void onPeriodicCheck() {
		if(CategoryUtils.isGpsOpen(this)){
			if(gpsDialog==null || !gpsDialog.isShowing()){
				showGpsSearchingDialog();
			}
		}
	}

	public void onClickLocatting(View view){
		if(CategoryUtils.isGpsOpen(this)){
			if(gpsDialog==null || !gpsDialog.isShowing()){
				showGpsSearchingDialog();
			}
		}else{
			showGpsDialog();
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean d = true;
		switch (v.getId()) {
		case R.id.iv_xiala:
			d = pullDownGesture.onTouchEvent(event);
			break;
		case R.id.content:
			d = contentGesture.onTouchEvent(event);
			break;
		case R.id.iv_shangla:
			d = speedGesture.onTouchEvent(event);
			break;
		case R.id.map_head:
			d = mapHeadGesture.onTouchEvent(event);
			break;
		default:
			d = super.onTouchEvent(event);
			break;
		}
		return d;
	}
}
