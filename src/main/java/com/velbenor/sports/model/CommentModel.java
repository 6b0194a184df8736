/*
 * Keeps an in-memory list of comments for one kind of content and sends fetch, post and delete
 * requests to the endpoint matching the type given at construction. Each request method switches
 * on that type over the four TYPE_ constants, and any other value sends nothing. Paging uses the
 * inherited page index and size. Before posting, setParentCommentsId and setMemberName set values
 * that postComment copies into a locally built comment; the caller can read that comment through
 * getCurrentComment and renumber it with setCommentId.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.dao.MemberDao;
import com.velbenor.sports.model.bean.CommentInfo;
import com.velbenor.sports.model.bean.MemberInfo;

import java.util.LinkedList;
import java.util.List;

public class CommentModel extends PagedModel {
    public static final int TYPE_CLUB = 1;
    public static final int TYPE_ACTIVITY = 2;
    public static final int TYPE_DYNAMIC = 3;
    public static final int TYPE_VIDEO = 4;
    private Context context;
    /**
     * Set once in the constructor; it picks which request each switch sends.
     */
    private int commentType;
    private LinkedList<CommentInfo.Comment> comments = new LinkedList<>();
    private AppPrefs localStore;
    private CommentInfo.Comment currentComment;
    /**
     * Parent id sent with every post; it starts at 0 and keeps the last value given to
     * setParentCommentsId across posts.
     */
    private long parentCommentsId = 0;
    /**
     * Copied into every comment that buildComment creates.
     */
    private String memberName = "";
    private MemberDao memberStore;

    public CommentModel(Context context, int commentType) {
        this.context = context;
        this.commentType = commentType;
        localStore = new AppPrefs(context);
        memberStore = new MemberDao(context);
    }

    /**
     * Requests the page given by getPageIndex and getPageSize for the content relationId; the
     * response goes only to the handler, so the list changes only when the caller passes results
     * to addCommentsList.
     */
    public void fetchComments(long relationId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        switch (commentType) {
            case TYPE_CLUB:
                ApiRequestClient.getActivityComments(context, relationId, getPageIndex(), getPageSize(), asyncHttpResponseHandler);
                break;
            case TYPE_ACTIVITY:
                ApiRequestClient.getShowList(context, relationId, getPageIndex(), getPageSize(), asyncHttpResponseHandler);
                break;
            case TYPE_DYNAMIC:
                ApiRequestClient.getTopicComments(context, relationId, getPageIndex(), getPageSize(), asyncHttpResponseHandler);
                break;
            case TYPE_VIDEO:
                ApiRequestClient.getShowUpdates(context, relationId, getPageIndex(), getPageSize(), asyncHttpResponseHandler);
                break;
        }
    }

    /**
     * The commentType parameter is sent with the comment and stored on it, while the field of the
     * same name picks the endpoint. The local copy is built before the request, so
     * getCurrentComment reflects this post before any response. The activity and dynamic cases
     * pass parentCommentsId before relationId; the other two pass relationId first.
     */
    public void postComment(long relationId, int commentType, String comment, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        currentComment = buildComment(relationId, parentCommentsId, commentType, comment);
        switch (this.commentType) {
            case TYPE_CLUB:
                ApiRequestClient.postActivityComment(context, relationId, parentCommentsId, commentType, comment, asyncHttpResponseHandler);
                break;
            case TYPE_ACTIVITY:
                ApiRequestClient.postShowComment(context, parentCommentsId, relationId, commentType, comment, asyncHttpResponseHandler);
                break;
            case TYPE_DYNAMIC:
                ApiRequestClient.postTopicComment(context, parentCommentsId, relationId, commentType, comment, asyncHttpResponseHandler);
                break;
            case TYPE_VIDEO:
                ApiRequestClient.postShowReply(context, relationId, parentCommentsId, commentType, comment, asyncHttpResponseHandler);
                break;
        }
    }

    public void addCommentsList(List<CommentInfo.Comment> comments) {
        this.comments.addAll(comments);
    }

    public void clearComments() {
        this.comments.clear();
    }

    /**
     * Index into the list as built by the add methods; LinkedList.remove throws
     * IndexOutOfBoundsException for a position outside 0 to size-1.
     */
    public void removeCommentAt(int position) {
        comments.remove(position);
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show up here.
     */
    public List<CommentInfo.Comment> getComments() {
        return comments;
    }

    public void addCommentFirst(CommentInfo.Comment comment) {
        this.comments.addFirst(comment);
    }

    public void addCommentLast(CommentInfo.Comment comment) {
        this.comments.add(comment);
    }

    /**
     * Only sends the request; the comment stays in the local list until removeCommentAt is called.
     */
    public void deleteComment(long commentId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        switch (this.commentType) {
            case TYPE_CLUB:
                ApiRequestClient.delActivityComments(context, commentId, asyncHttpResponseHandler);
                break;
            case TYPE_ACTIVITY:
                ApiRequestClient.delShowComments(context, commentId, asyncHttpResponseHandler);
                break;
            case TYPE_DYNAMIC:
                ApiRequestClient.delTopicComments(context, commentId, asyncHttpResponseHandler);
                break;
            case TYPE_VIDEO:
                ApiRequestClient.delShowReply(context, commentId, asyncHttpResponseHandler);
                break;
        }
    }

    private CommentInfo.Comment buildComment(long relationId, long parentCommentsId, int commentType, String comment) {
        CommentInfo.Comment cmt = new CommentInfo.Comment();


        // A negative id taken from the clock keeps this local comment apart from ids set later
        // through setCommentId; a clock of 5000 ms gives -5000.
        cmt.setCommentsId(-System.currentTimeMillis());
        cmt.setBelongId(relationId);
        cmt.setParentCommentsId(parentCommentsId);
        cmt.setCommentType(commentType);
        cmt.setComments(comment);
        // Looks up the stored member record of the user id held in AppPrefs; when none is found,
        // member is null and the owner name is left unset.
        MemberInfo member = memberStore.findById(localStore.getUserId());
        cmt.setMember(member);
        if (member != null) {
            cmt.setOwnerMemberName(member.getMemberName());
        }
        // Set whether or not the member lookup succeeded.
        cmt.setMemberName(memberName);
        cmt.setCreatedTime(System.currentTimeMillis());
        return cmt;
    }

    /**
     * Swaps the list object itself, so a list obtained earlier from getComments no longer follows
     * this model.
     */
    public void setComments(LinkedList<CommentInfo.Comment> comments) {
        this.comments = comments;
    }

    public CommentInfo.Comment getCurrentComment() {
        return currentComment;
    }

    public void setParentCommentsId(long parentCommentsId) {
        this.parentCommentsId = parentCommentsId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public long getParentCommentsId() {
        return parentCommentsId;
    }

    /**
     * Call only after postComment, because currentComment is null until then.
     */
    public void setCommentId(long commentId) {
        currentComment.setCommentsId(commentId);
    }
}
