/*
 * Drives the BMI screen through its weight and height fields and its submit button. It checks the
 * formatted result line, the rating line, and the alert prompts shown for missing or unusable
 * input. Each submit call builds a fresh activity, so no text carries over from one case to the
 * next.
 */
package com.tellevan.child;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BmiActivityTest {

    /**
     * Weight is typed in kilograms and height in centimetres. The expected values divide the
     * weight by the square of the height in metres.
     */
    private BmiActivity submit(String weight, String height) {
        BmiActivity a = Robolectric.buildActivity(BmiActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.weight)).setText(weight);
        ((EditText) a.findViewById(R.id.height)).setText(height);
        a.findViewById(R.id.submit).performClick();
        return a;
    }

    private String text(BmiActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void bmiOfWeightAndHeightIsRatedInItsBand() {
        BmiActivity a = submit("45", "150"); // 45 / 1.5² = 20
        assertEquals("健康值：20.00(BMI)", text(a, R.id.result));
        assertEquals("系统评估：哇！宝贝的体重正常，请继续保持！", text(a, R.id.result1));
        a = submit("54", "150"); // 54 / 2.25 = 24, the first overweight value
        assertEquals("健康值：24.00(BMI)", text(a, R.id.result));
        assertEquals("系统评估：哎！宝贝的体重稍重，请注意锻炼！", text(a, R.id.result1));
    }

    @Test
    public void emptyOrInvalidFieldsArePromptedWeightFirst() {
        submit("", "");
        // With both fields empty, the weight prompt is expected, so weight is checked before
        // height.
        assertEquals(" 请輸入孩子的体重", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        BmiActivity a = submit("45", "");
        assertEquals(" 请輸入孩子的身高", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // When a prompt appears, the result line stays empty, so no BMI is computed from partial
        // input.
        assertEquals("", text(a, R.id.result));
        // a lone point or a zero height is no height either
        for (String height : new String[] {".", "0"}) {
            a = submit("45", height);
            assertEquals(" 请輸入孩子的身高", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertEquals("", text(a, R.id.result));
        }
    }
}
