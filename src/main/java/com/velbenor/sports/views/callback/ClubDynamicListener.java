package com.velbenor.sports.views.callback;

import com.velbenor.sports.model.bean.RecommendClubDynamicInfo;

import java.util.List;

/**
 * Callback for club dynamic lists that reports a selected index, selections or removals by index
 * and id, and a tapped image list with an index.
 */
public interface ClubDynamicListener {
    void onIndexSelected(int parseInt);

    void onIndexIdSelected(int index, long id);

    void onImagesSelected(List<RecommendClubDynamicInfo.ClubDynamicImages> clubDynamicImages, int index);

    void onIndexIdRemoved(int index, long id);
}
