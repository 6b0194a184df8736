/*
 * Paged response of users who can be invited: page holds the current page number and that page's
 * UserInviteBean results, and either level may be null.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 可邀请的达人
 */
public class DarenInviteBean {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private int currentPage;
        private List<UserInviteBean> result;

        public int getCurrentPage() {
            return currentPage;
        }

        public List<UserInviteBean> getResult() {
            return result;
        }
    }
}
