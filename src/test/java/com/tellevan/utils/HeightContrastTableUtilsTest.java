/*
 * Plain JUnit tests for HeightContrastTableUtils. They cover the reference row for a boy or girl
 * at a given age, height sections and class images, parent-based heredity height, colour bands
 * comparing measured with heredity height, and the chart arrays from getHeightDifference.
 * Birthdays come from the current year or DateUtilsTest.daysAgo, so each age is fixed whatever the
 * run date.
 */
package com.tellevan.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tellevan.child.R;
import com.tellevan.entity.HeightContrastTable;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class HeightContrastTableUtilsTest {

    /**
     * Read once when the class loads and used to build birthdays.
     */
    static int year = Calendar.getInstance().get(Calendar.YEAR);

    @Test
    public void nineMonthBoyOf70cmIsRatedLowerMiddle() {
        HeightContrastTable t = HeightContrastTableUtils.getCurrentHeightTable(DateUtilsTest.daysAgo(0, 9, 0), "yyyy-MM-dd", "男孩");
        assertEquals("9个月", t.getAge());
        // Paired values sit on either side of a section boundary. For example, 67.5 stays in
        // section 1 while 67.6 moves to section 2, so each upper bound is inclusive.
        double[] heights = {67.5, 67.6, 70.0, 70.1, 75.2, 75.3, 77.8};
        int[] sections = {1, 2, 2, 3, 3, 4, 5};
        for (int i = 0; i < heights.length; i++) {
            assertEquals("" + heights[i], sections[i], HeightContrastTableUtils.getHeightSection(t, heights[i]));
        }
        assertEquals(R.drawable.img_xiadeng, HeightContrastTableUtils.getHeightClass(t, 67.5));
        assertEquals(R.drawable.img_zhongxia, HeightContrastTableUtils.getHeightClass(t, 70.0));
        assertEquals(R.drawable.img_zhongdeng, HeightContrastTableUtils.getHeightClass(t, 72.0));
        assertEquals(R.drawable.img_zhongshang, HeightContrastTableUtils.getHeightClass(t, 75.3));
        assertEquals(R.drawable.img_shangdeng, HeightContrastTableUtils.getHeightClass(t, 77.8));
        // A negative height gives class 0, and a null table gives section 0.
        assertEquals(0, HeightContrastTableUtils.getHeightClass(t, -1.0));
        assertEquals(0, HeightContrastTableUtils.getHeightSection(null, 70.0));
    }

    @Test
    public void everyTableRowIsEvenlySpacedAroundItsMedian() {
        for (List<HeightContrastTable> list : new List[]{HeightContrastTableUtils.getManList(), HeightContrastTableUtils.getWomanList()}) {
            // Both the boys' and the girls' lists hold 38 rows.
            assertEquals(38, list.size());
            for (HeightContrastTable t : list) {
                double[] v = {t.getSD_2(), t.getSD_1(), t.getSD(), t.getSD1(), t.getSD2()};
                // The average step is a quarter of the SD2 − SD_2 span. Each adjacent gap must lie
                // within 1.5 of it.
                double mean = (v[4] - v[0]) / 4;
                for (int i = 1; i < 5; i++) {
                    assertTrue(t.getAge() + java.util.Arrays.toString(v), Math.abs(v[i] - v[i - 1] - mean) < 1.5);
                }
            }
        }
    }

    @Test
    public void heredityHeightFromParents() {
        // (170 + 160) / 2 = 165. Adding 6.5 gives 171.5 for a boy; subtracting 6.5 gives 158.5 for
        // a girl.
        assertEquals(171.5, HeightContrastTableUtils.countHeredityHeight("170cm", "160cm", "男孩"), 0);
        assertEquals(158.5, HeightContrastTableUtils.countHeredityHeight("170cm", "160cm", "女孩"), 0);
        // (170.05 + 160) / 2 + 6.5 = 171.525, rounded to 171.53.
        assertEquals(171.53, HeightContrastTableUtils.countHeredityHeight("170.05cm", "160cm", "男孩"), 0);
    }

    @Test
    public void heredityHeightAtAgeTakesTheAdultSectionOfTheCorrectedGirlEightRow() {
        HeightContrastTable t = HeightContrastTableUtils.getCurrentHeightTable(DateUtilsTest.daysAgo(8, 0, 0), "yyyy-MM-dd", "女孩");
        assertEquals("8岁", t.getAge());
        // 159.0 lies between the girls' adult SD-1 154.3 and SD 160.0: section 3, the SD column
        assertEquals(129.3, HeightContrastTableUtils.countHeredityHeight(t, 159.0, "女孩"), 0);
        // A negative height is returned as -1.0.
        assertEquals(-1.0, HeightContrastTableUtils.countHeredityHeight(t, -1.0, "女孩"), 0);
    }

    @Test
    public void analysisBandsFollowTheTruncatedDifference() {
        // The measured height minus 100 is truncated toward zero: 96.1 gives -3.9, which becomes
        // -3 (yellow), and 104.9 becomes 4 (green). Bands: -7 red, -6 to -4 orange, -3 to -1
        // yellow, 0 to 4 green, 5 blue.
        double[] heights = {93.0, 94.0, 96.0, 96.1, 97.0, 99.0, 100.0, 104.0, 104.9, 105.0};
        int[] images = {R.drawable.img_red, R.drawable.img_orange, R.drawable.img_orange, R.drawable.img_yellow,
                R.drawable.img_yellow, R.drawable.img_yellow, R.drawable.img_green, R.drawable.img_green,
                R.drawable.img_green, R.drawable.img_blue};
        for (int i = 0; i < heights.length; i++) {
            // Index 1 holds the image id as text, so it is compared as a string.
            assertEquals("" + heights[i], "" + images[i], HeightContrastTableUtils.analyseHeight(heights[i], 100.0)[1]);
        }
        String[] red = HeightContrastTableUtils.analyseHeight(93.0, 100.0);
        assertEquals("实测身高严重低于遗传身高，后天细化很不利，需立即记录每日睡眠并就医检查。", red[0]);
        assertTrue(red[2].contains("红色警报"));
    }

    @Test
    public void reminderChartOfASixYearOldBoyStartsAtTwo() {
        // Born January 1 six years ago.
        String birthday = (year - 6) + "-01-01";
        Map<String, Object> m = HeightContrastTableUtils.getHeightDifference(birthday, "yyyy-MM-dd", "男孩", 171.4, 1);
        assertArrayEquals(new Object[]{4.8, 3.5, 3.8, 3.5, 3.6, 3.6}, (Object[]) m.get("heightArr"));
        // The first five heightArr values are the steps between consecutive heredityHeight values,
        // for example 93.3 - 88.5 = 4.8.
        assertArrayEquals(new Double[]{88.5, 93.3, 96.8, 100.6, 104.1, 107.7}, (Double[]) m.get("heredityHeight"));
        assertArrayEquals(new String[]{"2 -2.5 ", "2.5 -3 ", "3 -3.5 ", "3.5 -4 ", "4 -4.5 ", "4.5 -5 "}, (String[]) m.get("ageArr"));
        // the span ends are compared as text with the stored yyyy-MM-dd measure dates
        String[] ends = (String[]) m.get("ageDateArr");
        // Each span end is the birthday plus the span's upper age. "2 -2.5" ends 2.5 years after
        // birth, on July 1 of year - 4.
        assertEquals((year - 4) + "-07-01", ends[0]);
        assertEquals((year - 3) + "-01-01", ends[1]);
        // a five-year-old's chart starts at the 1岁3个月 row
        m = HeightContrastTableUtils.getHeightDifference((year - 5) + "-01-01", "yyyy-MM-dd", "男孩", 171.4, 1);
        assertEquals("1.25 -1.5 ", ((String[]) m.get("ageArr"))[0]);
        // an eleven-year-old's start position holds no row: the chart starts at the 7岁 row
        m = HeightContrastTableUtils.getHeightDifference((year - 11) + "-01-01", "yyyy-MM-dd", "男孩", 171.4, 1);
        assertEquals("7 -8 ", ((String[]) m.get("ageArr"))[0]);
    }

    @Test
    public void heightChartOfANineYearOldGirlCrossesTheEightRow() {
        String birthday = (year - 9) + "-01-01";
        // Born January 1 nine years ago, with heredity height 159.0.
        Map<String, Object> m = HeightContrastTableUtils.getHeightDifference(birthday, "yyyy-MM-dd", "女孩", 159.0, 0);
        assertArrayEquals(new Object[]{4.7, 5.2, 5.6, 6.3, 6.2, 5.0}, (Object[]) m.get("heightArr"));
        assertEquals("6.5 -7 ", ((String[]) m.get("ageArr"))[0]);
        // a four-year-old's chart starts at the 1岁9个月 row
        m = HeightContrastTableUtils.getHeightDifference((year - 4) + "-01-01", "yyyy-MM-dd", "女孩", 159.0, 0);
        assertEquals("1.75 -2 ", ((String[]) m.get("ageArr"))[0]);
    }
}
