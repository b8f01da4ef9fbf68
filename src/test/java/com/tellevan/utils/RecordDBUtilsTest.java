/*
 * Runs the height-weight and sleep database helpers on Robolectric's application context. Each
 * test inserts rows and checks what the query methods derive from them. queryIncreaseHeight turns
 * a child's records into per-period height gains, measured first against reference heights and
 * then against the largest earlier height. queryDayRecord lists the days of a month on which a
 * child has sleep records.
 */
package com.tellevan.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.tellevan.entity.HeightWeightRecord;
import com.tellevan.entity.SleepRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecordDBUtilsTest {

    private HeightWeightRecordDBUtils records;

    @Before
    public void setUp() {
        records = new HeightWeightRecordDBUtils(RuntimeEnvironment.getApplication());
    }

    /**
     * Only the child id, date and height vary; the id is 0 and the weight is fixed.
     */
    private void record(String childId, String date, String height) {
        records.insertHeightWeightRecord(new HeightWeightRecord(0, childId, date, height, "20kg"));
    }

    @Test
    public void increaseHeight_firstAgainstReference_thenAgainstPreviousMaximum() {
        record("1", "2020-03-01", "110cm");
        record("1", "2020-09-01", "113cm");
        record("1", "2021-03-01", "112cm");
        record("1", "2021-07-01", "118cm");
        record("2", "2020-05-01", "150cm");
        // Only child 1 is queried, so child 2's 150 cm record never counts; five boundary dates
        // give six result slots, and the last slot stays null.
        Object[] got = records.queryIncreaseHeight("2019-01-01", 1,
                new String[]{"2020-01-01", "2020-07-01", "2021-01-01", "2021-07-01", "2022-01-01"},
                new Double[]{105.0, 108.0, 111.0, 114.0, 117.0});
        // none yet; 110 - 108; 113 - 110; still 113 (end date excluded); 118 - 113
        assertArrayEquals(new Object[]{0.0, 2.0, 3.0, 0.0, 5.0, null}, got);
    }

    @Test
    public void increaseHeight_maximumIsNumeric_acrossOneMetre() {
        record("1", "2020-06-01", "98cm");
        record("1", "2021-06-01", "104cm");
        // With 98 cm and 104 cm, a text comparison would rank "98" above "104". The expected 6.0
        // (104 - 98) therefore shows the maximum is taken as a number, while 2.0 is 98 against the
        // reference 96.
        Object[] got = records.queryIncreaseHeight("2017-01-01", 1, new String[]{"2021-01-01", "2022-01-01"},
                new Double[]{96.0, 99.0});
        assertArrayEquals(new Object[]{2.0, 6.0, null, null, null, null}, got);
    }

    @Test
    public void dayRecord_daysOfOneChildInOneMonth() {
        SleepRecordDBUtils sleep = new SleepRecordDBUtils(RuntimeEnvironment.getApplication());
        String[][] rows = {{"1", "2024-03-20"}, {"1", "2024-03-05"}, {"1", "2024-03-10"}, {"1", "2024-10-07"},
                {"1", "2023-03-15"}, {"2", "2024-03-06"}};
        for (String[] r : rows) {
            sleep.insertSleepRecord(new SleepRecord(0, r[0], r[1], "21:30-07:30", "", "", "", ""));
        }
        // Days come back without zero padding and in ascending order, not in insertion order. They
        // are limited to the requested child and year-month, so the 2023-03 row and child 2's row
        // are left out.
        assertEquals(Arrays.asList("5", "10", "20"), sleep.queryDayRecord("1", "2024-03"));
        assertEquals(Arrays.asList("7"), sleep.queryDayRecord("1", "2024-10"));
        // An empty child id matches no row and gives an empty list, not null.
        assertEquals(0, sleep.queryDayRecord("", "2024-03").size());
    }
}
