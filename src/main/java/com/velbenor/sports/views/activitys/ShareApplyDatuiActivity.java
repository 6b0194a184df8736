/*
 * Shows a share page and starts sharing a bundled image through ShareHelper. It does so on its own
 * one second after the view is built, and again each time the page layout is tapped. Activity
 * results are also passed on to ShareHelper.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.ShareHelper;
import com.velbenor.sports.views.interfaces.FragmentHost;

public class ShareApplyDatuiActivity extends BaseToolBarActivity implements View.OnClickListener,FragmentHost{

	private LinearLayout shareLayout;

	private ShareHelper shareHelper;

	@Override
	public int getLayoutId() {
		return R.layout.activity_apply_share;
	}

	@Override
	protected void initView() {
		super.initView();
		setToolbarTitle("");
		setToolbarColor(R.color.normal_bg1);
		setCenterTitle("分享", getResources().getColor(R.color.black));

		shareLayout = (LinearLayout) findViewById(R.id.cross_share_activity);
		shareHelper = new ShareHelper(this);
		shareLayout.setOnClickListener(this);
		// Message code 1 is handled in handleMessage one second later and starts the automatic
		// share.
		sendDelayedMessage(1, 1000L);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			shareHelper.share("", "drawable://" + R.drawable.bg_become_share);
		}
	}

	@Override
	public void onClickShare(View shareView) {}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.cross_share_activity:
				shareHelper.share("", "drawable://" + R.drawable.bg_become_share);
				break;
			default:break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		shareHelper.onActivityResult(requestCode, resultCode, data);
	}
}
