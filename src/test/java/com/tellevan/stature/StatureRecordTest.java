/*
 * Robolectric tests for the add-record screen and the record list screen. setUp stores one current
 * child and keeps it in kid, and every screen is opened with kid in its intent. stored() reads
 * that child's records back as "date height weight;" strings. The tests check saving with units,
 * refusing a second record on the same date, newest-first listing with age, and the supplement
 * button.
 */
package com.tellevan.stature;

import static com.tellevan.stature.StatureChildTest.child;
import static com.tellevan.stature.StatureChildTest.pickDate;
import static com.tellevan.stature.StatureChildTest.text;
import static com.tellevan.stature.StatureChildTest.type;
import static com.tellevan.stature.StatureChildTest.withChild;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatureRecordTest {

    private HeightWeightRecordDBUtils records;
    /**
     * Read back from the database after insertion, so it carries the id the database assigned.
     */
    private Child kid;

    @Before
    public void setUp() {
        ChildDBUtils db = new ChildDBUtils(RuntimeEnvironment.getApplication());
        db.insertChild(child("小明", "2018-03-05", "男孩", "true"));
        kid = db.queryCurrentChild();
        records = new HeightWeightRecordDBUtils(RuntimeEnvironment.getApplication());
    }

    private StatureAddHeightWeightActivity addScreen() {
        return Robolectric.buildActivity(StatureAddHeightWeightActivity.class,
                withChild(StatureAddHeightWeightActivity.class, kid)).setup().get();
    }

    private String stored() {
        StringBuilder sb = new StringBuilder();
        // Records are keyed by the child id as a string.
        for (HeightWeightRecord r : records.queryRecordByChildId(kid.getId() + "")) {
            sb.append(r.getMeasureDate()).append(' ').append(r.getHeight()).append(' ').append(r.getWeight()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void addRecord_storesItWithUnits_andReturnsTheChild() {
        StatureAddHeightWeightActivity a = addScreen();
        assertEquals("小明", text(a, R.id.nickname_text));
        // Zero-based month 5 gives 2024-06-01.
        pickDate(a, R.id.measure_date_text, 2024, 5, 1);
        type(a, R.id.height_edit, "123.5");
        type(a, R.id.weight_edit, "24");
        a.findViewById(R.id.save_button).performClick();

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The save appends "cm" and "kg" to the typed numbers.
        assertEquals("2024-06-01 123.5cm 24kg;", stored());
        // On success the screen finishes and returns code 200 with the same child.
        assertTrue(a.isFinishing());
        assertEquals(200, shadowOf(a).getResultCode());
        assertEquals(kid.getId(), ((Child) shadowOf(a).getResultIntent().getSerializableExtra("child")).getId());
    }

    @Test
    public void addRecord_secondOnSameDate_isRefused() {
        // A record already exists for 2024-06-01, so the next save on that date collides.
        records.insertHeightWeightRecord(new HeightWeightRecord(0, kid.getId() + "", "2024-06-01", "120cm", "22kg"));
        StatureAddHeightWeightActivity a = addScreen();
        // The date is typed directly instead of going through the picker.
        type(a, R.id.measure_date_text, "2024-06-01");
        type(a, R.id.height_edit, "123");
        type(a, R.id.weight_edit, "24");
        a.findViewById(R.id.save_button).performClick();

        assertEquals("记录存在,请重新选择日期", ShadowToast.getTextOfLatestToast());
        // The existing record is left unchanged.
        assertEquals("2024-06-01 120cm 22kg;", stored());
        assertFalse(a.isFinishing());
    }

    @Test
    public void recordList_showsNewestFirstWithAge_andSupplementOpensAddScreen() {
        records.insertHeightWeightRecord(new HeightWeightRecord(0, kid.getId() + "", "2024-03-05", "116cm", "20kg"));
        records.insertHeightWeightRecord(new HeightWeightRecord(0, kid.getId() + "", "2024-06-10", "119cm", "21kg"));
        // This record belongs to child "99" and must not appear, which is why the list holds only
        // 2 rows.
        records.insertHeightWeightRecord(new HeightWeightRecord(0, "99", "2024-07-01", "90cm", "13kg"));
        StatureHeightWeightRecordActivity a = Robolectric.buildActivity(StatureHeightWeightRecordActivity.class,
                withChild(StatureHeightWeightRecordActivity.class, kid)).setup().get();
        ListView list = a.findViewById(R.id.record_list);
        ListAdapter ad = list.getAdapter();
        assertEquals(2, ad.getCount());
        // Row 0 is the newest record, 2024-06-10.
        View first = ad.getView(0, null, list);
        // 2018-03-05 to 2024-06-10: 6 years, 3 months, 5 days, counted with both ends as 6 days
        assertEquals("2024-06-10|119cm|21kg|6岁3个月6天", cell(first, R.id.measure_date_text) + "|"
                + cell(first, R.id.height_text) + "|" + cell(first, R.id.weight_text) + "|" + cell(first, R.id.age_text));
        assertEquals("2024-03-05", cell(ad.getView(1, null, list), R.id.measure_date_text));

        a.findViewById(R.id.button_supplement).performClick();
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(StatureAddHeightWeightActivity.class.getName(), next.getComponent().getClassName());
        // The supplement button forwards kid to the add screen.
        assertEquals("小明", ((Child) next.getSerializableExtra("child")).getNickname());
    }

    private static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
