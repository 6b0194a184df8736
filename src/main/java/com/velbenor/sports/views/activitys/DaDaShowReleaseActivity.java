/*
 * Release screen for a show post: ReleaseActivity with its own layout and title and a
 * DaDaShowReleasePresenter.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.presenter.DaDaShowReleasePresenter;

import java.util.List;

public class DaDaShowReleaseActivity extends ReleaseActivity {

	@Override
	protected void initViews() {
		super.initViews();
		setTitle(R.string.title_send_show);
		setLeftButtonResoure(null);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_dada_show_release;
	}

	@Override
	public void loadData() {
		presenter = new DaDaShowReleasePresenter(this);
	}

	@Override
	public void onClickRight1(View view) {
		// Publishing goes through onPermissionResult with null grant results and the typed text as
		// the only string.
		presenter.onPermissionResult((int[])null, new String[]{contentText.getText().toString()});
	}

	@Override
	public void onSportTypesLoaded(List<SportsTypeInfo.SportType> sportTypes) {

	}
}
