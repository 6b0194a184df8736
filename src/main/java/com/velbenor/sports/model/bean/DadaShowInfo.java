/*
 * Models home-feed shows as a list result of ShowInfo, which is also an ORMLite entity cached in
 * tb_dada_show. The nested showImages and member objects are not persisted. fillSubInfo flattens
 * them into stored columns: the first image URL and its size, and the member's alias, logo, user
 * id, sex and birthday. For those columns to hold the data, fillSubInfo has to run after the
 * nested objects are set and before the row is saved. The member logo is stored raw and turned
 * into a URL on each read through ApiUrls.toImageUrl.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.util.DensityUtil;

import java.util.List;

/**
 * 主页动态信息
 */

public class DadaShowInfo extends BaseListInfo<DadaShowInfo.ShowInfo> {
    @DatabaseTable(tableName = "tb_dada_show")
    public static class ShowInfo extends BaseFirstImageLoadInfo {
        /**
         * showId is the int primary key, so there is one row per show id.
         */
        @DatabaseField(id = true)
        private int showId; // 动态ID
        @DatabaseField
        private String showDesc; // 描述
        @DatabaseField
        private String city; // 所在城市
        @DatabaseField
        private long createdTime; // 创建时间
        @DatabaseField
        private int praiseNum; // 点赞数
        @DatabaseField
        private int commentNum; // 评论数
        @DatabaseField
        private int praise; // 点赞数 包含自己是否已点赞标识 1：true 0:false
        @DatabaseField
        private int concern; // 收藏数 包含自己是否收藏标识 1：true 0:false

        /**
         * Neither field is persisted, so both are null on a ShowInfo read back from the table. The
         * flattened columns below carry their copied values.
         */
        private List<ImageInfo> showImages; // 动态下的图片
        private MemberInfo member;
        @DatabaseField
        private String memberAlias; // 用户昵称
        @DatabaseField
        private String memberLogo; // 用户头像
        @DatabaseField
        private long userId;
        @DatabaseField
        private long birthday;
        @DatabaseField
        private String sex;
        @DatabaseField
        private long localInsertTime;//本地插入时间

        /**
         * Returns memberAlias under another name; there is no matching setter.
         */
        public String getMemberName() {
            return memberAlias;
        }

        /**
         * Converts on every call and never writes back, so the field and its column keep the raw
         * value. The logo getters in the other beans here prefix the value and store it instead.
         */
        public String getMemberLogo() {
            return ApiUrls.toImageUrl(memberLogo);
        }

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setMemberLogo(String memberLogo) {
            this.memberLogo = memberLogo;
        }

        public String getMemberAlias() {
            return memberAlias;
        }

        public void setMemberAlias(String memberAlias) {
            this.memberAlias = memberAlias;
        }

        public long getLocalInsertTime() {
            return localInsertTime;
        }

        public void setLocalInsertTime(long localInsertTime) {
            this.localInsertTime = localInsertTime;
        }

        /**
         * imgFirst stays empty when showImages is null or empty; otherwise it takes the first
         * image's URL. The first two entries of DensityUtil.getImageSize become the width and
         * height. With a null member, the member columns keep their current values. The birthday
         * string is parsed as a long. A null or non-numeric value throws, the exception is
         * printed, and birthday keeps its previous value while the other copied fields stay set.
         * Example: "123" gives 123.
         */
        public void fillSubInfo() {
            imgFirst = getShowImages() == null || getShowImages().size() == 0 ? "" : showImages.get(0).getImgUrl();
            int[] is = DensityUtil.getImageSize(imgFirst);
            imgFirstWidth = is[0];
            imgFirstHeight = is[1];
            if (member != null) {
                memberAlias = member.getMemberAlias();
                memberLogo = member.getMemberLogo();
                userId = member.getUserId();
                sex = member.getSex();
                try {
                    birthday = Long.parseLong(member.getBirthday());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Null for a ShowInfo loaded from the table, because member is not stored.
         */
        public MemberInfo getMemberInfo() {
            return member;
        }

        public void setMemberInfo(MemberInfo member) {
            this.member = member;
        }

        public int getShowId() {
            return showId;
        }

        public void setShowId(int showId) {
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

        public long getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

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

        /**
         * May return null, unlike ClubShowInfo's getter; fillSubInfo checks for that before
         * reading the first image.
         */
        public List<ImageInfo> getShowImages() {
            return showImages;
        }

        public void setShowImages(List<ImageInfo> showImages) {
            this.showImages = showImages;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public int getPraise() {
            return praise;
        }

        public void setConcern(int concern) {
            this.concern = concern;
        }

        public int getConcern() {
            return concern;
        }
    }
}
