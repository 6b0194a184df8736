/*
 * Manages the replies under one parent comment of a club dynamic: it pages them from the server,
 * posts and deletes replies, and keeps the loaded replies in a LinkedList so new ones can go at
 * either end. buildComment drafts a reply locally, fills in the current user from AppPrefs and
 * MemberDao, and remembers the draft. setCommentId later stamps the server id onto that draft.
 * replyToId and replyMemberAlias are set before posting to target a specific reply, and
 * isNoMoreData compares the loaded count with commentCount to end paging.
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
import java.util.LinkedList;
import java.util.List;

public class ClubDynamicCommentModel extends PagedModel {
    Context context;
    /**
     * A second page counter that only the caller reads and writes; nothing in this class uses it.
     */
    private int pageIndex2;
    LinkedList<ClubDynamicCommentInfo.ClubDynamicComments> comments = new LinkedList<>();
    private AppPrefs localStore;
    private ClubDynamicCommentInfo.ClubDynamicComments currentComment;
    /**
     * Sent with postComment and copied into drafts; it keeps its last value until setReplyToId
     * changes it.
     */
    private long replyToId = 0;
    private ClubDynamicCommentInfo.ClubDynamicComments parentComments;
    private String replyMemberAlias = "";
    private MemberDao memberStore;
    private int commentCount;

    public ClubDynamicCommentModel(Context context,ClubDynamicCommentInfo.ClubDynamicComments parentComments) {
        this.context = context;
        this.parentComments = parentComments;
        localStore = new AppPrefs(context);
        memberStore = new MemberDao(context);
        // Replies are fetched twenty per page.
        setPageSize(20);
    }

    public ClubDynamicCommentInfo.ClubDynamicComments getParentComments() {
        return parentComments;
    }

    public int getPageIndex2() {
        return pageIndex2;
    }

    public void setPageIndex2(int pageIndex2) {
        this.pageIndex2 = pageIndex2;
    }

    public void fetchComments(long dynamicId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Without a parent comment no request is sent and the handler is never called; postComment
        // follows the same rule.
        if(parentComments != null){
            ApiRequestClient.getDynamicCommentsPage(context, parentComments.getCommentsId(), dynamicId, getPageIndex(), getPageSize(), asyncHttpResponseHandler);
        }
    }

    public void postComment(long dynamicId,String remark,List<String> imageUrl, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        if(parentComments != null){
            ApiRequestClient.postDynamicComment(context, dynamicId, remark, imageUrl, parentComments.getCommentsId(),replyToId, asyncHttpResponseHandler);
        }
    }

    public void addCommentLast(ClubDynamicCommentInfo.ClubDynamicComments comment) {
        comments.add(comment);
    }

    public void addComments(List<ClubDynamicCommentInfo.ClubDynamicComments> comments) {
        this.comments.addAll(comments);
    }


    public void clearComments() {
        comments.clear();
    }

    public void removeCommentAt(int index) {
        // The position is one-based: index 1 removes the first reply and index 0 throws
        // IndexOutOfBoundsException. removeCommentItem uses the same offset.
        comments.remove(index - 1);
    }

    public List<ClubDynamicCommentInfo.ClubDynamicComments> getCommentList() {
        return comments;
    }

    public void addCommentFirst(ClubDynamicCommentInfo.ClubDynamicComments comments) {
        this.comments.addFirst(comments);
    }

    public void deleteComment(long commentsId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiRequestClient.delDynamicComment(context,commentsId,asyncHttpResponseHandler);
    }

    /**
     * Builds a local copy of a reply just written so it can be shown before the server answers;
     * parentComments must be non-null here. Each image URL becomes one ClubDynamicImages entry,
     * and a null or empty imageList gives an empty image list, not null.
     */
    public ClubDynamicCommentInfo.ClubDynamicComments buildComment(long dynamic,long id,String content,List<String>imageList,int landlord){
        ClubDynamicCommentInfo.ClubDynamicComments comment = new ClubDynamicCommentInfo.ClubDynamicComments();
        comment.setCommentsId(id);
        comment.setDynamicId(dynamic);
        comment.setComments(content);
        comment.setCreator(localStore.getUserId());
        comment.setCreatedTime(System.currentTimeMillis());
        comment.setParentCommentsId(parentComments.getCommentsId());
        comment.setSonCommentsId(replyToId);
        comment.setReplyMemberAlias(replyMemberAlias);
        comment.setLandlord(landlord);
        MemberInfo member = memberStore.findById(localStore.getUserId());
        if(member != null){
            comment.setMemberLogo(member.getMemberLogo());
            comment.setMemberAlias(member.getMemberAlias());
            // A birthday that is not a number is skipped and left unset, while the other profile
            // fields are still copied.
            try {
                comment.setBirthday(Long.parseLong(member.getBirthday()));
            } catch (Exception e) {}
            comment.setSex(member.getSex());
        }

        List<RecommendClubDynamicInfo.ClubDynamicImages> images = new ArrayList<>();
        if(imageList != null && imageList.size() >0){
            for(int i=0;i<imageList.size();i++){
                RecommendClubDynamicInfo.ClubDynamicImages img = new RecommendClubDynamicInfo.ClubDynamicImages();
                img.setImgUrl(imageList.get(i));
                images.add(img);
            }
        }
        comment.setImagesList(images);

        // Kept so setCommentId can later replace the id passed in here with the one the server
        // assigns.
        currentComment = comment;
        return comment;
    }
    public void setComments(LinkedList<ClubDynamicCommentInfo.ClubDynamicComments> comments) {
        // Swaps the reference, so a list obtained earlier from getCommentList or getCommentItems
        // no longer tracks this model.
        this.comments = comments;
    }

    public ClubDynamicCommentInfo.ClubDynamicComments getCurrentComment() {
        return currentComment;
    }
    public void setReplyToId(long replyToId){
        this.replyToId = replyToId;
    }
    public void setReplyMemberAlias(String replyMemberAlias){
        this.replyMemberAlias = replyMemberAlias;
    }

    public long getReplyToId(){
        return replyToId;
    }

    public void setCommentId(long commentId) {
        // Must follow buildComment, because currentComment is null until the first draft exists.
        currentComment.setCommentsId(commentId);
    }

    public void replaceComments(List<ClubDynamicCommentInfo.ClubDynamicComments> comments,boolean replace){
        // True discards the loaded replies first, as for a refresh; false appends the next page.
        if(replace){
            this.comments.clear();
        }
        this.comments.addAll(comments);
    }

    @Deprecated
    public void replaceAllComments(List<ClubDynamicCommentInfo.ClubDynamicComments> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
    }
    public void appendComments(List<ClubDynamicCommentInfo.ClubDynamicComments> comments) {
        this.comments.addAll(comments);
    }


    public void appendComment(ClubDynamicCommentInfo.ClubDynamicComments comment) {
        this.comments.add(comment);
    }

    public List<ClubDynamicCommentInfo.ClubDynamicComments> getCommentItems() {
        return comments;
    }

    /** 评论总数 */
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /** 评论已全部取到 */
    public boolean isNoMoreData() {
        // With commentCount 45 and 20 replies loaded this is false, and at 45 it is true. Before
        // setCommentCount is called the count is 0, so this is true even for an empty list.
        return comments.size() >= commentCount;
    }

    public void removeCommentItem(int position) {
        comments.remove(position - 1);
    }
}
