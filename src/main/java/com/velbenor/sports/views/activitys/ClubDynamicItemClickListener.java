/*
 * Opens the image page only for taps in the activity's imagesGrid, passing the tapped position to
 * the presenter; selections from any other adapter view are ignored.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.velbenor.sports.views.callback.ItemSelectListener;

class ClubDynamicItemClickListener implements ItemSelectListener {

	final ClubDynamicDetailActivity activity;

	@Override
	public void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		if (parent == this.activity.imagesGrid)
			this.activity.presenter.openImagePage(position);
	}

	ClubDynamicItemClickListener(ClubDynamicDetailActivity activity) {
		this.activity = activity;
	}

}
