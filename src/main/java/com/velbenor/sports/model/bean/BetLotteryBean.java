/*
 * Bet options shown with the user's Wallet. Each BetLottery option is an id and a count, and the
 * getters return the list and the wallet as stored, so either may be null.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 下注选项和钱包（金豆）
 */
public class BetLotteryBean {
    private List<BetLottery> list;
    private Wallet wallet;

    public List<BetLottery> getList() {
        return list;
    }

    public Wallet getWallet() {
        return wallet;
    }

    /**
     * 下注档位：注数
     */
    public static class BetLottery {
        private long id;
        private int count;

        public long getId() {
            return id;
        }

        public int getCount() {
            return count;
        }
    }
}
