/*
 * Holds one leaderboard reply: a page of ranked entries plus the current user's ranking, wallet
 * money and step count. Each ResultBean carries a user with both a money and a step figure. The
 * class comment says an entry ranks by wealth or by steps, but every entry has both fields and
 * nothing here says which one a list is ordered by. Only getters are declared, so no code in this
 * file assigns any field.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 排行榜及我的排名
 */
public class SportRank {
    private PageBean page;
    private int myRanking;
    private MyWalletDetail myWalletDetail;
    private MyStep myStep;

    public PageBean getPage() {
        return page;
    }

    public int getMyRanking() {
        return myRanking;
    }

    public MyWalletDetail getMyWalletDetail() {
        return myWalletDetail;
    }

    public MyStep getMyStep() {
        return myStep;
    }

    public static class PageBean {
        private List<ResultBean> result;

        /**
         * Returns the stored list as it is, which is null when no result was ever set.
         */
        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * 上榜用户：财富或步数
         */
        public static class ResultBean {
            private User user;
            private double money;
            private int step;

            public User getUser() {
                return user;
            }

            public double getMoney() {
                return money;
            }

            public int getStep() {
                return step;
            }
        }
    }

    public static class MyWalletDetail {
        private double money;

        public double getMoney() {
            return money;
        }
    }

    public static class MyStep {
        private int step;

        public int getStep() {
            return step;
        }
    }
}
