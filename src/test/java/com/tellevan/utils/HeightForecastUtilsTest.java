/*
 * Tests the height forecast table and the adult-height probability table from HeightForecastUtils
 * by checking the exact strings in the two-dimensional arrays they return. Row 0 holds the column
 * headers and row 1 holds the heights. In the forecast, rows 2 to 6 hold further forecast rows
 * that are checked only against the row above.
 */
package com.tellevan.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tellevan.entity.HeightWeightRecord;

import org.junit.Test;

import java.util.Locale;

public class HeightForecastUtilsTest {

    @Test
    public void forecastAddsEachMonthsGrowthAcrossTheNewYear() {
        String[][] f = HeightForecastUtils.countHeightForecast(new HeightWeightRecord(1, "1", "2021-11-05", "100.0cm", "16.0kg"));
        // The 13 cells run from November through the next November, starting at the recorded 100.0
        // cm; the monthly step varies with the month, for example 0.50, 0.50, 0.60, 0.60, 0.60,
        // 0.70, 0.70, then 0.40.
        assertArrayEquals(new String[]{"100.00", "100.50", "101.00", "101.60", "102.20", "102.80", "103.50",
                "104.20", "104.60", "105.00", "105.40", "105.90", "106.40"}, f[1]);
        assertEquals("11月身高<br/><small><small>2021年</small></small>", f[0][0]);
        // Column 2 is January, so the year label under the month moves from 2021 to 2022.
        assertEquals("1月身高<br/><small><small>2022年</small></small>", f[0][2]);
        // rows 2..6 each add 0 to 0.99 cm to the row above and leave one more trailing cell empty
        for (int r = 2; r <= 6; r++) {
            for (int k = 0; k < 13; k++) {
                // Row r has 14 - r filled cells, so row 2 keeps 12 and row 6 keeps 8; the slack on
                // both bounds allows for two-decimal rounding.
                if (k + r - 1 < 13) {
                    double step = Double.valueOf(f[r][k]) - Double.valueOf(f[r - 1][k]);
                    assertTrue(r + "," + k, step > -0.001 && step < 0.991);
                } else {
                    assertEquals("", f[r][k]);
                }
            }
        }
    }

    @Test
    public void forecastRunsWhereTheDecimalSeparatorIsAComma() {
        Locale locale = Locale.getDefault();
        // A German default locale would print decimals with a comma, so the expected "100.50"
        // shows the output keeps a dot; the finally block restores the previous default so later
        // tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            String[][] f = HeightForecastUtils.countHeightForecast(new HeightWeightRecord(1, "1", "2021-11-05", "100.0cm", "16.0kg"));
            assertEquals("100.50", f[1][1]);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void probabilityStepsAHundredthOfTheRange() {
        // The range 160 to 180 is 20 cm, so each of the 99 steps is 0.20 cm: step 1 gives 160.20
        // at 99%, step 10 gives 162.00 at 90%, and step 99 gives 179.80 at 1%.
        String[][] p = HeightForecastUtils.getHeightProbability(160.0, 180.0);
        assertEquals(99, p[1].length);
        assertEquals("160.20", p[1][0]);
        assertEquals("成年身高>160.20cm<br/>累计概率：99%", p[0][0]);
        assertEquals("成年身高>162.00cm<br/>累计概率：90%", p[0][9]);
        assertEquals("179.80", p[1][98]);
        assertEquals("成年身高>179.80cm<br/>累计概率：1%", p[0][98]);
    }
}
