/*
 * Represents comments and praises as a list result of Comment, which is also an ORMLite entity
 * cached in tb_comment. A comment belongs to either an activity or a show, and getBelongId reduces
 * belongId, activityId and showId to a single id. The author's MemberInfo is held only in memory.
 * fillSubInfo copies a name from it into a persisted column so the name survives a round trip
 * through the table. The two type constants are the codes that commentType holds.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 评论点赞
 */

public class CommentInfo extends BaseListInfo<CommentInfo.Comment> {

    /**
     * Codes for commentType; this class never checks commentType against them.
     */
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_PRAISE = 2;

    @DatabaseTable(tableName = "tb_comment")
    public static class Comment {
        @DatabaseField(id = true)
        private long commentsId; // id
        @DatabaseField
        private long belongId; // 所属活动或动态ID

        /**
         * Neither id is persisted; only belongId is. After a reload, getBelongId therefore relies
         * on belongId alone.
         */
        private long activityId; // 活动ID 活动和动态二选其一
        private long showId; // 动态ID 活动和动态二选其一
        @DatabaseField
        private int commentType; // 评论类型 1=评论 2=点赞
        @DatabaseField
        private String comments; // 评论内容
        @DatabaseField
        private long parentCommentsId; // 父评论ID
        @DatabaseField
        private long creator; // 创建人
        @DatabaseField
        private long createdTime; // 创建时间
        @DatabaseField
        private int modifier; // 最后更新人
        @DatabaseField
        private long updatedTime; // 最后更新时间
        @DatabaseField
        private String status; // 状态

        /**
         * Not persisted, so a comment read from the table always starts with isFail false.
         */
        private boolean isFail;//用于上传失败标识icon显示

        private MemberInfo member; // 评论人信息
        @DatabaseField//关联名字
        private String memberName;
        @DatabaseField//被评论者名字
        private String ownerMemberName;
        @DatabaseField//评论人用户ID
        private long memberUserId;
        /**
         * Stored in a column named "showId" that holds the friend circle's id. With
         * foreignAutoRefresh, ORMLite loads the full FriendCircle whenever a Comment is read. The
         * Java showId field is separate and is not stored in that column.
         */
        @DatabaseField(columnName = "showId", foreign = true, foreignAutoRefresh = true)
        private FriendCircleInfo.FriendCircle friendCircle;

        public FriendCircleInfo.FriendCircle getFriendCircle() {
            return friendCircle;
        }

        public void setFriendCircle(FriendCircleInfo.FriendCircle friendCircle) {
            this.friendCircle = friendCircle;
        }

        /**
         * Goes through getMember, which creates an empty MemberInfo when member is null, so member
         * itself is never null here. The copied value is whatever that MemberInfo's getMemberName
         * returns.
         */
        public void fillSubInfo() {
            ownerMemberName = getMember().getMemberName();

        }

        /**
         * Returns the first non-zero value of belongId, activityId and showId, or 0 if all are
         * zero. Example: belongId 0, activityId 0 and showId 42 give 42. belongId 5 with
         * activityId 7 gives 5, because a non-zero belongId always wins.
         */
        public long getBelongId() {
            long l = 0;
            if (belongId != 0) {
                l = belongId;
            } else if (activityId != 0) {
                l = activityId;
            } else if (showId != 0) {
                l = showId;
            }
            return l;
        }

        public long getMemberUserId() {
            return memberUserId;
        }

        public void setMemberUserId(long memberId) {
            this.memberUserId = memberId;
        }

        public boolean isFail() {
            return isFail;
        }

        public void setFail(boolean fail) {
            isFail = fail;
        }

        public void setBelongId(long belongId) {
            this.belongId = belongId;
        }

        public long getCommentsId() {
            return commentsId;
        }

        public void setCommentsId(long commentsId) {
            this.commentsId = commentsId;
        }

        public long getActivityId() {
            return activityId;
        }

        public void setActivityId(long activityId) {
            this.activityId = activityId;
        }

        public long getShowId() {
            return showId;
        }

        public void setShowId(long showId) {
            this.showId = showId;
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

        public int getModifier() {
            return modifier;
        }

        public void setModifier(int modifier) {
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

        /**
         * Lazily creates and stores a MemberInfo, so callers never get null. After
         * setMember(null), the next call creates another one.
         */
        public MemberInfo getMember() {
            if (member == null) {
                member = new MemberInfo();
            }
            return member;
        }

        public void setMember(MemberInfo member) {
            this.member = member;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getOwnerMemberName() {
            return ownerMemberName;
        }

        public void setOwnerMemberName(String ownerMemberName) {
            this.ownerMemberName = ownerMemberName;
        }
    }
}
