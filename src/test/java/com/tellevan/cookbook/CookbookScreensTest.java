/*
 * Runs the cookbook screens against StubServer, which is started before each test on the port
 * named by the cookbook.url property. The tests check lists, tabs, paging, detail fields and the
 * server's error messages. Requests answer on background threads and reach the views through the
 * main looper. So every check first waits with TestSupport.settleUntil until a view reaches an
 * expected state, and only then reads it. Helper methods open a screen with at most one string
 * extra, read item texts straight from list adapters, and tap items to capture the intent they
 * start.
 */
package com.tellevan.cookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tellevan.TestSupport;
import com.tellevan.child.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CookbookScreensTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * A null key starts the screen without extras; otherwise one string extra is added.
     */
    private static <T extends Activity> T open(Class<T> c, String key, String value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        if (key != null) {
            i.putExtra(key, value);
        }
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static List<String> names(final AbsListView list, int textId) {
        List<String> out = new ArrayList<String>();
        ListAdapter a = list.getAdapter();
        // Each item view is built from the adapter instead of reading on-screen children, so items
        // outside the visible area still count. A null adapter gives an empty list.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.add(((TextView) a.getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return out;
    }

    private static void waitFor(final AbsListView list, final int count) {
        TestSupport.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // Waiting for an exact count, not just an adapter, stops the adapter of the
                // previous category from passing the check after a tab switch.
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    private static void waitForText(Activity a, int id) {
        final TextView view = a.findViewById(id);
        TestSupport.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // Any text at all means the answer has arrived; the caller then checks the exact
                // values.
                return view.getText().length() > 0;
            }
        });
    }

    private static void waitForToast(final String text) {
        TestSupport.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // The expected text is the receiver of equals, so a missing toast (null) simply
                // gives false and the wait goes on.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static Intent tap(Activity a, AbsListView list, int position) {
        // A freshly built item view is passed as the clicked view, along with its position. The
        // intent started by the click is then read back from the activity's shadow.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void homeShowsRecommendedIngredientsAndOpensDetails() {
        CookbookIndexActivity a = open(CookbookIndexActivity.class, null, null);
        AbsListView grid = a.findViewById(R.id.ingredient_list);
        // There are six recommended items. Index 2 carries ingredient id 5, which shows that the
        // extra comes from the item's data, not from its position.
        waitFor(grid, 6);
        assertEquals("[胡萝卜, 西兰花, 南瓜, 苹果, 橙子, 鸡蛋]", names(grid, R.id.name).toString());
        assertEquals("菜系：粤菜", names(grid, R.id.cuisine).get(2));
        Intent next = tap(a, grid, 2);
        assertEquals(CookbookIngredientDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("ingredientId"));
    }

    @Test
    public void catalogueTabsSwitchCategoryAndPaging() throws Exception {
        // two ids already handed out in this process, so the tabs get 3, 5 and 7
        Field next = View.class.getDeclaredField("sNextGeneratedId");
        // sNextGeneratedId is a private static counter inside View; setting it makes the ids
        // generated for the new tabs predictable.
        next.setAccessible(true);
        ((AtomicInteger) next.get(null)).set(3);
        CookbookIngredientActivity a = open(CookbookIngredientActivity.class, null, null);
        final RadioGroup tabs = a.findViewById(R.id.radio_group);
        AbsListView grid = a.findViewById(R.id.ingredient_list);
        TestSupport.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // Five children are expected for three tabs. The tabs sit at 0, 2 and 4, and the
                // child between the first two must be disabled.
                return tabs.getChildCount() == 5;
            }
        });
        assertEquals("蔬菜", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertEquals("水果", ((RadioButton) tabs.getChildAt(2)).getText().toString());
        assertEquals("肉蛋", ((RadioButton) tabs.getChildAt(4)).getText().toString());
        assertFalse(tabs.getChildAt(1).isEnabled());
        waitFor(grid, 5);
        assertEquals("[胡萝卜, 西兰花, 菠菜, 番茄, 南瓜]", names(grid, R.id.name).toString());

        tabs.getChildAt(2).performClick();
        // the tap only starts the request; its answer comes later through the main looper
        assertEquals("[胡萝卜, 西兰花, 菠菜, 番茄, 南瓜]", names(grid, R.id.name).toString());
        waitFor(grid, 4);
        assertEquals("[苹果, 香蕉, 橙子, 蓝莓]", names(grid, R.id.name).toString());
        // Item 3 of the fruit list opens details with id 9, again taken from the data and not from
        // the position.
        assertEquals("9", tap(a, grid, 3).getStringExtra("ingredientId"));

        tabs.getChildAt(4).performClick();
        waitFor(grid, 3);
        assertEquals("[鸡蛋, 牛肉, 鳕鱼]", names(grid, R.id.name).toString());

        // a swipe at the end of the list asks for page 2, which is empty: the list stays as it is
        swipe(grid);
        assertEquals("[鸡蛋, 牛肉, 鳕鱼]", names(grid, R.id.name).toString());
    }

    /**
     * Sends a down event, two moves and an up event, all at x 50. The drag goes from y 300 up to y
     * 100 within 30 ms, moving the content upward.
     */
    private static void swipe(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    @Test
    public void ingredientDetailsShowAllFieldsAndRecipes() {
        CookbookIngredientDetailsActivity a = open(CookbookIngredientDetailsActivity.class, "ingredientId", "1");
        // The other fields are read right afterwards without waiting, so they must be set in the
        // same main-looper step as the name.
        waitForText(a, R.id.name);
        assertEquals("胡萝卜", text(a, R.id.name));
        assertEquals("菜系：家常菜", text(a, R.id.cuisine));
        assertEquals("中医：性平味甘，健脾消食。", text(a, R.id.theory));
        // The eight leading spaces are part of the expected text, so the shown text must include
        // them.
        assertEquals("        护眼明目，帮助消化。", text(a, R.id.nutrition_effects));
        assertEquals("        用油烹调更利于胡萝卜素吸收。", text(a, R.id.hint));
        assertEquals("蔬菜", text(a, R.id.classify_name));
        // The pairing text goes into a WebView through loadData, so it is read back from the
        // shadow, not from a TextView.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.collocation)).getLastLoadData().data
                .contains("胡萝卜 + 猪肉"));
        ViewGroup details = a.findViewById(R.id.details_layout);
        List<String> dishes = new ArrayList<String>();
        for (int i = 0; i < details.getChildCount(); i++) {
            View dish = details.getChildAt(i).findViewById(R.id.dish_name);
            // Only children that contain a dish_name view count as dishes; other rows in the
            // layout are skipped.
            if (dish != null) {
                dishes.add(((TextView) dish).getText().toString());
            }
        }
        assertEquals("[胡萝卜炒蛋, 胡萝卜肉末粥]", dishes.toString());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void knowledgeListOpensDetailsWithId() {
        CookbookKnowledgeClassroomActivity a = open(CookbookKnowledgeClassroomActivity.class, null, null);
        AbsListView list = a.findViewById(R.id.knowledge_list);
        waitFor(list, 5);
        assertEquals("[孩子挑食怎么办？, 孩子每天要喝多少奶？, 长个子要多吃什么？, 孩子能喝果汁吗？, 孩子多大可以吃盐？]",
                names(list, R.id.problem).toString());
        Intent next = tap(a, list, 2);
        assertEquals(CookbookKnowledgeDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("problemId"));
    }

    @Test
    public void knowledgeDetailsShowProblemDescriptionAndDetails() {
        CookbookKnowledgeDetailsActivity a = open(CookbookKnowledgeDetailsActivity.class, "problemId", "3");
        final ViewGroup details = a.findViewById(R.id.details_layout);
        TestSupport.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // Two children are present even without details, as problem 5 shows. So a count of
                // four means both detail rows for problem 3 have been added, at indexes 2 and 3.
                return details.getChildCount() == 4;
            }
        });
        assertEquals("长个子要多吃什么？", text(a, R.id.problem));
        assertEquals("<p>营养、睡眠和运动同样重要。</p>",
                shadowOf((WebView) a.findViewById(R.id.description)).getLastLoadData().data);
        View second = details.getChildAt(3);
        assertEquals("钙和维生素D", ((TextView) second.findViewById(R.id.title)).getText().toString());
        assertEquals("<p>奶制品，多晒太阳。</p>",
                shadowOf((WebView) second.findViewById(R.id.content)).getLastLoadData().data);
        assertEquals("蛋白质", ((TextView) details.getChildAt(2).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void knowledgeDetailsHideTheWordNullDescription() {
        CookbookKnowledgeDetailsActivity a = open(CookbookKnowledgeDetailsActivity.class, "problemId", "4");
        waitForText(a, R.id.problem);
        // For problem 4, the description WebView is set GONE and nothing is ever loaded into it.
        assertEquals(View.GONE, a.findViewById(R.id.description).getVisibility());
        assertNull(shadowOf((WebView) a.findViewById(R.id.description)).getLastLoadData());
    }

    @Test
    public void knowledgeDetailsWithoutDetailsShowTheProblemAlone() {
        CookbookKnowledgeDetailsActivity a = open(CookbookKnowledgeDetailsActivity.class, "problemId", "5");
        waitForText(a, R.id.problem);
        assertEquals("孩子多大可以吃盐？", text(a, R.id.problem));
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.details_layout)).getChildCount());
    }

    @Test
    public void knowledgeDetailsWorkerEndsAfterTheServersMessage() {
        // Id 99 makes the server answer with a message instead of data. The test then waits until
        // no thread is still running this screen's code.
        open(CookbookKnowledgeDetailsActivity.class, "problemId", "99");
        waitForToast("知识不存在");
        TestSupport.settleUntilNoThreadIn(CookbookKnowledgeDetailsActivity.class);
    }

    @Test
    public void unknownIdsShowTheServersMessage() {
        open(CookbookIngredientDetailsActivity.class, "ingredientId", "99");
        waitForToast("食材不存在");
        // The second toast expected has a different text from the first, so the second wait cannot
        // pass early on the earlier toast.
        open(CookbookKnowledgeDetailsActivity.class, "problemId", "99");
        waitForToast("知识不存在");
    }
}
