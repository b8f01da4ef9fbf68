/*
 * Robolectric tests that drive the add-child, child-details and dashboard screens through their
 * views, then check the child database, toasts, shown text and started intents. Static helpers
 * build children and intents, type into fields, pick dates through the picker dialog and click
 * rows in the latest dialog's list. The record and sleep test classes import these helpers. Tests
 * seed children either directly through ChildDBUtils or through the add form. currentNames reports
 * which children carry status "true", so tests can check that exactly one child is current.
 */
package com.tellevan.stature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tellevan.child.R;
import com.tellevan.entity.Child;
import com.tellevan.entity.HeightWeightRecord;
import com.tellevan.utils.ChildDBUtils;
import com.tellevan.utils.HeightWeightRecordDBUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatureChildTest {

    /**
     * Child database on the test application, built in setUp and used both to seed children and to
     * read them back.
     */
    private ChildDBUtils db;

    @Before
    public void setUp() {
        db = new ChildDBUtils(RuntimeEnvironment.getApplication());
    }

    /** A child stored the way the add screen stores one. */
    static Child child(String name, String birthday, String gender, String status) {
        // The birthday doubles as the measure date, and height 120cm, weight 22kg, dad 175cm and
        // mom 160cm are fixed. Tests that assert "175cm|160cm" rely on these defaults.
        return new Child(0, name, birthday, gender, "120cm", "22kg", "175cm", "160cm", birthday, status);
    }

    static Intent withChild(Class<?> screen, Child c) {
        Bundle b = new Bundle();
        // The child is stored under the "child" key. Passing a null c still puts "child" into the
        // extras with a null value.
        b.putSerializable("child", c);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(b);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * Months are zero-based as in DatePicker, so (2019, 2, 5) shows up as 2019-03-05 once the date
     * is saved.
     */
    static void pickDate(Activity a, int id, int y, int m, int d) {
        a.findViewById(id).performClick();
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dlg.updateDate(y, m, d);
        // Confirming fires the dialog's date listener. Idling the main looper then runs any posted
        // work before the caller asserts.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String row(Child c) {
        // Nine fields are joined with "|" in the order used by the expected string in the add
        // test.
        return c.getNickname() + "|" + c.getBirthday() + "|" + c.getGender() + "|" + c.getCurrentHeight() + "|"
                + c.getCurrentWeight() + "|" + c.getDadHeight() + "|" + c.getMomHeight() + "|" + c.getMeasureDate()
                + "|" + c.getStatus();
    }

    static void pickInList(int position) {
        // The list is taken from the most recent dialog, so the switch dialog must already be
        // open.
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.child_list);
        // Passes a real row view and the adapter's item id, so the item-click listener receives
        // the same arguments as a tap.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, lv.getAdapter().getItemId(position));
    }

    /**
     * Lists, in queryChild order, the nickname of each child whose status is the string "true",
     * each followed by ';'. A single name means exactly one child is current.
     */
    private String currentNames() {
        StringBuilder sb = new StringBuilder();
        for (Child c : db.queryChild()) {
            if ("true".equals(c.getStatus())) {
                sb.append(c.getNickname()).append(';');
            }
        }
        return sb.toString();
    }

    /**
     * Sets every field's text directly and leaves the gender untouched. Passing "" as momHeight
     * leaves that field empty. The form is returned unsaved.
     */
    private StatureAddChildActivity fillForm(String name, String birthday, String measureDate, String momHeight) {
        StatureAddChildActivity a = Robolectric.buildActivity(StatureAddChildActivity.class).setup().get();
        type(a, R.id.nickname_edit, name);
        type(a, R.id.current_height_edit, "110");
        type(a, R.id.current_weight_edit, "18");
        type(a, R.id.dad_height_edit, "175");
        type(a, R.id.mom_height_edit, momHeight);
        // the date fields are set by a date picker; the text is what the picker writes
        type(a, R.id.birthday_text, birthday);
        type(a, R.id.measure_date_text, measureDate);
        return a;
    }

    @Test
    public void addChild_storesChildWithUnitsAndFirstRecord_thenOpensDetails() {
        StatureAddChildActivity a = Robolectric.buildActivity(StatureAddChildActivity.class).setup().get();
        type(a, R.id.nickname_edit, "小米");
        // Month index 2 is March, giving birthday 2019-03-05.
        pickDate(a, R.id.birthday_text, 2019, 2, 5);
        a.findViewById(R.id.btn_woman).performClick();
        type(a, R.id.current_height_edit, "110");
        type(a, R.id.current_weight_edit, "18.5");
        type(a, R.id.dad_height_edit, "175");
        type(a, R.id.mom_height_edit, "162");
        // Month index 5 is June, so the measure date is 2024-06-01.
        pickDate(a, R.id.measure_date_text, 2024, 5, 1);
        a.findViewById(R.id.save_button).performClick();

        List<Child> rows = db.queryChild();
        assertEquals(1, rows.size());
        // The saved row has "cm" and "kg" appended to the typed numbers. Status "true" marks the
        // new child as current.
        assertEquals("小米|2019-03-05|女孩|110cm|18.5kg|175cm|162cm|2024-06-01|true", row(rows.get(0)));
        // Records are looked up by the child's id turned into a string.
        List<HeightWeightRecord> recs = new HeightWeightRecordDBUtils(a).queryRecordByChildId(rows.get(0).getId() + "");
        assertEquals(1, recs.size());
        assertEquals("2024-06-01 110cm 18.5kg",
                recs.get(0).getMeasureDate() + " " + recs.get(0).getHeight() + " " + recs.get(0).getWeight());
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(StatureChildMessageActivity.class.getName(), next.getComponent().getClassName());
        // The details screen is opened without a child, which makes it fall back to the database's
        // current child.
        assertNull(next.getSerializableExtra("child"));
    }

    @Test
    public void addChild_emptyField_isRefused() {
        // The empty mom height alone is enough to refuse the save.
        fillForm("小米", "2019-03-05", "2024-06-01", "").findViewById(R.id.save_button).performClick();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.queryChild().size());
    }

    @Test
    public void addChild_measureDateBeforeBirthday_isRefused() {
        // the birthday picked again after the measure date
        fillForm("小米", "2020-06-01", "2020-05-31", "162").findViewById(R.id.save_button).performClick();
        assertEquals("测量日期不能小于出生日期", ShadowToast.getTextOfLatestToast());
        // Nothing is stored when the dates are refused.
        assertEquals(0, db.queryChild().size());
    }

    @Test
    public void addChild_duplicateNickname_isRefused() {
        // The existing child shares only the nickname with the form, so the nickname alone
        // triggers the refusal.
        db.insertChild(child("小米", "2018-03-05", "男孩", "true"));
        StatureAddChildActivity a = fillForm("小米", "2019-03-05", "2024-06-01", "162");
        a.findViewById(R.id.save_button).performClick();
        assertEquals("昵称已存在,请重新输入!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.queryChild().size());
        // A refused save starts no screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void childDetails_showsCurrentChild_switchesViaList_andAddOpensAddScreen() {
        db.insertChild(child("哥哥", "2018-03-05", "男孩", "false"));
        // Of the two, only 妹妹 is current, so she is the one the details screen shows.
        db.insertChild(child("妹妹", "2020-07-09", "女孩", "true"));
        // the add screen opens details with a null child: the current one is shown
        StatureChildMessageActivity a = Robolectric.buildActivity(StatureChildMessageActivity.class,
                withChild(StatureChildMessageActivity.class, null)).setup().get();
        // The age is derived from today, so the test holds on any run date. The screen shows whole
        // years followed by "岁".
        int years = Period.between(LocalDate.of(2020, 7, 9), LocalDate.now()).getYears();
        assertEquals("妹妹|女孩|" + years + "岁|175cm|160cm", text(a, R.id.nickname_text) + "|" + text(a, R.id.gender_text)
                + "|" + text(a, R.id.age_text) + "|" + text(a, R.id.dad_height_text) + "|" + text(a, R.id.mom_height_text));

        a.findViewById(R.id.changeover_butto).performClick();
        pickInList(1); // list: current first, then newest
        assertEquals("哥哥", text(a, R.id.nickname_text));
        assertEquals("男孩", text(a, R.id.gender_text));
        // Switching also rewrites the status flags, leaving 哥哥 as the only current child.
        assertEquals("哥哥;", currentNames());

        a.findViewById(R.id.add_button).performClick();
        assertEquals(StatureAddChildActivity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void dashboard_showsTheGirlsAvatarForAGirl() {
        db.insertChild(child("妹妹", "2020-07-09", "女孩", "true"));
        // The dashboard is built with one current child whose gender is "女孩". The assertion reads
        // which drawable resource the avatar button's background came from.
        StatureIndexActivity d = Robolectric.buildActivity(StatureIndexActivity.class).setup().get();
        assertEquals(R.drawable.img_boy_big_on,
                shadowOf(d.findViewById(R.id.head_portrait_button).getBackground()).getCreatedFromResId());
    }

    @Test
    public void childDetails_delete_makesRemainingChildCurrent_andReturnsIt() {
        db.insertChild(child("哥哥", "2018-03-05", "男孩", "false"));
        db.insertChild(child("妹妹", "2020-07-09", "女孩", "true"));
        // The current child, 妹妹, is passed in explicitly rather than as null.
        Child shown = db.queryCurrentChild();
        StatureChildMessageActivity a = Robolectric.buildActivity(StatureChildMessageActivity.class,
                withChild(StatureChildMessageActivity.class, shown)).setup().get();
        a.findViewById(R.id.delete_button).performClick();

        assertEquals(1, db.queryChild().size());
        // Deleting the shown child promotes the remaining one to current.
        assertEquals("哥哥;", currentNames());
        assertEquals("哥哥", text(a, R.id.nickname_text));
        a.findViewById(R.id.fanhui).performClick();
        // The back button finishes with result code 200 and the now-current child as the "child"
        // extra.
        assertEquals(200, shadowOf(a).getResultCode());
        assertEquals("哥哥", ((Child) shadowOf(a).getResultIntent().getSerializableExtra("child")).getNickname());
    }

    @Test
    public void childDetails_addReturningNoChild_showsTheDatabasesCurrentChild() {
        db.insertChild(child("哥哥", "2018-03-05", "男孩", "true"));
        StatureChildMessageActivity a = Robolectric.buildActivity(StatureChildMessageActivity.class,
                withChild(StatureChildMessageActivity.class, db.queryCurrentChild())).setup().get();
        a.findViewById(R.id.add_button).performClick();
        Intent add = shadowOf(a).getNextStartedActivityForResult().intent;
        // behind the add screen every child was deleted, so it hands back no child
        db.deleteChildById(db.queryCurrentChild().getId());
        // A result of 200 with a null child makes the screen reload from the database. Since no
        // child is left, the nickname text becomes empty.
        shadowOf(a).receiveResult(add, 200, withChild(StatureAddChildActivity.class, null));
        assertEquals("", text(a, R.id.nickname_text));
    }

    @Test
    public void oneCurrentChild_afterAdds_switchAndDelete() {
        fillForm("大宝", "2018-03-05", "2024-06-01", "162").findViewById(R.id.save_button).performClick();
        fillForm("二宝", "2020-03-05", "2024-06-01", "162").findViewById(R.id.save_button).performClick();
        // Each save makes the new child current, so after two adds only the second is current.
        assertEquals("二宝;", currentNames());

        StatureChildMessageActivity a = Robolectric.buildActivity(StatureChildMessageActivity.class,
                withChild(StatureChildMessageActivity.class, null)).setup().get();
        a.findViewById(R.id.changeover_butto).performClick();
        // Row 1 is 大宝, so picking it moves the current flag to him.
        pickInList(1);
        assertEquals("大宝;", currentNames());

        a.findViewById(R.id.delete_button).performClick();
        // Deleting the current 大宝 hands the current flag back to 二宝.
        assertEquals("二宝;", currentNames());
        assertEquals("二宝", db.queryCurrentChild().getNickname());
    }
}
