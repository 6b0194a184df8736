/*
 * Single-item response model for a Topic, plus the Topic entity itself, which ORMLite maps to the
 * tb_topic table. Only fields annotated with @DatabaseField become columns, so a Topic read back
 * from the database has its other fields (counters, flags, member, images, location list, nested
 * SpeedDating objects) at their Java defaults, and only the setters fill them. Three getters
 * substitute fresh empty objects for null fields without storing them, so changes made through
 * those returned objects are lost. The outer class adds a currentTime value that is not part of
 * the table.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YueSportDetailInfo extends BaseSingleInfo<YueSportDetailInfo.Topic> {

    /**
     * Sits beside the Topic payload; not persisted, since only the nested Topic is mapped to a
     * table.
     */
    private long currentTime;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * ORMLite builds tb_topic from the annotated fields and creates instances through the implicit
     * no-argument constructor, so adding an explicit constructor must keep a no-argument one.
     */
    @DatabaseTable(tableName = "tb_topic")
    public static class Topic implements Serializable {

        /**
         * Int codes; in this class only STATUS_NOT_ENROLL is used, as the initial isApply value.
         */
        public static final int STATUS_ENROLLING = 0;//报名中
        public static final int STATUS_SELECTED = 1;//被选中
        public static final int STATUS_NO_SELECTED = 2;//没被选中
        public static final int STATUS_NOT_ENROLL = 3;//未报名

        @DatabaseField
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Persisted as a column, whereas the SpeedDating objects held in speedDating and
         * applySpeedDating are not, so after a database load only these numeric fields survive.
         */
        @DatabaseField
        private long speedDatingId;

        public long getSpeedDatingId() {
            return speedDatingId;
        }

        public void setSpeedDatingId(long speedDatingId) {
            this.speedDatingId = speedDatingId;
        }

        @DatabaseField
        private long applySpeedDatingId;

        public long getApplySpeedDatingId() {
            return applySpeedDatingId;
        }

        public void setApplySpeedDatingId(long applySpeedDatingId) {
            this.applySpeedDatingId = applySpeedDatingId;
        }

        /**
         * Primary key of tb_topic: ORMLite identifies rows by topicId, so two Topic objects with
         * the same topicId refer to one row, and a topic left at 0 shares key 0 with any other
         * unset topic.
         */
        @DatabaseField(id = true)
        private long topicId;

        @DatabaseField
        private long userId;

        @DatabaseField
        private String topicContent;

        @DatabaseField
        private String parentCategory;

        @DatabaseField
        private String categoryCode;

        @DatabaseField
        private String city;

        /**
         * Coordinates are kept as Strings in gpsX and gpsY, apart from the List<Double> location
         * field, which is not persisted; nothing in this class converts between them.
         */
        @DatabaseField
        private String gpsX;

        @DatabaseField
        private String gpsY;

        @DatabaseField
        private String locations;

        /**
         * Not annotated, so not a column: viewQuantity and focusWeight are 0 on any Topic loaded
         * from tb_topic.
         */
        private int viewQuantity;

        private int focusWeight;

        @DatabaseField
        private long creator;

        @DatabaseField
        private long createdTime;

        /**
         * modifier and updatedTime are not persisted while creator and createdTime are, so a
         * database load keeps only the creation pair.
         */
        private long modifier;

        private long updatedTime;

        /**
         * A persisted String, not compared with the int STATUS_ constants anywhere in this class.
         */
        @DatabaseField
        private String status;

        @DatabaseField
        private String topicTitle;

        /**
         * Both times are persisted longs; nothing here checks that endTime is not before
         * beginTime.
         */
        @DatabaseField
        private long beginTime;

        @DatabaseField
        private long endTime;

        /**
         * Held as a String, so any arithmetic on it needs parsing by the caller.
         */
        @DatabaseField
        private String deposit;

        /**
         * wantSex and wantSexs are both unpersisted and set independently; nothing keeps them
         * consistent.
         */
        private int wantSex;

        private List<Integer> wantSexs;

        /**
         * Stored as given with no range enforced, so 0 or negative values pass through.
         */
        @DatabaseField
        private int limitNumber;

        @DatabaseField
        private double matchingScore;

        @DatabaseField
        private String tag;

        /**
         * These three counters are not columns, so they read 0 on a Topic loaded from the
         * database.
         */
        private long okSigninNum;
        private long noSigninNum;
        private long appraiseNum;

        /**
         * redPackageId is persisted but openPacket is not, so a loaded Topic keeps the id and has
         * openPacket 0.
         */
        @DatabaseField
        private long redPackageId;
        private SpeedDatingInfo.SpeedDating speedDating;
        private long openPacket;

        /**
         * The Cache fields are persisted plain values; nothing in this class copies them from
         * member, so whatever saves the row must set them, or they read back as 0, 0.0 or null.
         */
        @DatabaseField
        private int basicInfoCache;
        @DatabaseField
        private String memberLogoCache;
        @DatabaseField
        private String memberAliasCache;

        public String getMemberLogoCache() {
            return memberLogoCache;
        }

        public void setMemberLogoCache(String memberLogoCache) {
            this.memberLogoCache = memberLogoCache;
        }

        public String getMemberAliasCache() {
            return memberAliasCache;
        }

        public void setMemberAliasCache(String memberAliasCache) {
            this.memberAliasCache = memberAliasCache;
        }

        public int getBasicInfoCache() {
            return basicInfoCache;
        }

        public void setBasicInfoCache(int basicInfoCache) {
            this.basicInfoCache = basicInfoCache;
        }

        @DatabaseField
        private int integrityCache;

        public int getIntegrityCache() {
            return integrityCache;
        }

        public void setIntegrityCache(int integrityCache) {
            this.integrityCache = integrityCache;
        }

        public int getCertificationCache() {
            return certificationCache;
        }

        public void setCertificationCache(int certificationCache) {
            this.certificationCache = certificationCache;
        }

        /**
         * Declared after its accessors, which Java allows; it is a persisted column like the other
         * cache fields.
         */
        @DatabaseField
        private int certificationCache;

        @DatabaseField
        private double successRateCache;

        @DatabaseField
        private int successTopicCache;

        public int getSuccessTopicCache() {
            return successTopicCache;
        }

        public void setSuccessTopicCache(int successTopicCache) {
            this.successTopicCache = successTopicCache;
        }

        public int getCreateTopicCache() {
            return createTopicCache;
        }

        public void setCreateTopicCache(int createTopicCache) {
            this.createTopicCache = createTopicCache;
        }

        public double getSuccessRateCache() {
            return successRateCache;
        }

        public void setSuccessRateCache(double successRateCache) {
            this.successRateCache = successRateCache;
        }

        @DatabaseField
        private int createTopicCache;

        /**
         * applySpeedDating is a separate object from speedDating; neither is a column, so both are
         * null after a database load.
         */
        public SpeedDatingInfo.SpeedDating getApplySpeedDating() {
            return applySpeedDating;
        }

        public void setApplySpeedDating(SpeedDatingInfo.SpeedDating applySpeedDating) {
            this.applySpeedDating = applySpeedDating;
        }

        private SpeedDatingInfo.SpeedDating applySpeedDating;//约会申请信息

        public void setOpenPacket(long openPacket) {
            this.openPacket = openPacket;
        }

        public SpeedDatingInfo.SpeedDating getSpeedDating() {
            return speedDating;
        }

        public void setSpeedDating(SpeedDatingInfo.SpeedDating speedDating) {
            this.speedDating = speedDating;
        }

        public long getOpenPacket() {
            return openPacket;
        }

        public long getRedPackageId() {
            return redPackageId;
        }

        public void setRedPackageId(long redPackageId) {
            this.redPackageId = redPackageId;
        }

        public long getAppraiseNum() {
            return appraiseNum;
        }

        public void setAppraiseNum(long appraiseNum) {
            this.appraiseNum = appraiseNum;
        }

        public long getOkSigninNum() {
            return okSigninNum;
        }

        public void setOkSigninNum(long okSigninNum) {
            this.okSigninNum = okSigninNum;
        }

        public long getNoSigninNum() {
            return noSigninNum;
        }

        public void setNoSigninNum(long noSigninNum) {
            this.noSigninNum = noSigninNum;
        }

        /**
         * member, imgUrls and location live in memory only; imgUrls is returned as the stored
         * array, possibly null, while member and location get substitutes for null in their
         * getters.
         */
        private MemberInfo member;

        private String[] imgUrls;

        private List<Double> location;

        /**
         * Persisted as a plain value; nothing in this class computes it from gpsX, gpsY or
         * location.
         */
        @DatabaseField
        private double geoDistance;

        private long praiseNum;
        private long commentNum;
        /**
         * None of these are columns; after a database load praiseNum, commentNum, praise,
         * applyNum, isAppraise, pay, isSignin and selectedNum are 0 while isApply is 3.
         */
        private int praise = 0;
        private int applyNum;
        /**
         * Starts at STATUS_NOT_ENROLL (3); left at Java's default 0 it would read as
         * STATUS_ENROLLING.
         */
        private int isApply = Topic.STATUS_NOT_ENROLL;
        private int isAppraise = 0;
        private int pay;
        private int isSignin = 0;
        private long selectedNum = 0;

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

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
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

        public String getLocations() {
            return locations;
        }

        public void setLocations(String locations) {
            this.locations = locations;
        }

        public int getViewQuantity() {
            return viewQuantity;
        }

        public void setViewQuantity(int viewQuantity) {
            this.viewQuantity = viewQuantity;
        }

        public int getFocusWeight() {
            return focusWeight;
        }

        public void setFocusWeight(int focusWeight) {
            this.focusWeight = focusWeight;
        }

        public long getCreator() {
            return creator;
        }

        public void setCreator(long creator) {
            this.creator = creator;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getTopicContent() {
            return topicContent;
        }

        public void setTopicContent(String topicContent) {
            this.topicContent = topicContent;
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

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public int getWantSex() {
            return wantSex;
        }

        public void setWantSex(int wantSex) {
            this.wantSex = wantSex;
        }

        public List<Integer> getWantSexs() {
            // A null list yields a new empty ArrayList that is not stored, so adding to the
            // returned list changes nothing; use setWantSexs to change the value.
            if (wantSexs == null) return new ArrayList<>();
            return wantSexs;
        }

        public void setWantSexs(List<Integer> wantSexs) {
            this.wantSexs = wantSexs;
        }

        public int getLimitNumber() {
            return limitNumber;
        }

        public void setLimitNumber(int limitNumber) {
            this.limitNumber = limitNumber;
        }

        public double getMatchingScore() {
            return matchingScore;
        }

        public void setMatchingScore(double matchingScore) {
            this.matchingScore = matchingScore;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public MemberInfo getMember() {
            // A null member yields a new MemberInfo on each call, never stored; setters called on
            // it are lost and two calls return different objects.
            return member == null ? new MemberInfo() : member;
        }

        public void setMember(MemberInfo member) {
            this.member = member;
        }

        public String[] getImgUrls() {
            return imgUrls;
        }

        public void setImgUrls(String[] imgUrls) {
            this.imgUrls = imgUrls;
        }

        public List<Double> getLocation() {
            // Same null handling as getWantSexs: the empty list returned is a throwaway, never
            // stored in location.
            if (location == null) return new ArrayList<>();
            return location;
        }

        public void setLocation(List<Double> location) {
            this.location = location;
        }

        public double getGeoDistance() {
            return geoDistance;
        }

        public void setGeoDistance(double geoDistance) {
            this.geoDistance = geoDistance;
        }

        public long getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(long praiseNum) {
            this.praiseNum = praiseNum;
        }

        public long getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(long commentNum) {
            this.commentNum = commentNum;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public int getApplyNum() {
            return applyNum;
        }

        public void setApplyNum(int applyNum) {
            this.applyNum = applyNum;
        }

        public long getTopicId() {
            return topicId;
        }

        public void setTopicId(long topicId) {
            this.topicId = topicId;
        }

        public int getIsApply() {
            return isApply;
        }

        public void setIsApply(int isApply) {
            this.isApply = isApply;
        }

        public int getIsAppraise() {
            return isAppraise;
        }

        public void setIsAppraise(int isAppraise) {
            this.isAppraise = isAppraise;
        }

        public int getPay() {
            return pay;
        }

        public void setPay(int pay) {
            this.pay = pay;
        }

        public int getIsSignin() {
            return isSignin;
        }

        public void setIsSignin(int isSignin) {
            this.isSignin = isSignin;
        }

        public long getSelectedNum() {
            return selectedNum;
        }

        public void setSelectedNum(long selectedNum) {
            this.selectedNum = selectedNum;
        }

        public long getRequestUserId() {
            return requestUserId;
        }

        public void setRequestUserId(long requestUserId) {
            this.requestUserId = requestUserId;
        }

        /**
         * Persisted like requestDate; this class fills neither, so both stay 0 or null until set.
         */
        @DatabaseField
        private long requestUserId;//保存申请人的userId

        /**
         * Kept as a String, unlike the long time fields such as beginTime and createdTime, so it
         * cannot be compared numerically without parsing.
         */
        @DatabaseField
        private String requestDate;//保存申请时的时间

        public String getRequestDate() {
            return requestDate;
        }

        public void setRequestDate(String requestDate) {
            this.requestDate = requestDate;
        }

        public long getLocalInsertTime() {
            return localInsertTime;
        }

        public void setLocalInsertTime(long localInsertTime) {
            this.localInsertTime = localInsertTime;
        }

        /**
         * Persisted but never set automatically; a Topic saved without setLocalInsertTime stores
         * 0.
         */
        @DatabaseField
        private long localInsertTime;
    }

}
