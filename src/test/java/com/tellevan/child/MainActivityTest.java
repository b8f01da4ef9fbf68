/*
 * Tests the main screen. It covers the dialog shown at a first start and the flag that dialog
 * saves, the dialog on the back key, and the intents each button starts. It also checks the
 * picture FormActivity shows for each index. Before each test, setUp clears a private static field
 * of ParamManager, so every test starts without a stored channel switch.
 */
package com.tellevan.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tellevan.cookbook.CookbookIndexActivity;
import com.tellevan.stature.StatureIndexActivity;
import com.valsanor.MyAppActivity;
import com.valsanor.MyBackDialog;
import com.valsanor.MyXieyiDialog;
import com.valsanor.ParamManager;
import com.valsanor.dialog.FbDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // the channel switch from the ad server decides the ad path; no answer yet at a first start
        Field f = ParamManager.class.getDeclaredField("isOpen");
        // The field is private and static, so access must be opened first and the value set with a
        // null receiver. If the field is renamed, getDeclaredField throws and every test fails in
        // setUp.
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void firstStartAsksForAgreementOnceAndRemembersIt() {
        // The test application must be ChildApplication, and its startup is expected to have
        // initialised the image loader already.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ChildApplication);
        assertTrue(ImageLoader.getInstance().isInited());
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof MyXieyiDialog);
        assertTrue(d.isShowing());
        assertTrue(((TextView) d.findViewById(R.id.dialog_text)).getText().toString().contains("《用户协议》及《隐私政策》"));
        d.findViewById(R.id.dialog_sure).performClick();
        assertFalse(d.isShowing());
        assertTrue(com.valsanor.utils.SPUtils.getXieyi(RuntimeEnvironment.getApplication()));
        // The shown-dialog count is taken before a second start and compared after it. This proves
        // that no new dialog appears once the flag is saved.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof MyBackDialog);
        assertTrue(d.isShowing());
        d.findViewById(R.id.dialog_cancel).performClick(); // never OK: it may end the JVM
        assertFalse(d.isShowing());
        // Cancel only dismisses the dialog; the activity keeps running.
        assertFalse(a.isFinishing());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] ids = {R.id.btn_stature, R.id.btn_cookbook, R.id.btn_bmi, R.id.btn_health,
                R.id.btn_form0, R.id.btn_form1, R.id.btn_form2, R.id.btn_more_apps};
        Class<?>[] screens = {StatureIndexActivity.class, CookbookIndexActivity.class, BmiActivity.class,
                HealthMultipleActivity.class, FormActivity.class, FormActivity.class, FormActivity.class, MyAppActivity.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (screens[i] == FormActivity.class) {
                // The three chart buttons sit at positions 4 to 6, so i - 4 gives the expected
                // extra 0, 1 or 2. The value -1 is the default returned when the extra is missing.
                assertEquals(i - 4, started.getIntExtra("data", -1));
            }
        }
        // The rate button shows a dialog instead of starting an activity.
        a.findViewById(R.id.btn_rate).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FbDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void chartPicturesShowTheImageOfTheirIndex() {
        // The images skip img3: index 2 maps to img4.
        int[] images = {R.drawable.img1, R.drawable.img2, R.drawable.img4};
        for (int i = 0; i < 3; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormActivity.class).putExtra("data", i);
            FormActivity f = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
            ImageView image = (ImageView) f.findViewById(R.id.image);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }
}
