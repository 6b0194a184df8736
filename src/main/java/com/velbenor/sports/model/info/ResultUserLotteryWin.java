/*
 * Personal lottery reply: the won entry, a count and an expiryTime. UserLotteryWin links a record
 * id and lotteryNum to the LotteryWin prize. Every getter returns the stored value, so an unset
 * userLotteryWin comes back null and must be checked before the prize is read.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.LotteryWin;

/**
 * 个人抽奖结果
 */
public class ResultUserLotteryWin {
    private UserLotteryWin userLotteryWin;
    private int count;
    private long expiryTime;

    public UserLotteryWin getUserLotteryWin() {
        return userLotteryWin;
    }

    public int getCount() {
        return count;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public static class UserLotteryWin {
        private long id;
        private int lotteryNum;
        private LotteryWin lotteryWin;

        public long getId() {
            return id;
        }

        public int getLotteryNum() {
            return lotteryNum;
        }

        public LotteryWin getLotteryWin() {
            return lotteryWin;
        }
    }
}
