/*
 * Holds global mutable static values: one end-time string and a set of integer counters that all
 * start at zero.
 */
package com.valsanor;

public class CommonData {

    public static String endTime = "2021-8-6-18-00-00";
    public static int day_360 = 0;
    public static int day_xiaomi = 0;
    public static int day_oppo = 0;
    public static int day_vivo = 0;
    public static int day_huawei = 0;
    public static int day_qq = 0;
    public static int day_baidu = 0;
}
