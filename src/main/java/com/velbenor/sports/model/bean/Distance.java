/*
 * Serializable wrapper for a single double distance, which reads 0.0 until filled.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 今日跑步距离
 */
public class Distance implements Serializable {
    private double distance;

    public double getDistance() {
        return distance;
    }
}
