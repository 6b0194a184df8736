/*
 * A Serializable wallet snapshot with principal and totalAsset, the same two figures User also
 * carries directly.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 钱包
 */
public class Wallet implements Serializable {
    private double principal;
    private double totalAsset;

    public double getPrincipal() {
        return principal;
    }

    public double getTotalAsset() {
        return totalAsset;
    }
}
