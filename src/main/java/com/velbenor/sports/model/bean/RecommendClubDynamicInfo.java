/*
 * Club feed list built on BaseListInfo with ClubDynamicInfo entries. Each entry holds ids, the
 * club name, title, content, creator id, creation time, comment count, the poster's alias and
 * logo, and a list of ClubDynamicImages, each with an id and a URL. Both nested types are static
 * and Serializable, so an entry and its images can be serialized without the outer list.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 部落动态列表
 */
public class RecommendClubDynamicInfo extends BaseListInfo<RecommendClubDynamicInfo.ClubDynamicInfo> {

    public static class ClubDynamicImages implements Serializable {
        private long imgId;
        private String imgUrl;

        public long getImgId() {
            return imgId;
        }

        public void setImgId(long imgId) {
            this.imgId = imgId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    public static class ClubDynamicInfo implements Serializable {
        private long dynamicId;
        private long clubId;
        private String clubName;
        private String dynamicTitle;
        private String dynamicContent;
        private long creator;
        private long createdTime;
        private long commentNum;
        private String memberAlias;
        private String memberLogo;

        public long getDynamicId() {
            return dynamicId;
        }

        public long getClubId() {
            return clubId;
        }

        public String getClubName() {
            return clubName;
        }

        public String getDynamicTitle() {
            return dynamicTitle;
        }

        public String getDynamicContent() {
            return dynamicContent;
        }

        public long getCreator() {
            return creator;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public long getCommentNum() {
            return commentNum;
        }

        /**
         * commentNum is the only post field with a setter, so a screen can change the count in
         * place after a comment is added or removed.
         */
        public void setCommentNum(long commentNum) {
            this.commentNum = commentNum;
        }

        public String getMemberAlias() {
            return memberAlias;
        }

        public String getMemberLogo() {
            return memberLogo;
        }

        private List<ClubDynamicImages> imagesList;

        /**
         * When imagesList is null, this creates and stores an empty ArrayList, so callers can
         * iterate or add without a null check; a post with no images yields size 0.
         */
        public List<ClubDynamicImages> getImagesList() {
            if (imagesList == null) {
                imagesList = new ArrayList<ClubDynamicImages>();
            }
            return imagesList;
        }
    }
}
