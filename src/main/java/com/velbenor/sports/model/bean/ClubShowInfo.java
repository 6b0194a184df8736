/*
 * Holds club listings: the outer class is a BaseListInfo of Club, and Club doubles as an ORMLite
 * entity cached in the tb_club_show table. Only seven fields carry @DatabaseField: clubId as the
 * key, plus name, city, level, logo, isApply and memberCount. A Club read back from the table
 * therefore has all other fields at Java defaults. Two getters do work: getClubLogo turns a stored
 * path into a URL and writes it back, and getShowImages creates an empty list on demand.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部信息
 */

public class ClubShowInfo extends BaseListInfo<ClubShowInfo.Club> {


    @DatabaseTable(tableName = "tb_club_show")
    public static class Club implements Serializable {
        /**
         * clubId is the primary key, so two Clubs with the same id map to one row. ORMLite needs a
         * no-argument constructor, which the implicit default constructor here supplies.
         */
        @DatabaseField(id = true)
        private long clubId;
        @DatabaseField//俱乐部名称
        private String clubName;

        @DatabaseField//城市
        private String city;
        @DatabaseField//评分
        private float clubLevel;
        private String clubCode; // 编码
        private String parentCategory; // 主分类
        private String categoryCode; // 子分类
        private String clubCulture; // 口号
        private String clubDesc; // 描述
        /**
         * The column keeps whatever string is in the field. If getClubLogo ran before the club was
         * saved, the stored value is the prefixed URL rather than the raw path.
         */
        @DatabaseField
        private String clubLogo; // LOGO
        private long clubOwner; // 俱乐部所有者 关联用户ID
        private int feeFlag; // 收费标示 0=免费 1=收费
        private String feeComments; // 费用说明
        private int recommendFlag; // 是否推荐
        private String district;// 所属行政区域
        private String gpsX; // 经纬度
        private String gpsY; // 经纬度
        private int activeIndex; // 活跃指数
        private long creator; // 创建人
        private long createdTime; // 创建时间
        /**
         * Declared int, while creator and the time fields are long; its getter and setter also use
         * int.
         */
        private int modifier; // 最新更新人
        private long updatedTime; // 最新更新时间
        private String status; // 状态
        /**
         * Not persisted; getShowImages supplies an empty list when this is null.
         */
        private List<ImageInfo> showImages; // 展示的图片
        private MemberInfo member; // 创建者用户信息

        /**
         * Stored as an int, not a boolean. The accessors are isApply() returning int and
         * setApply(int). ORMLite reads and writes the field directly by default, so these accessor
         * names do not affect the column.
         */
        @DatabaseField//是否申请
        private int isApply;
        @DatabaseField
        private int memberCount; // 成员数

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public long getClubId() {
            return clubId;
        }

        public void setClubId(long clubId) {
            this.clubId = clubId;
        }

        public String getClubName() {
            return clubName;
        }

        public void setClubName(String clubName) {
            this.clubName = clubName;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public float getClubLevel() {
            return clubLevel;
        }

        public void setClubLevel(float clubLevel) {
            this.clubLevel = clubLevel;
        }


        public String getClubCode() {
            return clubCode;
        }

        public void setClubCode(String clubCode) {
            this.clubCode = clubCode;
        }

        public String getParentCategory() {
            return parentCategory;
        }

        public void setParentCategory(String parentCategory) {
            this.parentCategory = parentCategory;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String getClubCulture() {
            return clubCulture;
        }

        public void setClubCulture(String clubCulture) {
            this.clubCulture = clubCulture;
        }

        public String getClubDesc() {
            return clubDesc;
        }

        public void setClubDesc(String clubDesc) {
            this.clubDesc = clubDesc;
        }

        /**
         * A null logo becomes empty first so startsWith cannot throw. Anything not beginning with
         * "http" gets the fixed image prefix, and the result is written back to the field.
         * Example: "c/9.png" becomes the prefix plus "c/9.png", and a second call sees "http" and
         * returns it unchanged.
         */
        public String getClubLogo() {
            if (clubLogo == null) {
                clubLogo = "";
            }
            if (!clubLogo.startsWith("http")) {
                clubLogo = "http://images.example/" + clubLogo;
            }
            return clubLogo;
        }

        public void setClubLogo(String clubLogo) {
            this.clubLogo = clubLogo;
        }

        public long getClubOwner() {
            return clubOwner;
        }

        public void setClubOwner(long clubOwner) {
            this.clubOwner = clubOwner;
        }

        public int getFeeFlag() {
            return feeFlag;
        }

        public void setFeeFlag(int feeFlag) {
            this.feeFlag = feeFlag;
        }

        public String getFeeComments() {
            return feeComments;
        }

        public void setFeeComments(String feeComments) {
            this.feeComments = feeComments;
        }

        public int getRecommendFlag() {
            return recommendFlag;
        }

        public void setRecommendFlag(int recommendFlag) {
            this.recommendFlag = recommendFlag;
        }


        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getGpsX() {
            return gpsX;
        }

        public void setGpsX(String gpsX) {
            this.gpsX = gpsX;
        }

        public String getGpsY() {
            return gpsY;
        }

        public void setGpsY(String gpsY) {
            this.gpsY = gpsY;
        }

        public int getActiveIndex() {
            return activeIndex;
        }

        public void setActiveIndex(int activeIndex) {
            this.activeIndex = activeIndex;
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
         * Never returns null: a missing list is replaced by a stored empty ArrayList, so anything
         * the caller adds stays on this club.
         */
        public List<ImageInfo> getShowImages() {
            if (showImages == null) {
                showImages = new ArrayList<>();
            }
            return showImages;
        }

        public void setShowImages(List<ImageInfo> showImages) {
            this.showImages = showImages;
        }

        public MemberInfo getMember() {
            return member;
        }

        public void setMember(MemberInfo member) {
            this.member = member;
        }

        public int isApply() {
            return isApply;
        }

        public void setApply(int apply) {
            isApply = apply;
        }
    }
}
