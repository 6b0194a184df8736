/*
 * Friend circle release screen: ReleaseActivity with its own layout and title, the sport type row
 * hidden, and a plain ReleasePresenter.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.presenter.ReleasePresenter;

import java.util.List;

public class FriendCircleReleaseActivity extends ReleaseActivity {

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_friend_circle_release;
	}

	@Override
	protected void initViews() {
		super.initViews();
		setLeftButtonResoure(null);
		setTitle(R.string.title_friend_circle);
		findViewById(R.id.sport_type).setVisibility(View.GONE);
	}

	@Override
	public void loadData() {
		presenter = new ReleasePresenter(this);
	}

	@Override
	public void onClickRight1(View view) {
		// Publishing goes through onPermissionResult with null grant results and the typed text as
		// the single string argument.
		presenter.onPermissionResult((int[])null, new String[]{contentText.getText().toString()});
	}

	@Override
	public void onSportTypesLoaded(List<SportsTypeInfo.SportType> sportTypes) {

	}
}
