/*
 * Keeps the comments of a club post in memory and wraps the comment list, post and delete
 * requests. Responses come back through the caller's handler, which feeds parsed pages into
 * setComments or addComments; isNoMoreData then judges from the list size whether paging is done.
 * buildComment fills a comment object from the current user's stored profile, which addComment can
 * append to the list.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.dao.MemberDao;
import com.velbenor.sports.model.bean.ClubDynamicCommentInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo;

import java.util.ArrayList;
import java.util.List;

public class ClubCommentModel extends PagedModel {
    Context context;
    /**
     * Supplies the current user id for buildComment.
     */
    private AppPrefs userSession;
    /**
     * Local member store; buildComment looks up the current user there for avatar, alias, birthday
     * and sex.
     */
    private MemberDao memberStore;

    public ClubCommentModel(Context context) {
        this.context = context;
        userSession = new AppPrefs(context);
        memberStore = new MemberDao(context);
    }

    List<ClubDynamicCommentInfo.ClubDynamicComments> comments = new ArrayList<>();

    public void loadComments(long clubId, AsyncHttpResponseHandler handler) {
        // Uses the PagedModel page index and size as they are at call time.
        ApiRequestClient.getDynamicComments(context, clubId, getPageIndex(), getPageSize(), handler);

    }

    public void postComment(long dynamicId, String content, List<String> images, AsyncHttpResponseHandler handler) {
        ApiRequestClient.postDynamicComment(context, dynamicId, content, images, 0L, 0L, handler);
    }

    public void deleteComment(long commentId, AsyncHttpResponseHandler handler) {
        // Only sends the delete; the in-memory list is unchanged until removeComment is called.
        ApiRequestClient.delDynamicComment(context, commentId, handler);
    }


    public void setComments(List<ClubDynamicCommentInfo.ClubDynamicComments> list, boolean isRefresh) {
        // With isRefresh true the list is replaced; otherwise the page is appended, the same as
        // addComments.
        if (isRefresh)comments.clear();
        comments.addAll(list);
    }

    @Deprecated
    public void setComments(List<ClubDynamicCommentInfo.ClubDynamicComments> list) {
        comments.clear();
        comments.addAll(list);
    }

    public void addComments(List<ClubDynamicCommentInfo.ClubDynamicComments> list) {
        comments.addAll(list);
    }

    public void addComment(ClubDynamicCommentInfo.ClubDynamicComments org) {
        comments.add(org);
    }

    public List<ClubDynamicCommentInfo.ClubDynamicComments> getComments() {
        return comments;
    }

    /** 最后一页不满，评论已全部取到 */
    public boolean isNoMoreData() {
        // Judged from the total count only. With page size 10, 25 comments leave remainder 5, so
        // true; 20 comments leave 0, so false even if that last page was the final one, and an
        // empty list also gives false. A page size of 0 throws ArithmeticException.
        return comments.size() % getPageSize() != 0;
    }

    /**
     * Builds the comment locally; the creator and created time come from the current user id and
     * the device clock, not from the server.
     */
    public ClubDynamicCommentInfo.ClubDynamicComments buildComment(
            long mDynamicId, long mCommentId, String content,
            List<String> imageList, int landlord) {
        ClubDynamicCommentInfo.ClubDynamicComments mComments =
                new ClubDynamicCommentInfo.ClubDynamicComments();
        mComments.setCommentsId(mCommentId);
        mComments.setDynamicId(mDynamicId);
        mComments.setComments(content);
        mComments.setCreator(userSession.getUserId());
        mComments.setCreatedTime(System.currentTimeMillis());
        mComments.setLandlord(landlord);
        // Without a stored profile for the user, the avatar, alias, birthday and sex stay unset.
        MemberInfo memberInfo = memberStore.findById(userSession.getUserId());
        if (memberInfo != null) {
            mComments.setMemberLogo(memberInfo.getMemberLogo());
            mComments.setMemberAlias(memberInfo.getMemberAlias());
            try {
                // The profile keeps the birthday as a string; when it does not parse as a long,
                // the exception is swallowed and the birthday stays unset.
                mComments.setBirthday(Long.parseLong(memberInfo.getBirthday()));
            } catch (Exception e) {
            }
            mComments.setSex(memberInfo.getSex());
        }
        // An empty list, not null, reaches setImagesList when imageList is null or empty.
        List<RecommendClubDynamicInfo.ClubDynamicImages> images = new ArrayList<>();
        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                RecommendClubDynamicInfo.ClubDynamicImages clubDynamicImages =
                        new RecommendClubDynamicInfo.ClubDynamicImages();
                // Each URL gets its own ClubDynamicImages, in the same order as imageList.
                clubDynamicImages.setImgUrl(imageList.get(i));
                images.add(clubDynamicImages);
            }
        }
        mComments.setImagesList(images);
        return mComments;
    }

    public void removeComment(int position) {
        // Removes by index; an index outside the list throws IndexOutOfBoundsException.
        comments.remove(position);
    }

}
