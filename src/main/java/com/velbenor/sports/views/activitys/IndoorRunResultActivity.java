/*
 * Shows a saved indoor run result in a single IndoorRunFinishFragment. initData reads an
 * IndoorFragmentToOther from the "key_server_run" extra. initView builds the toolbar, shows the
 * fragment and hands it the result in a Bundle, then switches the toolbar to the result style with
 * a visible share image.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.IndoorFragmentToOther;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.IndoorRunFinishFragment;
import com.velbenor.sports.views.interfaces.FragmentHost;

/**
 * 显示室内跑步结果
 */
public class IndoorRunResultActivity extends BaseWithFragmentActivity
		implements FragmentHost {

	IndoorRunFinishFragment finishFragment;
	private IndoorFragmentToOther result;

	private TextView titleText, rightText;
	private ImageView shareButton;
	private ImageView backIcon;

	@Override
	public int getFragmentCount() {
		return 1;
	}

	@Override
	protected void initData() {
		super.initData();
		// The value is passed on to the fragment as is, including null when the extra is absent.
		result = (IndoorFragmentToOther) getIntent().getSerializableExtra(
				"key_server_run");
	}

	@Override
	protected void initView() {
		super.initView();
		MobclickAgent.onEvent(getActivityContext(), "显示室内跑步结果");
		setToolbarBackground(R.color.normal_bg);
		setToolbarTitle("");
		// These views are looked up before showFragment because the showFragment override writes
		// into both.
		titleText = (TextView) findViewById(R.id.toolbar$title$text);
		rightText = (TextView) findViewById(R.id.toolbar$right$text);
		titleText.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(new IndoorRunResultShareListener(this));
		// finishFragment is assigned only in createFragment, so loadRunData relies on that having
		// run through this showFragment call.
		showFragment(currentIndex);
		Bundle bundle = new Bundle();
		// "step" is the same string as IndoorRunActivity.KEY_STEP.
		bundle.putSerializable("step", result);
		finishFragment.loadRunData(bundle);
		setToolbarBackground(R.drawable.bg_run_record_top);
		setBackIcon(R.drawable.btn_back_white);
		setCenterTitle("", getResources().getColor(R.color.normal_bg));
		shareButton = getRightImage();
		shareButton.setVisibility(View.VISIBLE);
		shareButton
				.setOnClickListener(new IndoorRunResultBackListener(this));
	}

	public ImageView getShareButton() {
		if (shareButton != null) {
			return shareButton;
		}
		return null;
	}


	public void setShareButtonVisible(boolean hide) {
		if (!hide) {
			shareButton.setVisibility(View.GONE);
		} else {
			shareButton.setVisibility(View.VISIBLE);
		}
		shareButton.setClickable(hide);
	}

	@Override
	public BaseFragment createFragment(int position) {
		// A new fragment is built whatever the position, and case 0 rebuilds the same kind.
		finishFragment = IndoorRunFinishFragment.newInstance(0);
		switch (position) {
		case 0:
			finishFragment = IndoorRunFinishFragment.newInstance(0);
			break;
		}
		return finishFragment;
	}

	@Override
	public void showFragment(int mode) {
		super.showFragment(mode);
		switch (mode) {
		case 0:
			titleText.setText("室内跑步");
			rightText.setText("保存");
			// The text is set to "保存" but the view is hidden at once.
			rightText.setVisibility(View.GONE);
			break;
		}
	}

	public void showToolbarButtons(boolean show) {
		if (show) {
			setBackIcon(R.drawable.btn_back_white);
			shareButton.setVisibility(View.VISIBLE);
		}else{
			setBackDrawable(null);
			// INVISIBLE keeps the button's space, so the toolbar layout does not shift while it is
			// hidden.
			shareButton.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onClickShare(View view) {

	}
}
