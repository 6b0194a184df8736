/*
 * Sport helpers: a BMI-to-level mapping, a date label relative to today, and a pick of the
 * strictly largest of three values.
 */
package com.velbenor.sports.util;

import java.util.Calendar;

/**
 * Tool class for sport.
 */
public class SportMath
{
    /**
     * Levels by band: below 18.5 gives 1, below 23.9 gives 2, below 26.9 gives 3, below 29.9 gives
     * 4, anything else gives 5; 25.0 gives 3. NaN fails every comparison and gets 5.
     */
    public static int classifyBmi(double bmi)
    {
        int level = 0;
        if (bmi < 18.5) // 偏轻
        {
            level = 1;
        }
        else if (bmi >= 18.5 && bmi < 23.9) // 正常
        {
            level = 2;
        }
        else if (bmi >= 23.9 && bmi < 26.9) // 偏胖
        {
            level = 3;
        }
        else if (bmi >= 26.9 && bmi < 29.9) // 中胖
        {
            level = 4;
        }
        else
        // 重度肥胖
        {
            level = 5;
        }
        return level;
    }

    /**
     * Format the time label.
     * 
     * @param time
     *            the time
     * @return today :23:15 yesterday:yesterday other:09-23
     */
    public static String formatDateLabel(long time)
    {
        Calendar beClassifiedTime = Calendar.getInstance();
        beClassifiedTime.setTimeInMillis(time);
        Calendar todayCal = Calendar.getInstance();
        Calendar yesterdayCal = Calendar.getInstance();
        // add handles month and year boundaries, so the first of a month steps back to the last
        // day of the previous month.
        yesterdayCal.add(Calendar.DAY_OF_MONTH, -1);
        String result = "";
        // Year, month and day are compared field by field, so any time on the same calendar day
        // shows as HH:mm.
        if (beClassifiedTime.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)
                && beClassifiedTime.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH)
                && beClassifiedTime.get(Calendar.DAY_OF_MONTH) == todayCal.get(Calendar.DAY_OF_MONTH))
        {
            result = DateUtils.formatTime("HH:mm", time);
        }
        else if (beClassifiedTime.get(Calendar.YEAR) == yesterdayCal.get(Calendar.YEAR)
                && beClassifiedTime.get(Calendar.MONTH) == yesterdayCal.get(Calendar.MONTH)
                && beClassifiedTime.get(Calendar.DAY_OF_MONTH) == yesterdayCal.get(Calendar.DAY_OF_MONTH))
        {
            result = "昨天";
        }
        else
        {
            // All other days, including future ones, show as MM-dd.
            result = DateUtils.formatTime("MM-dd", time);
        }
        return result;
    }

    /**
     * Returns the value strictly greater than the other two. A tie for the maximum returns 0, so
     * (5, 5, 3) gives 0 while (2, 7, 4) gives 7.
     */
    public static int pickDominant(int value, int value2, int value3)
    {
        // the dominant is must large than the dominated
        if (value > value2 && value > value3)
        {
            return value;
        }
        else if (value2 > value && value2 > value3)
        {
            return value2;
        }
        else if (value3 > value && value3 > value2)
        {
            return value3;
        }
        else
        {
            return 0;
        }
    }
}
