/*
 * Paged coupon list response: page holds a totalCount alongside the result list of
 * DatuiTicketDeatilBean, and nothing here keeps the two consistent.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 大腿券列表
 */
public class DatuiTickeyBean {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private int totalCount;
        private List<DatuiTicketDeatilBean> result;

        public int getTotalCount() {
            return totalCount;
        }

        public List<DatuiTicketDeatilBean> getResult() {
            return result;
        }
    }
}
