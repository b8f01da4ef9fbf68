/*
 * Static string and number helpers: an emptiness check, splitting off a two-character suffix, and
 * subtraction done in decimal.
 */
package com.tellevan.utils;

import java.math.BigDecimal;

/**
 * 字符串内容
 *
 */
public class StrUtils {


    public static Boolean isEmpty(String str) {
        if (str == null || str.length() < 1) {
            return true;
        }
        return false;
    }

    public static String[] unit(String size) {
        String[] strings = new String[2];
        if (isEmpty(size) || size.length() < 2) {
            strings[0] = "";
            strings[1] = "";
            return strings;
        }
        // E.g. "12px" splits into "12" and "px"; an input of exactly two characters leaves the
        // first part empty.
        strings[0] = size.substring(0, size.length() - 2);
        strings[1] = size.substring(size.length() - 2, size.length());
        return strings;
    }

    public static Double subtraction(Double num1, Double num2){
        // Parsing each Double's string form makes 0.3 minus 0.1 give 0.2 exactly; a null argument
        // becomes "null" and throws NumberFormatException.
        BigDecimal data1 = new BigDecimal(num1 + "");
        BigDecimal data2 = new BigDecimal(num2 + "");

        return data1.subtract(data2).doubleValue();
    }
}
