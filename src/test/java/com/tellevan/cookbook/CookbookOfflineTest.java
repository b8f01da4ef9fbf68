/*
 * Points the cookbook screens at a closed local port. It then checks that each screen shows the
 * timeout toast, and that their worker threads end afterwards.
 */
package com.tellevan.cookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tellevan.TestSupport;
import com.tellevan.http.CookbookServiceURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * HttpURL.COOKBOOK_URL is read once per class loader. The extra instrumented package gives this
 * class a sandbox (and class loader) of its own, where the setting names a closed port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tellevan.http")
public class CookbookOfflineTest {

    @Before
    public void setUp() {
        // The old value is kept so the finally block can restore it for test classes that run
        // later in the same process.
        String url = System.getProperty("cookbook.url");
        System.setProperty("cookbook.url", "http://127.0.0.1:1");
        try {
            // This call forces the URL to be read while the property names port 1, and the assert
            // proves the read happened then. Later tests in this sandbox keep that address, even
            // after the property is restored.
            assertTrue(CookbookServiceURL.getPageQueryIngredientURL().startsWith("http://127.0.0.1:1/"));
        } finally {
            System.setProperty("cookbook.url", url);
        }
    }

    @Test
    public void everyCookbookScreenSaysTimeoutWhenTheServerCannotBeReached() {
        Class<?>[] screens = {CookbookIndexActivity.class, CookbookIngredientActivity.class,
                CookbookIngredientDetailsActivity.class, CookbookKnowledgeClassroomActivity.class,
                CookbookKnowledgeDetailsActivity.class};
        for (int n = 0; n < screens.length; n++) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), screens[n]);
            // Both extras are set on every intent, so each detail screen has an id to request.
            i.putExtra("ingredientId", "1");
            i.putExtra("problemId", "1");
            Robolectric.buildActivity(screens[n].asSubclass(Activity.class), i).setup();
            // Toasts pile up across the loop, so after screen n the count must reach n + 1.
            // Waiting on the count, not on the text, stops the previous screen's identical toast
            // from passing the check early.
            final int shown = n + 1;
            TestSupport.settleUntil(new BooleanSupplier() {
                public boolean getAsBoolean() {
                    return ShadowToast.shownToastCount() == shown;
                }
            });
            assertEquals(screens[n].getSimpleName(), "请求超时,请重试", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void screensLetTheirWorkersEndAfterTheTimeout() {
        Class<?>[] screens = {CookbookIndexActivity.class, CookbookKnowledgeClassroomActivity.class,
                CookbookKnowledgeDetailsActivity.class};
        for (int n = 0; n < screens.length; n++) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), screens[n]);
            i.putExtra("problemId", "1");
            Robolectric.buildActivity(screens[n].asSubclass(Activity.class), i).setup();
        }
        // All three screens are started before waiting, so their requests time out side by side.
        TestSupport.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return ShadowToast.shownToastCount() == 3;
            }
        });
        // This waits until no other thread runs code of these classes, and fails after 10 s if a
        // worker is still running.
        TestSupport.settleUntilNoThreadIn(screens);
    }
}
