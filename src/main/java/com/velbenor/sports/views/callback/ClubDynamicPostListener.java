package com.velbenor.sports.views.callback;

import com.velbenor.sports.model.bean.RecommendClubDynamicInfo;

import java.util.List;

/**
 * Callback for posting club dynamics that reports selections or removals by index and id, an id
 * and name change, and a tapped image list with an index.
 */
public interface ClubDynamicPostListener {
    void onIndexIdSelected(int index, long id);
    void onIdNameChanged(long id, String name);
    void onImagesSelected(final List<RecommendClubDynamicInfo.ClubDynamicImages> images, int index);

    void onIndexIdRemoved(int index, long id);
}
