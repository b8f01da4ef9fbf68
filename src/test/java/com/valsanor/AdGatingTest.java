/*
 * Checks when the app shows or hides ads, driving SevenUtils, ParamManager and the preference
 * counters against the local server that TestSupport starts. setUp clears the static state
 * ParamManager and SevenUtils keep between tests. The helpers then set the start counters, a
 * channel and the end date. Server answers arrive asynchronously, so each check waits with
 * TestSupport.settleUntil. As the assertions show, isload returns "1" where ads show and "2" where
 * they are hidden, and a channel value fetched from the server overrides the counters.
 */
package com.valsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;

import com.tellevan.TestSupport;
import com.tellevan.child.R;
import com.tellevan.child.SPUtils;
import com.tellevan.child.SevenUtils;
import com.tellevan.cookbook.CookbookIngredientDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdGatingTest {

    private Context mContext;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        mContext = RuntimeEnvironment.getApplication();
        // ParamManager keeps isOpen and setAdList in static fields, which are nulled by reflection
        // (a null target sets a static field); without this, a value fetched in an earlier test
        // would decide this one.
        for (String name : new String[] {"isOpen", "setAdList"}) {
            Field f = ParamManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        SevenUtils.isInit2 = false;
    }

    /** The day and start counters as the app start leaves them: one start, the given hours ago. */
    private void lastStartHoursAgo(int hours) {
        SPUtils.setHuaweiNum(mContext, 1);
        // The times are stored in seconds, so 25 hours is now minus 90000.
        SPUtils.setHuaweiTime(mContext, "" + (System.currentTimeMillis() / 1000 - hours * 3600L));
        SPUtils.setAdNum(mContext, 1);
        SPUtils.setAdTime(mContext, "" + (System.currentTimeMillis() / 1000 - hours * 3600L));
    }

    private static void channel(String name, final String isOpen) {
        ParamManager.getInstance().init(RuntimeEnvironment.getApplication(), "286", name, 286);
        // The wait ends only when the expected value arrives, not on an older channel value still
        // held.
        TestSupport.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return isOpen.equals(ParamManager.getInstance().getChannelIsOpen());
            }
        });
    }

    private static String daysAgo(int days) {
        // Milliseconds per day as a long literal, so the product is computed in long arithmetic;
        // the pattern is the one the test assigns to CommonData.endTime.
        long at = System.currentTimeMillis() - days * 86400000L;
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date(at));
    }

    private static int adsShownOnDetails() {
        // A new activity is built for each call, so the ad container reflects the current channel
        // setting: one child view when the banner is added, none when it is not.
        CookbookIngredientDetailsActivity a = Robolectric.buildActivity(CookbookIngredientDetailsActivity.class).setup().get();
        return ((ViewGroup) a.findViewById(R.id.adView)).getChildCount();
    }

    @Test
    public void bannerShowsOnlyWhileAdsAreOn() {
        com.valsanor.utils.SPUtils.saveXieyi(mContext, true);
        lastStartHoursAgo(25);
        // Consent is saved and the last start is a day old before init2 runs, so init2 completes
        // and sets the app type and channel.
        SevenUtils.init2(mContext);
        assertTrue(SevenUtils.isInit2);
        assertEquals("286", MyAppActivity.typeApp);
        TestSupport.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return "1".equals(ParamManager.getInstance().getChannelIsOpen());
            }
        });
        assertEquals(1, adsShownOnDetails());
        // Switching to a channel for which the server answers "2" hides the banner on the next
        // screen built.
        channel("huawei_3.0", "2");
        assertEquals(0, adsShownOnDetails());
    }

    @Test
    public void channelIsOpenFromTheServerWins() {
        // The counters differ, 25 hours against 0 hours, yet isload returns the channel value each
        // time.
        lastStartHoursAgo(25);
        channel("huawei_3.0", "2");
        assertEquals("2", SevenUtils.isload(mContext));
        lastStartHoursAgo(0);
        channel("oppo_3.0", "3");
        assertEquals("3", SevenUtils.isload(mContext));
    }

    @Test
    public void withoutChannelTheDayCounterAndEndDateDecide() {
        // first day: hidden, consent or not
        lastStartHoursAgo(0);
        // No channel is initialised in this test, so isOpen stays null after setUp and the
        // counters decide.
        assertEquals("2", SevenUtils.isload(mContext));
        com.valsanor.utils.SPUtils.saveXieyi(mContext, true);
        lastStartHoursAgo(0);
        assertEquals("2", SevenUtils.isload(mContext));
        // a start more than a day ago counts a second day: shown
        lastStartHoursAgo(25);
        assertEquals("1", SevenUtils.isload(mContext));
        // 5 hours ago counts a second start: shown once the channel's days (xiaomi: 5) after the end date have passed
        CommonData.endTime = daysAgo(4);
        lastStartHoursAgo(5);
        assertEquals("2", SevenUtils.isload(mContext));
        CommonData.endTime = daysAgo(6);
        lastStartHoursAgo(5);
        assertEquals("1", SevenUtils.isload(mContext));
        // and it is still the first day
        assertFalse(SevenUtils.isBaiduAdShow(mContext));
    }

    @Test
    public void adTypeMatchesIgnoringCase() {
        // Before getSetAd has loaded anything, every lookup returns null.
        assertNull(ParamManager.getInstance().getAdType("child_banner"));
        ParamManager.getInstance().getSetAd(mContext, 286);
        TestSupport.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return ParamManager.getInstance().getAdType("child_spalsh") != null;
            }
        });
        assertEquals("8", ParamManager.getInstance().getAdType("child_spalsh"));
        // The keys match regardless of case, so "CHILD_Banner" finds the banner entry; two keys
        // can share a type ("4"), and a key missing from the server's list returns null.
        assertEquals("4", ParamManager.getInstance().getAdType("CHILD_Banner"));
        assertEquals("4", ParamManager.getInstance().getAdType("child_pic_world"));
        assertNull(ParamManager.getInstance().getAdType("child_video"));
    }
}
