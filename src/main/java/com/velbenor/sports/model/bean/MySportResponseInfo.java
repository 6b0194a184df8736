/*
 * Paged response model whose items are Sport entries. Each Sport carries every inherited Topic
 * field plus a list of TopicApplyList wrappers, and each wrapper holds one ApplyMember with an id,
 * alias, sex and logo. The nested types are plain holders with no logic, so every value is exactly
 * what the setters were given.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;
import java.util.List;

public class MySportResponseInfo extends BasePageInfo<MySportResponseInfo.Sport> {

    public static class TopicApplyList implements Serializable { //联系人
        private ApplyMember applyMember;

        public ApplyMember getApplyMember() {
            return applyMember;
        }

        public void setApplyMember(ApplyMember applyMember) {
            this.applyMember = applyMember;
        }
    }

    /**
     * Fields are stored unchecked; sex is kept as a String here, while Topic keeps wantSex as an
     * int.
     */
    public static class ApplyMember implements Serializable {


        private long userId;
        private String memberAlias;
        private String sex;
        private String memberLogo;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getMemberAlias() {
            return memberAlias;
        }

        public void setMemberAlias(String memberAlias) {
            this.memberAlias = memberAlias;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMemberLogo() {
            return memberLogo;
        }

        public void setMemberLogo(String memberLogo) {
            this.memberLogo = memberLogo;
        }
    }



    public static class Sport extends YueSportDetailInfo.Topic {

        /**
         * Plain int codes 0 and 1; nothing in this file reads them.
         */
        public static final int TYPE_YUEYUNDONG = 0;
        public static final int TYPE_SHANYUE    = 1;

        private List<TopicApplyList> topicApplyList;

        public List<TopicApplyList> getTopicApplyList() {
            return topicApplyList;
        }

        public void setTopicApplyList(List<TopicApplyList> topicApplyList) {
            this.topicApplyList = topicApplyList;
        }

    }




}
