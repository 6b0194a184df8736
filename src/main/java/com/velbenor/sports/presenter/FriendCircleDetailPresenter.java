/*
 * Loads one friend circle post and reuses CommentPresenter for its comments. attachView points the
 * comment view and a CommentModel of type TYPE_ACTIVITY at the detail screen. loadDetail fetches
 * the post and binds it. Clicks, back presses and comment loading forward to the inherited comment
 * handling. attachView must run before loadDetail or onImageClick, because it is what sets
 * activity.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.CommentModel;
import com.velbenor.sports.model.bean.FriendCircleDetialInfo;
import com.velbenor.sports.model.bean.FriendCircleInfo;
import com.velbenor.sports.views.CommentView;
import com.velbenor.sports.views.activitys.FriendCircleDetialActivity;

/**
 * 朋友圈详情：内容、图片和评论（评论、回复、点赞走哒人秀的评论接口）
 */
public class FriendCircleDetailPresenter extends CommentPresenter {

    private FriendCircleDetialActivity activity;
    private FriendCircleInfo.FriendCircle circle;

    public FriendCircleDetailPresenter(FriendCircleDetialActivity activity) {
        super(activity);
    }

    @Override
    public void attachView(CommentView view) {
        activity = (FriendCircleDetialActivity) view;
        commentView = view;
        commentModel = new CommentModel(view.getContext(), CommentModel.TYPE_ACTIVITY);
    }

    public void loadDetail(long showId) {
        RequestParams params = new RequestParams();
        params.put("showId", Long.toString(showId));
        ApiRequestClient.getWithToken(activity, ApiUrls.friendCircleDetailApi, params,
                new ViewResponseHandler<FriendCircleDetialInfo>(activity, FriendCircleDetialInfo.class) {
                    @Override
                    void onResult(FriendCircleDetialInfo result) {
                        // circle stays null until this arrives, and onImageClick ignores taps
                        // until then.
                        circle = result.getResultMap().getPage();
                        if (circle != null) {
                            activity.bindCircle(circle);
                        }
                    }
                });
    }

    public void loadComments(long showId) {
        // Comment loading is the inherited onLoadDetail for this post id.
        onLoadDetail(showId);
    }

    /** 点评论：回复或重发（列表头占一个位置） */
    public void onItemClick(int position, long id) {
        // Position 0 is the list header, so position 3 maps to comment index 2. Indexes outside
        // the comment list are ignored.
        int index = position - 1;
        if (index >= 0 && index < commentModel.getComments().size()) {
            onCommentClick(index, id);
        }
    }

    public void onBackPressed() {
        handleBack();
    }

    public void onImageClick(int position) {
        if (circle != null) {
            activity.openImagePage(circle.getImagesList(), position);
        }
    }
}
