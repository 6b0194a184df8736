/*
 * Serializable wrapper for one annual yield value, read-only here.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 年化收益
 */
public class AnnualYield implements Serializable {
    private double annualYield;

    public double getAnnualYield() {
        return annualYield;
    }
}
