/*
 * Serializable argument for the relay payment screen, built through setters: the other fee, the
 * first and other bonus, and the inviting member as a ProcessionUserDeatil.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 接力付费页的入参：费用、奖励和邀请人
 */
public class PayProcessionDeatil implements Serializable {
    private double otherFee;
    /**
     * otherFee, firstBonus and otherBonus share their names with RelayRaceActivity's getters, so
     * the values can be copied across one by one.
     */
    private double firstBonus;
    private double otherBonus;
    /**
     * This is serialized with the object; ProcessionUserDeatil is Serializable, and its User must
     * be Serializable too.
     */
    private ProcessionUserDeatil processionUserDeatil;

    public double getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(double otherFee) {
        this.otherFee = otherFee;
    }

    public double getFirstBonus() {
        return firstBonus;
    }

    public void setFirstBonus(double firstBonus) {
        this.firstBonus = firstBonus;
    }

    public double getOtherBonus() {
        return otherBonus;
    }

    public void setOtherBonus(double otherBonus) {
        this.otherBonus = otherBonus;
    }

    public ProcessionUserDeatil getProcessionUserDeatil() {
        return processionUserDeatil;
    }

    public void setProcessionUserDeatil(ProcessionUserDeatil processionUserDeatil) {
        this.processionUserDeatil = processionUserDeatil;
    }
}
