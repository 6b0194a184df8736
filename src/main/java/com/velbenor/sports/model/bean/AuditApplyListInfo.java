package com.velbenor.sports.model.bean;

/**
 * 约运动的报名与评价
 */
public class AuditApplyListInfo {
    public static class TopicApply {
        private long topicApplyId;
        private MemberInfo member;

        public long getTopicApplyId() {
            return topicApplyId;
        }

        public MemberInfo getMember() {
            return member;
        }
    }

    public static class TopicAppraise {
        private MemberInfo member;

        public MemberInfo getMember() {
            return member;
        }
    }
}
