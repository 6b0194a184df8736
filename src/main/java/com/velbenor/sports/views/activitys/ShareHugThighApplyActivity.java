/*
 * Shows a share page and starts sharing a bundled image through ShareHelper. It does so on its own
 * one second after the view is built, and again each time the page layout is tapped. Activity
 * results are also passed on to ShareHelper.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.ShareHelper;
import com.velbenor.sports.views.interfaces.FragmentHost;

public class ShareHugThighApplyActivity extends BaseToolBarActivity implements View.OnClickListener,FragmentHost{

	/**
	 * Code of the automatic share message; handleMessage compares msg.what with the same value,
	 * written as the literal 0.
	 */
	private static final int MSG_SHOW_SHARE = 0;

	private RelativeLayout shareLayout;

	private ShareHelper shareHelper;

	@Override
	public int getLayoutId() {
		return R.layout.activity_hugthigh_apply_share;
	}

	@Override
	protected void initView(){
		super.initView();
		setToolbarTitle("");
		setToolbarColor(R.color.normal_bg1);
		setCenterTitle("分享", getResources().getColor(R.color.black));

		shareLayout = (RelativeLayout) findViewById(R.id.hugthigh_apply_share);
		shareLayout.setOnClickListener(this);

		shareHelper=new ShareHelper(this);
		// Posts the share message with a 1000 ms delay, so the automatic share runs after initView
		// has returned.
		sendDelayedMessage(0,1000L);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what ==0){
			shareHelper.share("", "drawable://" + R.drawable.bg_embrace_share);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int i1, Intent intent) {
		super.onActivityResult(requestCode, i1, intent);
		shareHelper.onActivityResult(requestCode, i1, intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.hugthigh_apply_share:
				shareHelper.share("", "drawable://" + R.drawable.bg_embrace_share);
				break;
			default:break;
		}
	}

	@Override
	public void onClickShare(View shareView) {}
}
