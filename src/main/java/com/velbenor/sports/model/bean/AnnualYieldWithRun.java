/*
 * Pairs one Run with its yield rate; both fields are read-only here.
 */
package com.velbenor.sports.model.bean;

/**
 * 一次跑步记录及其利率
 */
public class AnnualYieldWithRun {
    private double annualYield;
    private Run run;

    public double getAnnualYield() {
        return annualYield;
    }

    public Run getRun() {
        return run;
    }
}
