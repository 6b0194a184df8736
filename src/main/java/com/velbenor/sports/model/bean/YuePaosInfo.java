/*
 * Wraps one event's detail in BaseSingleInfo: the creator id, the title and the sign-up list. Each
 * sign-up is a nested YuePao that extends YuePaoInfo.YuePao. It keeps the shared fields and adds
 * its own record id, a begin/end time window, a successCount and a luck string. The nested class
 * has the same simple name as its parent, so inside YuePaos the name YuePao refers to the nested
 * one.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 约跑详情和报名者
 */
public class YuePaosInfo extends BaseSingleInfo<YuePaosInfo.YuePaos> {
    public static class YuePaos {
        private long creater;
        private String title;
        private List<YuePao> indianaMembers;

        public long getCreater() {
            return creater;
        }

        public String getTitle() {
            return title;
        }

        public List<YuePao> getIndianaMembers() {
            return indianaMembers;
        }

        /**
         * 报名者：报名记录、时间段和成绩
         */
        public static class YuePao extends YuePaoInfo.YuePao {
            private long indianaMemberId;
            private long beginTime;
            private long endTime;
            private int successCount;
            private String luck;

            public long getIndianaMemberId() {
                return indianaMemberId;
            }

            public long getBeginTime() {
                return beginTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getSuccessCount() {
                return successCount;
            }

            public String getLuck() {
                return luck;
            }
        }
    }
}
