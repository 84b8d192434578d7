package com.dorvenia.app.mei.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtilTest {

    private static String at(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    @Test
    public void friendlyTimeNamesRecentPostsRelativelyAndOldOnesByDate() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtil.friendlyTime(at(now - 20 * 1000)));
        assertEquals("2019-03-04", DateUtil.friendlyTime("2019-03-04 10:00:00"));
        assertEquals("not a date", DateUtil.friendlyTime("not a date"));
        String today = DateUtil.formatNow("yyyy-MM-dd");
        assumeTrue(today.equals(at(now - 5 * 60 * 1000).substring(0, 10)));
        assertEquals("5分钟前", DateUtil.friendlyTime(at(now - 5 * 60 * 1000)));
        Date yesterday = DateUtil.addDays(DateUtil.getTodayDate(), -1);
        assumeTrue(today.startsWith(DateUtil.formatDate(yesterday, "yyyy")));
        assertEquals("昨天 09:30", DateUtil.friendlyTime(DateUtil.formatDate(yesterday, "yyyy-MM-dd") + " 09:30:00"));
    }

    @Test
    public void bookingDaysGetWeekDayNamesAndRollOverMonths() throws Exception {
        Date monday = new SimpleDateFormat("yyyyMMdd").parse("20240101");
        assertEquals("周一", DateUtil.getWeekdayName(monday));
        assertEquals("周日", DateUtil.getWeekdayName(DateUtil.addDays(monday, 6)));
        assertEquals("02-01", DateUtil.formatDate(DateUtil.addDays(monday, 31), "MM-dd"));
        assertEquals(DateUtil.formatNow("yyyyMMdd"), DateUtil.getDates());
    }
}
