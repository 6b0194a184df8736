/*
 * Deposit payment screen for a sport invitation. initView creates a DepositPresenter from the host
 * activity, which must be a YueSportPostActivity, resets its state and asks it to load data. The
 * presenter and host then fill the views through setInfo, setMoney, setDescription and
 * hidePayLayout. Choosing a pay method opens PayTypeSelectActivity for a result. The returned code
 * is shown, stored in payType and passed to the presenter, and only then is the pay button
 * enabled. Pressing the button resets the presenter state to 0 and calls pay.
 */
package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.DepositPresenter;
import com.velbenor.sports.views.activitys.PayTypeSelectActivity;
import com.velbenor.sports.views.activitys.YueSportPostActivity;

/**
 * 押金支付
 */
public class YaJinPayFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Request code that ties the pay type selection result back to onActivityResult.
	 */
	private static final int REQUEST_PAY_TYPE = 256;

	private TextView moneyText;
	private TextView payButton;

	private LinearLayout payLayout;
	private LinearLayout payTypeLayout;

	/** 头像 */
	private ImageView avatarImg;
	/** 运动类型 */
	private TextView sportTypeText;
	/** 名字 */
	private TextView nameText;

	private TextView payTypeText;

	private DepositPresenter depositPresenter;

	@Override
	public int getLayoutId() {
		return R.layout.activity_ya_jin;
	}

	@Override
	protected void initView(View rootView) {
		super.initView(rootView);
		depositPresenter = new DepositPresenter(
				(YueSportPostActivity) getActivity());
		depositPresenter.setState(0);
		avatarImg = (ImageView) rootView.findViewById(R.id.iv_member_info_avator);
		sportTypeText = (TextView) rootView.findViewById(R.id.tv_sport_type);
		nameText = (TextView) rootView.findViewById(R.id.tv_name);
		payButton = (TextView) rootView.findViewById(R.id.btn_to_pay);
		moneyText = (TextView) rootView.findViewById(R.id.tv_money);
		payLayout = (LinearLayout) rootView.findViewById(R.id.layout_pay);
		payTypeLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_pay_type);
		payTypeLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
		depositPresenter.loadData();
		payTypeText = (TextView) rootView.findViewById(R.id.tv_type);
		if (getActivity() != null) {
			getActivity().setTitle("");
		}
	}

	public void setInfo(String avatar, String sportType, String name,
			String money) {
		// The avatar string is treated as a drawable reference rather than a web address.
		imageLoader.displayImage("drawable://" + avatar,
				avatarImg, imageOptions);
		sportTypeText.setText(sportType);
		nameText.setText(name);
		moneyText.setText(money);
	}

	/** 约运动的说明 */
	public void setDescription(String desc) {
		// Writes into the name view, replacing the name. The null check lets it be called before
		// initView has run, as setMoney also allows.
		if (nameText != null) {
			nameText.setText(desc);
		}
	}

	public static YaJinPayFragment newInstance(int mType) {
		Bundle b = new Bundle();
		YaJinPayFragment f = new YaJinPayFragment();
		b.putInt("index", mType);
		f.setArguments(b);
		return f;
	}

	/**
	 * Pay method code from the selection result. It is 0 until one is chosen, and submitPay passes
	 * whatever value it holds.
	 */
	private int payType;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_pay_type:
			onClickPay(v);
			break;
		case R.id.btn_to_pay:
			// State is reset to 0 before every pay attempt, as in initView.
			depositPresenter.setState(0);
			depositPresenter.pay();
			break;
		}
	}

	public void loadDeposit(long amount) {
		depositPresenter.loadDeposit(amount);
	}

	public void submitPay(long amount) {
		depositPresenter.submitPay(payType, amount);
	}

	public void hidePayLayout() {
		payLayout.setVisibility(View.GONE);
	}

	public void onClickPay(View v) {
		toActivityForResult(PayTypeSelectActivity.class, null,
				REQUEST_PAY_TYPE);
	}

	public void setMoney(String money) {
		if (moneyText != null) {
			moneyText.setText(money);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PAY_TYPE) {
			if (resultCode == Activity.RESULT_OK) {
				// Only an OK result carrying key_type changes anything. Cancelling leaves the
				// previous pay type and button state as they were.
				if (data.hasExtra("key_type")) {
					payType = data.getIntExtra("key_type", 0);
					String payTag = "";
					// Codes 1 to 3 get a fixed label. Any other code shows an empty label, but it
					// is still stored and sent to the presenter, and it still enables the button.
					switch (payType) {
					case 1:
						payTag = "支付宝";
						break;
					case 2:
						payTag = "微信";
						break;
					case 3:
						payTag = "余额";
						break;
					}
					payTypeText.setText(payTag);
					depositPresenter.setPayType(payType);
					payButton.setEnabled(true);
				}
			}
		}
	}

}
