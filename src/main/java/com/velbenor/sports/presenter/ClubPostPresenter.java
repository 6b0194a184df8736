/*
 * Validates a new club dynamic and posts it: validateAndSubmit checks the text and the image
 * count, the inherited submitWithImagesFlag does the image work, and onEventImagesReady hands the
 * list it receives to submitPost.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.R;
import com.velbenor.sports.model.ClubDynamicPostModel;
import com.velbenor.sports.views.activitys.BasePostActivity;

import java.util.List;

public class ClubPostPresenter extends BasePostPresenter {

    public ClubPostPresenter(BasePostActivity activity) {
        super(activity);
        postModel = new ClubDynamicPostModel(activity);
    }

    ClubDynamicPostModel postModel;

    private void submitPost(long clubId, String title, String content, List<String> imagePaths) {
        if (paused)
            return;
        postModel.postDynamic(clubId, title, content, imagePaths, new ClubPostHandler(this));
    }

    public void validateAndSubmit(long clubId, String title, String content) {
        // Lengths are untrimmed here: a title of one space passes, and the content needs at least
        // 10 characters.
        if (title.length() < 1) {
            activity.showMsg("标题不能为空!");
        } else if (content.length() < 10) {
            activity.showMsg("正文字数不能少于10个字");
        } else {
            // At least one queued image is required before anything is sent.
            if (imagePaths.size()>0) {
                submitWithImagesFlag(clubId,title,content,true);
            } else {
                activity.showMsg(activity.getStringFromResoure(R.string.no_pic_tips));
            }
        }
    }

    @Override
    protected void onEventImagesReady(long id, String title, String content, List<String> imagePaths) {
        submitPost(id,title,content,imagePaths);
    }
}
