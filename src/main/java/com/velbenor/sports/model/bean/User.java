/*
 * Carries the current user's profile, balances, today's and yesterday's activity counters, linked
 * equipment and yield tier lists in one Serializable object. Only sex and height have setters;
 * every other field is read-only here. principal and totalAsset appear both directly on User and
 * inside wallet, and nothing in this class keeps the two copies in step. List and nested-object
 * getters return the stored reference, which is null when the field was never set.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 当前用户：资料、钱包和今日运动
 */
public class User implements Serializable {
    /**
     * Stride lengths in metres per step, kept as boxed Double. Multiplying a step count by the min
     * and max gives a distance range: 10000 steps for a male user gives 0.6 × 10000 = 6000 m to
     * 0.8 × 10000 = 8000 m.
     */
    public static final Double MALE_MIN_STEP = 0.6; // 男性每步最短/最长米数，估算室内跑距离
    public static final Double MALE_MAX_STEP = 0.8;
    /**
     * Female stride range; the same 10000 steps give 5000 m to 7000 m.
     */
    public static final Double FEMALE_MIN_STEP = 0.5; // 女性每步最短/最长米数
    public static final Double FEMALE_MAX_STEP = 0.7;
    private long id;
    private String nickname;
    private String headPortrait;
    private String mobile;
    private String sex;
    private int height;
    private String usercode;
    private String recommendCode;
    private long registerTime;
    private String payPassword;
    private double indoorRunning;
    private double totalAsset;
    private double income;
    private double money;
    private double principal;
    private double currentWithdraw;
    private long expiryTime;
    private long goldBeanCount;
    private double predictFortune;
    private double basisWealth;
    /**
     * annualYieldToday is a plain number while annualYield is a separate object; the class does
     * not derive one from the other.
     */
    private double annualYieldToday;
    private AnnualYield annualYield;
    private Wallet wallet;
    private Distance distance;
    private double todayDistance;
    private int stepToday;
    private double yestodayDistance;
    private int yestodayStep;
    private String myNumber;
    private long equipmentId;
    private String equipmentName;
    private EquipmentBean.EquipmentsBean equipment;
    private List<DistanceAnnualYieldsBean> distanceAnnualYields;
    private List<StepAnnualYieldsBean> stepAnnualYields;

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSex() {
        return sex;
    }

    /**
     * sex is a free-form String, and height is an int with no unit or range check; the caller
     * decides both.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public double getIndoorRunning() {
        return indoorRunning;
    }

    public double getTotalAsset() {
        return totalAsset;
    }

    public double getIncome() {
        return income;
    }

    public double getMoney() {
        return money;
    }

    public double getPrincipal() {
        return principal;
    }

    public double getCurrentWithdraw() {
        return currentWithdraw;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public long getGoldBeanCount() {
        return goldBeanCount;
    }

    public double getPredictFortune() {
        return predictFortune;
    }

    public double getBasisWealth() {
        return basisWealth;
    }

    public double getAnnualYieldToday() {
        return annualYieldToday;
    }

    public AnnualYield getAnnualYield() {
        return annualYield;
    }

    public Wallet getWallet() {
        return wallet;
    }

    public Distance getDistance() {
        return distance;
    }

    public double getTodayDistance() {
        return todayDistance;
    }

    public int getStepToday() {
        return stepToday;
    }

    public double getYestodayDistance() {
        return yestodayDistance;
    }

    public int getYestodayStep() {
        return yestodayStep;
    }

    public String getMyNumber() {
        return myNumber;
    }

    public long getEquipmentId() {
        return equipmentId;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public EquipmentBean.EquipmentsBean getEquipment() {
        return equipment;
    }

    public List<DistanceAnnualYieldsBean> getDistanceAnnualYields() {
        return distanceAnnualYields;
    }

    public List<StepAnnualYieldsBean> getStepAnnualYields() {
        return stepAnnualYields;
    }
}
