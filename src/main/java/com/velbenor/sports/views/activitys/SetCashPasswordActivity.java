/*
 * Hosts a one-step flow for setting the transaction password in a single SetCashPasswordFragment1,
 * with a title and a right-hand "next" text button in the toolbar. The confirming flag decides
 * what back and the toolbar up arrow do; the fragment sets it through setConfirming. While it is
 * false they leave the screen. While it is true they send the fragment back to password input.
 */
package com.velbenor.sports.views.activitys;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.SetCashPasswordFragment1;

public class SetCashPasswordActivity extends BaseWithFragmentActivity {


	private TextView titleText;

	private boolean confirming;

	private TextView rightText;

	private String cashPassword;

	private boolean noTurnFlag;

	private BaseFragment currentFragment;

	@Override
	public int getPageCount() {
		return 1;
	}

	@Override
	protected void initData() {
		super.initData();
		// Read once from the launching intent, default false, and handed to the fragment as its
		// change mode.
		noTurnFlag = getIntent().getBooleanExtra("key_no_turn", false);
	}

	@Override
	protected void initView() {
		super.initView();
		setToolbarColor(R.color.normal_bg);
		setToolbarTitle("");
		titleText = (TextView) findViewById(R.id.toolbar$title$text);
		rightText = (TextView) findViewById(R.id.toolbar$right$text);
		titleText.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(new NextStepClickListener(this));
		// Applies the title and button text for the current page, so both are set when the toolbar
		// first shows.
		setStep(currentPage);
	}

	@Override
	public void setStep(int step){
		super.setStep(step);
		switch (step){
			case 0:
				titleText.setText("设置交易密码");
				rightText.setText("下一步");
				break;
			default:break;
		}
	}

	public TextView getTitleView(){
		return titleText;
	}

	public void setTitleText(String text){
		titleText.setText(text);
	}

	public TextView getRightView(){
		return rightText;
	}

	public void setRightButtonText(String text){
		rightText.setText(text);
	}

	@Override
	public BaseFragment createFragment(int step) {
		// Any step gets a fragment for page 0, but only step 0 also gets the change mode from the
		// intent flag.
		currentFragment =SetCashPasswordFragment1.newInstance(0);
		switch (step){
			case 0:
				currentFragment = SetCashPasswordFragment1.newInstance(step);
				((SetCashPasswordFragment1)currentFragment).setChangeMode(noTurnFlag);
				break;
			default:break;
		}
		return currentFragment;
	}

	public void setConfirming(boolean flag){
		confirming =flag;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(!confirming){
			onBackPressed();
		}else{
			((SetCashPasswordFragment1)currentFragment).switchToInput();
		}
		// Reports the item as handled no matter which item was selected.
		return true;
	}

	@Override
	public void onBackPressed() {
		if(!confirming){
			super.onBackPressed();
			com.umeng.analytics.MobclickAgent.onEvent(getActivityContext(),"支付密码返回");
		}else{
			((SetCashPasswordFragment1)currentFragment).switchToInput();
			com.umeng.analytics.MobclickAgent.onEvent(getActivityContext(),"不确认支付密码");
		}
	}
}
