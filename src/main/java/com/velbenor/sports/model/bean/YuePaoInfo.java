/*
 * A list reply of YuePao items through BaseListInfo. YuePao holds the fields an event and its
 * sign-ups share: ids, title, member, limit, status code and creation time.
 * YuePaosInfo.YuePaos.YuePao extends it to add sign-up details, so changing a field here changes
 * both.
 */
package com.velbenor.sports.model.bean;

/**
 * 约跑列表
 */
public class YuePaoInfo extends BaseListInfo<YuePaoInfo.YuePao> {
    /**
     * 一个约跑（或报名者）的公共部分
     */
    public static class YuePao {
        private long indianaId;
        private long userId;
        private String title;
        private MemberInfo member;
        private int limit;
        private int status;
        private long createdTime;

        public long getIndianaId() {
            return indianaId;
        }

        public long getUserId() {
            return userId;
        }

        public String getTitle() {
            return title;
        }

        public MemberInfo getMember() {
            return member;
        }

        public int getLimit() {
            return limit;
        }

        public int getStatus() {
            return status;
        }

        public long getCreatedTime() {
            return createdTime;
        }
    }
}
