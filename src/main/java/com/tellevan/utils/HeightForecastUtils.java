/*
 * Builds tables of height figures as strings, some with HTML labels, for display.
 * countHeightForecast starts from a measured record, projects 13 months of height with fixed
 * monthly increments, and then adds five rows of randomly raised values, each built from the row
 * above, so the rows have to be filled in order. getHeightProbability splits a min–max range into
 * 99 evenly spaced thresholds with falling cumulative percentages. add sums two doubles through
 * BigDecimal.
 */
package com.tellevan.utils;

import com.tellevan.entity.HeightWeightRecord;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

public class HeightForecastUtils {

    /**
     * Result layout: row 0 holds month headers with HTML small tags, row 1 the projection and rows
     * 2 to 6 the raised variants; the columns are the measured month and the 12 that follow.
     */
    public static String[][] countHeightForecast(HeightWeightRecord record){
        String heightStr;
        String measureDateStr;
        // Without a record, fixed sample values are used. The measure date must start with year
        // and month separated by dashes, and only those two parts are read; element 0 of
        // StrUtils.unit for the height text must parse as a double.
        if(record!=null){
            heightStr=record.getHeight();
            heightStr=StrUtils.unit(heightStr)[0];
            measureDateStr=record.getMeasureDate();
        }else {
            heightStr="134.7";
            measureDateStr="2021-2-11";
        }
        double height=Double.valueOf(heightStr);
        String[] dateParts = measureDateStr.split("-");
        int year=Integer.valueOf(dateParts[0]);
        int month=Integer.valueOf(dateParts[1]);
        String[][] strArray=new String[7][13];
        // A point as the decimal separator whatever the locale, since the cells are parsed again.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        for(int i=0;i<13;i++){
            // A month past 12 moves into the next year. At most 12 is added to a month of at most
            // 12, so one wrap is enough: month 11 plus 3 gives month 2 of the next year.
            int curMonth=month+i;
            int yearc=year;
            if(curMonth>12){
                curMonth=curMonth-12;
                yearc=year+1;
            }
            String cur=curMonth+"月身高<br/><small><small>"+yearc+"年</small></small>";
            strArray[0][i]=cur;
            double heightF=0;
            if(i==0){
                heightF=height;
            }else {
                // Each later month adds the increment for its calendar month to the previous
                // projection, so growth accumulates: from 130.00 in month 2, month 3 gives 130.60,
                // month 4 gives 131.20 and month 5 gives 131.90.
                switch (curMonth) {
                    case 1:
                    case 10:
                    case 11:
                    case 12:
                        heightF = HeightForecastUtils.add(height, 0.5d);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        heightF = HeightForecastUtils.add(height, 0.6d);
                        break;
                    case 5:
                    case 6:
                        heightF = HeightForecastUtils.add(height, 0.7d);
                        break;
                    case 7:
                    case 8:
                    case 9:
                        heightF = HeightForecastUtils.add(height, 0.4d);
                        break;
                }
                height=heightF;
            }
            strArray[1][i]=df.format(heightF);
        }

        Random random=new Random();
        for(int k=0;k<13;k++){
            // Row r (2 to 6) adds a random offset to the cell above and leaves its last r − 1
            // columns empty, which gives a staircase. The offset is the text "0." followed by
            // 0–99, so l = 7 adds 0.7 and l = 75 adds 0.75.
            if((k+1)<13){
                int l=random.nextInt(100);
                strArray[2][k]=df.format(add(Double.valueOf(strArray[1][k]),Double.valueOf("0."+l)));
            }else {
                strArray[2][k]="";
            }
            if((k+2)<13){
                int l=random.nextInt(100);
                strArray[3][k]=df.format(add(Double.valueOf(strArray[2][k]),Double.valueOf("0."+l)));
            }else {
                strArray[3][k]="";
            }
            if((k+3)<13){
                int l=random.nextInt(100);
                strArray[4][k]=df.format(add(Double.valueOf(strArray[3][k]),Double.valueOf("0."+l)));
            }else {
                strArray[4][k]="";
            }
            if((k+4)<13){
                int l=random.nextInt(100);
                strArray[5][k]=df.format(add(Double.valueOf(strArray[4][k]),Double.valueOf("0."+l)));
            }else {
                strArray[5][k]="";
            }
            if((k+5)<13){
                int l=random.nextInt(100);
                strArray[6][k]=df.format(add(Double.valueOf(strArray[5][k]),Double.valueOf("0."+l)));
            }else {
                strArray[6][k]="";
            }

        }
        return strArray;
    }

    /***
     *
     * @param a
     * @param b
     * @return
     */
    public static Double add(Double a, Double b) {
        // new BigDecimal(double) keeps each double's exact binary value, and the sum is converted
        // back to double.
        BigDecimal a1=new BigDecimal(a.doubleValue());
        BigDecimal b1=new BigDecimal(b.doubleValue());
        return a1.add(b1).doubleValue();
    }

    /***
     *
     * @param min (单位CM)
     * @param max (单位CM)
     * @return
     */
    public static String[][] getHeightProbability(Double min, Double max){
        // Heights are scaled by 10000 and truncated to int, so thresholds are computed in integer
        // units of 0.0001 cm.
        BigDecimal bd=new BigDecimal("10000");
        BigDecimal bdmin=new BigDecimal(min.toString());
        BigDecimal bdmax=new BigDecimal(max.toString());
        bdmin=bdmin.multiply(bd);
        bdmax=bdmax.multiply(bd);
        int bmin=bdmin.intValue();
        int bmax=bdmax.intValue();
        String[][] result=new String[2][99];

        // Integer division drops any remainder. From 150 to 170 cm the step is 2000 units, so
        // entry 1 is 150.20 at 99% and entry 99 is 169.80 at 1%.
        int heightStep=(bmax-bmin)/100;
        DecimalFormat df = new DecimalFormat("0.00");
        for(int i=1;i<=99;i++){
            int offset=i*heightStep;
            BigDecimal bdZ=new BigDecimal(bmin+offset+"");
            bdZ=bdZ.divide(bd);
            double db= bdZ.doubleValue();
            String str=df.format(db);
            // Row 0 is the display label with the threshold and 100 − i percent; row 1 holds the
            // bare threshold text.
            result[0][i-1]="成年身高>"+str+"cm<br/>累计概率："+(100-i)+"%";
            result[1][i-1]=str;
        }

        return result;
    }
}
