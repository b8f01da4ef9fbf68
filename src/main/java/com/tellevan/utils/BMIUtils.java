/*
 * Turns height and weight strings into a BMI and maps it to a status label and a score label.
 * getIndex picks one of four bands, and both lookups use that index on parallel arrays, so the two
 * arrays must stay in the same order.
 */
package com.tellevan.utils;

import java.math.BigDecimal;

public class BMIUtils {
    private static final String[] INDEX_STATUS = {"低体重", "正常", "超重", "肥胖"};
    private static final String[] INDEX_SCORE = {"80分", "100分", "80分", "60分"};

    /**
     * 根据身高和体重计算BMI指数
     * @param height 身高（厘米）
     * @param weight 体重
     * @return BMI，保留两位小数
     */
    public static Double countBMI(String height, String weight) {
        height = StrUtils.unit(height)[0];
        weight = StrUtils.unit(weight)[0];
        BigDecimal h = new BigDecimal(height);
        BigDecimal w = new BigDecimal(weight);
        // Height is in centimetres, so h*h/10000 gives square metres. For example, 170 and 65 give
        // 2.89, and 65/2.89 rounds to 22.49. A zero height makes the divide throw.
        Double bmi = w.divide(h.multiply(h).divide(new BigDecimal("10000")), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return bmi;
    }

    public static String getStatusByBMI(Double bmi) {
        if (bmi == null || bmi <= 0) {
            return "";
        }
        int index = getIndex(bmi);
        return INDEX_STATUS[index];
    }

    public static String getScoreByBMI(Double bmi) {
        if (bmi == null || bmi <= 0) {
            return "";
        }
        int index = getIndex(bmi);
        return INDEX_SCORE[index];
    }

    public static int getIndex(Double bmi) {
        int index = 0;
        if (bmi == null) return index;
        // The upper bounds are inclusive, so 25.0 falls in band 1 and 25.01 in band 2.
        if (bmi < 19) {
            index = 0;
        } else if (bmi >= 19 && bmi <= 25) {
            index = 1;
        } else if (bmi > 25 && bmi <= 30) {
            index = 2;
        } else if (bmi > 30) {
            index = 3;
        }
        return index;
    }
}
