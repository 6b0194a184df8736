/*
 * Drives the home sport screen, which shows a rate circle, today's and yesterday's steps and
 * distance, predicted and basic money, a lottery number and shoe equipment. initViews first sets
 * placeholder values; updateUserInfo then fills them from a User. RedPacketPresenter is asked to
 * refresh the user at start-up, unless the red-packet popup is shown, and when EventBus events
 * such as an indoor-run upload arrive. A Handler gets a delayed refresh message on each resume and
 * after user data arrives. updateStepData keeps a timestamp persisted through UserManager and
 * posts UpdateStepInSport at most once per five minutes within one calendar day.
 */
package com.velbenor.sports.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.RedPacketPresenter;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.AnnualYield;
import com.velbenor.sports.model.bean.ClearRunIn12;
import com.velbenor.sports.model.bean.Distance;
import com.velbenor.sports.model.bean.DistanceAnnualYieldsBean;
import com.velbenor.sports.model.bean.GetUserSuccess;
import com.velbenor.sports.model.bean.StepAnnualYieldsBean;
import com.velbenor.sports.model.bean.StepNum;
import com.velbenor.sports.model.bean.UpdateStepInSport;
import com.velbenor.sports.model.bean.UploadIndoorRunSuccess;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.model.bean.UserCuponBean;
import com.velbenor.sports.services.AccelerometerSensorService;
import com.velbenor.sports.views.activitys.BuyShoeActivity;
import com.velbenor.sports.views.activitys.LotteryDetailActivity;
import com.velbenor.sports.views.activitys.ShareTabActivity;
import com.velbenor.sports.views.activitys.SportDeatilActivity;
import com.velbenor.sports.views.activitys.SportMoneyActivity2;
import com.velbenor.sports.views.activitys.WalletCashActivity;
import com.velbenor.sports.views.activitys.WalletRechargeActivity;
import com.velbenor.sports.views.widget.CirclePercentView;
import com.velbenor.sports.views.widget.DragTextView;
import com.velbenor.sports.views.widget.MyPopupwindow;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SportFragment extends BaseFragment implements View.OnClickListener {

	// 主界面
	private ImageView shareImg;
	private CirclePercentView circleView;
	private RelativeLayout percentLayout;
	private TextView rateIntegerText;
	private TextView rateDecimalText;
	private TextView todayMoneyText;
	private RelativeLayout todayLayout;
	private RelativeLayout yesterdayLayout;
	private TextView stepNumText;
	private TextView runKmText;
	DragTextView stepNumBadge;
	DragTextView runKmBadge;
	MyPopupwindow hongbaoPopup;
	private LinearLayout todayRechargeLayout;
	private LinearLayout todayRechargeLayout2;
	private TextView basicMoneyText;
	private TextView yesterdayStepText;
	private TextView yesterdayKmText;
	private TextView winningNumText;
	private ImageView shoesTypeImg;
	private TextView shoesTypeText;
	private RelativeLayout hasShoesLayout;
	private ImageView improveRateImg;
	RedPacketPresenter redPacketPresenter;
	int stepBaseline;
	int runBaseline;
	
	/**
	 * Holds the last time steps were pushed, in epoch milliseconds; INVALID_TIME (0) means no time
	 * has been recorded yet.
	 */
	private long lastStepUpdateTime = INVALID_TIME;
	
	/**
	 * Equals 4097; the other message codes are 4098 and 4099, so all three are distinct on the
	 * shared handler.
	 */
	private static final int MSG_REFRESH_STEP=(1<<12)+1;
	private static final long REFRESH_DELAY_MS=3000;
	Handler handler=new RefreshHandler(this);
	private static final int MSG_INIT_STEP=(1<<12)+2;
	private static final long INVALID_TIME=0;
	/**
	 * 5 × 60 × 1000 = 300000 ms, which is five minutes.
	 */
	private static final long STEP_UPDATE_INTERVAL_MS=5*60*1000;
	/**
	 * Both lists start empty and are replaced only by updateUserInfo, and only when the user
	 * carries both lists.
	 */
	List<DistanceAnnualYieldsBean> distanceYields=new ArrayList<DistanceAnnualYieldsBean>();
	List<StepAnnualYieldsBean> stepYields = new ArrayList<StepAnnualYieldsBean>();

	private static final int MSG_RANDOM_REFRESH=(1<<12)+3;

	@Override
	public int getLayoutId() {

		return R.layout.fragment_sport;
	}

	public static SportFragment newInstance(int index) {

		Bundle args = new Bundle();
		
		SportFragment fragment = new SportFragment();
		args.putInt("index", index);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onResume() {
		super.onResume();

		scheduleRefresh();
		// A zero delay still queues MSG_INIT_STEP behind messages already pending, so it is
		// handled after onResume returns.
		handler.sendEmptyMessageDelayed(MSG_INIT_STEP, 0);
		
	}

	

	@Override
	public void onPause() {
		super.onPause();
		// Only MSG_REFRESH_STEP is removed here.
		cancelRefresh();
	}

	private void scheduleRefresh() {
		// Removing first keeps at most one refresh pending, so calls from onResume and from
		// updateUserInfo restart the 3 s wait instead of stacking messages.
		handler.removeMessages(MSG_REFRESH_STEP);
		handler.sendEmptyMessageDelayed(MSG_REFRESH_STEP, REFRESH_DELAY_MS);
	}
	
	private void cancelRefresh() {
		handler.removeMessages(MSG_REFRESH_STEP);
	}

	@Override
	public void initData() {
		super.initData();
		// Registration here is paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
		lastStepUpdateTime=UserManager.getInstance().getLastStepTime(getContext());
		// On first use there is no saved time, so the current time is stored as the starting point
		// for updateStepData's five-minute check.
		if(lastStepUpdateTime==INVALID_TIME){
			lastStepUpdateTime=System.currentTimeMillis();
			UserManager.getInstance().saveLastStepTime(getContext(), System.currentTimeMillis());
			
		}
	}

	@Override
	public void initViews(View inflate) {
		super.initViews(inflate);
		shareImg = (ImageView) inflate.findViewById(R.id.sport$share$img);
		circleView = (CirclePercentView) inflate
				.findViewById(R.id.main$circle$view);
		percentLayout = (RelativeLayout) inflate
				.findViewById(R.id.main$percent$layout);
		rateIntegerText = (TextView) inflate
				.findViewById(R.id.main$rate_integer$text);
		rateDecimalText = (TextView) inflate
				.findViewById(R.id.main$rate_decimal$text);
		todayMoneyText = (TextView) inflate
				.findViewById(R.id.main$today_money$text);
		todayLayout = (RelativeLayout) inflate
				.findViewById(R.id.sport$today$layout);
		yesterdayLayout = (RelativeLayout) inflate
				.findViewById(R.id.sport$yes$layout);
		stepNumText = (TextView) inflate.findViewById(R.id.main$step_num$text);
		runKmText = (TextView) inflate.findViewById(R.id.main$run_km$text);
		stepNumBadge = (DragTextView) inflate.findViewById(R.id.main$step_num$view);
		runKmBadge = (DragTextView) inflate.findViewById(R.id.main$run_km$view);
		todayRechargeLayout = (LinearLayout) inflate.findViewById(R.id.main_today_rechanrge_ll);
		todayRechargeLayout2 = (LinearLayout) inflate.findViewById(R.id.main_today_rechanrge_ll2);
		basicMoneyText = (TextView) inflate.findViewById(R.id.main$basic_money$text);
		yesterdayStepText = (TextView) inflate.findViewById(R.id.main$yes_step_num$text);
		yesterdayKmText = (TextView) inflate.findViewById(R.id.main$yes_run_km$text);
		winningNumText = (TextView) inflate.findViewById(R.id.main$winning_num$text);
		improveRateImg=(ImageView) inflate.findViewById(R.id.improve_rate);
		shoesTypeImg = (ImageView) inflate.findViewById(R.id.shoes_type);
		shoesTypeText = (TextView) inflate.findViewById(R.id.shoes_type_text);
		hasShoesLayout = (RelativeLayout) inflate.findViewById(R.id.has_shoes);
		
		// The circle is made square using its own reported width.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) circleView.getLayoutParams();
		params.width = circleView.getmWidth();
		params.height = circleView.getmWidth();
		circleView.requestLayout();
		
		params = (RelativeLayout.LayoutParams) percentLayout.getLayoutParams();
		params.width = circleView.getmWidth();
		// The percent block is placed below most of the circle; a width of 500 gives a top margin
		// of 500 × 0.86 + 10 = 440.
		params.topMargin = (int)(circleView.getmWidth()*0.86+10);
		percentLayout.requestLayout();
		
		shareImg.setOnClickListener(this);
		circleView.setOnClickListener(this);
		todayLayout.setOnClickListener(this);
		yesterdayLayout.setOnClickListener(this);
		todayRechargeLayout.setOnClickListener(this);
		todayRechargeLayout2.setOnClickListener(this);
		improveRateImg.setOnClickListener(this);
		hasShoesLayout.setOnClickListener(this);
		
		setDefaultValues();
		
		redPacketPresenter = new RedPacketPresenter(this);
		if(redPacketPresenter.shouldShowRedPacket()){
			MobclickAgent.onEvent(getActivity(), "显示注册红包");
			// The presenter records the showing before the popup is built, and the popup is shown
			// through ShowHongbaoRunnable posted on a view, so it runs on the UI thread after the
			// current pass.
			redPacketPresenter.onRedPacketShown();
			hongbaoPopup = new MyPopupwindow(getContext(), R.layout.popup_hongbao, -1, -1, true);
			ImageView hongbaoImg = (ImageView) hongbaoPopup.getLayoutView().findViewById(R.id.popup$hongbao$img);
			hongbaoImg.setOnClickListener(this);
			runKmBadge.post(new ShowHongbaoRunnable(this,hongbaoImg));
			
		}else{
			// When no popup is shown, the user is refreshed right away with true; every other
			// refresh call in this class passes false.
			redPacketPresenter.refreshUser(true);
		}
		// Runs on every initViews call; starting an already running service delivers a new start
		// command instead of creating a second instance.
		startStepService();
	}
	private void setDefaultValues(){
		circleView.setPercent(4);
		rateIntegerText.setText(4+"");
		rateDecimalText.setText(String.format(getString(R.string.text_rate_decimal), "0"));
		todayMoneyText.setText("0.00");
		stepNumText.setText("0");
		runKmText.setText("0.00");
		basicMoneyText.setText("0.00");
		yesterdayStepText.setText("0");
		yesterdayKmText.setText("0.00");
		winningNumText.setText("抽奖号：00000");
	}
	public void updateUserInfo(User user) {
		// GetUserSuccess is posted before the checks, so it goes out even for a null user or a
		// non-positive id, which leave the views unchanged.
		EventBus.getDefault().post(new GetUserSuccess());
		if (user == null || user.getId() <= 0)
			return;
		
		AnnualYield annualYield = user.getAnnualYield();
		if (annualYield != null) {
			double annualYieldRate = annualYield.getAnnualYield();
			// The rate text is clamped to 0–11, so 12.3 shows as 11 and -1 shows as 0, while the
			// circle uses the separate today value unclamped.
			if (annualYieldRate < 0) {
				annualYieldRate = 0;
			} else if (annualYieldRate > 11) {
				annualYieldRate = 11;
			}
			// The value is compared after a float cast so the circle is only set again when its
			// value changes.
			if(circleView.getPercent()!=(float)user.getAnnualYieldToday())
				circleView.setPercent((float)user.getAnnualYieldToday());
			// Expects a decimal point in the formatted rate; if formatRate returned "5.20", the
			// integer text would be "5" and the decimal part "20".
			String[] split = MoneyFormatter.formatRate(annualYieldRate).split(
					"\\.");
			rateIntegerText.setText(split[0]);
			rateDecimalText.setText(String.format(getString(R.string.text_rate_decimal),
					split[1]));
		}
		todayMoneyText.setText(MoneyFormatter.formatMoney(user.getPredictFortune()));
		basicMoneyText.setText(MoneyFormatter.formatMoney(user.getBasisWealth()));
		Distance distance = user.getDistance();
		// Distance shows as 0.00 when the user has no distance object.
		double distanceKm = 0.0;
		if (distance != null)
			distanceKm = distance.getDistance();
		runKmText.setText(MoneyFormatter.formatMoney(distanceKm));
		yesterdayStepText.setText(user.getYestodayStep()+"");
		yesterdayKmText.setText(MoneyFormatter.formatMoney(user.getYestodayDistance()));
		winningNumText.setText("抽奖号："+user.getMyNumber());
		
		updateEquipmentState(user);
		// Both yield lists must be present; then they replace the stored lists and a refresh is
		// scheduled.
		if(user.getDistanceAnnualYields()!=null&&user.getStepAnnualYields()!=null){
			distanceYields=user.getDistanceAnnualYields();
			stepYields=user.getStepAnnualYields();
			scheduleRefresh();
		}
	}

	private void updateEquipmentState(User user) {
		// No equipment shows the improve-rate button; otherwise the shoe layout is shown with its
		// image.
		if (user.getEquipment()==null) {
			setShoesVisible(false);
		} else {
			setShoesVisible(true);
			updateShoesImage(user);
		}
	}


	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the in-memory time only; the value saved through UserManager is left as it was.
		lastStepUpdateTime=INVALID_TIME;
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void updateStepDisplay(StepNum num) {
		
		// Called on the main thread by EventBus for every StepNum posted.
		stepNumText.setText(""+num.getStemNum());
		DecimalFormat df = new DecimalFormat("#.##");
		double stepDistance = (double) (num.getStemNum()*0.6/1000);
		User user = UserManager.getInstance().getUser(getContext());
		double annualYieldToday = user.getAnnualYieldToday();
		
		// Splits the string form of the double, which always contains a point, so 5.25 shows "5."
		// as the integer text and "25%" as the decimal text.
		String[] strs = (annualYieldToday+"").split("\\.");
		rateIntegerText.setText((int)annualYieldToday+"."+"");
		rateDecimalText.setText(strs[1]+"%");
		todayMoneyText.setText(""+user.getPredictFortune());
	}
	   private void startStepService(){
	        Intent stepSensor = new Intent(getContext(),AccelerometerSensorService.class);
	        getContext().startService(stepSensor);
	    }
	    
	@Subscribe(threadMode=ThreadMode.MainThread)
	public void onUploadSuccess(UploadIndoorRunSuccess success){
		redPacketPresenter.refreshUser(false);
		
	}
	
	@Subscribe
	public void onEventMainThread(WalletCashActivity e){
		redPacketPresenter.refreshUser(false);
	}
	@Subscribe
	public void onEventMainThread(WalletRechargeActivity e){
		redPacketPresenter.refreshUser(false);
	}
	@Subscribe(threadMode=ThreadMode.MainThread)
	public void onEventMainThread(ClearRunIn12 e){
		runKmText.setText("0.00");
		// nextInt(15) yields 0–14, so MSG_RANDOM_REFRESH is requested after 20000 to 34000 ms.
		sendEmptyMessageDelayed2(MSG_RANDOM_REFRESH, (new Random().nextInt(15)+20)*1000);
	}
	@Subscribe
	public void onEventMainThread(UserCuponBean e){
		redPacketPresenter.refreshUser(false);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The circle and both today-recharge layouts open the same rate screen and log the same
		// event.
		case R.id.main$circle$view:
			openActivity(SportMoneyActivity2.class, null);
			MobclickAgent.onEvent(getActivity(), "查看运动利率");
			break;
		case R.id.main_today_rechanrge_ll:
			openActivity(SportMoneyActivity2.class, null);
			MobclickAgent.onEvent(getActivity(), "查看运动利率");
			break;
		case R.id.main_today_rechanrge_ll2:
			openActivity(SportMoneyActivity2.class, null);
			MobclickAgent.onEvent(getActivity(), "查看运动利率");
			break;
		case R.id.sport$share$img:
			MobclickAgent.onEvent(getActivity(), "首页分享");
			openActivity(ShareTabActivity.class, null);
			break;
		case R.id.improve_rate:
			openActivity(BuyShoeActivity.class, null);
			break;
		case R.id.has_shoes:
			openActivity(BuyShoeActivity.class, null);
			break;
		case R.id.sport$today$layout:
			openActivity(SportDeatilActivity.class, null);
			MobclickAgent.onEvent(getActivity(), "首页今日步数");
			break;
		case R.id.sport$yes$layout:
			openActivity(LotteryDetailActivity.class, null);
			MobclickAgent.onEvent(getActivity(), "首页昨日运动");
			break;
		case R.id.popup$hongbao$img:
			// The popup exists only when the red packet was shown in initViews, so the null check
			// covers the other case.
			if(hongbaoPopup!=null)
				hongbaoPopup.dismiss();
			break;
		default:
			break;
		}
	}
	

	public void updateStepData() {
			System.out.println("------------------updateStepData------");
			long currentTime=System.currentTimeMillis();
			// With no recorded time, the current time becomes the baseline and nothing is posted
			// this round.
			if(lastStepUpdateTime<=0){
				lastStepUpdateTime=currentTime;
				UserManager.getInstance().saveLastStepTime(getActivity().getApplicationContext(), lastStepUpdateTime);
				
				
			}else{
				
				String nowDate=DateUtils.formatDate(currentTime, "yyyy-MM-dd");
				String dateLast=DateUtils.formatDate(lastStepUpdateTime, "yyyy-MM-dd");
				// Days are compared by yyyy-MM-dd strings, so a change of calendar day resets the
				// baseline without posting an update.
				if(dateLast.equals(nowDate)){
					// Posts only after five full minutes: a baseline of 10:00 posts at 10:05 but
					// not at 10:04, and each post moves the baseline to the current time.
					if(currentTime-lastStepUpdateTime>=STEP_UPDATE_INTERVAL_MS){
						EventBus.getDefault().post(new UpdateStepInSport());
						
						lastStepUpdateTime=currentTime;
						UserManager.getInstance().saveLastStepTime(getActivity().getApplicationContext(), lastStepUpdateTime);
						
					}
				}else{
					// For example, a baseline of 23:58 and a call at 00:03 the next day stores
					// 00:03 and posts nothing.
					lastStepUpdateTime=currentTime;
					UserManager.getInstance().saveLastStepTime(getActivity().getApplicationContext(), lastStepUpdateTime);
					
				}
			}
	
	
		
	}

	private void setShoesVisible(boolean isVisible) {
		// The improve-rate button and the shoe layout are never both visible.
		if (isVisible) {
			improveRateImg.setVisibility(View.GONE);
			hasShoesLayout.setVisibility(View.VISIBLE);
		} else {
			improveRateImg.setVisibility(View.VISIBLE);
			hasShoesLayout.setVisibility(View.GONE);
		}
	}
	
	private void updateShoesImage(User user) {
		shoesTypeText.setText(user.getEquipmentName()+"加速中");
		// Ids 1 to 4 select the bronze, silver, gold and diamond images; any other id keeps
		// whatever image was shown before, while the label is still updated.
		if (user.getEquipmentId() == 1) {
			shoesTypeImg.setImageResource(R.drawable.bronze_3x);
		} else if (user.getEquipmentId() == 2) {
			shoesTypeImg.setImageResource(R.drawable.silvery_3x);
		} else if (user.getEquipmentId() == 3) {
			shoesTypeImg.setImageResource(R.drawable.golden_sh_3x);
		} else if (user.getEquipmentId() == 4) {
			shoesTypeImg.setImageResource(R.drawable.diamond_sh_3x);
		}
	}
	
}
