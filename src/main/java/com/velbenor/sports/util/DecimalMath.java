package com.velbenor.sports.util;

import java.math.BigDecimal;

/**
 * Tool class for arithmetic operations with decimals.
 */
public class DecimalMath
{
    private static final int DEFAULT_SCALE = 2;

    private DecimalMath() {
    }

    /**
     * Add two decimals.
     * 
     * @param summand1
     *            the summand1
     * @param summand2
     *            the summand2
     * @return the sum(summand1 + summand2)
     */
    public static double add2(double summand1, double summand2)
    {
        // Going through Double.toString uses the shortest decimal form, so 0.1 + 0.2 gives 0.3.
        // NaN or infinite inputs make BigDecimal throw NumberFormatException.
        BigDecimal dec1 = new BigDecimal(Double.toString(summand1));
        BigDecimal dec2 = new BigDecimal(Double.toString(summand2));
        return dec1.add(dec2).doubleValue();
    }

    /**
     * Subtract two decimals.
     * 
     * @param minuend
     *            the minuend
     * @param subtrahend
     *            the subtrahend
     * @return the difference(minuend - subtrahend)
     */
    public static double subtract2(double minuend, double subtrahend)
    {
        BigDecimal dec1 = new BigDecimal(Double.toString(minuend));
        BigDecimal dec2 = new BigDecimal(Double.toString(subtrahend));
        return dec1.subtract(dec2).doubleValue();
    }

    /**
     * Multiply two decimals.
     * 
     * @param multiplier
     *            the multiplier
     * @param multiplicand
     *            the multiplicand
     * @return the product(multiplier * multiplicand)
     */
    public static double multiply2(double multiplier, double multiplicand)
    {
        BigDecimal dec1 = new BigDecimal(Double.toString(multiplier));
        BigDecimal dec2 = new BigDecimal(Double.toString(multiplicand));
        return dec1.multiply(dec2).doubleValue();
    }

    /**
     * Divide two decimals with default scale(2).
     * 
     * @param dividend
     *            the dividend
     * @param divisor
     *            the divisor
     * @return the quotient(dividend / divisor)
     */
    public static double divideWithDefaultScale(double dividend, double divisor)
    {
        // Two places, rounding half up: 10 / 3 gives 3.33 and 2 / 3 gives 0.67.
        return divide2(dividend, divisor, DEFAULT_SCALE);
    }

    /**
     * Divide two decimals.
     * 
     * @param dividend
     *            the dividend
     * @param divisor
     *            the divisor
     * @param scale
     *            the scale
     * @return the quotient(dividend / divisor)
     */
    public static double divide2(double dividend, double divisor, int scale)
    {
        double result = 0;
        // A zero divisor returns 0 instead of throwing, and the scale check is skipped.
        if (divisor != 0)
        {
            if (scale < 0)
            {
                throw new IllegalArgumentException("The scale must be a positive integer or zero");
            }

            BigDecimal dec1 = new BigDecimal(Double.toString(dividend));
            BigDecimal dec2 = new BigDecimal(Double.toString(divisor));
            result = dec1.divide(dec2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return result;
    }

    /**
     * Rounding operation of Decimal type data
     * 
     * @param dec
     *            data of Decimal type need to round off
     * @param scale
     *            the scale
     * @return a final value with a specified number of digits after the decimal place
     */
    public static double round(double dec, int scale)
    {
        if (scale < 0)
        {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal c = new BigDecimal("1");
        BigDecimal dec2 = new BigDecimal(Double.toString(dec));
        // Dividing by 1 at the given scale rounds half up on the decimal string, so round(2.345,
        // 2) gives 2.35.
        return dec2.divide(c, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
