/*
 * Static date and time helpers built on Calendar and the current clock. They format timestamps and
 * durations, produce relative labels from string resources, compute day boundaries, parse date
 * strings and estimate energy. Duration formatters pad each field to two digits. Helpers that go
 * through DecimalMath round each division to two decimal places.
 */
package com.velbenor.sports.util;

import android.content.Context;

import com.velbenor.sports.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Utility class for Date operations.
 */
public class DateUtils
{

    /**
     * Hours 7 through 17 count as daytime; 6:59 and 18:00 do not.
     */
    public static boolean isDaytime()
    {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        if (hour > 6 && hour < 18)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static String formatTime(String format, long time)
    {
        String formatedDate = null;

        // A time of 0 is treated as unset and gives null.
        if (0 != time)
        {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);

            formatedDate = sdf.format(cal.getTime());
        }

        return formatedDate;
    }

    public static Calendar getCalendar(long time)
    {
        Calendar cal = null;

        // A time of 0 gives null rather than a Calendar.
        if (0 != time)
        {
            cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
        }

        return cal;
    }

    /**
     * Integer division truncates at each unit. A 90-minute interval fails the minute test (90) but
     * gives 1 in the hour test, so it shows as 1 hour. Months count as 30 days. A future time
     * gives a negative interval and lands in the first branch.
     */
    public static String formatTimeAgo(Context ctx, long time)
    {
        long now = System.currentTimeMillis();
        long interval = now - time;
        String t;

        if (interval / 1000 < 60.0)
        {
            t = ctx.getString(R.string.time_now);
        }
        else if ((interval / (1000 * 60)) < 60.0)
        {
            int tt = (int) ((interval / (1000 * 60)));
            t = ctx.getString(R.string.time_before_min, tt);
        }
        else if ((interval / (1000 * 60 * 60)) < 24.0)
        {
            int tt = (int) ((interval / (1000 * 60 * 60)));
            t = ctx.getString(R.string.time_before_hour, tt);
        }
        else if ((interval / (1000 * 60 * 60 * 24)) < 30.0)
        {
            int tt = (int) (interval / (1000 * 60 * 60 * 24));
            t = ctx.getString(R.string.time_before_day, tt);
        }
        else
        {
            // 1000L forces long arithmetic, because 30 days in ms (2,592,000,000) exceeds the int
            // range.
            int tt = (int) (interval / (1000L * 60 * 60 * 24 * 30));
            t = ctx.getString(R.string.time_before_month, tt);
        }

        return t;
    }

    public static long toMillis(Date date)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return cal.getTimeInMillis();
    }

    public static int ageInYears(long birth)
    {

        // Elapsed ms are divided by a float day length and then by 365, truncated, and 1 is added;
        // 20.5 years elapsed gives 21.
        return (int) ((System.currentTimeMillis() - birth) / (1000f * 60 * 60 * 24) / 365.0f) + 1;
    }

    /**
     * Get the Calendar instance with Time of 12 hours ago.
     * 
     * @return the calendar
     */
    public static Calendar getCalendarTwelveHoursAgo()
    {
        Calendar calendar = Calendar.getInstance();
        // A lenient Calendar normalises a negative hour: at 05:xx the field becomes -7, which
        // rolls back to 17:xx on the previous day. Minutes and seconds are unchanged.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) - 12);
        return calendar;
    }

    /**
     * Get the Calendar instance with Time of 24 hours ago.
     * 
     * @return the calendar
     */
    public static Calendar getYesterdayCalendar()
    {
        Calendar calendar = Calendar.getInstance();
        // On the first of a month the day field becomes 0, which normalises to the last day of the
        // previous month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
        return calendar;
    }

    /**
     * Get the Calendar instance with Time of three days ago.
     * 
     * @return the calendar
     */
    public static Calendar getThreeDaysAgoCalendar()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 3);
        return calendar;
    }

    /**
     * Format the time with the given pattern.
     * 
     * @param time
     *            the time
     * @param pattern
     *            the pattern
     * @return date
     * 
     */
    public static String formatDate(long time, String pattern)
    {
        // Returns "" if the pattern is rejected by SimpleDateFormat.
        String date = "";
        Date d = new Date();
        d.setTime(time);
        try
        {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            date = format.format(d);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return date;
    }

    public static int getCurrentYear()
    {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth()
    {
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay()
    {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 今天0点的时间
     */
    public static long getDayStartMillis()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 明天0点的时间
     */
    public static long getNextDayStartMillis()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStartMillis());
        // Adds a calendar day to today's midnight rather than adding a fixed number of
        // milliseconds.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * "yyyy-MM-dd" 转为 {年, 月, 日}，不能解析时为今天
     */
    public static int[] parseDate(String date)
    {
        int[] dates = {getCurrentYear(), getCurrentMonth(), getCurrentDay()};
        if (date != null)
        {
            // Any run of non-digits separates fields, so hyphens and slashes both work. A part
            // that fails to parse keeps today's value. A leading non-digit such as "x12-3" yields
            // an empty first part, so the year stays current and the month and day become 12 and
            // 3.
            String[] parts = date.trim().split("\\D+");
            for (int i = 0; i < parts.length && i < 3; i++)
            {
                try
                {
                    dates[i] = Integer.parseInt(parts[i]);
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return dates;
    }

    public static int dayOfWeek(String date)
    {
        // Expects compact yyyyMMdd. If parsing fails, the calendar stays at the current moment.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        try
        {
            calendar.setTime(sdf.parse(date));
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        // Maps Calendar's Sunday = 1 .. Saturday = 7 to Monday = 1 .. Sunday = 7.
        if (calendar.get(Calendar.DAY_OF_WEEK) != 1)
        {
            return calendar.get(Calendar.DAY_OF_WEEK) - 1;
        }
        return 7;
    }

    public static String formatHmsFromSeconds(double second)
    {
        // The input is multiplied by 3600. An input of 1.5 gives 5400, so h = 1, m = 1800 / 60 =
        // 30 and s = 0, producing "01:30:00".
        double size = DecimalMath.multiply2(second, 3600);
        int h = (int) DecimalMath.divideWithDefaultScale(size, 3600);
        int m = (int) DecimalMath.divideWithDefaultScale((DecimalMath.subtract2(size, h * 3600)), 60);
        int s = (int) (size - h * 3600) % 60;

        return (h < 10 ? "0" + h : h) + ":" + (m < 10 ? "0" + m : m) + ":" + (s < 10 ? "0" + s : s);
    }

    public static String formatMinSec(double hour)
    {
        // Multiplies by 3600 and truncates to whole units; 0.25 gives 900, so m = 15 and s = 0,
        // producing 15'00".
        int size = (int) DecimalMath.multiply2(hour, 3600);
        int m = (int) (DecimalMath.divideWithDefaultScale(size, 60));
        int s = size - m * 60;

        return (m < 10 ? "0" + m : m) + "'" + (s < 10 ? "0" + s : s) + "\"";
    }

    public static String formatHms(long time)
    {
        // The value is taken as seconds: 3725 gives h = 1, m = 2 and s = 5, producing "01:02:05".
        long size = time;
        int h = (int) (size / 3600);
        int m = (int) ((size - h * 3600) / 60);
        int s = (int) (size - h * 3600) % 60;

        return (h < 10 ? "0" + h : h) + ":" + (m < 10 ? "0" + m : m) + ":" + (s < 10 ? "0" + s : s);
    }

    public static String formatDuration(long startTime, long stopTime)
    {
        // A stopTime of 0 gives an empty string instead of a duration.
        if (stopTime == 0)
        {
            return "";
        }
        long size = (stopTime - startTime) / 1000;
        int h = (int) (size / 3600);
        int m = (int) ((size - h * 3600) / 60);
        int s = (int) (size - h * 3600) % 60;

        // Under an hour the result uses the m'ss" form, so 125 s gives 02'05"; an hour or more
        // uses hh:mm:ss.
        if (h == 0)
        {
            return (m < 10 ? "0" + m : m) + "'" + (s < 10 ? "0" + s : s) + "\"";
        }
        else
        {
            return (h < 10 ? "0" + h : h) + ":" + (m < 10 ? "0" + m : m) + ":" + (s < 10 ? "0" + s : s);
        }

    }

    /**
     * 按体重、运动时长和距离估算能量消耗
     */
    public static double estimateEnergy(double weight, double timeLeanToMillis, double distance)
    {
        // Zero time or distance gives 0.
        if (timeLeanToMillis == 0 || distance == 0)
        {
            return 0;
        }

        else
        {
            // Laps are distance / 400 and minutes are time / 60, so pace is minutes per lap, and
            // mets = 30 / pace. With weight 60, time 3600 and distance 8000: laps 20, minutes 60,
            // pace 3, hours 1 and mets 10, giving 60 * 1 * 10 = 600.
            double divMetre = DecimalMath.divideWithDefaultScale(distance, 400);
            double divSecond = DecimalMath.divideWithDefaultScale(timeLeanToMillis, 60);
            double pace = DecimalMath.divideWithDefaultScale(divSecond, divMetre);
            double divHour = DecimalMath.divideWithDefaultScale(timeLeanToMillis, 3600);

            double mets = DecimalMath.divideWithDefaultScale(30.0, pace);
            return DecimalMath.multiply2(DecimalMath.multiply2(weight, divHour), mets) ;
        }
    }

}
