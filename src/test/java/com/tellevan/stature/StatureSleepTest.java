/*
 * Robolectric tests for the sleep check-in calendar and the check-in screen. setUp stores one
 * current child, and both screens receive it through the intent. checkIn seeds records with a
 * fixed sleep time and empty other fields. cell scans the calendar grid for a day label. Expected
 * months, columns and dates are computed from today, so the tests hold on any run date.
 */
package com.tellevan.stature;

import static com.tellevan.stature.StatureChildTest.child;
import static com.tellevan.stature.StatureChildTest.text;
import static com.tellevan.stature.StatureChildTest.type;
import static com.tellevan.stature.StatureChildTest.withChild;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellevan.child.R;
import com.tellevan.entity.Child;
import com.tellevan.entity.SleepRecord;
import com.tellevan.utils.ChildDBUtils;
import com.tellevan.utils.SleepRecordDBUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class StatureSleepTest {

    private SleepRecordDBUtils sleep;
    private Child kid;
    /**
     * Taken once when the test instance is built, in yyyy-MM-dd form.
     */
    private final String today = LocalDate.now().toString();

    @Before
    public void setUp() {
        ChildDBUtils db = new ChildDBUtils(RuntimeEnvironment.getApplication());
        db.insertChild(child("小明", "2018-03-05", "男孩", "true"));
        kid = db.queryCurrentChild();
        sleep = new SleepRecordDBUtils(RuntimeEnvironment.getApplication());
    }

    private void checkIn(String childId, String date) {
        // Only the child id and the date vary; the sleep time is fixed at "21:30-07:30".
        sleep.insertSleepRecord(new SleepRecord(0, childId, date, "21:30-07:30", "", "", "", ""));
    }

    private StatureSleepRecordActivity calendar() {
        return Robolectric.buildActivity(StatureSleepRecordActivity.class,
                withChild(StatureSleepRecordActivity.class, kid)).setup().get();
    }

    /**
     * Returns the first grid cell whose day label equals day, or null if no cell matches.
     */
    private static TextView cell(StatureSleepRecordActivity a, String day) {
        ViewGroup grid = a.findViewById(R.id.date_day);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView tv = grid.getChildAt(i).findViewById(R.id.day_text);
            if (day.equals(tv.getText().toString())) {
                return tv;
            }
        }
        return null;
    }

    @Test
    public void calendar_marksCheckInOfAMonthBeforeOctober() {
        LocalDate now = LocalDate.now();
        // For months after September, September of the same year is used instead. For example, in
        // November, shown is September and the loop below clicks back twice.
        LocalDate shown = now.getMonthValue() > 9 ? now.withMonth(9) : now;
        checkIn(kid.getId() + "", shown.withDayOfMonth(5).toString());
        // A check-in for another child on day 6 must leave that cell unmarked.
        checkIn("99", shown.withDayOfMonth(6).toString());
        StatureSleepRecordActivity a = calendar();
        assertEquals("小明", text(a, R.id.nickname_text));
        for (int i = shown.getMonthValue(); i < now.getMonthValue(); i++) {
            a.findViewById(R.id.date_left).performClick();
        }
        assertEquals(shown.getYear() + "年" + shown.getMonthValue() + "月", text(a, R.id.date_text));
        // Day 5 carries kid's check-in and gets the selector background; day 6 has no background.
        assertEquals(R.drawable.text1_background_selector, shadowOf(cell(a, "5").getBackground()).getCreatedFromResId());
        assertNull(cell(a, "6").getBackground());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void calendar_putsDayOneUnderItsWeekday_andShowsEveryDayOfASixRowMonth() {
        StatureSleepRecordActivity a = calendar();
        ViewGroup grid = a.findViewById(R.id.date_day);
        int col = LocalDate.now().withDayOfMonth(1).getDayOfWeek().getValue() % 7; // columns run 日 一 … 六
        // For example, if the month starts on a Wednesday, getValue is 3, so "1" sits in column 3.
        assertEquals("1", ((TextView) grid.getChildAt(col).findViewById(R.id.day_text)).getText().toString());
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        // Steps forward until a month needs a sixth row, meaning offset plus length exceeds 35.
        // For example, a 31-day month starting on a Friday gives 5 + 31 = 36.
        while (month.getDayOfWeek().getValue() % 7 + month.lengthOfMonth() <= 35) {
            month = month.plusMonths(1);
            a.findViewById(R.id.date_right).performClick();
        }
        // Six rows of seven cells.
        assertEquals(42, grid.getChildCount());
        // The last day sits at offset + length - 1, for example 5 + 31 - 1 = 35.
        assertEquals(month.lengthOfMonth() + "", ((TextView) grid.getChildAt(
                month.getDayOfWeek().getValue() % 7 + month.lengthOfMonth() - 1).findViewById(R.id.day_text)).getText().toString());
    }

    @Test
    public void punchIn_storesTodaysCheckIn_andReturnsTheChild() {
        StaturePunchCardActivity a = Robolectric.buildActivity(StaturePunchCardActivity.class,
                withChild(StaturePunchCardActivity.class, kid)).setup().get();
        // The check-in date is filled with today.
        assertEquals(today, text(a, R.id.create_date_text));
        a.findViewById(R.id.sleep_time_text).performClick();
        // Saving the time dialog without changes writes its preset "21:30-07:30" into the field.
        ShadowDialog.getLatestDialog().findViewById(R.id.save_time).performClick();
        assertEquals("21:30-07:30", text(a, R.id.sleep_time_text));
        type(a, R.id.rope_skipping_edit, "100");
        type(a, R.id.vertical_jump_edit, "30");
        type(a, R.id.milk_num_edit, "500");
        type(a, R.id.vitamin_edit, "1");
        a.findViewById(R.id.save_button).performClick();

        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        // Opens the sleep_record.db file directly to check the raw stored column values.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("sleep_record.db", 0, null);
        Cursor c = db.rawQuery("select child_id, create_date, sleep_time, rope_skipping, vertical_jump, milk_num, vitamin"
                + " from sleep_record", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        StringBuilder row = new StringBuilder();
        // Joins the seven selected columns with "|" between them, in select order.
        for (int i = 0; i < 7; i++) {
            row.append(c.getString(i)).append(i < 6 ? "|" : "");
        }
        c.close();
        assertEquals(kid.getId() + "|" + today + "|21:30-07:30|100|30|500|1", row.toString());
        assertTrue(a.isFinishing());
        assertEquals(200, shadowOf(a).getResultCode());
        assertEquals("小明", ((Child) shadowOf(a).getResultIntent().getSerializableExtra("child")).getNickname());
    }

    @Test
    public void punchIn_secondOnSameDay_isRefused() {
        checkIn(kid.getId() + "", today);
        StaturePunchCardActivity a = Robolectric.buildActivity(StaturePunchCardActivity.class,
                withChild(StaturePunchCardActivity.class, kid)).setup().get();
        type(a, R.id.sleep_time_text, "22:00-07:00"); // what the time wheel writes
        a.findViewById(R.id.save_button).performClick();
        assertEquals("已打卡", ShadowToast.getTextOfLatestToast());
        // The count for today stays at the one seeded record, and the screen stays open.
        assertEquals(1, sleep.queryRecordCountByCreateDate(kid.getId() + "", today));
        assertFalse(a.isFinishing());
    }
}
