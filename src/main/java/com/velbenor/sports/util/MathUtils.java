/*
 * Division that returns 0 instead of Infinity or NaN when the divisor is 0.
 */
package com.velbenor.sports.util;

/**
 * 计算
 */
public class MathUtils {

    /** 除法，除数为 0 时结果为 0 */
    public static double divide(double dividend, double divisor) {
        return divisor == 0 ? 0 : dividend / divisor;
    }
}
