/*
 * Shows a growth dashboard for one child: measured and inherited height, the latest height and
 * weight record, a reference table row, this week's sleep days, forecasts, a growth bar chart, a
 * height probability and a BMI. onCreate binds the views, loads the current child, then setData
 * fills every panel in a fixed order. Later panels read state left by earlier ones: the
 * currentHeightTable and newRecord fields, and the number written into forecast_value_text. Taps
 * open detail screens; those started for a result can return code 200 with an updated child, which
 * replaces currentChild and reruns setData. With no child, each panel shows its placeholder view
 * instead.
 */
package com.tellevan.stature;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellevan.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.tellevan.AAChartCoreLib.AAChartCreator.AAChartView;
import com.tellevan.child.R;
import com.tellevan.child.SPUtils;
import com.tellevan.child.SevenUtils;
import com.tellevan.entity.Child;
import com.tellevan.entity.HeightContrastTable;
import com.tellevan.entity.HeightWeightRecord;
import com.tellevan.utils.BMIUtils;
import com.tellevan.utils.BarChartUtils;
import com.tellevan.utils.ChildDBUtils;
import com.tellevan.utils.DateUtils;
import com.tellevan.utils.HeightContrastTableUtils;
import com.tellevan.utils.HeightForecastUtils;
import com.tellevan.utils.HeightWeightRecordDBUtils;
import com.tellevan.utils.SleepRecordDBUtils;
import com.tellevan.utils.StrUtils;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Each clickable view sends its taps to onClick, which maps view ids to the navigation methods
 * near the end of the class.
 */
public class StatureIndexActivity extends Activity implements View.OnClickListener {

    private ImageButton fanhui;
    private ImageButton head_portrait_button;
    private TextView name_text;
    private TextView additional_recording_text;
    private TextView measured_title_text;
    private TextView heredity_title_text;
    private TextView probability_title_text;
    private TextView probability_title_text2;
    private TextView forecast_title_text;
    private TextView measured_value_text;
    private TextView heredity_value_text;
    private RelativeLayout probability_value_layout;
    private TextView probability_value_text;
    private TextView probability_value_text2;
    private TextView forecast_value_text;
    private TextView measured_unit_text;
    private TextView heredity_unit_text;
    private TextView probability_unit_text;
    private TextView forecast_unit_text;
    private ImageView measured_class_image;
    private ImageView forecast_class_image;
    private TextView analyse;
    private AAChartView bar_chart_layout;
    private TextView week_sun;
    private TextView week_mon;
    private TextView week_tue;
    private TextView week_wed;
    private TextView week_thu;
    private TextView week_fri;
    private TextView week_sat;
    private TextView comparisont_table_title;
    private TextView sleep_record_title;
    private TextView stature_forecast_title;
    private TextView stature_contrast_title;
    private TextView height_weight_record_title;
    private TextView stature_probability_title;
    private TextView weight_exponent_title;
    private LinearLayout stature_forecast_layout;
    private LinearLayout stature_contrast_layout;
    private TextView no_stature_forecast_layout;
    private TextView no_stature_contrast_layout;
    private LinearLayout stature_probability_layout;
    private TextView no_stature_probability_layout;
    private TextView stature_probability_title2;

    private Child currentChild;
    private ChildDBUtils childDBUtils;
    private HeightWeightRecordDBUtils recordDBUtils;
    private SleepRecordDBUtils sleepRecordDBUtils;
    private LinearLayout sleep_record_layout;
    private TextView no_sleep_record_layout;
    private LinearLayout comparisont_table_layout;
    private TextView no_comparisont_table_layout;
    private TextView no_height_weight_record_layout;
    private RelativeLayout height_weight_record_layout;
    private TextView record_date_text;
    private TextView record_weight_text;
    private TextView record_age_text;
    private TextView record_height_text;
    /**
     * Filled by setHeightForecast, with row 0 holding four date strings that may carry markup and
     * row 1 four heights. It stays null until a record exists, and heightForecast passes it on as
     * it is.
     */
    private String[][] forecast;
    /**
     * Built by setProbability from a range around the heredity height. Row 1 is indexed by random,
     * so it needs at least 80 entries.
     */
    private String[][] heightProbability;
    /**
     * Zero until the first setProbability, which then draws a value from 10 to 79. It is only
     * drawn while below 1, so later setData runs reuse it and the shown probability stays the same
     * on refresh.
     */
    private int random;
    private Map<String, Object> map;
    private ImageView img_tips;
    private TextView no_weight_exponent_layout;
    private RelativeLayout weight_exponent_layout;
    private TextView weight_exponent_text;
    private TextView weight_exponent_status;
    /**
     * Set by setWeightExponent only when a record exists. It is null before that, and
     * weightExponent still passes it to the next screen.
     */
    private Double BMI;


    /**
     * Pattern for the birthdays and measure dates handed to the date and table helpers.
     */
    private final String FORMAT_YMD = "yyyy-MM-dd";
    private Boolean isNoRecord = false;
    /**
     * Latest record for the current child, loaded by setHeightWeightRecordData. setWeightExponent,
     * setHeightForecast and setContrast treat null as no data.
     */
    HeightWeightRecord newRecord;
    /**
     * Reference row for the child's current age, set by setCurrentHeightTable and read by
     * setHeightWeightRecordData for the measured height class.
     */
    HeightContrastTable currentHeightTable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stature_index);
        // initView has to run before queryChildData because it creates childDBUtils, which
        // queryChildData uses at once.
        initView();
        queryChildData();
        setData();
        // Ad containers are filled only after the data panels, by passing this activity and the
        // two container views to SevenUtils.
        SevenUtils.showBannerByHome(this, (ViewGroup) findViewById(R.id.adView));
        SevenUtils.showPicOrWorld2(this, (ViewGroup) findViewById(R.id.adView2));
    }

    private void queryChildData() {
        // May be null when no child is stored; every set method checks for that and shows its
        // placeholder.
        currentChild = childDBUtils.queryCurrentChild();
    }

    void initView() {
        fanhui = (ImageButton) findViewById(R.id.fanhui);
        head_portrait_button = (ImageButton) findViewById(R.id.head_portrait_button);
        name_text = (TextView) findViewById(R.id.name_text);
        additional_recording_text = (TextView) findViewById(R.id.additional_recording_text);
        measured_title_text = (TextView) findViewById(R.id.measured_title_text);
        heredity_title_text = (TextView) findViewById(R.id.heredity_title_text);
        probability_title_text = (TextView) findViewById(R.id.probability_title_text);
        probability_title_text2 = (TextView) findViewById(R.id.probability_title_text2);
        forecast_title_text = (TextView) findViewById(R.id.forecast_title_text);
        measured_value_text = (TextView) findViewById(R.id.measured_value_text);
        heredity_value_text = (TextView) findViewById(R.id.heredity_value_text);
        probability_value_layout = (RelativeLayout) findViewById(R.id.probability_value_layout);
        probability_value_text = (TextView) findViewById(R.id.probability_value_text);
        probability_value_text2 = (TextView) findViewById(R.id.probability_value_text2);
        forecast_value_text = (TextView) findViewById(R.id.forecast_value_text);
        measured_unit_text = (TextView) findViewById(R.id.measured_unit_text);
        heredity_unit_text = (TextView) findViewById(R.id.heredity_unit_text);
        probability_unit_text = (TextView) findViewById(R.id.probability_unit_text);
        forecast_unit_text = (TextView) findViewById(R.id.forecast_unit_text);
        measured_class_image = (ImageView) findViewById(R.id.measured_class_image);
        forecast_class_image = (ImageView) findViewById(R.id.forecast_class_image);
        analyse = (TextView) findViewById(R.id.analyse);
        bar_chart_layout = (AAChartView) findViewById(R.id.bar_chart_layout);
        week_sun = (TextView) findViewById(R.id.week_sun);
        week_mon = (TextView) findViewById(R.id.week_mon);
        week_tue = (TextView) findViewById(R.id.week_tue);
        week_wed = (TextView) findViewById(R.id.week_wed);
        week_thu = (TextView) findViewById(R.id.week_thu);
        week_fri = (TextView) findViewById(R.id.week_fri);
        week_sat = (TextView) findViewById(R.id.week_sat);
        comparisont_table_title = (TextView) findViewById(R.id.comparisont_table_title);
        sleep_record_title = (TextView) findViewById(R.id.sleep_record_title);
        stature_forecast_title = (TextView) findViewById(R.id.stature_forecast_title);
        stature_contrast_title = (TextView) findViewById(R.id.stature_contrast_title);
        height_weight_record_title = (TextView) findViewById(R.id.height_weight_record_title);
        stature_probability_title = (TextView) findViewById(R.id.stature_probability_title);
        weight_exponent_title = (TextView) findViewById(R.id.weight_exponent_title);
        no_comparisont_table_layout = (TextView) findViewById(R.id.no_comparisont_table_layout);
        no_sleep_record_layout = (TextView) findViewById(R.id.no_sleep_record_layout);
        no_stature_forecast_layout = (TextView) findViewById(R.id.no_stature_forecast_layout);
        no_stature_contrast_layout = (TextView) findViewById(R.id.no_stature_contrast_layout);
        no_height_weight_record_layout = (TextView) findViewById(R.id.no_height_weight_record_layout);
        no_stature_probability_layout = (TextView) findViewById(R.id.no_stature_probability_layout);
        no_weight_exponent_layout = (TextView) findViewById(R.id.no_weight_exponent_layout);
        comparisont_table_layout = (LinearLayout) findViewById(R.id.comparisont_table_layout);
        sleep_record_layout = (LinearLayout) findViewById(R.id.sleep_record_layout);
        stature_forecast_layout = (LinearLayout) findViewById(R.id.stature_forecast_layout);
        stature_contrast_layout = (LinearLayout) findViewById(R.id.stature_contrast_layout);
        height_weight_record_layout = (RelativeLayout) findViewById(R.id.height_weight_record_layout);
        stature_probability_layout = (LinearLayout) findViewById(R.id.stature_probability_layout);
        weight_exponent_layout = (RelativeLayout) findViewById(R.id.weight_exponent_layout);
        record_date_text = (TextView) findViewById(R.id.record_date_text);
        record_weight_text = (TextView) findViewById(R.id.record_weight_text);
        record_age_text = (TextView) findViewById(R.id.record_age_text);
        record_height_text = (TextView) findViewById(R.id.record_height_text);
        weight_exponent_text = (TextView) findViewById(R.id.weight_exponent_text);
        weight_exponent_status = (TextView) findViewById(R.id.weight_exponent_status);
        img_tips = (ImageView) findViewById(R.id.img_tips);

        // The three database helpers are built here, so any method that queries data must run
        // after initView.
        childDBUtils = new ChildDBUtils(this);
        recordDBUtils = new HeightWeightRecordDBUtils(this);
        sleepRecordDBUtils = new SleepRecordDBUtils(this);

        // The title and body of each panel both get this activity as listener, so a tap on either
        // opens the same detail screen through onClick.
        fanhui.setOnClickListener(this);
        head_portrait_button.setOnClickListener(this);
        additional_recording_text.setOnClickListener(this);

        comparisont_table_title.setOnClickListener(this);
        comparisont_table_layout.setOnClickListener(this);

        sleep_record_title.setOnClickListener(this);
        sleep_record_layout.setOnClickListener(this);

        stature_forecast_title.setOnClickListener(this);
        stature_forecast_layout.setOnClickListener(this);

        stature_contrast_title.setOnClickListener(this);
        stature_contrast_layout.setOnClickListener(this);

        height_weight_record_title.setOnClickListener(this);
        height_weight_record_layout.setOnClickListener(this);

        stature_probability_title.setOnClickListener(this);
        stature_probability_layout.setOnClickListener(this);

        weight_exponent_title.setOnClickListener(this);
        weight_exponent_layout.setOnClickListener(this);

        probability_value_layout.setOnClickListener(this);
        probability_title_text.setOnClickListener(this);

    }

    /**
     * The order of these calls matters. setChildData writes the heredity number into
     * forecast_value_text, and later steps parse that text back as a Double. setCurrentHeightTable
     * fills the currentHeightTable field used for the measured height class.
     * setHeightWeightRecordData loads newRecord, which setWeightExponent, setHeightForecast and
     * setContrast check before drawing anything.
     */
    void setData() {
        setChildData();
        setCurrentHeightTable();
        setSleepRecord();
        setHeightWeightRecordData();
        setWeightExponent();
        setHeightForecast();
        setProbability();
        setContrast();
        // The tips image stays visible until SPUtils reports the tips flag as set for this
        // context.
        if (!SPUtils.getImgTips(this)) {
            img_tips.setVisibility(View.VISIBLE);
        } else {
            img_tips.setVisibility(View.GONE);
        }
    }

    /**
     * 儿童数据
     */
    private void setChildData() {
        // This local shadows the field of the same name. The row picked here is used only for the
        // heredity class icon, and the field set by setCurrentHeightTable is left unchanged.
        HeightContrastTable currentHeightTable = null;
        if (currentChild == null) {
            // With no child the avatar turns into an add button, and a later tap on it runs
            // addChild through onClick.
            head_portrait_button.setBackgroundResource(R.drawable.btn_add_selector);
            name_text.setVisibility(View.INVISIBLE);
            additional_recording_text.setVisibility(View.GONE);
            forecast_unit_text.setVisibility(View.GONE);
            forecast_class_image.setVisibility(View.INVISIBLE);
            // With no child, forecast_value_text holds "暂无" instead of a number. Anything that
            // parses it has to check currentChild first, or replace that text as heightContrast
            // and heightProbability do.
            forecast_value_text.setText("暂无");
            forecast_value_text.setTextColor(Color.parseColor("#cdcdcd"));
        } else {
            String gender = currentChild.getGender();
            name_text.setVisibility(View.VISIBLE);
            additional_recording_text.setVisibility(View.VISIBLE);
            forecast_unit_text.setVisibility(View.VISIBLE);
            forecast_class_image.setVisibility(View.VISIBLE);
            // Only the exact string 男孩 takes the first branch; every other gender value, null
            // included, uses the woman list.
            if ("男孩".equals(gender)) {
                head_portrait_button.setBackgroundResource(R.drawable.img_boy_big);
                // A fixed entry, index 37, of the gender's table list serves as the reference for
                // the heredity class image, so the list must hold at least 38 entries.
                currentHeightTable = HeightContrastTableUtils.getManList().get(37);
            } else {
                head_portrait_button.setBackgroundResource(R.drawable.img_boy_big_on);
                currentHeightTable = HeightContrastTableUtils.getWomanList().get(37);
            }
            name_text.setText(currentChild.getNickname());
            measured_value_text.setText(currentChild.getCurrentHeight());
            // Heredity height comes from both parents' heights and the gender. The Double's
            // toString gives a form such as 170.5, which Double.valueOf later reads back
            // unchanged.
            Double heredityHeight = HeightContrastTableUtils.countHeredityHeight(currentChild.getDadHeight(), currentChild.getMomHeight(), gender);
            // This text is what setHeightWeightRecordData, setProbability and setContrast later
            // pass to Double.valueOf, so it must stay a plain number.
            forecast_value_text.setText(heredityHeight.toString());
            forecast_value_text.setTextColor(Color.parseColor("#51dffb"));
            // getHeightClass turns the table row and the height into a drawable id for the class
            // icon.
            forecast_class_image.setImageResource(HeightContrastTableUtils.getHeightClass(currentHeightTable, heredityHeight));
        }
    }

    /**
     * 当前身高对照表
     */
    void setCurrentHeightTable() {
        if (currentChild == null) {
            comparisont_table_layout.setVisibility(View.GONE);
            no_comparisont_table_layout.setVisibility(View.VISIBLE);
        } else {
            // Looks up the row for the child's age from birthday and gender. A null result shows
            // the placeholder, and the field then stays null for setHeightWeightRecordData.
            currentHeightTable = HeightContrastTableUtils.getCurrentHeightTable(currentChild.getBirthday(), FORMAT_YMD, currentChild.getGender());
            if (currentHeightTable != null) {
                comparisont_table_layout.setVisibility(View.VISIBLE);
                no_comparisont_table_layout.setVisibility(View.GONE);
                // The table cells are found here rather than in initView. The six views show the
                // row's age and its SD_2, SD_1, SD, SD1 and SD2 values.
                TextView table_age_text = (TextView) findViewById(R.id.table_age_text);
                TextView table_SD_2_text = (TextView) findViewById(R.id.table_SD_2_text);
                TextView table_SD_1_text = (TextView) findViewById(R.id.table_SD_1_text);
                TextView table_SD_text = (TextView) findViewById(R.id.table_SD_text);
                TextView table_SD1_text = (TextView) findViewById(R.id.table_SD1_text);
                TextView table_SD2_text = (TextView) findViewById(R.id.table_SD2_text);
                table_age_text.setText(currentHeightTable.getAge());
                table_SD_2_text.setText(currentHeightTable.getSD_2().toString());
                table_SD_1_text.setText(currentHeightTable.getSD_1().toString());
                table_SD_text.setText(currentHeightTable.getSD().toString());
                table_SD1_text.setText(currentHeightTable.getSD1().toString());
                table_SD2_text.setText(currentHeightTable.getSD2().toString());
            } else {
                comparisont_table_layout.setVisibility(View.GONE);
                no_comparisont_table_layout.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * 睡眠记录
     */
    void setSleepRecord() {
        if (currentChild == null) {
            sleep_record_layout.setVisibility(View.GONE);
            no_sleep_record_layout.setVisibility(View.VISIBLE);
        } else {
            sleep_record_layout.setVisibility(View.VISIBLE);
            no_sleep_record_layout.setVisibility(View.GONE);
            // The child id is turned into a String because the sleep helper queries by string id.
            String childId = currentChild.getId() + "";
            // Only this calendar month's records are fetched, as a list of day strings that are
            // matched against the week labels below.
            String yearMonth = DateUtils.longToString(System.currentTimeMillis(), "yyyy-MM");
            List<String> mlist = sleepRecordDBUtils.queryDayRecord(childId, yearMonth);
            // weekList pairs by position with weekArr, Sunday first, so it must hold at most seven
            // entries or weekArr[i] throws.
            List<String> weekList = DateUtils.getWeekDay();
            TextView[] weekArr = {week_sun, week_mon, week_tue, week_wed, week_thu, week_fri, week_sat};
            for (int i = 0; i < weekList.size(); i++) {
                String week = weekList.get(i);
                TextView weekText = weekArr[i];
                weekText.setText(week);
                // A label is highlighted when the same string appears in the month's record list.
                // Matching is exact string equality, so both lists must use one day format.
                if (mlist.contains(week)) {
                    weekText.setBackgroundResource(R.drawable.text1_background_selector);
                } else {
                    weekText.setBackgroundColor(Color.parseColor("#f7f7f7"));
                }
            }
        }
    }

    /**
     * 身高预测模块
     */
    void setHeightForecast() {
        // A forecast needs both a child and a stored record. newRecord is only current if
        // setHeightWeightRecordData ran earlier in setData.
        if (currentChild == null || newRecord == null) {
            stature_forecast_layout.setVisibility(View.GONE);
            no_stature_forecast_layout.setVisibility(View.VISIBLE);
        } else {
            stature_forecast_layout.setVisibility(View.VISIBLE);
            no_stature_forecast_layout.setVisibility(View.GONE);
            // row 0: dates, row 1: forecast heights
            forecast = HeightForecastUtils.countHeightForecast(newRecord);
            TextView forecast_date1 = (TextView) findViewById(R.id.forecast_date1);
            TextView forecast_date2 = (TextView) findViewById(R.id.forecast_date2);
            TextView forecast_date3 = (TextView) findViewById(R.id.forecast_date3);
            TextView forecast_date4 = (TextView) findViewById(R.id.forecast_date4);
            TextView forecast_value1 = (TextView) findViewById(R.id.forecast_value1);
            TextView forecast_value2 = (TextView) findViewById(R.id.forecast_value2);
            TextView forecast_value3 = (TextView) findViewById(R.id.forecast_value3);
            TextView forecast_value4 = (TextView) findViewById(R.id.forecast_value4);
            // Dates go through Html.fromHtml so any markup in them renders, while heights just get
            // a cm suffix. The array must be at least 2 by 4.
            forecast_date1.setText(Html.fromHtml(forecast[0][0]));
            forecast_date2.setText(Html.fromHtml(forecast[0][1]));
            forecast_date3.setText(Html.fromHtml(forecast[0][2]));
            forecast_date4.setText(Html.fromHtml(forecast[0][3]));
            forecast_value1.setText(forecast[1][0] + "cm");
            forecast_value2.setText(forecast[1][1] + "cm");
            forecast_value3.setText(forecast[1][2] + "cm");
            forecast_value4.setText(forecast[1][3] + "cm");
        }
    }

    /**
     * 身高体重记录
     */
    void setHeightWeightRecordData() {
        // A missing child and a child with no records reset the same views to the same placeholder
        // state, so a change to one branch should be made in both.
        if (currentChild == null) {
            height_weight_record_layout.setVisibility(View.GONE);
            no_height_weight_record_layout.setVisibility(View.VISIBLE);
            measured_class_image.setVisibility(View.GONE);
            measured_title_text.setText("录入");
            measured_value_text.setText("暂无");
            measured_value_text.setTextColor(Color.parseColor("#cdcdcd"));
            measured_unit_text.setText("");
            heredity_title_text.setText("遗传");
            heredity_value_text.setText("暂无");
            heredity_value_text.setTextColor(Color.parseColor("#cdcdcd"));
            heredity_unit_text.setText("");
            analyse.setText(Html.fromHtml("<b>智能追踪分析：</b>" + "暂无"));
        } else {
            String childId = currentChild.getId() + "";
            // Loads the newest record for the child and keeps it in newRecord for the panels drawn
            // after this one.
            newRecord = recordDBUtils.queryNewRecord(childId);
            if (newRecord == null) {
                // 暂无
                height_weight_record_layout.setVisibility(View.GONE);
                no_height_weight_record_layout.setVisibility(View.VISIBLE);
                measured_class_image.setVisibility(View.GONE);
                measured_title_text.setText("录入");
                measured_value_text.setText("暂无");
                measured_value_text.setTextColor(Color.parseColor("#cdcdcd"));
                measured_unit_text.setText("");
                heredity_title_text.setText("遗传");
                heredity_value_text.setText("暂无");
                heredity_value_text.setTextColor(Color.parseColor("#cdcdcd"));
                heredity_unit_text.setText("");
                analyse.setText(Html.fromHtml("<b>智能追踪分析：</b>" + "暂无"));
            } else {
                // 有记录
                height_weight_record_layout.setVisibility(View.VISIBLE);
                no_height_weight_record_layout.setVisibility(View.GONE);
                // Replacing "-0" with "-" turns zero-padded month and day parts into single
                // digits. The stripped date is also given to ageDate with the yyyy-MM-dd pattern,
                // so the date helpers must accept unpadded numbers.
                String date = newRecord.getMeasureDate().replaceAll("-0", "-");
                // Converted to a month and day form with 月 and 日, then reused as the prefix of
                // three titles.
                String time = DateUtils.dateToFormat(date, FORMAT_YMD, "MM月dd日");
                record_date_text.setText(time + "录入");
                measured_title_text.setText(time + "录入");
                heredity_title_text.setText(time + "遗传");
                // StrUtils.unit returns the number at index 0 and its unit at index 1. The unit is
                // wrapped in three nested small tags so it renders much smaller than the number.
                String[] weight = StrUtils.unit(newRecord.getWeight());
                String weightStr = weight[0] + "<small><small><small>" + weight[1] + "</small></small></small>";
                record_weight_text.setText(Html.fromHtml(weightStr));
                // Age at the measure date, counted from the birthday to that date.
                record_age_text.setText(DateUtils.ageDate(currentChild.getBirthday(), FORMAT_YMD, date, FORMAT_YMD));
                String[] height = StrUtils.unit(newRecord.getHeight());
                String heightStr = height[0] + "<small><small><small>" + height[1] + "</small></small></small>";
                record_height_text.setText(Html.fromHtml(heightStr));
                // measured
                measured_value_text.setText(height[0]);
                measured_value_text.setTextColor(Color.parseColor("#333333"));
                measured_unit_text.setText(height[1]);
                // height[0] must be a plain number or Double.valueOf throws. A class of 0 means no
                // icon, and the image then keeps whatever visibility it had before.
                int heightClass = HeightContrastTableUtils.getHeightClass(currentHeightTable, Double.valueOf(height[0]));
                if (heightClass != 0) {
                    measured_class_image.setVisibility(View.VISIBLE);
                    measured_class_image.setImageResource(heightClass);
                }
                // heredity
                String forecastStr = forecast_value_text.getText().toString();
                // This overload takes the age's table row, which is passed even when
                // setCurrentHeightTable found none, together with the parental heredity height and
                // the gender.
                Double heredityHeight = HeightContrastTableUtils.countHeredityHeight(currentHeightTable, Double.valueOf(forecastStr), currentChild.getGender());
                heredity_value_text.setText(heredityHeight.toString());
                heredity_value_text.setTextColor(Color.parseColor("#333333"));
                heredity_unit_text.setText("cm");
                // 智能分析
                String[] arr = HeightContrastTableUtils.analyseHeight(Double.valueOf(height[0]), heredityHeight);
                analyse.setText(Html.fromHtml("<b>智能追踪分析：</b>&nbsp;&nbsp;" + arr[2] + "&nbsp;&nbsp;" + arr[0]));
            }
        }
    }

    /**
     * 身高对比模块
     */
    void setContrast() {
        // Also requires newRecord, even though the chart data itself is queried by birthday and
        // child id.
        if (currentChild == null || newRecord == null) {
            stature_contrast_layout.setVisibility(View.GONE);
            no_stature_contrast_layout.setVisibility(View.VISIBLE);
        } else {
            stature_contrast_layout.setVisibility(View.VISIBLE);
            no_stature_contrast_layout.setVisibility(View.GONE);
            String birthday = currentChild.getBirthday();
            // age heredity height
            Map<String, Object> heightDifferenceMap = HeightContrastTableUtils.getHeightDifference(
                    birthday, FORMAT_YMD, currentChild.getGender(), Double.valueOf(forecast_value_text.getText().toString()), 1);
            Object[] heightArr = (Object[]) heightDifferenceMap.get("heightArr");
            String[] ageArr = (String[]) heightDifferenceMap.get("ageArr");
            String[] ageDateArr = (String[]) heightDifferenceMap.get("ageDateArr");
            Double[] heredityHeight = (Double[]) heightDifferenceMap.get("heredityHeight");
            // height increase per age from the recorded measurements
            AAChartModel mAAChartModel = BarChartUtils.configureBarChart(recordDBUtils.queryIncreaseHeight(birthday, currentChild.getId(), ageDateArr, heredityHeight), heightArr, ageArr).xAxisVisible(false).backgroundColor("#ffffff");
            // Draws the model, then makes the view's own background fully transparent with alpha
            // 00, while the chart model keeps its white background.
            bar_chart_layout.aa_drawChartWithChartModel(mAAChartModel);
            bar_chart_layout.setBackgroundColor(Color.parseColor("#00ffffff"));
        }
    }

    /**
     * 身高概率
     */
    void setProbability() {
        // With no child the title falls back to a fixed 165cm text and the value to the
        // placeholder.
        if (currentChild == null) {
            stature_probability_layout.setVisibility(View.GONE);
            no_stature_probability_layout.setVisibility(View.VISIBLE);
            probability_title_text.setText("长到165cm概率");
            probability_value_text.setText("暂无");
            probability_value_text.setTextColor(Color.parseColor("#cdcdcd"));
            probability_unit_text.setText("");
        } else {
            stature_probability_layout.setVisibility(View.VISIBLE);
            no_stature_probability_layout.setVisibility(View.GONE);
            // Parses the heredity number. A child always has one here because setChildData ran
            // first.
            Double heightF = Double.valueOf(forecast_value_text.getText().toString());
            // The range spans ten centimetres on each side with a floor of 1. For example, 170.0
            // gives 160.0 to 180.0, while 6.0 gives 1 to 16.0.
            double start = heightF - 10 < 0 ? 1 : heightF - 10;
            double end = heightF + 10;
            heightProbability = HeightForecastUtils.getHeightProbability(start, end);
            // random 10 ~ 79
            if (random < 1) {
                random = new Random().nextInt(70) + 10;
            }
            // With random at 30, the title uses the height at index 30 of row 1 and the percent is
            // 100 - 30 = 70. Higher indexes give lower percents, from 90 at index 10 down to 21 at
            // index 79.
            String height = this.heightProbability[1][random];
            int percent = 100 - random;
            probability_title_text.setText("长到" + height + "cm概率");
            probability_value_text.setText(percent + "");
            probability_value_text.setTextColor(Color.parseColor("#333333"));
            probability_unit_text.setText("%");
            probability_title_text2.setText(height + "cm的概率为");
            probability_value_text2.setText(percent + "%");
        }
    }

    /**
     * 体重指数
     */
    void setWeightExponent() {
        if (currentChild == null || newRecord == null) {
            no_weight_exponent_layout.setVisibility(View.VISIBLE);
            weight_exponent_layout.setVisibility(View.GONE);
        } else {
            no_weight_exponent_layout.setVisibility(View.GONE);
            weight_exponent_layout.setVisibility(View.VISIBLE);
            // Height and weight are passed in the record's stored form. The Double result is
            // joined into the tip text without formatting.
            BMI = BMIUtils.countBMI(newRecord.getHeight(), newRecord.getWeight());
            String tips = "体重指数BMI为" + BMI;
            weight_exponent_text.setText(tips);
            // The status label comes from the BMI value alone.
            weight_exponent_status.setText(BMIUtils.getStatusByBMI(BMI));
        }
    }

    /**
     * 已注册 无记录
     */
    void addNoRecordLayout(ViewGroup ll) {
        // Clears the given container and inflates the no-record layout into it with no parent, so
        // layout parameters on that file's root are not applied.
        ll.removeAllViews();
        ll.addView(LayoutInflater.from(this).inflate(R.layout.no_record_layout, null));
    }

    /**
     * 添加儿童资料
     */
    void addChild() {
        Intent intent = new Intent(this, StatureAddChildActivity.class);
        // Request code 0 is shared by every screen started for a result. onActivityResult tells
        // the results apart only by resultCode 200, never by request code.
        startActivityForResult(intent, 0);
    }

    /**
     * 查看儿童信息
     */
    void childMessage() {
        Intent intent = new Intent(this, StatureChildMessageActivity.class);
        Bundle bd = new Bundle();
        // The whole child is sent as a Serializable extra under "child", the same key
        // onActivityResult reads a child back from.
        bd.putSerializable("child", currentChild);
        intent.putExtras(bd);
        startActivityForResult(intent, 0);
    }

    /**
     * 添加身高体重记录
     */
    private void addHeightWeightRecord() {
        Intent intent = new Intent(this, StatureAddHeightWeightActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("child", currentChild);
        intent.putExtras(bd);
        // Started for a result so that a returned child with code 200 redraws the dashboard,
        // including the new record.
        startActivityForResult(intent, 0);
    }

    /**
     * 不同年龄组儿童平均身高对照表
     */
    void heightContrastTable() {
        Intent intent = new Intent(this, StatureHeightContrastTableActivity.class);
        // Started with plain startActivity, so nothing comes back and the dashboard is not
        // refreshed on return.
        startActivity(intent);
    }

    /**
     * 睡眠详情页
     */
    void sleepRecord() {
        Intent intent = new Intent(this, StatureSleepRecordActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("child", currentChild);
        intent.putExtras(bd);
        startActivityForResult(intent, 0);
    }

    /**
     * 身高预测活动
     */
    void heightForecast() {
        Intent intent = new Intent(this, StatureHeightForecastActivity.class);
        Bundle bd = new Bundle();
        // Sends the array built by setHeightForecast, which is still null if no record was ever
        // drawn.
        bd.putSerializable("forecast", forecast);
        intent.putExtras(bd);
        startActivity(intent);
    }

    /**
     * 身高遗传对比
     */
    void heightContrast() {
        Intent intent = new Intent(this, StatureHeightContrastActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("child", currentChild);

        // Appending "" turns the CharSequence into a String. Empty text, "null" and the 暂无
        // placeholder become "0" so that Double.valueOf cannot throw on them.
        String heightStr = forecast_value_text.getText() + "";
        if (StrUtils.isEmpty(heightStr) || "null".equals(heightStr) || "暂无".equals(heightStr)) {
            heightStr = "0";
        }
        // The height goes out as a Double here, while heightProbability sends the same value as a
        // String, so each receiver must read it with its own type.
        bd.putSerializable("height", Double.valueOf(heightStr));
        intent.putExtras(bd);
        startActivity(intent);
    }

    /**
     * 查询身高体重记录 record
     */
    void queryHeightWeightRecord() {
        Intent intent = new Intent(this, StatureHeightWeightRecordActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("child", currentChild);
        intent.putExtras(bd);
        startActivityForResult(intent, 0);
    }

    /**
     * 身高概率
     */
    void heightProbability() {
        Intent intent = new Intent(this, StatureHeightProbabilityActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("child", currentChild);
        // Sent together with random, the index of the entry shown on the dashboard. With no child,
        // the array is null and random is 0 unless an earlier run set them.
        bd.putSerializable("heightProbability", heightProbability);
        bd.putSerializable("random", random);
        String height = forecast_value_text.getText() + "";
        if (StrUtils.isEmpty(height) || "null".equals(height) || "暂无".equals(height)) {
            height = "0";
        }
        bd.putSerializable("height", height);
        // currentHeight is the raw text of the measured view, so it may be the 暂无 placeholder, the
        // value from setChildData, or the recorded height.
        bd.putSerializable("currentHeight", measured_value_text.getText() + "");
        intent.putExtras(bd);
        startActivity(intent);
    }

    /**
     * 体重指数
     */
    void weightExponent() {
        Intent intent = new Intent(this, StatureWeightExponentActivity.class);
        Bundle bd = new Bundle();
        // BMI may still be null here if no record was found.
        bd.putSerializable("BMI", BMI);
        intent.putExtras(bd);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 triggers a refresh. The returned child replaces currentChild
        // without a new database query, so data must carry a "child" extra.
        if (resultCode == 200) {
            currentChild = (Child) data.getSerializableExtra("child");
            //更新界面
            setData();
        }
    }

    @Override
    public void onClick(View v) {
        // Several ids share one case so that a title and its panel open the same screen; unknown
        // ids fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.head_portrait_button:
                // The avatar opens the add screen when no child exists, and the child's details
                // otherwise.
                if (currentChild == null) {
                    addChild();
                } else {
                    childMessage();
                }
                break;
            case R.id.additional_recording_text:
                addHeightWeightRecord();
                break;
            case R.id.comparisont_table_layout:
            case R.id.comparisont_table_title:
                heightContrastTable();
                break;
            case R.id.sleep_record_layout:
            case R.id.sleep_record_title:
                sleepRecord();
                break;
            case R.id.stature_forecast_layout:
            case R.id.stature_forecast_title:
                heightForecast();
                break;
            case R.id.stature_contrast_layout:
            case R.id.stature_contrast_title:
                heightContrast();
                break;
            case R.id.height_weight_record_layout:
            case R.id.height_weight_record_title:
                queryHeightWeightRecord();
                break;
            case R.id.probability_value_layout:
            case R.id.stature_probability_layout:
            case R.id.stature_probability_title:
            case R.id.probability_title_text:
                heightProbability();
                break;
            case R.id.weight_exponent_layout:
            case R.id.weight_exponent_title:
                weightExponent();
                break;
            default:
                break;
        }
    }
}
