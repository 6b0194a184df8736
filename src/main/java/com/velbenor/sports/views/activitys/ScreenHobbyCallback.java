/*
 * Turns a single sport-type choice into ScreenActivity's filter by updating the label text and the
 * sportType field together. Multi-choice events are ignored.
 */
package com.velbenor.sports.views.activitys;

import android.text.TextUtils;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.views.SportTypeDialog;

import java.util.List;

class ScreenHobbyCallback implements SportTypeDialog.SportTypeListener {

    final ScreenActivity activity;

    ScreenHobbyCallback(ScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHobbySelected(HobbyEntity item) {
        // 不区分运动类型
        if (TextUtils.isEmpty(item.id)) {
            activity.typeText.setText(activity.getStringFromResoure(R.string.text_screen_all));
            // A null sportType goes with the all-types label shown just above.
            activity.sportType = null;
        } else {
            activity.typeText.setText(item.name);
            // A fresh SportType is built from the hobby. The id becomes the category code and the
            // name becomes the category name, so the filter holds only these two values.
            SportsTypeInfo.SportType sportType = new SportsTypeInfo.SportType();
            sportType.setCategoryCode(item.id);
            sportType.setCategoryName(item.name);
            activity.sportType = sportType;
        }
    }

    @Override
    public void onHobbiesSelected(List<HobbyEntity> items) {}
}
