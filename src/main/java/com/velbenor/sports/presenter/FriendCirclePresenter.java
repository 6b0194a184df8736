/*
 * Runs both the friend circle feed and a single person's circle page. The constructor used decides
 * which of circleActivity and personActivity is set, and each screen-specific call picks the
 * non-null one. Posts are kept in circles and paged by pager. loadData and loadCircles fetch a
 * page through CircleHandler, which passes both to PageResponseHandler and redraws when the page
 * is loaded. Comments, replies and praise share state: position picks the post, and replyId and
 * replyName the comment being answered. onClickComment or the setters set them, and submit reads
 * them. A cover change picks one image, shows it at once, uploads it and then stores its URL as
 * the backdrop.
 */
package com.velbenor.sports.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velbenor.sports.R;
import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.PagedModel;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.AddCommentResponseInfo;
import com.velbenor.sports.model.bean.CommentInfo;
import com.velbenor.sports.model.bean.FriendCircleInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MemberInfoResponse;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.FriendCircleActivity;
import com.velbenor.sports.views.activitys.FriendCircleDetialActivity;
import com.velbenor.sports.views.activitys.LocalImagesActivity;
import com.velbenor.sports.views.activitys.PersonFriendCircleActivity;
import com.velbenor.sports.views.fragments.MemberInfoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈（好友的哒人秀）与个人圈子：列表、评论、回复、点赞、删除评论、换封面
 */
public class FriendCirclePresenter {

    /**
     * Request code that onActivityResult matches to recognise the cover picker's result.
     */
    private static final int REQUEST_BACKGROUND = 0x31;

    private BaseActivity activity;
    private FriendCircleActivity circleActivity;
    private PersonFriendCircleActivity personActivity;
    /**
     * Shared by every CircleHandler and both list loads, so resetPage followed by a load starts
     * again from the first page.
     */
    private PagedModel pager = new PagedModel();
    private List<FriendCircleInfo.FriendCircle> circles = new ArrayList<FriendCircleInfo.FriendCircle>();
    /**
     * Owner of the personal page; loadCircles uses it when passed 0.
     */
    private long userId;
    /**
     * Index in circles of the post being commented on. It is set by setPosition, onItemClick and
     * onClickComment.
     */
    private int position;
    /**
     * Id of the comment being answered, where 0 means a plain comment. onBackPressed uses it to
     * choose between cancelling a reply and leaving.
     */
    private long replyId;
    private String replyName;

    public FriendCirclePresenter(FriendCircleActivity activity) {
        this.activity = activity;
        this.circleActivity = activity;
    }

    public FriendCirclePresenter(PersonFriendCircleActivity activity) {
        this.activity = activity;
        this.personActivity = activity;
    }

    public void init() {
        // init, loadMemberInfo and the cover result use circleActivity, so they apply only when
        // built with the feed constructor.
        circleActivity.showFriendCircles(circles);
    }

    /** 朋友圈头部显示自己的头像和封面 */
    public void loadMemberInfo() {
        MemberInfo me = SessionManager.getInstance().loadMember(activity);
        if (me != null) {
            circleActivity.showMemberInfo(me);
            circleActivity.showBackground(me.getBackdropImg());
        }
    }

    public void initMine() {
        // initMine and initUser show data through personActivity, so they apply only when built
        // with the person-page constructor.
        userId = SessionManager.getInstance().getUserId(activity);
        MemberInfo me = SessionManager.getInstance().loadMember(activity);
        if (me != null) {
            personActivity.showUserInfo(me);
        }
    }

    public void initUser(long userId) {
        this.userId = userId;
        // Only the cover data is shown, and a response without a page is skipped.
        ApiRequestClient.getMemberInfo(activity, userId,
                new ViewResponseHandler<MemberInfoResponse>(activity, MemberInfoResponse.class, false) {
                    @Override
                    void onResult(MemberInfoResponse result) {
                        if (result.getResultMap() != null && result.getResultMap().getPage() != null) {
                            personActivity.showUserCover(result.getResultMap().getPage());
                        }
                    }
                });
    }

    public List<FriendCircleInfo.FriendCircle> getCircles() {
        return circles;
    }

    public void resetPage() {
        pager.resetPaging();
    }

    /** 好友的动态 */
    public void loadData() {
        // A second call while a page is loading is dropped, so the same page is not requested
        // twice.
        if (pager.isLoading()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("pageIndex", Integer.toString(pager.getPageIndex()));
        params.put("pageSize", Integer.toString(pager.getPageSize()));
        ApiRequestClient.getWithToken(activity, ApiUrls.friendCircleListApi, params, new CircleHandler());
    }

    public void loadMore() {
        loadData();
    }

    /** 某人的动态，userId 为 0 时是自己 */
    public void loadCircles(long userId) {
        if (pager.isLoading()) {
            return;
        }
        RequestParams params = new RequestParams();
        // Example: after initUser(42), loadCircles(0) requests user 42's posts.
        params.put("userId", Long.toString(userId == 0 ? this.userId : userId));
        params.put("pageIndex", Integer.toString(pager.getPageIndex()));
        params.put("pageSize", Integer.toString(pager.getPageSize()));
        ApiRequestClient.getWithToken(activity, ApiUrls.userCircleListApi, params, new CircleHandler());
    }

    public void loadMore(long userId) {
        loadCircles(userId);
    }

    private class CircleHandler extends PageResponseHandler<FriendCircleInfo, FriendCircleInfo.FriendCircle> {
        CircleHandler() {
            // Binds the handler to this presenter's pager and circles, so each page lands in the
            // same list the screen shows.
            super(activity, FriendCircleInfo.class, FriendCirclePresenter.this.pager, circles);
        }

        @Override
        List<FriendCircleInfo.FriendCircle> getPage(FriendCircleInfo result) {
            return result.getResultMap().getPage().getResult();
        }

        @Override
        void onPageLoaded(boolean hasMore) {
            notifyList();
        }
    }

    private void notifyList() {
        // The feed screen is handed the list again; the person page only refreshes its adapter.
        if (circleActivity != null) {
            circleActivity.showFriendCircles(circles);
        } else {
            personActivity.refreshAdapter();
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    /**
     * Writes the same field as setReplyId.
     */
    public void setReplyCommentId(long replyId) {
        this.replyId = replyId;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    /** type 1 为评论（回复 replyId），2 为点赞 */
    public void submit(final int type, String content) {
        // An out-of-range position does nothing, for example -1 left by a header click.
        if (position < 0 || position >= circles.size()) {
            return;
        }
        // Only comments need text; a praise (type 2) may pass null content.
        if (type == 1 && TextUtils.isEmpty(content == null ? null : content.trim())) {
            activity.showMsg(activity.getStringFromResoure(R.string.text_add_comment_tips));
            return;
        }
        final FriendCircleInfo.FriendCircle circle = circles.get(position);
        ApiRequestClient.postShowComment(activity, replyId, circle.getShowId(), type, content,
                new ViewResponseHandler<AddCommentResponseInfo>(activity, AddCommentResponseInfo.class) {
                    @Override
                    void onResult(AddCommentResponseInfo result) {
                        if (type == 1) {
                            // The first comment on a post creates the list before the returned
                            // comment is added.
                            if (circle.getCommentsList() == null) {
                                circle.setCommentsList(new ArrayList<CommentInfo.Comment>());
                            }
                            if (result.getResultMap() != null && result.getResultMap().getPage() != null) {
                                circle.getCommentsList().add(result.getResultMap().getPage());
                            }
                            // The count goes up even when the response carries no comment object.
                            circle.setCommentNum(circle.getCommentNum() + 1);
                            if (circleActivity != null) {
                                circleActivity.resetCommentInput();
                            } else {
                                personActivity.resetCommentInput();
                            }
                        } else {
                            circle.setPraiseNum(result.getResultMap().getSum()); // a second praise takes it back
                        }
                        notifyList();
                    }
                });
    }

    public void sendComment(int type, String content) {
        submit(type, content);
    }

    /** 删除第 circlePosition 条动态的第 commentPosition 条评论 */
    public void deleteComment(long commentId, final int circlePosition, final int commentPosition) {
        ApiRequestClient.delShowComments(activity, commentId, new ViewResponseHandler<BaseInfo>(activity,
                BaseInfo.class) {
            @Override
            void onResult(BaseInfo result) {
                // The positions are the ones captured at call time. The comment is removed locally
                // only after the server confirms.
                FriendCircleInfo.FriendCircle circle = circles.get(circlePosition);
                List<CommentInfo.Comment> comments = circle.getCommentsList();
                if (comments != null && commentPosition >= 0 && commentPosition < comments.size()) {
                    comments.remove(commentPosition);
                    // The count never drops below 0; a count of 0 stays 0.
                    circle.setCommentNum(Math.max(0, circle.getCommentNum() - 1));
                }
                notifyList();
            }
        });
    }

    private CommentInfo.Comment commentAt(int circlePosition, int commentPosition) {
        // Returns null for any out-of-range index instead of throwing, so the click handlers can
        // ignore stale positions.
        if (circlePosition < 0 || circlePosition >= circles.size()) {
            return null;
        }
        List<CommentInfo.Comment> comments = circles.get(circlePosition).getCommentsList();
        return comments == null || commentPosition < 0 || commentPosition >= comments.size()
                ? null : comments.get(commentPosition);
    }

    private boolean isMine(CommentInfo.Comment comment) {
        // A comment counts as the user's own when its creator id equals the session user id.
        return comment.getCreator() == SessionManager.getInstance().getUserId(activity);
    }

    /** 点评论：自己的评论可删除，别人的评论去回复 */
    public void onClickComment(int circlePosition, int commentPosition) {
        // On the person page a negative comment position falls through to commentAt, which returns
        // null, so nothing happens.
        if (commentPosition < 0 && circleActivity != null) { // the post's own comment button
            circleActivity.showCommentInput(circlePosition);
            return;
        }
        CommentInfo.Comment comment = commentAt(circlePosition, commentPosition);
        if (comment == null) {
            return;
        }
        // Tapping your own comment offers deletion instead of a reply.
        if (isMine(comment)) {
            onLongClickComment(circlePosition, commentPosition);
            return;
        }
        // Stores the reply target so the next submit answers this comment on this post.
        position = circlePosition;
        replyId = comment.getCommentsId();
        replyName = comment.getMemberName();
        if (circleActivity != null) {
            circleActivity.showReplyInput(replyName);
        } else {
            personActivity.replyTo(replyName);
        }
    }

    public void onLongClickComment(int circlePosition, int commentPosition) {
        CommentInfo.Comment comment = commentAt(circlePosition, commentPosition);
        // A long press on someone else's comment does nothing.
        if (comment != null && isMine(comment)) {
            if (circleActivity != null) {
                circleActivity.showDeleteDialog(comment.getCommentsId(), circlePosition, commentPosition);
            } else {
                personActivity.showDeleteDialog(comment.getCommentsId(), circlePosition, commentPosition);
            }
        }
    }

    /** 点评论人的名字：打开他的主页 */
    public void onClickCommentUser(int circlePosition, int commentPosition) {
        CommentInfo.Comment comment = commentAt(circlePosition, commentPosition);
        if (comment != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_no_titlebar", true);
            bundle.putLong("key_userid", comment.getCreator());
            bundle.putString("key_tag", MemberInfoFragment.class.getName());
            activity.toActivity(BaseTabsActivity.class, bundle);
        }
    }

    /** 列表的下拉头和页头各占一个位置 */
    public void onItemClick(int position, long id) {
        // The pull header and the page header take positions 0 and 1, so list position 2 opens
        // circles[0].
        setPosition(position - 2);
        openDetail();
    }

    public void onItemClicked(int position, long id) {
        onItemClick(position, id);
    }

    public void openDetail() {
        // Uses the stored position, so a header tap that left it negative opens nothing.
        if (position >= 0 && position < circles.size()) {
            Bundle bundle = new Bundle();
            bundle.putLong("key_activity_id", circles.get(position).getShowId());
            activity.toActivity(FriendCircleDetialActivity.class, bundle);
        }
    }

    /** 返回：正在回复时先取消回复 */
    public void onBackPressed() {
        // A reply in progress is cancelled first; only a second back press closes the screen.
        if (replyId != 0) {
            replyId = 0;
            replyName = "";
            if (circleActivity != null) {
                circleActivity.resetCommentInput();
            } else {
                personActivity.resetCommentInput();
            }
        } else {
            activity.finish();
        }
    }

    public void onBack() {
        onBackPressed();
    }

    /** 换封面：拍照或从相册选一张（本地图片页里也可拍照） */
    public void choosePicture(int which) {
        // which is not used: both choices open the local picker limited to one image.
        Bundle bundle = new Bundle();
        bundle.putInt("key_num", 1);
        activity.toActivityForResult(LocalImagesActivity.class, bundle, REQUEST_BACKGROUND);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, cancelled picks and empty data are ignored.
        if (requestCode != REQUEST_BACKGROUND || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<String> paths = data.getStringArrayListExtra("key_imgs");
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // The local image is shown before the upload finishes, so the cover changes at once.
        circleActivity.showBackground(paths.get(0));
        new ImageUploadTask(activity, true) {
            @Override
            protected void onUploadSuccess(List<String> urls) {
                if (urls.size() > 0) {
                    // Only the first URL is saved as the backdrop. The update's response is not
                    // acted on, and errors are not shown.
                    ApiRequestClient.updateBackdrop(activity, urls.get(0),
                            new ViewResponseHandler<BaseInfo>(activity, BaseInfo.class, false) {
                                @Override
                                void onResult(BaseInfo result) {
                                }
                            });
                }
            }
        }.upload(activity, paths.get(0));
    }
}
