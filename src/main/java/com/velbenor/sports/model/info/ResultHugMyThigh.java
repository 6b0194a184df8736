/*
 * Serializable result carrying a list of HugThighWithUser entries together with one double amount,
 * hugThighMoney.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.HugThighWithUser;

import java.io.Serializable;
import java.util.List;

public class ResultHugMyThigh implements Serializable {
    private List<HugThighWithUser> hugThighs;
    /**
     * Being a primitive double, this reads 0.0 when never set, while the list reads null.
     */
    private double hugThighMoney;

    public List<HugThighWithUser> getHugThighs() {
        return hugThighs;
    }

    public void setHugThighs(List<HugThighWithUser> hugThighs) {
        this.hugThighs = hugThighs;
    }

    public double getHugThighMoney() {
        return hugThighMoney;
    }

    public void setHugThighMoney(double hugThighMoney) {
        this.hugThighMoney = hugThighMoney;
    }
}
