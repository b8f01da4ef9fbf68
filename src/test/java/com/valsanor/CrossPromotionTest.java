/*
 * Tests the cross-promotion pieces that list other apps from the local server: the icon and banner
 * views, the back-dialog app list, and the control text and version check. setUp clears the static
 * app list and control list, so each test sees only its own load. A tap is checked through the
 * intent the shadow activity records. The views load and rotate in background threads, and one
 * test checks that those threads end when their activity is destroyed.
 */
package com.valsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.encore.libs.http.OnRequestListener;
import com.tellevan.TestSupport;
import com.valsanor.data.bean.ApiResult;
import com.valsanor.data.bean.Control;
import com.valsanor.data.bean.HttpApi;
import com.valsanor.data.bean.MyAd;
import com.valsanor.dialog.FbDialog;
import com.valsanor.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {

    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        MyAppActivity.typeApp = "286";
        MyBackDialog.mMyAppList.clear();
        Field f = ParamManager.class.getDeclaredField("controlList");
        f.setAccessible(true);
        f.set(null, null);
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Taps the view until it opens something, as a user would once it has loaded. */
    private Intent tapUntilOpened(final View v) {
        // The tap is repeated inside the wait because a tap before the data arrives opens nothing;
        // peekNextStartedActivity checks without consuming, and getNextStartedActivity then takes
        // that intent.
        TestSupport.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                v.performClick();
                return shadowOf(mActivity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(mActivity).getNextStartedActivity();
    }

    @Test
    public void iconViewOpensTheFirstIconApp() {
        IconView icon = new IconView(mActivity);
        Intent open = tapUntilOpened(icon);
        icon.isLoadThread = false;
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://apps.example/pinyin", open.getDataString());
    }

    @Test
    public void bannerViewOpensTheFirstBannerApp() {
        final MyBannerView banner = new MyBannerView(mActivity);
        TestSupport.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // curMyAd is the ad the banner currently holds, so once it is set a tap has a link
                // to open.
                return banner.curMyAd != null;
            }
        });
        banner.isRun = false;
        banner.performClick();
        assertEquals("https://apps.example/shizi", shadowOf(mActivity).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannerTapBeforeTheAdsArriveOpensNothing() {
        MyBannerView banner = new MyBannerView(mActivity);
        banner.isRun = false;
        // The tap comes straight after construction, before any server answer, so no activity is
        // started.
        banner.performClick();
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }

    /** The threads now running a loop of IconView or MyBannerView. */
    private static List<Thread> loopThreads() {
        List<Thread> loops = new ArrayList<Thread>();
        // A thread counts if any frame of its stack belongs to an inner or anonymous class of
        // either view, which is what the "$" in the pattern requires; the break keeps one thread
        // from being added twice.
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement e : t.getValue()) {
                if (e.getClassName().matches("com\\.valsanor\\.(IconView|MyBannerView)\\$.*")) {
                    loops.add(t.getKey());
                    break;
                }
            }
        }
        return loops;
    }

    @Test
    public void iconAndBannerLoopsEndWhenTheirActivityIsDestroyed() throws Exception {
        // Loop threads from earlier tests may still run, so those present beforehand are removed,
        // and the wait is for exactly two new ones, one per view.
        final List<Thread> before = loopThreads();
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        LinearLayout layout = new LinearLayout(c.get());
        layout.addView(new IconView(c.get()));
        layout.addView(new MyBannerView(c.get()));
        c.get().setContentView(layout);
        final List<Thread> loops = new ArrayList<Thread>();
        TestSupport.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                loops.clear();
                loops.addAll(loopThreads());
                loops.removeAll(before);
                return loops.size() == 2;
            }
        });
        c.pause().stop().destroy();
        for (Thread t : loops) {
            // Each thread gets up to 12 seconds to finish after the destroy before isAlive is
            // checked.
            t.join(12000);
            assertFalse(t.isAlive());
        }
    }

    @Test
    public void backDialogListIsLoadedAhead() {
        // The list is filled in the background, and the names keep the order the server sends.
        CommonUtils.initMyBackDialog(mActivity, "286");
        TestSupport.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return MyBackDialog.mMyAppList.size() > 0;
            }
        });
        List<String> names = new ArrayList<String>();
        for (MyAd ad : MyBackDialog.mMyAppList) {
            names.add(ad.getName());
        }
        assertEquals("[宝宝识字, 儿童拼音, 亲子故事, 宝宝算术, 儿歌精选]", names.toString());
    }

    @Test
    public void controlTextBecomesTheRatingTitleAndVersionsAreNewerOnly() {
        ParamManager.appId = "286";
        final List<Control> got = new ArrayList<Control>();
        ParamManager.getInstance().getControl(mActivity, new ParamManager.OnInitControlListener() {
            public void finish(List<Control> controlList) {
                got.addAll(controlList);
            }
        });
        // Starting at -1 lets an answer with zero rows be told apart from no answer yet; the two
        // requests run at the same time and the wait covers both.
        final int[] newer = {-1};
        // The version sent is "29", and two rows are expected back.
        HttpApi.getVersion(mActivity, "286", "com.tellevan.child", "29", new OnRequestListener() {
            public void onResponse(String url, int state, Object result, int code) {
                newer[0] = ((List<?>) ((ApiResult) result).getRows()).size();
            }
        });
        TestSupport.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return got.size() > 0 && newer[0] >= 0;
            }
        });
        // Built with the first Control, the dialog takes its title from that control's text.
        FbDialog fb = new FbDialog(mActivity, got.get(0));
        fb.show();
        assertEquals("喜欢我们就给个好评吧！", fb.mTvTitle.getText().toString());
        assertEquals(2, newer[0]);
    }
}
