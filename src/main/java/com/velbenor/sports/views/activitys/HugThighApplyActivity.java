/*
 * Runs the payment screen for one chosen Thigh, passed in as a serialized extra. initData reads
 * the Thigh and asks HugThighPresenter for the apply info. initView fills the header from the
 * Thigh's user and coupon. showApplyInfo then stores the HugThighApplyBean, checks the wallet
 * against the commission and starts a ten-minute countdown that re-arms itself through handler
 * messages. The confirm button sends balance or online payment to the presenter. Payment results
 * come back as EventBus Bundle events. Success, timeout and a confirmed leave all post
 * HugDatuiSuccessBean.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.HugDatuiSuccessBean;
import com.velbenor.sports.model.bean.HugThighApplyBean;
import com.velbenor.sports.model.bean.Thigh;
import com.velbenor.sports.presenter.HugThighPresenter;
import com.velbenor.sports.util.AppInstallChecker;
import com.velbenor.sports.views.image.ImageLoadTask;
import com.velbenor.sports.views.widget.AppAlertDialog;
import com.velbenor.sports.views.widget.MyPopupwindow;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.text.SimpleDateFormat;

/**
 * 抱大腿申请
 */
public class HugThighApplyActivity extends BaseToolBarActivity implements
		View.OnClickListener {

	private RoundedImageView userPortraitImage;// 抱大腿用户头像
	private ImageView couponImage;// 抱大腿券类型
	private TextView titleText;// 标题
	private TextView userNameText,// 抱大腿用户昵称
			rateText,// 单日结算利率
			experienceMoneyText,// 单日会增加多少体验金
			payMoneyText,// 支付给大腿的现金价值
			balancePayText,// 账户余额
			expireTimeText,// 大腿券有限时间
			countdownText;// 倒计时显示
	private ImageView balanceIcon,// 余额
			weixinIcon,// 微信
			alipayIcon;// 支付宝
	private Button sureButton;// 确认支付
	/**
	 * Copied from the coupon in initView, then compared with the wallet total in showApplyInfo to
	 * set balanceEnough.
	 */
	private double commission;

	private LinearLayout balancePayLayout,// 余额布局
			weixinPayLayout, // 微信布局
			alipayLayout;// 支付宝布局

	/**
	 * Starts false, so a balance payment is refused with "余额不足" until showApplyInfo has seen a
	 * large enough wallet.
	 */
	private boolean balanceEnough = false;// 余额是否充足
	private double totalAsset;
	HugThighPresenter presenter;
	/**
	 * In onClick, 3 is balance, 2 is WeChat and 1 is Alipay; requestPayment forwards this same int
	 * to the presenter.
	 */
	private int payType = 3;// 付款方式
	// 上个界面传入的大腿
	Thigh thigh;
	// 申请接口返回的内容
	HugThighApplyBean applyBean;

	private MyPopupwindow sharePopup;
	private RelativeLayout parentLayout;// 布局

	private final static int MSG_COUNTDOWN = 0;// 用于倒计时的更新

	/**
	 * The value the next MSG_COUNTDOWN tick resumes from; it is already 1000 ms lower than the
	 * time on screen when a tick is queued.
	 */
	private long remainingMillis;// 剩余时间 毫秒
	/**
	 * Once true, the confirm button only closes the page and back press skips the leave dialog.
	 */
	private boolean timedOut = false;

	@Override
	public int getLayoutId() {
		return R.layout.activity_hug_thign;
	}

	@Override
	protected void initData() {
		super.initData();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			thigh = (Thigh) bundle.getSerializable("key_hug_thigh");
			presenter = new HugThighPresenter(this);
			// The Thigh's id keys the apply request whose response is what showApplyInfo displays.
			presenter.loadApplyInfo(thigh.getId());
		}
	}

	@Override
	protected void initView() {
		super.initView();
		setToolbarBackground(R.color.white);
		setToolbarTitle("");
		// 标题
		titleText = (TextView) findViewById(R.id.toolbar$title$text);
		titleText.setText("我要抱大腿");
		titleText.setVisibility(View.VISIBLE);
		userPortraitImage = (RoundedImageView) findViewById(R.id.hugthign$roundimage_user_portrait);
		userNameText = (TextView) findViewById(R.id.hugthign$tv_user_name);
		couponImage = (ImageView) findViewById(R.id.hugthign$iv_coupon);
		rateText = (TextView) findViewById(R.id.hugthign$tv_rate);
		experienceMoneyText = (TextView) findViewById(R.id.hugthign$tv_experience_money);
		expireTimeText = (TextView) findViewById(R.id.hugthign$tv_expire_time);
		payMoneyText = (TextView) findViewById(R.id.hugthign$tv_pay_money);
		balancePayText = (TextView) findViewById(R.id.hugthign$tv_balance_pay);
		countdownText = (TextView) findViewById(R.id.hugthign$tv_countdown);
		balanceIcon = (ImageView) findViewById(R.id.hugthign$iv_balance_pay);
		weixinIcon = (ImageView) findViewById(R.id.hugthign$iv_weixin_pay);
		alipayIcon = (ImageView) findViewById(R.id.hugthign$iv_alipay);

		parentLayout = (RelativeLayout) findViewById(R.id.hugthigh$layout_parent);
		balancePayLayout = (LinearLayout) findViewById(R.id.hugthign$llt_balance_pay);
		weixinPayLayout = (LinearLayout) findViewById(R.id.hugthign$llt_weixin_pay);
		alipayLayout = (LinearLayout) findViewById(R.id.hugthign$llt_alipay);
		sureButton = (Button) findViewById(R.id.hugthign$sure_btn);

		balancePayLayout.setOnClickListener(this);
		weixinPayLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		// The header is filled only when the Thigh and its coupon exist; otherwise the views keep
		// their layout defaults.
		if (thigh != null && thigh.getCoupon() != null) {
			commission = thigh.getCoupon().getCommission();
			payMoneyText.setText("需要支付给大腿" + commission + "元");
			// 抱大腿用户头像
			if (TextUtils.isEmpty(thigh.getUser().getHeadPortrait())) {
				userPortraitImage.setImageResource(R.drawable.img_my_sport_profile);
			} else {
				userPortraitImage.post(new ImageLoadTask(
						userPortraitImage,
						thigh.getUser().getHeadPortrait(),
						 R.drawable.img_my_sport_profile, imageLoader, imageOptions));
			}
			userNameText.setText(thigh.getUser().getNickname());
			// Types 1 to 7 each pick one icon; any other value leaves couponImage as the layout
			// set it.
			switch (thigh.getCoupon().getType()) {
			case 1:
				couponImage.setImageResource(R.drawable.icon_leg_one);
				break;
			case 2:
				couponImage.setImageResource(R.drawable.icon_leg_two);
				break;
			case 3:
				couponImage.setImageResource(R.drawable.icon_leg_three);
				break;
			case 4:
				couponImage.setImageResource(R.drawable.icon_leg_four);
				break;
			case 5:
				couponImage.setImageResource(R.drawable.icon_leg_five);
				break;
			case 6:
				couponImage.setImageResource(R.drawable.icon_leg_six);
				break;
			case 7:
				couponImage.setImageResource(R.drawable.icon_leg_seven);
				break;
			}
			rateText.setText(thigh.getCoupon().getAnnualYield() + "%单日结算利率");
			// The int cast drops the fraction, so a bonus of 12.9 shows as "12元单日体验金".
			experienceMoneyText.setText((int) thigh.getCoupon().getBonus()
					+ "元单日体验金");
		}
	}

	public void showApplyInfo(HugThighApplyBean applyBean) {
		if (applyBean != null) {
			this.applyBean = applyBean;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String date = sdf.format(applyBean.getExpiryTime());
			expireTimeText.setText("有限日期：" + date + "到期");
			// 账户余额
			totalAsset = applyBean.getWallet().getTotalAsset();
			// Equality counts as enough: a total of 5.0 against a commission of 5.0 sets
			// balanceEnough true.
			if (totalAsset >= commission) {
				balanceEnough = true;
				balancePayText.setText("账户余额 ("
						+ applyBean.getWallet().getTotalAsset() + "元)");
			} else {
				balanceEnough = false;
				balancePayText.setText("账户余额 ("
						+ applyBean.getWallet().getTotalAsset() + "元，余额不足)");
			}
			// 是否超过10分钟操作时间
			long millis = applyBean.getCurrentTime()
					- applyBean.getHugThigh().getCreateTime();
			// Both times come from the server response, so the device clock plays no part. The
			// window is 600000 ms. If creation was 180000 ms before currentTime, the countdown
			// starts at 420000 ms and reads "请在7分00秒内完成操作". A negative gap or one over ten minutes
			// times out at once.
			if (millis <= 10 * 60 * 1000 && millis >= 0) {
				long countdownMillis = 10 * 60 * 1000 - millis;
				startCountdown(countdownMillis);
			} else {
				showTimeout();
			}
		}
	}

	public void onBackClick(String titleText) {
		finish();
	}

	/**
	 * 操作超时
	 */
	public void showTimeout() {
		// The button is relabeled "返回" and pending ticks are removed, so the countdown cannot
		// overwrite the timeout text.
		timedOut = true;
		countdownText.setText("操作超时，请重新选择大腿");
		sureButton.setText("返回");
		cancelCountdown();
		EventBus.getDefault().post(new HugDatuiSuccessBean());
	}

	private void startCountdown(long countdownMillis) {
		// Each call shows the current value, subtracts a second and queues the next tick, and
		// handleMessage calls back here. Starting from 2500 ms it shows 0分02秒, then 0分01秒 (1500),
		// then 0分00秒 (500), and at -500 it times out.
		remainingMillis = countdownMillis;
		if (remainingMillis > 0) {
			String countdownText = formatCountdown(countdownMillis);
			this.countdownText.setText(countdownText);
			remainingMillis = remainingMillis - 1000;
			sendDelayedMessage(MSG_COUNTDOWN, 1000);
		} else {
			showTimeout();
		}
	}

	private String formatCountdown(long countdownMillis) {
		// The int cast is applied before the division, which holds for values up to 600000. For
		// example, 425000 gives minute 7 and second 5, and the second is padded to "05".
		int minute = (int) countdownMillis / (60 * 1000);
		int second = (int) (countdownMillis - minute * 60 * 1000) / 1000;
		return second <= 9 ? "请在" + minute + "分0" + second + "秒内完成操作" : "请在"
				+ minute + "分" + second + "秒内完成操作";
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case MSG_COUNTDOWN:
			startCountdown(remainingMillis);
			break;
		default:
			break;
		}
	}

	/**
	 * 取消倒计时
	 */
	public void cancelCountdown() {
		// A tick that is already queued would restart the loop, so both zeroing remainingMillis
		// and removing the messages are needed.
		remainingMillis = 0;
		handler.removeMessages(MSG_COUNTDOWN);
	}

	public void requestPayment(long transactionId) {
		presenter.pay(payType, transactionId);
	}

	/**
	 * 支付成功，进入分享页面
	 */
	public void onPaySuccess() {
		// Stops the countdown so it cannot flip the page into the timeout state after payment.
		cancelCountdown();
		// 支付成功之后大腿列表刷新
		EventBus.getDefault().post(new HugDatuiSuccessBean());
		showToast("支付成功！");
		showSharePopup();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy, so payment events reach this page only while it
		// exists.
		EventBus.getDefault().register(this);
	}

	@Subscribe
	public void onEventMainThread(Bundle bundle) {
		// Only 1 counts as success; any other value, including 0 when the key is missing, shows
		// the failure toast.
		int type = bundle.getInt("key_type");
		if (type == 1) {
			onPaySuccess();
		} else {
			showToast("支付失败，请稍候再试！");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 分享的popWindow
	 */
	private void showSharePopup() {
		// The popup is built once and reused, while its button listeners are rebound on every
		// show.
		if (sharePopup == null) {
			sharePopup = new MyPopupwindow(getContext(),
					R.layout.popupwindow_apply_hug_thigh, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, false);
		}
		sharePopup.changeColor(Color.parseColor("#60000000"));
		sharePopup.showPopupWindow(parentLayout, Gravity.BOTTOM, 0, 0);
		ImageView cancelIv = (ImageView) sharePopup
				.finViewbyId(R.id.applyhugthigh$cancel_iv);
		ImageView shareIv = (ImageView) sharePopup
				.finViewbyId(R.id.applyhugthigh$share_iv);
		cancelIv.setOnClickListener(this);
		shareIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hugthign$llt_balance_pay:
			// Each payment option redraws the three radio icons only when the choice changes;
			// radio_h marks the selected one.
			if (payType != 3) {
				payType = 3;
				balanceIcon.setBackgroundResource(R.drawable.radio_h);
				weixinIcon.setBackgroundResource(R.drawable.radio);
				alipayIcon.setBackgroundResource(R.drawable.radio);
			}
			break;
		case R.id.hugthign$llt_weixin_pay:
			if (payType != 2) {
				payType = 2;
				balanceIcon.setBackgroundResource(R.drawable.radio);
				weixinIcon.setBackgroundResource(R.drawable.radio_h);
				alipayIcon.setBackgroundResource(R.drawable.radio);
			}
			break;
		case R.id.hugthign$llt_alipay:
			if (payType != 1) {
				payType = 1;
				balanceIcon.setBackgroundResource(R.drawable.radio);
				weixinIcon.setBackgroundResource(R.drawable.radio);
				alipayIcon.setBackgroundResource(R.drawable.radio_h);
			}
			break;
		case R.id.hugthign$sure_btn:
			// The WeChat check runs first, so even after a timeout a missing WeChat app shows a
			// toast instead of closing the page.
			if (payType == 2 && !AppInstallChecker.isWeixinInstalled(this)) {
				showToast("请安装微信客户端");
			} else {
				if (timedOut) {
					finish();
				} else if (payType == 3) {
					if (balanceEnough) {
						if (applyBean != null) {
							presenter.payWithBalance(applyBean.getHugThigh().getId());
						}
					} else {
						showToast("余额不足");
					}
				} else {
					// Both Alipay and WeChat take this path with the coupon commission as the
					// amount. payType reaches the presenter only through requestPayment, together
					// with a transaction id.
					double amount = thigh.getCoupon().getCommission();
					if (applyBean != null) {
						presenter.payOnline(amount, amount,
								applyBean.getHugThigh().getId());
					}
				}
			}
			break;
		// Both popup buttons close this page; share first opens ShareHugThighApplyActivity.
		case R.id.applyhugthigh$share_iv:
			sharePopup.dismiss();
			openActivity(ShareHugThighApplyActivity.class, null);
			finish();
			break;
		case R.id.applyhugthigh$cancel_iv:
			sharePopup.dismiss();
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// If the share popup is showing, back closes it and the page. Otherwise the leave dialog
		// appears before a timeout and normal back handling applies after one.
		if (sharePopup != null) {
			if (sharePopup.isShowing()) {
				sharePopup.dismiss();
				finish();
			}else{
				if(!timedOut){
					showLeaveDialog();
				}else{
					super.onBackPressed();
				}
			}
		}else{
			if(!timedOut){
				showLeaveDialog();
			}else{
				super.onBackPressed();
			}
		}
	}

	/**
	 * 离开本页面弹出的Dialog
	 */
	public void showLeaveDialog() {
		// Confirming posts the refresh event and closes the page; cancelling only dismisses the
		// dialog, and the countdown keeps running.
		final AppAlertDialog dialog = new AppAlertDialog(getContext());
		dialog.setCancelable(true);
		dialog.setMessage("离开本页视为放弃本次抱大腿机会，是否确认离开？");
		dialog.setSureButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 通知大腿列表刷新
				EventBus.getDefault().post(new HugDatuiSuccessBean());
				dialog.dismiss();
				finish();
			}
		});
		dialog.setCancelButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
