/*
 * Seeds one boy, born on 1 January eight years before the current year, with parent heights and
 * three height and weight records. It then checks the stature dashboard and the chart screens the
 * dashboard opens. Each chart screen is opened from the intent a dashboard tap starts, copied and
 * aimed at that screen's class, so extras such as height and random arrive as the dashboard sets
 * them. Expected numbers are worked out from the seeded data. The parent heights give the forecast
 * height, the newest record gives the BMI and the monthly forecast, and the child's age picks the
 * reference row.
 */
package com.tellevan.stature;

import static com.tellevan.stature.StatureChildTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tellevan.child.R;
import com.tellevan.entity.Child;
import com.tellevan.entity.HeightWeightRecord;
import com.tellevan.entity.SleepRecord;
import com.tellevan.utils.ChildDBUtils;
import com.tellevan.utils.DateUtils;
import com.tellevan.utils.HeightWeightRecordDBUtils;
import com.tellevan.utils.SleepRecordDBUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class StatureChartsTest {

    // born on 1 January eight years ago: 8 years old all year ("8岁" row)
    private final int y = LocalDate.now().getYear() - 8;

    @Before
    public void setUp() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // The child is inserted with id 0, while the records refer to child "1". So the database
        // is expected to give the first inserted child id 1.
        new ChildDBUtils(c).insertChild(new Child(0, "小明", y + "-01-01", "男孩", "128.5cm", "25kg", "175cm", "160cm",
                (y + 7) + "-08-20", "true"));
        HeightWeightRecordDBUtils r = new HeightWeightRecordDBUtils(c);
        // The record dates fall at about ages 5.8, 6.2 and 7.6 years, inside the 5.5-6, 6-6.5 and
        // 7-8 spans of the contrast chart. The newest record repeats the child's own height,
        // weight and date.
        r.insertHeightWeightRecord(new HeightWeightRecord(0, "1", (y + 5) + "-10-15", "116cm", "20kg"));
        r.insertHeightWeightRecord(new HeightWeightRecord(0, "1", (y + 6) + "-03-10", "119cm", "21kg"));
        r.insertHeightWeightRecord(new HeightWeightRecord(0, "1", (y + 7) + "-08-20", "128.5cm", "25kg"));
    }

    private StatureIndexActivity dashboard() {
        return Robolectric.buildActivity(StatureIndexActivity.class).setup().get();
    }

    /** Taps a dashboard view and returns the intent it starts. */
    private Intent tap(int id) {
        // A new dashboard is built for each tap, so every intent comes from a freshly loaded
        // screen.
        StatureIndexActivity d = dashboard();
        d.findViewById(id).performClick();
        return shadowOf(d).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent from) {
        // Copying the intent keeps all its extras, while setClass aims it at the given screen
        // using the application context.
        return Robolectric.buildActivity(screen, new Intent(from).setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    private static String chart(Activity a, int id) {
        // Returns the HTML last passed to loadData. If nothing was loaded, getLastLoadData is null
        // and reading data throws.
        return shadowOf((android.webkit.WebView) a.findViewById(id)).getLastLoadData().data;
    }

    @Test
    public void dashboard_showsMeasuredHeredityAnalysisBmiAndForecast() {
        // A sleep record dated today is stored before the dashboard loads; the last checks look at
        // today's cell in the week strip.
        new SleepRecordDBUtils(RuntimeEnvironment.getApplication()).insertSleepRecord(new SleepRecord(0, "1",
                DateUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd"), "21:30-07:30", "", "", "", ""));
        StatureIndexActivity d = dashboard();
        assertEquals("小明", text(d, R.id.name_text));
        assertEquals("128.5cm", text(d, R.id.measured_value_text) + text(d, R.id.measured_unit_text));
        // The title shows the month and day of the newest record, 20 August.
        assertEquals("08月20日录入", text(d, R.id.measured_title_text));
        // parents 175 + 160: (335 + 13) / 2
        assertEquals("174.0", text(d, R.id.forecast_value_text));
        // 174.0 is in the middle band of the adult row, so the middle value of the 8-year row
        assertEquals("8岁 130.7", text(d, R.id.table_age_text) + " " + text(d, R.id.table_SD_text));
        assertEquals("130.7cm", text(d, R.id.heredity_value_text) + text(d, R.id.heredity_unit_text));
        // 128.5 - 130.7 = -2.2: yellow band
        String analyse = text(d, R.id.analyse);
        assertTrue(analyse, analyse.contains("黄色提醒") && analyse.contains("实测身高略低于遗传身高"));
        // 25 / 1.285^2 = 15.14
        assertEquals("体重指数BMI为15.14 低体重", text(d, R.id.weight_exponent_text) + " " + text(d, R.id.weight_exponent_status));
        // These are the first four monthly values from the newest record: 128.5, then +0.4, +0.5
        // and +0.5.
        assertEquals("128.50cm 128.90cm 129.40cm 129.90cm", text(d, R.id.forecast_value1) + " " + text(d, R.id.forecast_value2)
                + " " + text(d, R.id.forecast_value3) + " " + text(d, R.id.forecast_value4));
        int[] week = {R.id.week_sun, R.id.week_mon, R.id.week_tue, R.id.week_wed, R.id.week_thu, R.id.week_fri, R.id.week_sat};
        // getDayOfWeek runs from Monday 1 to Sunday 7. Taking % 7 maps Sunday to 0, which matches
        // the array starting at week_sun.
        TextView today = d.findViewById(week[LocalDate.now().getDayOfWeek().getValue() % 7]);
        assertEquals(String.valueOf(LocalDate.now().getDayOfMonth()), today.getText().toString());
        assertEquals(R.drawable.text1_background_selector, shadowOf(today.getBackground()).getCreatedFromResId());
    }

    @Test
    public void referenceTable_listsBoysThenGirls() {
        StatureHeightContrastTableActivity a = Robolectric.buildActivity(StatureHeightContrastTableActivity.class)
                .setup().get();
        ListView list = a.findViewById(R.id.height_list);
        // Each sex has 38 rows, and row 27 is the 8-year row.
        assertEquals(38, list.getAdapter().getCount());
        assertEquals("8岁 118.4 124.5 130.7 136.9 143.1", tableRow(list, 27));
        a.findViewById(R.id.btn_woman).performClick();
        list = a.findViewById(R.id.height_list);
        assertEquals(38, list.getAdapter().getCount());
        assertEquals("8岁 116.8 123.1 129.3 135.6 141.8", tableRow(list, 27));
    }

    private static String tableRow(ListView list, int i) {
        View v = list.getAdapter().getView(i, null, list);
        int[] ids = {R.id.age_text, R.id.SD_2_text, R.id.SD_1_text, R.id.SD_text, R.id.SD1_text, R.id.SD2_text};
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            // Joins the six columns with single spaces, with no space before the first column.
            sb.append(sb.length() > 0 ? " " : "").append(((TextView) v.findViewById(id)).getText());
        }
        return sb.toString();
    }

    @Test
    public void contrastChart_barsOfGrowthPerAgeSpan() {
        Intent it = tap(R.id.stature_contrast_layout);
        // The dashboard passes the forecast height as a Double extra, and a delta of 0 demands
        // exactly 174.0.
        assertEquals(174.0, (Double) it.getSerializableExtra("height"), 0);
        StatureHeightContrastActivity a = open(StatureHeightContrastActivity.class, it);
        String html = chart(a, R.id.bar_chart);
        // spans from 5.5 to 10 years on the middle band: 114.7 117.7 120.7 125.5 130.7 135.8 140.8
        assertTrue(html, html.contains("<th>5.5 -6 </th><th>6 -6.5 </th><th>6.5 -7 </th><th>7 -8 </th><th>8 -9 </th>"));
        // Row 2 holds the band's growth per span. For example, 7 to 8 years gives 125.5 - 120.7 =
        // 4.8.
        assertTrue(html, html.contains("<th>2</th><td>3.0</td><td>3.0</td><td>4.8</td><td>5.2</td><td>5.1</td><td>5.0</td>"));
        // measured: 116 before 6 (116 - 114.7), 119 before 6.5 (+3.0), nothing new before 7, 128.5 before 8 (+9.5)
        assertTrue(html, html.contains("<th>1</th><td>1.3</td><td>3.0</td><td>0.0</td><td>9.5</td><td>0.0</td><td>0.0</td>"));
        a.findViewById(R.id.btn_one_age).performClick();
        html = chart(a, R.id.bar_chart);
        // After btn_one_age the chart is reloaded, and its first span column becomes 4 to 4.5
        // years.
        assertTrue(html, html.contains("<th></th><th>4 -4.5 </th>"));
    }

    @Test
    public void heightForecast_tableFromTheNewestRecord() {
        StatureHeightForecastActivity a = open(StatureHeightForecastActivity.class, tap(R.id.stature_forecast_layout));
        // The month1, month2 and month6 labels step back one month at a time from August, the
        // newest record's month: 8, 7, and later 3.
        assertEquals("8月份发布 7月份发布 3月份发布", text(a, R.id.month1_text) + " " + text(a, R.id.month2_text)
                + " " + text(a, R.id.month6_text));
        ViewGroup rows = a.findViewById(R.id.height_forecast_layout);
        // There are thirteen rows: the newest record's month, plus the twelve months after it.
        assertEquals(13, rows.getChildCount());
        // +0.4 Aug..Sep, +0.5 Oct..Jan, +0.6 Feb..Apr, +0.7 May..Jun, +0.4 Jul..Aug
        assertEquals("8月身高\n" + (y + 7) + "年 128.50", forecastRow(rows, 0));
        // Row 5 is January: 128.5 + 0.4 + 4 x 0.5 = 130.90.
        assertEquals("1月身高\n" + (y + 8) + "年 130.90", forecastRow(rows, 5));
        // Row 12 is August: 130.90 + 3 x 0.6 + 2 x 0.7 + 2 x 0.4 = 134.90.
        assertEquals("8月身高\n" + (y + 8) + "年 134.90", forecastRow(rows, 12));
    }

    private static String forecastRow(ViewGroup rows, int i) {
        View v = rows.getChildAt(i);
        return ((TextView) v.findViewById(R.id.date_text)).getText() + " " + ((TextView) v.findViewById(R.id.value_1)).getText();
    }

    @Test
    public void heightProbability_showsChanceOfExceedingAHeight() {
        Intent it = tap(R.id.stature_probability_layout);
        // The dashboard picks an index and passes it as the random extra; the expected height and
        // chance are both derived from that index.
        int r = (Integer) it.getSerializableExtra("random");
        StatureHeightProbabilityActivity a = open(StatureHeightProbabilityActivity.class, it);
        assertEquals("孩子身高128.5cm 爸爸身高175cm 妈妈身高160cm 174.0cm", text(a, R.id.child_height) + " "
                + text(a, R.id.dad_height) + " " + text(a, R.id.mom_height) + " " + text(a, R.id.index_value_text));
        // heredity 174 +- 10 cm in 99 steps of 0.2 cm; entry k is 164 + (k+1)*0.2
        assertEquals("167.00 169.80 172.60 174.20 177.00 179.80", text(a, R.id.height_value1) + " "
                + text(a, R.id.height_value2) + " " + text(a, R.id.height_value3) + " " + text(a, R.id.height_value4)
                + " " + text(a, R.id.height_value5) + " " + text(a, R.id.height_value6));
        // For example, r = 49 gives 164 + 50 x 0.2 = 174.00 and a chance of 100 - 49 = 51%.
        String h = String.format("%.2f", 164 + (r + 1) * 0.2);
        assertEquals("长到理想身高（>" + h + "cm）的概率为：", text(a, R.id.probability_title));
        assertEquals((100 - r) + "%", text(a, R.id.probability_value));
    }

    @Test
    public void bmiDetail_fromDashboard_marksLowWeightBar() {
        Intent it = tap(R.id.weight_exponent_layout);
        ActivityController<StatureWeightExponentActivity> c = Robolectric.buildActivity(StatureWeightExponentActivity.class,
                new Intent(it).setClass(RuntimeEnvironment.getApplication(), StatureWeightExponentActivity.class)).setup();
        // A window focus change is delivered before the bars are read, as it would be once the
        // screen is shown.
        c.windowFocusChanged(true);
        StatureWeightExponentActivity a = c.get();
        assertEquals("低体重 15.14 80分", text(a, R.id.index_class_text) + " " + text(a, R.id.index_value_text) + " "
                + text(a, R.id.index_score_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.low_weight_ico).getVisibility());
        // The BMI of 15.14 from the dashboard shows as progress 15 on the low-weight bar.
        assertEquals(15, ((ProgressBar) a.findViewById(R.id.low_weight_pb)).getProgress());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.normal_ico).getVisibility());
    }

    @Test
    public void bmiDetail_obesity_marksObesityBar() {
        Bundle b = new Bundle();
        // Here BMI 32.64 is passed directly as an extra, without going through the dashboard.
        b.putSerializable("BMI", 32.64);
        ActivityController<StatureWeightExponentActivity> c = Robolectric.buildActivity(StatureWeightExponentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StatureWeightExponentActivity.class).putExtras(b)).setup();
        c.windowFocusChanged(true);
        StatureWeightExponentActivity a = c.get();
        assertEquals("肥胖 60分", text(a, R.id.index_class_text) + " " + text(a, R.id.index_score_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.obesity_ico).getVisibility());
        ProgressBar obesity = a.findViewById(R.id.obesity_pb);
        assertEquals("2/20", obesity.getProgress() + "/" + obesity.getMax()); // 2 units into the 30 to 50 band
        // The bars for the other bands stay empty, and their markers stay hidden.
        assertEquals(0, ((ProgressBar) a.findViewById(R.id.low_weight_pb)).getProgress());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.low_weight_ico).getVisibility());
    }
}
