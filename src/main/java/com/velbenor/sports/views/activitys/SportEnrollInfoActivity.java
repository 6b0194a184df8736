/*
 * Shows the registration details page by adding a SportEnrollInfoFragment to the content
 * container, and passes toolbar menu creation and item clicks through to it.
 */
package com.velbenor.sports.views.activitys;

import android.view.Menu;
import android.view.MenuItem;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.SportEnrollInfoFragment;

public class SportEnrollInfoActivity extends BaseToolBarActivity {

	private SportEnrollInfoFragment fragment;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_yue_sport_detail;
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		setToolbarTitle("报名详情");
		fragment = SportEnrollInfoFragment.newInstance(0);
		this.getSupportFragmentManager().beginTransaction()
				.add(R.id.content, fragment).commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The fragment sees every item first, but the base class's result is what gets returned.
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

}
