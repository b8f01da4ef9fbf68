/*
 * Plain JUnit tests for BMIUtils: BMI computed from "cm"/"kg" strings and rounded to two places,
 * and the band and score labels at each boundary.
 */
package com.tellevan.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BMIUtilsTest {

    @Test
    public void bmiFromCentimetresIsRoundedToTwoPlaces() {
        // 45 / (1.5 × 1.5) = 45 / 2.25 = 20.0.
        assertEquals(20.0, BMIUtils.countBMI("150cm", "45kg"), 0);
        assertEquals(19.53, BMIUtils.countBMI("160cm", "50kg"), 0); // 50 / 2.56 = 19.53125
    }

    @Test
    public void bandsAndScoresChangeAtEachBoundary() {
        // 19 and 25 both fall in 正常, and 30 is still 超重. Each band changes just past these values.
        String[][] cases = {
                {"18.99", "低体重", "80分"}, {"19", "正常", "100分"}, {"25", "正常", "100分"},
                {"25.01", "超重", "80分"}, {"30", "超重", "80分"}, {"30.01", "肥胖", "60分"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], BMIUtils.getStatusByBMI(Double.valueOf(c[0])));
            assertEquals(c[0], c[2], BMIUtils.getScoreByBMI(Double.valueOf(c[0])));
        }
        // A BMI of 0 and a null BMI both give an empty label.
        assertEquals("", BMIUtils.getStatusByBMI(0d));
        assertEquals("", BMIUtils.getScoreByBMI(null));
    }
}
