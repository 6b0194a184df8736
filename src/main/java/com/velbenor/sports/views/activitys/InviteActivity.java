/*
 * Shows an activity-detail page hosting one InviteFragment built from the Activity in the
 * "key_activity" extra. If R.id.content already holds an InviteFragment, that one is reused
 * instead of adding a second. setupRulesButton turns the toolbar's right text into a "规则" button.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.Activity;
import com.velbenor.sports.views.fragments.InviteFragment;

/**
 * 邀请页面
 */
public class InviteActivity extends BaseToolBarActivity {

	private InviteFragment inviteFragment;

	private RelativeLayout adLayout;


	@Override
	public int getLayoutId() {
		return R.layout.activity_invite;
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initView() {
		super.initView();
		setToolbarTitle("");
		setToolbarBackground(R.color.white);
		setCenterTitle("活动详情", getResources().getColor(R.color.color_text_default));
		// A new fragment is built on every initView, but it is added only when the container has
		// no InviteFragment yet.
		inviteFragment = InviteFragment.newInstance(0, (Activity) getIntent().getSerializableExtra("key_activity"));
		adLayout = (RelativeLayout) findViewById(R.id.ad_bar$layout);
		if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof InviteFragment) {
			inviteFragment = (InviteFragment) getSupportFragmentManager().findFragmentById(R.id.content);
		} else {
			getSupportFragmentManager().beginTransaction().add(R.id.content, inviteFragment).commit();
		}
		setupAdBar();
	}

	/**
	 * 在标题栏显示“规则”按钮
	 */
	public void setupRulesButton(String text) {
		TextView textView = getRightText();
		textView.setVisibility(View.VISIBLE);
		// The label is always "规则"; the text argument goes only to InviteRulesClickListener.
		textView.setText("规则");
		textView.setOnClickListener(new InviteRulesClickListener(this, text));
	}

	private void setupAdBar() {
	}

}
