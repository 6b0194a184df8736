package com.velbenor.sports.views.callback;

import com.velbenor.sports.model.bean.ClubDynamicCommentInfo;

/**
 * Callback that reports a selected club dynamic comment or a selected id.
 */
public interface CommentListener {
    void onCommentSelected(ClubDynamicCommentInfo.ClubDynamicComments comments);

    void onIdSelected(long id);
}
