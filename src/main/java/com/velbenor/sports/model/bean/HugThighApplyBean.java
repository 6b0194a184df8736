/*
 * Payment-page response holding expiryTime and currentTime as longs, a Wallet, and the HugThigh
 * record with its id and createTime. This class neither compares the two times nor states their
 * unit.
 */
package com.velbenor.sports.model.bean;

/**
 * 抱大腿支付页信息
 */
public class HugThighApplyBean {
    private long expiryTime;
    private long currentTime;
    private Wallet wallet;
    private HugThigh hugThigh;

    public long getExpiryTime() {
        return expiryTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public Wallet getWallet() {
        return wallet;
    }

    public HugThigh getHugThigh() {
        return hugThigh;
    }

    public static class HugThigh {
        private long id;
        private long createTime;

        public long getId() {
            return id;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
