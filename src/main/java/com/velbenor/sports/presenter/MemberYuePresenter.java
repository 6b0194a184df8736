/*
 * Drives the detail screen for one topic: its content, its sport type names, the first page of
 * users who praised it, and its paged comments. The comment paging comes from CommentPresenter and
 * its CommentModel. The topic id is stored so later loadMore and refresh calls know which topic to
 * use.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.SportsTypeDao;
import com.velbenor.sports.model.CommentModel;
import com.velbenor.sports.model.bean.CommentPraiseInfo;
import com.velbenor.sports.model.bean.MemberYueDetialInfo;
import com.velbenor.sports.model.bean.MemberYueInfo;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.views.CommentView;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.MemberYueDetialActivity;
import com.velbenor.sports.views.fragments.MemberInfoFragment;

/**
 * 达人约详情：约的内容、点赞的人、评论列表
 */
public class MemberYuePresenter extends CommentPresenter {

    /**
     * This field is set only in attachView, so attachView must run before any method that uses the
     * activity.
     */
    private MemberYueDetialActivity activity;
    private MemberYueInfo.MemberYue memberYue;
    private long topicId;
    private int praiseCount;

    public MemberYuePresenter(MemberYueDetialActivity activity) {
        super(activity);
    }

    @Override
    public void attachView(CommentView view) {
        // The view is kept twice: once as the concrete activity for screen-specific calls, and
        // once as the CommentView for the comment logic it inherits.
        activity = (MemberYueDetialActivity) view;
        commentView = view;
        // A new comment model of the dynamic type is made for each attach, so its paging starts
        // over.
        commentModel = new CommentModel(view.getContext(), CommentModel.TYPE_DYNAMIC);
    }

    public void loadTopicDetail(long topicId) {
        // The id is stored so that loadMore and refresh can use it later without being given it
        // again.
        this.topicId = topicId;
        ApiRequestClient.getTopicDetail(activity, topicId,
                new ViewResponseHandler<MemberYueDetialInfo>(activity, MemberYueDetialInfo.class) {
                    @Override
                    void onResult(MemberYueDetialInfo result) {
                        // A null page returns early, so the praise count, share data and screen
                        // stay as they were.
                        memberYue = result.getResultMap().getPage();
                        if (memberYue == null) {
                            return;
                        }
                        praiseCount = memberYue.getPraiseNum();
                        // The sport type is looked up in the categories saved locally through
                        // SportsTypeDao. If it is not found, both names fall back to an empty
                        // string.
                        SportsTypeInfo.SportType type = new SportsTypeDao(activity)
                                .findByCategoryCode(memberYue.getCategoryCode());
                        String parent = type == null || type.getParentName() == null ? "" : type.getParentName();
                        String name = type == null || type.getCategoryName() == null ? "" : type.getCategoryName();
                        activity.bindData(memberYue, parent, name);
                    }
                });
    }

    public void loadPraiseMembers(long topicId) {
        // Only the first page of 10 users who praised the topic is requested.
        ApiRequestClient.getTopicPraises(activity, topicId, 1, 10,
                new ViewResponseHandler<CommentPraiseInfo>(activity, CommentPraiseInfo.class, false) {
                    @Override
                    void onResult(CommentPraiseInfo result) {
                        if (result.getResultMap() != null && result.getResultMap().getPage() != null) {
                            activity.showHeadAvatars(result.getResultMap().getPage());
                        }
                    }
                });
    }

    public void loadComments(long topicId) {
        this.topicId = topicId;
        onLoadDetail(topicId);
    }

    /** 评论的下一页 */
    public void loadMore() {
        // This uses the id saved by the last loadComments or loadTopicDetail call.
        onLoadDetail(topicId);
    }

    /** 评论从第一页重新取 */
    public void refresh() {
        // Paging is reset before loading, so the next load starts again from the first page of
        // comments.
        commentModel.resetPaging();
        onLoadDetail(topicId);
    }

    /**
     * The count starts from the server's praise number when the detail loads, and the screen can
     * change it through setPraiseCount.
     */
    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void share() {
        // Nothing is shared until the topic detail has loaded.
        if (memberYue != null) {
            activity.shareTopic(memberYue);
        }
    }

    /** 打开会员主页 */
    public void toUserPage(long userId) {
        // The bundle tells BaseTabsActivity to hide its title bar and open MemberInfoFragment for
        // the given user.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_no_titlebar", true);
        bundle.putLong("key_userid", userId);
        bundle.putString("key_tag", MemberInfoFragment.class.getName());
        activity.toActivity(BaseTabsActivity.class, bundle);
    }
}
