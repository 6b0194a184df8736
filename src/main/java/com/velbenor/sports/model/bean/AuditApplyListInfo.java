/*
 * Holds two read-only lists for one topic: applications, each with its own id and applicant, and
 * appraisals, each with only the appraising member. The getters return the lists as stored, so
 * either can be null if it was never filled.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 约运动的报名与评价
 */
public class AuditApplyListInfo {
    private List<TopicApply> topicApplies;
    private List<TopicAppraise> topicAppraises;

    public List<TopicApply> getTopicApplies() {
        return topicApplies;
    }

    public List<TopicAppraise> getTopicAppraises() {
        return topicAppraises;
    }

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
