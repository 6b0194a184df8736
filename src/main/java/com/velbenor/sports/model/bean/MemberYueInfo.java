/*
 * Topic list response whose MemberYue entries are also ORMLite rows in tb_member_yue keyed by
 * topicId. Scalar topic fields are columns, while member and topicImages are held only in memory.
 * getMemberLogo passes the stored logo through ApiUrls.toImageUrl, and getTopicImages never
 * returns null.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velbenor.sports.api.ApiUrls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 约运动话题列表
 */
public class MemberYueInfo extends BaseListInfo<MemberYueInfo.MemberYue> {

    @DatabaseTable(tableName = "tb_member_yue")
    public static class MemberYue implements Serializable {
        @DatabaseField(id = true)
        private long topicId;
        @DatabaseField
        private String topicContent;
        @DatabaseField
        private String categoryCode;
        @DatabaseField
        private String city;
        @DatabaseField
        private long createdTime;
        @DatabaseField
        private int praiseNum;
        @DatabaseField
        private int commentNum;
        @DatabaseField
        private double geoDistance;
        @DatabaseField
        private String memberAlias;
        @DatabaseField
        private String sex;
        /**
         * birthday is a long here, unlike the String birthday in MemberInfo and FriendInfo.Friend,
         * so values cannot be copied across without conversion.
         */
        @DatabaseField
        private long birthday;
        /**
         * Not a column, so member is null on any row read back from tb_member_yue.
         */
        private MemberInfo member;

        public long getTopicId() {
            return topicId;
        }

        public String getTopicContent() {
            return topicContent;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getCity() {
            return city;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public double getGeoDistance() {
            return geoDistance;
        }

        public String getMemberAlias() {
            return memberAlias;
        }

        public String getSex() {
            return sex;
        }

        public long getBirthday() {
            return birthday;
        }

        public MemberInfo getMember() {
            return member;
        }

        /**
         * Stored unconverted, so the column keeps the raw value and each getter call converts it
         * again.
         */
        @DatabaseField
        private String memberLogo;
        private List<ImageInfo> topicImages;

        public String getMemberLogo() {
            return ApiUrls.toImageUrl(memberLogo);
        }

        public List<ImageInfo> getTopicImages() {
            // Lazily creates an empty list so callers always get one, and since topicImages is not
            // a column, rows loaded from the table start empty.
            if (topicImages == null) {
                topicImages = new ArrayList<ImageInfo>();
            }
            return topicImages;
        }
    }
}
