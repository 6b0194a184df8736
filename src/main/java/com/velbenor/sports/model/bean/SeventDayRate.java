/*
 * Seven-day rate response: page holds a result list, and each entry has an annualYield and a date.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 近七天利率
 */
public class SeventDayRate {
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
         * 一天的利率，date 为秒
         */
        public static class ResultBean {
            private double annualYield;
            /**
             * Multiply date by 1000L before passing it to java.util.Date, which takes
             * milliseconds; 86400 becomes 86,400,000.
             */
            private long date;

            public double getAnnualYield() {
                return annualYield;
            }

            public long getDate() {
                return date;
            }
        }
    }
}
