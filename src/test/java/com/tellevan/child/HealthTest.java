/*
 * Checks the health screen's topic buttons. Each button must start WebActivity with its topic
 * name, and WebActivity must then load the matching page from the app's health assets. That page
 * must have a title and contain the expected heading word. The three arrays are parallel: index i
 * pairs a button with its topic and title. Two pairs of buttons share a topic, so the same page is
 * checked twice.
 */
package com.tellevan.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class HealthTest {

    @Test
    public void eachTopicOpensItsOwnAssetPage() throws Exception {
        HealthMultipleActivity h = Robolectric.buildActivity(HealthMultipleActivity.class).setup().get();
        int[] buttons = {R.id.btnHMBanner, R.id.btnDisease, R.id.btnLiver, R.id.btnConstitution, R.id.btnZhongyi,
                R.id.btnSkin, R.id.btnAnquanqi, R.id.iconXuexing, R.id.btnJianfei, R.id.btnParanoid};
        String[] topics = {"illness", "illness", "hepatitis", "corporeity", "corporeity",
                "derma", "secure", "blood", "lose", "bigoted"};
        String[] titles = {"疾病", "疾病", "肝炎", "体质", "体质", "皮肤", "安全期", "血型", "减肥", "偏执"};
        for (int i = 0; i < buttons.length; i++) {
            h.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the intent that its own click started.
            Intent intent = shadowOf(h).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(topics[i], intent.getStringExtra(WebActivity.ACTION_TYPE));
            WebActivity w = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            String url = shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl();
            assertEquals("file:///android_asset/health/" + topics[i] + ".html", url);
            InputStream in = w.getAssets().open("health/" + topics[i] + ".html");
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            assertTrue(topics[i], page.contains("<title>") && page.contains(titles[i]));
        }
    }
}
