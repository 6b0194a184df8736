/*
 * Toggles hobby selection in a list while capping the number of selected hobbies at five.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.velbenor.sports.model.bean.HobbyEntity;

class HobbyItemClickListener implements AdapterView.OnItemClickListener {
    final SetHobbyFragment fragment;

    HobbyItemClickListener(SetHobbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Deselecting is always allowed; selecting first counts how many hobbies are already
        // marked.
        if(!((HobbyEntity) fragment.hobbies.get(position)).isSelected) {
            int selected = 0;
            for (int i = 0; i < fragment.hobbies.size(); i++) {
                if(((HobbyEntity) fragment.hobbies.get(i)).isSelected) {
                    selected++;
                }
            }

            // With five already selected the click is refused and a message is shown instead; with
            // four selected, the fifth is added.
            if(selected < 5) {
                ((HobbyEntity) fragment.hobbies.get(position)).isSelected = !((HobbyEntity) fragment.hobbies.get(position)).isSelected;
                // notifyDataSetChanged redraws the rows so the new check state shows.
                fragment.hobbyAdapter.notifyDataSetChanged();
            } else {
                fragment.showMsg("最多选择5个");
            }
        } else {
            ((HobbyEntity) fragment.hobbies.get(position)).isSelected = !((HobbyEntity) fragment.hobbies.get(position)).isSelected;
            fragment.hobbyAdapter.notifyDataSetChanged();
        }
    }
}
