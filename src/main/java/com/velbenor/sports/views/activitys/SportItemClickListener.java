/*
 * Toggles one sport type on the filter screen, keeping the item's isSelected flag and the
 * selectedSportTypes id list in agreement.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.velbenor.sports.model.bean.HobbyEntity;

/**
 * 选中或取消一种运动类型
 */
class SportItemClickListener implements AdapterView.OnItemClickListener {

    final YueSportFilterActivity activity;

    SportItemClickListener(YueSportFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HobbyEntity type = activity.sportTypes.get(position);
        type.isSelected = !type.isSelected;
        if (type.isSelected) {
            // The contains check keeps the id list free of duplicates.
            if (!activity.selectedSportTypes.contains(type.id)) {
                activity.selectedSportTypes.add(type.id);
            }
        } else {
            activity.selectedSportTypes.remove(type.id);
        }
        // Redraws the list so the new selection state shows.
        activity.sportTypeAdapter.notifyDataSetChanged();
    }
}
