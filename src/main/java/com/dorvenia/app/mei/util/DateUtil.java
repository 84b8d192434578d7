package com.dorvenia.app.mei.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates for posts (friendly time), booking days (week days) and request params.
 */
public class DateUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * A server time "yyyy-MM-dd HH:mm:ss" as 刚刚, N分钟前, N小时前 (same day), 昨天 HH:mm,
     * MM-dd HH:mm (same year) or yyyy-MM-dd; a value that does not parse is shown as it is.
     */
    public static String friendlyTime(String time) {
        Date date;
        try {
            date = new SimpleDateFormat(FULL).parse(time);
        } catch (Exception e) {
            return time == null ? "" : time;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        Calendar today = Calendar.getInstance(), then = Calendar.getInstance();
        then.setTime(date);
        int days = today.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        boolean sameYear = today.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        if (sameYear && days == 0 && minutes < 1) {
            return "刚刚";
        } else if (sameYear && days == 0 && minutes < 60) {
            return minutes + "分钟前";
        } else if (sameYear && days == 0 && minutes >= 0) {
            return minutes / 60 + "小时前";
        } else if (sameYear && days == 1) {
            return "昨天 " + formatDate(date, "HH:mm");
        } else if (sameYear) {
            return formatDate(date, "MM-dd HH:mm");
        }
        return formatDate(date, "yyyy-MM-dd");
    }

    public static String formatDate(Date date, String fmt) {
        return new SimpleDateFormat(fmt).format(date);
    }

    public static String formatNow(String fmt) {
        return formatDate(new Date(), fmt);
    }

    /** Today at 00:00. */
    public static Date getTodayDate() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /** 周日 … 周六. */
    public static String getWeekdayName(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return "周" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /** The booking day asked for when none is chosen: today as yyyyMMdd. */
    public static String getDates() {
        return formatDate(getTodayDate(), "yyyyMMdd");
    }

    /** The time value in format fmt as milliseconds; 0 when it does not parse. */
    public static long parseToMillis(String fmt, String value) {
        try {
            return new SimpleDateFormat(fmt).parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
