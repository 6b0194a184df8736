/*
 * Receives a multi-choice result from the sport-type dialog and copies it into MyInfoActivity's
 * five interest slots. Each slot is a text view paired with a sportCategory id field.
 * Single-choice events are ignored.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.views.SportTypeDialog;

import java.util.List;

class MyInfoHobbyCallback implements SportTypeDialog.SportTypeListener {

    final MyInfoActivity activity;

    MyInfoHobbyCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHobbySelected(HobbyEntity item) {}

    @Override
    public void onHobbiesSelected(List<HobbyEntity> items) {
        // Every slot is cleared first, so a selection shorter than the previous one leaves no
        // stale name or id behind. For example, choosing two hobbies after four leaves slots 3 to
        // 5 blank with null ids.
        activity.interest1View.setText("");
        activity.sportCategory01 = null;
        activity.interest2View.setText("");
        activity.sportCategory02 = null;
        activity.interest3View.setText("");
        activity.sportCategory03 = null;
        activity.interest4View.setText("");
        activity.sportCategory04 = null;
        activity.interest5View.setText("");

        // All five views are shown, even the empty ones.
        activity.interest1View.setVisibility(View.VISIBLE);
        activity.interest2View.setVisibility(View.VISIBLE);
        activity.interest3View.setVisibility(View.VISIBLE);
        activity.interest4View.setVisibility(View.VISIBLE);
        activity.interest5View.setVisibility(View.VISIBLE);
        // The fifth id is cleared here, after the visibility changes. It must stay ahead of the
        // loop so that a fifth item can still set it.
        activity.sportCategory05 = null;
        // Item i fills slot i+1 in list order. Items past the fifth fall through to default and
        // are dropped. An empty list leaves every slot cleared.
        for (int i = 0; i < items.size(); i++) {
            HobbyEntity item = items.get(i);
            switch (i) {
                case 0:
                    activity.interest1View.setText(item.name);
                    activity.sportCategory01 = item.id;
                    break;
                case 1:
                    activity.interest2View.setText(item.name);
                    activity.sportCategory02 = item.id;
                    break;
                case 2:
                    activity.interest3View.setText(item.name);
                    activity.sportCategory03 = item.id;
                    break;
                case 3:
                    activity.interest4View.setText(item.name);
                    activity.sportCategory04 = item.id;
                    break;
                case 4:
                    activity.interest5View.setText(item.name);
                    activity.sportCategory05 = item.id;
                    break;
                default:
                    break;
            }
        }
    }
}
