/*
 * Describes a list response of activities and the ORMLite entity each item is stored as.
 * ActivityInfo maps nearly every field to a column of tb_activity_recommend keyed by activityId,
 * so saving an item with an existing id targets the same row. The image list is held only in
 * memory, and the logo is stored raw but returned as a full image URL. isInvalid decides whether
 * an activity has ended by comparing its end time with the server time sent with the record.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velbenor.sports.api.ApiUrls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表（推荐活动、首页横幅、俱乐部活动）
 */
public class ActivityRecommendInfo extends BaseListInfo<ActivityRecommendInfo.ActivityInfo> {

    /**
     * ORMLite creates and queries the table under this name, so changing it points the app at a
     * different, empty table.
     */
    @DatabaseTable(tableName = "tb_activity_recommend")
    public static class ActivityInfo implements Serializable {
        /**
         * activityId is the primary key and must be unique per activity; saving by id with a value
         * already in the table overwrites that stored row.
         */
        @DatabaseField(id = true)
        private long activityId;
        @DatabaseField
        private String activityTitle;
        @DatabaseField
        private String activityDesc;
        @DatabaseField
        private String activityOrg;
        @DatabaseField
        private int activityType;
        @DatabaseField
        private int type;
        @DatabaseField
        private String categoryCode;
        @DatabaseField
        private String city;
        @DatabaseField
        private String district;
        @DatabaseField
        private String address;
        @DatabaseField
        private String busInformation;
        /**
         * Coordinates are kept as strings, so callers must parse them before using them as
         * numbers.
         */
        @DatabaseField
        private String gpsX;
        @DatabaseField
        private String gpsY;
        @DatabaseField
        private String contact;
        @DatabaseField
        private long beginTime;
        @DatabaseField
        private long endTime;
        @DatabaseField
        private long startApplyTime;
        @DatabaseField
        private long endApplyTime;
        /**
         * Server time at the moment the record was produced; isInvalid prefers it to the phone
         * clock, and a stored copy keeps the old value.
         */
        @DatabaseField
        private long currentTime;
        @DatabaseField
        private String feeFlag;
        @DatabaseField
        private String feeComments;
        @DatabaseField
        private String limitFlag;
        @DatabaseField
        private int limitNumber;
        @DatabaseField
        private int applyNum;
        @DatabaseField
        private int isApply;
        @DatabaseField
        private String recommendFlag;
        @DatabaseField
        private int commentNum;
        @DatabaseField
        private int praiseNum;
        @DatabaseField
        private int praise;
        @DatabaseField
        private String linkAddress;
        @DatabaseField
        private String tips;
        @DatabaseField
        private String weixinTitle;
        @DatabaseField
        private String weixinAddress;

        public long getActivityId() {
            return activityId;
        }

        public void setActivityId(long activityId) {
            this.activityId = activityId;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public String getActivityDesc() {
            return activityDesc;
        }

        public String getActivityOrg() {
            return activityOrg;
        }

        public int getActivityType() {
            return activityType;
        }

        public int getType() {
            return type;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBusInformation() {
            return busInformation;
        }

        public String getGpsX() {
            return gpsX;
        }

        public String getGpsY() {
            return gpsY;
        }

        public String getContact() {
            return contact;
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

        public long getStartApplyTime() {
            return startApplyTime;
        }

        public long getEndApplyTime() {
            return endApplyTime;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public String getFeeFlag() {
            return feeFlag;
        }

        public String getFeeComments() {
            return feeComments;
        }

        public String getLimitFlag() {
            return limitFlag;
        }

        public int getLimitNumber() {
            return limitNumber;
        }

        public int getApplyNum() {
            return applyNum;
        }

        public int getIsApply() {
            return isApply;
        }

        public String getRecommendFlag() {
            return recommendFlag;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public int getPraise() {
            return praise;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public String getTips() {
            return tips;
        }

        public String getWeixinTitle() {
            return weixinTitle;
        }

        public String getWeixinAddress() {
            return weixinAddress;
        }

        /**
         * Only the stored path goes to the database; getLogoUrl turns it into a full URL on each
         * read.
         */
        @DatabaseField
        private String logoUrl; // 活动封面
        /**
         * Not a DatabaseField, so images are never written to tb_activity_recommend, and an item
         * read back from the table starts with null here.
         */
        private List<ImageInfo> imagesList; // 活动图片

        public String getLogoUrl() {
            return ApiUrls.toImageUrl(logoUrl);
        }

        public List<ImageInfo> getImagesList() {
            // Creates and keeps an empty list on first read, so callers never get null and any
            // items they add stay in this object.
            if (imagesList == null) {
                imagesList = new ArrayList<ImageInfo>();
            }
            return imagesList;
        }

        public void setImagesList(List<ImageInfo> imagesList) {
            this.imagesList = imagesList;
        }

        /**
         * 活动是否已结束（按服务器时间，没有时用本机时间）
         */
        public boolean isInvalid() {
            // Falls back to the local clock only when currentTime is 0 or negative, as in a record
            // built locally.
            long now = currentTime > 0 ? currentTime : System.currentTimeMillis();
            // An endTime of 0 or less counts as open-ended and is never invalid. With currentTime
            // 2000 and endTime 1500, 2000 > 1500 gives true. When currentTime equals endTime the
            // activity still counts as valid, because the test is strictly greater.
            return endTime > 0 && now > endTime;
        }
    }
}
