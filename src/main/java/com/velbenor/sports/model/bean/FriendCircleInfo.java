/*
 * Defines the list response of friend-circle posts, and a post record that is both parsed from
 * server data and stored locally through ORMLite. Each post holds its comments and images in two
 * forms. One form is an eager foreign collection that ORMLite fills from child tables. The other
 * is a plain list that is never persisted and is created empty on first access. fillSubInfo walks
 * only the plain comment list and asks each comment to fill its own sub data, so it acts on
 * whatever was passed to setCommentsList.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class FriendCircleInfo extends BaseListInfo<FriendCircleInfo.FriendCircle> {

    @DatabaseTable(tableName = "tb_friend_circle")
    public static class FriendCircle {
        /**
         * showId is the primary key and is taken from the data rather than generated, so two posts
         * with the same showId map to the same row.
         */
        @DatabaseField(id = true)
        private long showId;
        @DatabaseField
        private String showDesc;
        @DatabaseField
        private String city;
        @DatabaseField
        private long creator;
        @DatabaseField
        private String createdTime;
        @DatabaseField
        private String memberName;
        @DatabaseField
        private String memberLogo;

        @DatabaseField
        private int praiseNum;
        @DatabaseField
        private int commentNum;

        /**
         * Eager foreign collections are loaded together with the post whenever it is queried.
         * ORMLite fills them only from child records that carry a foreign field of this post type.
         */
        @ForeignCollectionField(eager = true)
        private ForeignCollection<CommentInfo.Comment> commentInfos;
        @ForeignCollectionField(eager = true)
        private ForeignCollection<ImageInfo> imageInfos;


        /**
         * This field has no annotation, so ORMLite neither stores nor reloads it; it is the list
         * that fillSubInfo iterates.
         */
        private List<CommentInfo.Comment> commentsList;

        /**
         * Goes through getCommentsList on every pass, so a null list is replaced by an empty one
         * and the loop does nothing. The persisted commentInfos collection is not touched here.
         */
        public void fillSubInfo() {
            for (int i = 0; i < getCommentsList().size(); i++) {
                getCommentsList().get(i).fillSubInfo();

            }
        }

        public void setCommentsList(List<CommentInfo.Comment> commentsList) {
            this.commentsList = commentsList;
        }

        /**
         * Lazily creates and keeps an empty list, so callers can add to the returned list directly
         * and never receive null.
         */
        public List<CommentInfo.Comment> getCommentsList() {
            if (commentsList == null)
                commentsList = new ArrayList<>();
            return commentsList;
        }

        /**
         * Like commentsList, this list is not persisted and is created empty on its first read
         * through getImagesList.
         */
        private List<ImageInfo> imagesList;

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public ForeignCollection<CommentInfo.Comment> getCommentInfos() {
            return commentInfos;
        }

        public void setCommentInfos(ForeignCollection<CommentInfo.Comment> commentInfos) {
            this.commentInfos = commentInfos;
        }

        public ForeignCollection<ImageInfo> getImageInfos() {
            return imageInfos;
        }

        public void setImageInfos(ForeignCollection<ImageInfo> imageInfos) {
            this.imageInfos = imageInfos;
        }

        public long getShowId() {
            return showId;
        }

        public void setShowId(long showId) {
            this.showId = showId;
        }

        public String getShowDesc() {
            return showDesc;
        }

        public void setShowDesc(String showDesc) {
            this.showDesc = showDesc;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public long getCreator() {
            return creator;
        }

        public void setCreator(long creator) {
            this.creator = creator;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        /**
         * Normalises the logo to an absolute address and writes the result back into the field.
         * Later reads therefore return the same value without adding the prefix again, until
         * setMemberLogo replaces it.
         */
        public String getMemberLogo() {

            // A null logo is replaced first so that the startsWith check below cannot throw; it
            // then receives the prefix like any relative path.
            if (memberLogo == null) {
                memberLogo = "";
            }
            // Any value not starting with http is treated as a relative path: abc.jpg becomes the
            // image host prefix followed by abc.jpg. A value that already starts with http,
            // including https, is returned unchanged.
            if (!memberLogo.startsWith("http")) {

                memberLogo = "http://image.sports.example/" + memberLogo;
            }
            return memberLogo;
        }

        public void setMemberLogo(String memberLogo) {
            this.memberLogo = memberLogo;
        }

        public List<ImageInfo> getImagesList() {
            if (imagesList == null)
                imagesList = new ArrayList<>();
            return imagesList;
        }

        public void setImagesList(List<ImageInfo> imagesList) {
            this.imagesList = imagesList;
        }
    }

}
