/*
 * Date helpers built on SimpleDateFormat: they parse and format date text, show Android date and
 * time pickers, work out ages from a birth date, and describe months and weeks for calendar views.
 * Parsing goes through stringToDate, which gets its formatter from getSimpleDateFormat and turns
 * parse errors into unchecked exceptions, so the age methods and dateAnalysis throw
 * RuntimeException for unreadable input. ageDate, its overload and getAge share one year, month
 * and day algorithm; ageCalculate uses only its year part. getDateDay reduces yyyy-MM-dd text to a
 * day number for getWeekDay and for SleepRecordDBUtils.queryDayRecord.
 */
package com.tellevan.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.icu.util.Calendar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DateUtils {

    /**
     * Prefix of the exception messages built in this class, so the message text names the class
     * and method that failed.
     */
    public final static String className = "com.tellevan.utils.DateUtils";

    /***
     *
     * @param dateStr
     * @param format
     * @return
     */
    public static Date stringToDate(String dateStr,String format){
        // A null or empty format falls back to the default pattern; an invalid pattern throws
        // inside getSimpleDateFormat before any parsing starts.
        SimpleDateFormat sdf = getSimpleDateFormat(format);
        Date date;
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over (a month of
            // 13 becomes the first month of the next year), and parse may ignore trailing text; a
            // ParseException is rethrown unchecked with the input in the message.
            date=sdf.parse(dateStr);
        } catch (ParseException e) {
            throw new RuntimeException(className+".stringToDate()--->dateStr转Date失败:"+dateStr);
        }
        return date;
    }


    /***
     *
     * @param format
     * @return
     */
    public static SimpleDateFormat getSimpleDateFormat(String format) {
        SimpleDateFormat sdf;
        // Null or empty selects the no-argument SimpleDateFormat, whose pattern and symbols come
        // from the default locale.
        if(format==null||format.length()<1){
            sdf = new SimpleDateFormat();
        }else {
            try {
                // An invalid pattern makes the constructor throw IllegalArgumentException; it is
                // rethrown as a RuntimeException that names the pattern.
                sdf = new SimpleDateFormat(format);
            } catch (Exception e) {
                throw new RuntimeException(className+".getSimpleDateFormat()--->无效的format:"+format);
            }
        }
        return sdf;
    }

    /***
     *
     * @param context
     * @param maxTimeStamp null 表示不限制
     * @param minTimeStamp null 表示不限制
     * @param tv
     */
    public static void showDatePickDlg(Context context, Long maxTimeStamp,Long minTimeStamp, final View tv) {
        // tv must be a TextView: for any other view the cast throws ClassCastException before any
        // dialog is built.
        final TextView tv1=(TextView)tv;
        // The dialog opens on today's year, month and day in this calendar.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        DatePickerDialog dialog = new DatePickerDialog(context, 3,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view,int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so one is added before zero-padding month and
                // day to two digits; month index 2 and day 5 give the text "-03-05", completing
                // yyyy-MM-dd.
                month=month+1;
                String m= month>=10?month+"":"0"+month;
                String d= dayOfMonth>=10?dayOfMonth+"":"0"+dayOfMonth;
                tv1.setText(year + "-" + m + "-" + d);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        DatePicker datePicker = dialog.getDatePicker();
        // A bound of zero or below is treated like null, and no limit is set.
        if(maxTimeStamp!=null&&maxTimeStamp>0){
            datePicker.setMaxDate(maxTimeStamp+1000);
        }
        if(minTimeStamp!=null&&minTimeStamp>0){
            datePicker.setMinDate(minTimeStamp);
        }
        dialog.show();
    }

    /***
     *
     * @param context
     * @param tv
     */
    public static void showTimePickDlg(Context context, final View tv){
        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            }
        },0,0,true);
        dialog.show();

    }

    /**
     * 计算年龄
     * @param dateStr
     * @return 如:"29岁"或"小于1岁"
     */
    public static String ageCalculate(String dateStr,String format){

        Date date=stringToDate(dateStr,format);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        // A birth date later than the current instant is rejected.
        if (cal.getTime().before(date)) {
            throw new RuntimeException(className+".ageCalculate()--->出生日期大于当前日期:"+dateStr);
        }
        // These field constants come from android.icu.util.Calendar but are read from a
        // java.util.Calendar; YEAR, MONTH and DAY_OF_MONTH have the same numbers in both classes,
        // so the intended fields are read.
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        // The same Calendar is reused for the birth date, so the current fields have to be read
        // before setTime replaces them.
        cal.setTime(date);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        // One year is taken off while this year's birthday is still ahead: a later birth month, or
        // the same month with a later birth day. E.g. same month, birth day 10, today 9, 30
        // calendar years apart: 30 - 1 = 29.
        int age = yearNow - yearBirth;
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if(dayOfMonthNow<dayOfMonthBirth){
                    age--;
                }
            } else {
                age--;
            }
        }
        // An age of 0, under one year, returns the fixed under-one text instead of a number.
        return  age>=1?age+"岁":"小于1岁";

    }

    /**
     * 计算年龄
     * @param dateStr
     * @return 如:"1岁2个月3天"
     */
    public static String ageDate(String dateStr,String format){
        int year;
        int month;
        int day;
        Date date=stringToDate(dateStr,format);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        // The check compares raw milliseconds; the current fields are then read from the Calendar
        // created just above, which still holds the current time.
        if (System.currentTimeMillis()<date.getTime()) {
            throw new RuntimeException(className+".ageDate()--->出生日期大于当前日期:"+dateStr);
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(date);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        // Whole years, reduced by one when the birthday is still ahead this year, as in
        // ageCalculate.
        year = yearNow - yearBirth;
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if(dayOfMonthNow<dayOfMonthBirth){
                    year--;
                }
            } else {
                year--;
            }
        }
        // Months since the last birthday. When the current month is not after the birth month, 12
        // is added so the difference stays positive; one more is taken off if the birth day is not
        // yet reached. A result of exactly 12 (same month, day reached) means the year is already
        // counted, so it becomes 0. E.g. birth month index 3 day 20, now index 5 day 10: 5 - 3 =
        // 2, minus 1 = 1.
        if(monthNow<=monthBirth){
            monthNow=monthNow+12;
            month=monthNow-monthBirth;
            if(dayOfMonthNow<dayOfMonthBirth){
                month=month-1;
            }else if(month==12){
                month=0;
            }
        }else {
            month = monthNow - monthBirth;
            if(dayOfMonthNow<dayOfMonthBirth){
                month=month-1;
            }
        }
        // When the birth day has not come this month, a fixed 30 days are borrowed for the month
        // taken off above, whatever the month's real length.
        if(dayOfMonthNow<dayOfMonthBirth){
            int dayNum=30;
            dayOfMonthNow=dayOfMonthNow+dayNum;
        }
        // The +1 counts both end days. Continuing the example, day 10 gives 10 + 30 - 20 + 1 = 21,
        // so one year apart reads 1岁1个月21天; an exact anniversary gives a day part of 1. The
        // smallest case, today 1 and birth day 31, gives 1 + 30 - 31 + 1 = 1, so day is never
        // below 1.
        day = dayOfMonthNow - dayOfMonthBirth+1;
        // Year and month parts below one are left out; the day part is always present.
        return (year<1?"":year+"岁")+(month<1?"":month+"个月")+(day<1?"":day+"天");
    }

    /**
     * 计算年龄(自定义日期计算)
     * @param dateStr
     * @return 如:"1岁2个月3天"
     */
    public static String ageDate(String dateStr,String format,String nowStr,String nowFormat){
        int year;
        int month;
        int day;
        Date date=stringToDate(dateStr,format);
        // nowStr, parsed with its own format, takes the place of the clock, so the age is worked
        // out as of that date with the same algorithm as the clock-based ageDate.
        Date dateNow=stringToDate(nowStr,nowFormat);
        if (dateNow.getTime()<date.getTime()) {
            throw new RuntimeException(className+".ageDate()--->出生日期大于当前日期:"+dateStr);
        }
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(dateNow);
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(date);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        year = yearNow - yearBirth;
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if(dayOfMonthNow<dayOfMonthBirth){
                    year--;
                }
            } else {
                year--;
            }
        }
        if(monthNow<=monthBirth){
            monthNow=monthNow+12;
            month=monthNow-monthBirth;
            if(dayOfMonthNow<dayOfMonthBirth){
                month=month-1;
            }else if(month==12){
                month=0;
            }
        }else {
            month = monthNow - monthBirth;
            if(dayOfMonthNow<dayOfMonthBirth){
                month=month-1;
            }
        }
        if(dayOfMonthNow<dayOfMonthBirth){
            int dayNum=30;
            dayOfMonthNow=dayOfMonthNow+dayNum;
        }
        day = dayOfMonthNow - dayOfMonthBirth+1;
        return (year<1?"":year+"岁")+(month<1?"":month+"个月")+(day<1?"":day+"天");
    }

    /***
     *
     * @param dateStr
     * @return [year, month, day]
     */
    public static int[] getAge(String dateStr, String format) {
        int year;
        int month;
        int day;
        Date date=stringToDate(dateStr,format);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        if (System.currentTimeMillis()<date.getTime()) {
            throw new RuntimeException(className+".ageDate()--->出生日期大于当前日期:"+dateStr);
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(date);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        year = yearNow - yearBirth;
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if(dayOfMonthNow<dayOfMonthBirth){
                    year--;
                }
            } else {
                year--;
            }
        }
        if(monthNow<=monthBirth){
            monthNow=monthNow+12;
            month=monthNow-monthBirth;
            if(dayOfMonthNow<dayOfMonthBirth){
                month=month-1;
            }else if(month==12){
                month=0;
            }
        }else {
            month = monthNow - monthBirth;
            if(dayOfMonthNow<dayOfMonthBirth){
                month=month-1;
            }
        }
        if(dayOfMonthNow<dayOfMonthBirth){
            int dayNum=30;
            dayOfMonthNow=dayOfMonthNow+dayNum;
        }
        day = dayOfMonthNow - dayOfMonthBirth+1;
        // Returns the raw parts in the order year, month, day, with zeros kept and a day part of
        // at least 1.
        return new int[]{year,month,day};
    }

    /***
     *
     * @param sourceDate
     * @param sourceFormat
     * @param targetFormat
     * @return
     */
    public static String dateToFormat(String sourceDate,String sourceFormat,String targetFormat){
        // The source formatter is built outside the try, so an invalid source pattern throws; an
        // unparsable date or an invalid target pattern is caught and gives an empty string.
        SimpleDateFormat sdf=getSimpleDateFormat(sourceFormat);
        try {
            Date date=sdf.parse(sourceDate);
            return getSimpleDateFormat(targetFormat).format(date);
        } catch (Exception e) {
        }
        return "";
    }

    /***
     *
     * @param mills
     * @param format
     * @return
     */
    public static String longToString(long mills,String format) {
        SimpleDateFormat simpleDateFormat = getSimpleDateFormat(format);
        // DateFormat.format(Object) takes the boxed long as milliseconds since the epoch.
        return simpleDateFormat.format(mills);
    }

    /***
     * 获取当月的天数
     */
    public static int getCurrentMonthLastDay()
    {
        // roll changes only the day field without carrying into the month, so rolling back from
        // day 1 wraps to the month's last day, for example 30 in a 30-day month.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.DATE, 1);//把日期设置为当月第一天
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }


    /**
     * month is 1-based and is converted to Calendar's zero-based month; the result is that month's
     * length, e.g. 29 for February in a leap year, found by rolling day 1 back so it wraps within
     * the month.
     */
    public static int getMonthLastDay(int year, int month)
    {
        Calendar a = Calendar.getInstance();
        /*设置年份*/
        a.set(Calendar.YEAR, year);
        /*设置月份*/
        a.set(Calendar.MONTH, month - 1);
        /*设置日历中月份的第1天*/
        a.set(Calendar.DAY_OF_MONTH, 1);
        /*日期回滚一天，即month月最后一天 */
        a.roll(Calendar.DAY_OF_MONTH, -1);
        /*返回月份中的某一天*/
        int maxDate = a.get(Calendar.DAY_OF_MONTH);
        return maxDate;
    }

    /**
     * 日期解析
     * @param dateStr 日期(如：2020年09月)
     * @param month month=-1 前一个月 month=0当前月 month=1下一个月
     * @return
     */
    public static Map<String,Object> dateAnalysis(String dateStr, int month){
        // Empty input gives an empty map; otherwise the keys are dateStr, month, year, monthDay
        // and week.
        Map<String,Object> map=new HashMap<>();
        // month 0 ignores the argument and uses the current month; values other than -1, 0 and 1
        // leave the parsed month unchanged.
        if(month==0){
            dateStr = longToString(System.currentTimeMillis(),"yyyy年MM月");
        }
        if(dateStr==null||dateStr.length()<1){
            return map;
        }
        try {
            // The text is split at 年 and then 月, so the documented example form gives the year and
            // month 9, with the leading zero dropped by parseInt; without 年 the ym[1] access
            // throws and the map stays empty.
            String[] ym=dateStr.split("年");
            String[] m=ym[1].split("月");
            int intYear=Integer.parseInt(ym[0]);
            int intMonth=Integer.parseInt(m[0]);
            if(month==-1){
                intMonth=intMonth-1;//前一月份
            }else if(month==1){
                intMonth=intMonth+1;//后一月份
            }
            // A one-step shift can only reach 0 or 13, and these wrap into the next or previous
            // year, e.g. month 1 with -1 becomes month 12 of the year before.
            if(intMonth==0){
                intMonth=12;
                intYear=intYear-1;
            }else if(intMonth==13){
                intMonth=1;
                intYear=intYear+1;
            }
            // The rebuilt label has no zero padding: 9月, not 09月.
            String str=intYear+"年"+intMonth+"月";
            map.put("dateStr",str);
            map.put("month",intMonth);
            map.put("year",intYear);
            // If a later step throws, the keys already put remain, because the catch discards the
            // exception and the partly filled map is returned.
            int monthDay=getMonthLastDay(intYear,intMonth);
            map.put("monthDay",monthDay);
            // The 1st of the month in unpadded form; a one-digit month followed by a dash is still
            // accepted for MM.
            Date date=stringToDate(intYear+"-"+intMonth+"-"+"01","yyyy-MM-dd");
            // "E" gives the Chinese short weekday name, whatever the device's language, and
            // weekIndex matches its digits. Sunday matches none of them and maps to 0.
            String wl=new SimpleDateFormat("E", Locale.CHINESE).format(date);
            map.put("week",weekIndex(wl));
        } catch (Exception e) {
        }

        return map;
    }

    /**
     * Checks the numerals 一 to 六 in order and returns the position of the first one found, Monday
     * being 1.
     */
    private static int weekIndex(String weekLabel){
        if(weekLabel.contains("一")){
            return 1;
        }
        if(weekLabel.contains("二")){
            return 2;
        }
        if(weekLabel.contains("三")){
            return 3;
        }
        if(weekLabel.contains("四")){
            return 4;
        }
        if(weekLabel.contains("五")){
            return 5;
        }
        if(weekLabel.contains("六")){
            return 6;
        }
        return 0;
    }

    /**
     * 返回当前周每天的日
     * @return
     */
    public static List<String> getWeekDay(){

        // A fixed 24-hour length is added per day to the week's first instant; the current time of
        // day is kept, and only the date is used.
        Long dayMillis = 86400000L;
        Date date=new Date();
        List<String> list=new ArrayList<>();
        Long m;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // 回到本周第一天（周日），与首页从周日开始的七个日期对应
        cal.add(Calendar.DATE, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
        m=cal.getTime().getTime();
        SimpleDateFormat sdf=getSimpleDateFormat("yyyy-MM-dd");
        for(int i=0;i<7;i++){
            // Each date is reduced to its day-of-month text by getDateDay, so across a month end
            // the list can read "29", "30", "1" and so on.
            String str=sdf.format(m+i*dayMillis);
            list.add(getDateDay(str));
        }
        return list;
    }

    /**
     *
     * @param date
     * @return
     */
    public static String getDateDay(String date) {
        String s="";
        if(date==null||date.length()<1){
            return s;
        }
        int count=date.length();
        // Keeps the last three characters, expected to be "-dd"; text shorter than three
        // characters makes substring throw. "-05" loses "-0" to give "5", while "-10" only loses
        // its dash.
        date= date.substring(count-3,count);
        s=date.replaceAll("-0","").replaceAll("-","");
        return s;
    }
}
