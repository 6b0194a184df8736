/*
 * Maps a paged list of money changes: page holds result, and each entry carries a title, an amount
 * and a createTime.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 资金明细
 */
public class MoneyData {
    /**
     * Nothing here assigns page or result, so either can be null; check getPage() and getResult()
     * before iterating.
     */
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * 一条资金变动
         */
        public static class ResultBean {
            private String title;
            private double amount;
            private long createTime;

            public String getTitle() {
                return title;
            }

            public double getAmount() {
                return amount;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
