/*
 * Hosts SportSelectPersonFragment in the content container under a fixed toolbar title, and lets
 * that fragment build the options menu and handle item clicks.
 */
package com.velbenor.sports.views.activitys;

import android.view.Menu;
import android.view.MenuItem;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.SportSelectPersonFragment;

/**
 * 选择运动伴
 * 
 */
public class SportSelectPersonActivity extends BaseToolBarActivity {
	private long topicId;
	private SportSelectPersonFragment fragment;

	@Override
	protected void initDatas() {
		super.initDatas();
		// The id comes from the key_topic_ic extra and is 0 when the extra is absent.
		this.topicId = this.getIntent().getLongExtra("key_topic_ic", 0);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setToolbarTitle("运动详情");
		fragment = SportSelectPersonFragment.newInstance(0);
		this.getSupportFragmentManager().beginTransaction()
				.add(R.id.content, fragment).commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item goes to the fragment before the default handling decides the return value.
		fragment.onOptionsItemSelected(item);
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The fragment inflates its items into the activity's menu; returning true makes the menu
		// show.
		fragment.onCreateOptionsMenu(menu, getMenuInflater());
		return true;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_yue_sport_detail;
	}
}
