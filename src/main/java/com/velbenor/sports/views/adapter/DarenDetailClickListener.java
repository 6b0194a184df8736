/*
 * Opens BaseTabsActivity for one show: the show id goes in the bundle under "key_activity_id" and
 * the DarenShowFragment class name under "key_tag". The show is looked up through the adapter when
 * the click happens, so the id comes from whatever item sits at the captured position at that
 * moment.
 */
package com.velbenor.sports.views.adapter;

import android.os.Bundle;
import android.view.View;

import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.fragments.DarenShowFragment;

class DarenDetailClickListener implements View.OnClickListener {
	final DarenShowAdapter adapter;
	final int position;

	DarenDetailClickListener(DarenShowAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putLong("key_activity_id", adapter.getShow(position).getShowId());
		bundle.putString("key_tag", DarenShowFragment.class.getName());
		DensityUtil.startActivity(adapter.mContext, BaseTabsActivity.class, bundle);
	}
}
