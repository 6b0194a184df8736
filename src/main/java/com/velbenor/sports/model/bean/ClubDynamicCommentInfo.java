/*
 * Models comments on a club dynamic as a list result. The outer class is a BaseListInfo of
 * ClubDynamicComments, and each comment can nest a SonDynamicCommentsList holding more
 * ClubDynamicComments, so replies form a tree of one type. The comments are plain serializable
 * records, and only two getters do any work. getMemberLogo turns the avatar path into a full URL
 * and stores it back in the field. getImagesList creates and keeps an empty list when none was
 * set, so neither getter returns null.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClubDynamicCommentInfo extends BaseListInfo<ClubDynamicCommentInfo.ClubDynamicComments> {

    /**
     * One comment record. It is Serializable, so every object it reaches, including imagesList
     * elements and the nested reply list, must also be serializable for Java serialization to
     * succeed.
     */
    public static class ClubDynamicComments implements Serializable {
        private long commentsId;

        private long dynamicId;

        private int commentType;

        private String comments;

        private long parentCommentsId = 0;

        private long sonCommentsId = 0;

        /**
         * These flags are ints rather than booleans, and this class never checks their values, so
         * code that reads them decides which numbers count as true.
         */
        private int landlord = 0;//是不是楼主
        private int reply=0;//是否回复

        private long creator;

        private long createdTime;

        private long modifier;

        private long updatedTime;

        private String status;

        private String memberAlias;//昵称
        private String memberLogo;//头像
        private String replyMemberAlias;//回复者昵称

        private List<RecommendClubDynamicInfo.ClubDynamicImages> imagesList;//圈子动态图片
        private String imgUrls;//动态图片

        /**
         * Holds the replies nested under this comment. Its getter has no default, unlike
         * imagesList, so it returns null until a value is set.
         */
        private SonDynamicCommentsList sonDynamicCommentsList;

        private String sex;
        private long birthday;

        private long commentNum;

        /**
         * Defaults to false. Only setFail changes it, and no method here reads it apart from
         * isFail.
         */
        private boolean fail;


        public long getCommentsId() {
            return commentsId;
        }

        public void setCommentsId(long commentsId) {
            this.commentsId = commentsId;
        }

        public long getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(long dynamicId) {
            this.dynamicId = dynamicId;
        }

        public int getCommentType() {
            return commentType;
        }

        public void setCommentType(int commentType) {
            this.commentType = commentType;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public long getParentCommentsId() {
            return parentCommentsId;
        }

        public void setParentCommentsId(long parentCommentsId) {
            this.parentCommentsId = parentCommentsId;
        }

        public long getSonCommentsId() {
            return sonCommentsId;
        }

        public void setSonCommentsId(long sonCommentsId) {
            this.sonCommentsId = sonCommentsId;
        }

        public int getLandlord() {
            return landlord;
        }

        public void setLandlord(int landlord) {
            this.landlord = landlord;
        }

        public int getReply() {
            return reply;
        }

        public void setReply(int reply) {
            this.reply = reply;
        }

        public long getCreator() {
            return creator;
        }

        public void setCreator(long creator) {
            this.creator = creator;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public long getModifier() {
            return modifier;
        }

        public void setModifier(long modifier) {
            this.modifier = modifier;
        }

        public long getUpdatedTime() {
            return updatedTime;
        }

        public void setUpdatedTime(long updatedTime) {
            this.updatedTime = updatedTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMemberAlias() {
            return memberAlias;
        }

        public void setMemberAlias(String memberAlias) {
            this.memberAlias = memberAlias;
        }

        /**
         * A null value becomes empty first so startsWith cannot throw. Any value that does not
         * start with "http" (a test that also matches "https") gets the fixed image prefix. The
         * result is written back, so a second call sees "http" and returns the same string.
         * Example: "a.png" becomes the prefix plus "a.png", and null becomes the bare prefix.
         */
        public String getMemberLogo() {
            if (memberLogo == null) { memberLogo = ""; }
            if (!memberLogo.startsWith("http")) {
                memberLogo = "http://images.example/" + memberLogo;
            }
            return memberLogo;
        }

        public void setMemberLogo(String memberLogo) {
            this.memberLogo = memberLogo;
        }

        public String getReplyMemberAlias() {
            return replyMemberAlias;
        }

        public void setReplyMemberAlias(String replyMemberAlias) {
            this.replyMemberAlias = replyMemberAlias;
        }

        /**
         * Creates and stores an empty ArrayList on first access, so items a caller adds stay on
         * this comment. After setImagesList(null), the next call creates a fresh list.
         */
        public List<RecommendClubDynamicInfo.ClubDynamicImages> getImagesList() {
            if (imagesList == null){
                imagesList = new ArrayList<>();
            }
            return imagesList;
        }

        public void setImagesList(List<RecommendClubDynamicInfo.ClubDynamicImages> imagesList) {
            this.imagesList = imagesList;
        }

        public String getImgUrls() {
            return imgUrls;
        }

        public void setImgUrls(String imgUrls) {
            this.imgUrls = imgUrls;
        }

        public SonDynamicCommentsList getSonDynamicCommentsList() {
            return sonDynamicCommentsList;
        }

        public void setSonDynamicCommentsList(SonDynamicCommentsList sonDynamicCommentsList) {
            this.sonDynamicCommentsList = sonDynamicCommentsList;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public long getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(long commentNum) {
            this.commentNum = commentNum;
        }

        public void setFail(boolean fail) {
            this.fail = fail;
        }

        public boolean isFail() {
            return fail;
        }
    }

    /**
     * A child-comment page typed over ClubDynamicComments and marked Serializable so it can sit
     * inside a serialized comment. It adds no members to BaseListResultInfo.
     */
    public static class SonDynamicCommentsList extends BaseListResultInfo<ClubDynamicComments> implements Serializable {

    }

}
