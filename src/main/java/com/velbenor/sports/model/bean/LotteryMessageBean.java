/*
 * Response holding two LotteryBean rounds, the current one and the previous one, and either may be
 * null. Each round carries its id, number, logo and rule text, a goldBean amount, long end and
 * draw times, int status fields settle, userLottery and win, and the winning and own numbers as
 * strings.
 */
package com.velbenor.sports.model.bean;

/**
 * 当前一期和上一期的抽奖
 */
public class LotteryMessageBean {
    private LotteryBean currentLottery;
    private LotteryBean lastLottery;

    public LotteryBean getCurrentLottery() {
        return currentLottery;
    }

    public LotteryBean getLastLottery() {
        return lastLottery;
    }

    /**
     * 一期抽奖：每注金豆、开奖号码和我的投注
     */
    public static class LotteryBean {
        private long id;
        private int lotteryNum;
        private String logo;
        private String rule;
        private int goldBean;
        private long endTime;
        private long lotteryTime;
        private int settle;
        private int userLottery;
        private int win;
        /**
         * Both numbers stay strings, and no parsing or comparison of winNumber against myNumber
         * happens here.
         */
        private String winNumber;
        private String myNumber;

        public long getId() {
            return id;
        }

        public int getLotteryNum() {
            return lotteryNum;
        }

        public String getLogo() {
            return logo;
        }

        public String getRule() {
            return rule;
        }

        public int getGoldBean() {
            return goldBean;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getLotteryTime() {
            return lotteryTime;
        }

        public int getSettle() {
            return settle;
        }

        public int getUserLottery() {
            return userLottery;
        }

        public int getWin() {
            return win;
        }

        public String getWinNumber() {
            return winNumber;
        }

        public String getMyNumber() {
            return myNumber;
        }
    }
}
