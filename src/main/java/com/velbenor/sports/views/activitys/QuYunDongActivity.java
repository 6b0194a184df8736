/*
 * Full-screen menu, with a translucent status bar, that opens the data centre, a running session
 * or the yue-pao list, or closes itself.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.R;

/**
 * 去运动
 * 
 */
public class QuYunDongActivity extends BaseActivity {

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_qu_yundong;
	}

	@Override
	protected void initViews() {
		// Does not call super.initViews; it only makes the status bar translucent.
		transluctentStatusBar();
	}

	public void onClickToDataCenter(View view) {
		toActivity(DataCenterActivity.class, null);
	}

	public void onClickPaoBu(View view) {
		toActivity(SportActivity.class, null);
	}

	public void onClickQupao(View view) {
		toActivity(YuePaoActivity.class, null);
	}

	public void onClickClose(View view) {
		finish();
	}
}
