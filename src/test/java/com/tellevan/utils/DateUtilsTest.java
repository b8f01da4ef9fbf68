/*
 * Robolectric tests, run under a zh-rCN locale, for DateUtils. They cover ages in whole years,
 * year-month-day age spans with both end days counted, month stepping for the calendar, and
 * week-day lists. daysAgo builds yyyy-MM-dd strings relative to today and is reused by
 * HeightContrastTableUtilsTest.
 */
package com.tellevan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class DateUtilsTest {

    /**
     * Subtracts years, then months, then days from now. A negative argument moves forward, so
     * daysAgo(0, 0, -1) is tomorrow.
     */
    static String daysAgo(int years, int months, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        c.add(Calendar.MONTH, -months);
        c.add(Calendar.DATE, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void ageCalculateCountsWholeYearsSinceTheBirthday() {
        assertEquals("5岁", DateUtils.ageCalculate(daysAgo(5, 0, 0), "yyyy-MM-dd"));
        // One day short of the fifth birthday still gives 4 years.
        assertEquals("4岁", DateUtils.ageCalculate(daysAgo(5, 0, -1), "yyyy-MM-dd"));
        assertEquals("小于1岁", DateUtils.ageCalculate(daysAgo(0, 3, 0), "yyyy-MM-dd"));
        // A birthday in the future makes ageCalculate throw.
        assertThrows(RuntimeException.class, () -> DateUtils.ageCalculate(daysAgo(0, 0, -1), "yyyy-MM-dd"));
    }

    @Test
    public void ageDateBorrowsMonthsAndCountsBothEndDays() {
        // 2019-03-10 to 2021-03-09 is 1 year, 11 months and 29 days, plus 1 for counting both
        // ends, giving 30 days.
        assertEquals("1岁11个月30天", DateUtils.ageDate("2019-03-10", "yyyy-MM-dd", "2021-03-09", "yyyy-MM-dd"));
        // Exactly 2 years leaves 0 days, which becomes 1 with both ends counted.
        assertEquals("2岁1天", DateUtils.ageDate("2019-03-10", "yyyy-MM-dd", "2021-03-10", "yyyy-MM-dd"));
        // February 1 to 5 is 4 days, plus 1 makes 5.
        assertEquals("5天", DateUtils.ageDate("2021-02-01", "yyyy-MM-dd", "2021-02-05", "yyyy-MM-dd"));
    }

    @Test
    public void monthAnalysisStepsAcrossYearsWithDaysAndFirstWeekday() {
        // Stepping +1 from December rolls over into January of the next year. week is the first
        // day's weekday, with 0 as Sunday.
        Map<String, Object> next = DateUtils.dateAnalysis("2020年12月", 1);
        assertEquals("2021年1月", next.get("dateStr"));
        assertEquals(2021, next.get("year"));
        assertEquals(1, next.get("month"));
        assertEquals(31, next.get("monthDay"));
        assertEquals(5, next.get("week")); // 2021-01-01 is a Friday
        Map<String, Object> last = DateUtils.dateAnalysis("2020年3月", -1);
        assertEquals("2020年2月", last.get("dateStr"));
        assertEquals(29, last.get("monthDay"));
        assertEquals(6, last.get("week")); // 2020-02-01 is a Saturday
        assertEquals(0, DateUtils.dateAnalysis("2020年1月", -1).get("week")); // 2019-12-01, Sunday
        // A null month with step 0 yields the current month.
        assertEquals(new SimpleDateFormat("yyyy年M月").format(new Date()), DateUtils.dateAnalysis(null, 0).get("dateStr"));
        // An empty month string gives an empty map.
        assertTrue(DateUtils.dateAnalysis("", 1).isEmpty());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void monthAnalysisFindsTheFirstWeekdayInAnyLanguage() {
        // The "年月" string is still parsed and the weekday found under an English locale.
        assertEquals(5, DateUtils.dateAnalysis("2020年12月", 1).get("week")); // 2021-01-01 is a Friday
    }

    @Test
    public void weekDaysStartOnSundayAndDayLabelsDropZeroPadding() {
        Calendar c = Calendar.getInstance();
        List<String> week = DateUtils.getWeekDay();
        assertEquals(7, week.size());
        // The list runs Sunday to Saturday as day-of-month numbers. DAY_OF_WEEK - 1 (Sunday is 1)
        // indexes today's entry.
        assertEquals("" + c.get(Calendar.DAY_OF_MONTH), week.get(c.get(Calendar.DAY_OF_WEEK) - 1));
        assertEquals("5", DateUtils.getDateDay("2020-03-05"));
        assertEquals("10", DateUtils.getDateDay("2020-03-10"));
    }
}
