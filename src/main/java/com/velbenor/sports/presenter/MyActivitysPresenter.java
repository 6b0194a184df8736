/*
 * Connects MyActivitysFragment to an ActivityRecommendModel. refresh requests recommended
 * activities through ActivitysRefreshHandler, and loadMore requests the latest ones through
 * ActivitysMoreHandler. Both handlers write into the same model. openActivity passes the chosen
 * activity's id, praise count and comment count to the detail screen.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.model.ActivityRecommendModel;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.views.activitys.ActivityDetialActivity;
import com.velbenor.sports.views.fragments.MyActivitysFragment;

/**
 * 我的活动相关操作
 * 
 */
public class MyActivitysPresenter extends BasePresenter {

	ActivityRecommendModel activitysModel;// 服务类
	MyActivitysFragment fragment;// 当前view操作类

	public MyActivitysPresenter(MyActivitysFragment fragment) {
		this.fragment = fragment;
		// Also fills BasePresenter's view and model fields, so base-class code sees the same
		// fragment and model as this class.
		this.view = this.fragment;
		activitysModel = new ActivityRecommendModel(fragment.getActivity());
		this.model = activitysModel;
	}

	public void refresh() {
		activitysModel.loadRecommended(
				new ActivitysRefreshHandler(this, fragment));
	}

	public void loadMore() {
		activitysModel.loadLatest(new ActivitysMoreHandler(this, fragment));
	}

	public void openActivity(int position) {
		Bundle data = new Bundle();
		// The position indexes the model's list directly, with no header offset.
		ActivityRecommendInfo.ActivityInfo activitiy = activitysModel.getActivities().get(position);
		data.putLong("key_activity_id", activitiy.getActivityId());
		data.putInt("key_praise_count", activitiy.getPraiseNum());
		data.putInt("key_comment_count", activitiy.getCommentNum());

		fragment.toActivity(ActivityDetialActivity.class, data);
	}


}
