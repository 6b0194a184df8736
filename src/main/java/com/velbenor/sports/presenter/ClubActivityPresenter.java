/*
 * Presents a club's activity list. It loads pages through ActivityListModel with
 * ActivityListHandler and opens an activity's detail screen from a list position. The model is
 * also stored in the base class's model field, and the screen is stored as both activity and view.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.model.ActivityListModel;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.views.activitys.ActivityDetialActivity;
import com.velbenor.sports.views.activitys.ClubActivityActivity;

public class ClubActivityPresenter extends BasePresenter {

    ClubActivityActivity activity;

    ActivityListModel activityModel;

    /**
     * Set and cleared by ActivityListHandler; it blocks overlapping loads.
     */
    boolean loading;

    public ClubActivityPresenter(ClubActivityActivity view) {
        activity = view;
        activityModel = new ActivityListModel(view);
        model = activityModel;
        this.view = view;
    }

    public void showActivityList() {
        activity.showActivities(activityModel.getActivities());
    }

    @Override
    public void onLoadDetail(long id) {
        if (!loading) {
            activityModel.loadActivities(id, new ActivityListHandler(this));
        }
    }

    public void openActivityDetail(int pos, long id) {
        Bundle bundle = new Bundle();
        // pos is 1-based. For example, pos 1 reads the first activity, and its title is passed
        // along with the given id.
        ActivityRecommendInfo.ActivityInfo activity = (ActivityRecommendInfo.ActivityInfo) activityModel.getActivities().get(pos - 1);
        bundle.putLong("key_activity_id", id);
        bundle.putString("key_title", activity.getActivityTitle());
        this.activity.toActivity(ActivityDetialActivity.class, bundle);
    }
}
