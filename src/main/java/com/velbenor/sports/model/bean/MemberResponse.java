/*
 * List response of member dynamics, where each entry is one of four kinds told apart by the type
 * constants. Most numeric fields are boxed, so a missing value stays null. Their getters turn null
 * into zero, so callers receive primitives without risking an unboxing exception.
 */
package com.velbenor.sports.model.bean;

import com.velbenor.sports.api.ApiUrls;

public class MemberResponse extends BaseListInfo<MemberResponse.Dynamic> {


    public static class Dynamic {
        /**
         * Type codes to compare against getType. A missing type reads as 0, which matches none of
         * these codes.
         */
        public static final int TYPE_YUEYUNDONG = 1;
        public static final int TYPE_ACTIVITY = 2;
        public static final int TYPE_DADASHOW = 3;
        public static final int TYPE_CLUB_DYNAMIC = 4;
        private Long id;
        private String title;
        private String content;
        private Long userId;
        private String logoUrl;
        private Integer type;
        private Integer praiseNum;
        private Integer praise;
        private Long createdTime;

        /**
         * Unlike the boxed fields, clubId is a primitive and reads 0 whenever it was never
         * assigned.
         */
        private long clubId;

        /**
         * Returns 0 for a null id without changing the field, whereas getUserId below stores the 0
         * back into its field.
         */
        public long getId() {
            return id == null ? 0 : id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Writes 0 into the field when it is null, so after the first read the field and the
         * returned value agree.
         */
        public long getUserId() {
            if (userId == null)
                userId = 0l;
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        /**
         * Converts the stored logo path through ApiUrls.toImageUrl on every read, keeping the raw
         * value exactly as it was set.
         */
        public String getLogoUrl() {
            return ApiUrls.toImageUrl(logoUrl);
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public int getType() {
            return type == null ? 0 : type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public int getPraiseNum() {
            return praiseNum == null ? 0 : praiseNum;
        }

        public void setPraiseNum(Integer praiseNum) {
            this.praiseNum = praiseNum;
        }

        public int getPraise() {
            return praise == null ? 0 : praise;
        }

        public void setPraise(Integer praise) {
            this.praise = praise;
        }

        public long getCreatedTime() {
            return createdTime == null ? 0 : createdTime;
        }

        public void setCreatedTime(Long createdTime) {
            this.createdTime = createdTime;
        }

        public long getClubId() {
            return clubId;
        }

        public void setClubId(long clubId) {
            this.clubId = clubId;
        }
    }
}
