/*
 * Tests the library's screens and dialogs: the more-apps list, the rating and feedback dialogs,
 * the agreement screen and three agreement dialogs. Robolectric shadows supply what the user would
 * see: the latest toast, the latest dialog and the next started activity. List and feedback
 * results come from the local server that TestSupport starts, so those checks wait with
 * settleUntil. Consent is checked through SPUtils.getXieyi, which the agreement dialogs set only
 * from their OK button.
 */
package com.valsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tellevan.TestSupport;
import com.valsanor.dialog.FbDialog;
import com.valsanor.dialog.FbTucaoDialog;
import com.valsanor.list.XListView;
import com.valsanor.myad.R;
import com.valsanor.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {

    private Activity mActivity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        MyAppActivity.typeApp = "286";
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static List<String> appNames(XListView list) {
        List<String> out = new ArrayList<String>();
        ListAdapter a = list.getAdapter();
        // The adapter has an extra row at each end (row 0 is the pull-to-refresh header), so app
        // names come from rows 1 to count - 2; a count of 7 gives the five apps.
        for (int i = 1; i < a.getCount() - 1; i++) {
            out.add(((TextView) a.getView(i, null, list).findViewById(R.id.tvName)).getText().toString());
        }
        return out;
    }

    private static MyAppActivity openMoreApps() {
        MyAppActivity a = Robolectric.buildActivity(MyAppActivity.class).setup().get();
        final XListView list = a.findViewById(R.id.listView);
        TestSupport.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // A count above 2 means at least one app row besides the two extra rows, so the
                // server's list has arrived.
                return list.getAdapter().getCount() > 2;
            }
        });
        return a;
    }

    @Test
    public void moreAppsListsTheAppsAndOpensTheTappedOnesLink() {
        MyAppActivity a = openMoreApps();
        XListView list = a.findViewById(R.id.listView);
        assertEquals("作者更多应用", a.mHeader.mTvTitle.getText().toString());
        assertEquals("[宝宝识字, 儿童拼音, 亲子故事, 宝宝算术, 儿歌精选]", appNames(list).toString());
        // row 0 is the pull-to-refresh header, so row 3 is the third app
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://apps.example/gushi", open.getDataString());
    }

    @Test
    public void loadingMoreEndsTheListsLoadingState() {
        MyAppActivity a = openMoreApps();
        final boolean[] stopped = {false};
        // The list is replaced by a subclass that only records stopLoadMore, so the test can see
        // onLoadMore reach it after the server answers.
        a.mListView = new XListView(a) {
            @Override
            public void stopLoadMore() {
                stopped[0] = true;
            }
        };
        // The listener is called directly rather than through a scroll to the end of the list.
        a.mIXListViewListener.onLoadMore();
        TestSupport.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return stopped[0];
            }
        });
    }

    @Test
    public void ratingStarsAndButtons() {
        FbDialog fb = new FbDialog(mActivity);
        fb.show();
        // With no star chosen, the good-rating button only shows a toast and the dialog stays
        // open.
        fb.mBtnHaoping.performClick();
        assertEquals("请先打分", ShadowToast.getTextOfLatestToast());
        assertTrue(fb.isShowing());

        fb.mBtnStart3.performClick();
        // Star 3 is shown yellow and star 4 stays grey; with three stars, the good-rating button
        // closes the dialog and opens the feedback dialog instead of the store.
        assertEquals(R.drawable.fb_icon_ellow, shadowOf(fb.mBtnStart3.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.fb_icon_grey, shadowOf(fb.mBtnStart4.getBackground()).getCreatedFromResId());
        fb.mBtnHaoping.performClick();
        assertFalse(fb.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof FbTucaoDialog);

        fb = new FbDialog(mActivity);
        fb.show();
        // Five stars send the good-rating button to the store page for com.tellevan.child; that
        // activity is started on the application, so the application's shadow is read.
        fb.mBtnStart5.performClick();
        assertEquals(R.drawable.fb_icon_ellow, shadowOf(fb.mBtnStart5.getBackground()).getCreatedFromResId());
        fb.mBtnHaoping.performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.tellevan.child", market.getDataString());

        fb = new FbDialog(mActivity);
        fb.show();
        // The complaint button opens the feedback dialog whatever the rating.
        fb.mBtnTucao.performClick();
        assertFalse(fb.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof FbTucaoDialog);
    }

    @Test
    public void feedbackChecksContentAndEmailThenShowsTheServersAnswer() {
        FbTucaoDialog d = new FbTucaoDialog(mActivity);
        d.show();
        assertEquals("建议反馈", d.mHeader.mTvTitle.getText().toString());
        // Each failed check stops at its own toast, in this order: empty content, more than 200
        // characters (201 here), empty email, then an email without a dot after the @ part.
        d.mBtnSubmit.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 201; i++) {
            tooLong.append('字');
        }
        d.mEdContent.setText(tooLong);
        d.mBtnSubmit.performClick();
        assertEquals("抱歉，只能提交200个字", ShadowToast.getTextOfLatestToast());
        d.mEdContent.setText("希望增加疫苗记录");
        d.mBtnSubmit.performClick();
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        d.mEdEmail.setText("parent@mail");
        d.mBtnSubmit.performClick();
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        d.mEdEmail.setText("parent@mail.example");
        d.mBtnSubmit.performClick();
        // The sending toast appears at once, and the server's message replaces it when the answer
        // arrives.
        assertEquals("提交数据中", ShadowToast.getTextOfLatestToast());
        TestSupport.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void agreementScreenShowsTheChosenDocument() {
        Intent i = new Intent(mActivity, MyXieyiActivity.class);
        // TYPE_NAME selects the document: the agreement type shows R.string.xieyi under the title
        // 用户协议.
        i.putExtra(MyXieyiActivity.TYPE_NAME, MyXieyiActivity.TYPE_VALUE_XIEYI);
        MyXieyiActivity a = Robolectric.buildActivity(MyXieyiActivity.class, i).setup().get();
        assertEquals("用户协议", a.mHeader.mTvTitle.getText().toString());
        assertEquals(a.getString(R.string.xieyi), a.tv.getText().toString());
        assertEquals(View.VISIBLE, a.tv.getVisibility());

        // The same intent is reused, so the new TYPE_NAME replaces the old one, and ACTION_INTENT
        // becomes the title.
        i.putExtra(MyXieyiActivity.TYPE_NAME, MyXieyiActivity.TYPE_VALUE_ZHENGCE);
        i.putExtra(MyXieyiActivity.ACTION_INTENT, "隐私说明");
        a = Robolectric.buildActivity(MyXieyiActivity.class, i).setup().get();
        assertEquals("隐私说明", a.mHeader.mTvTitle.getText().toString());
        assertEquals(a.getString(R.string.zhengce), a.tv.getText().toString());
    }

    private static void tapLink(TextView text, String link) {
        Spanned s = (Spanned) text.getText();
        // The span is looked up over the link's text range; exactly one must cover it, and the
        // link text serves as the failure message.
        int at = s.toString().indexOf(link);
        ClickableSpan[] spans = s.getSpans(at, at + link.length(), ClickableSpan.class);
        assertEquals(link, 1, spans.length);
        spans[0].onClick(text);
    }

    private void assertOpensAgreement(TextView text, String link, String type) {
        tapLink(text, link);
        // getNextStartedActivity consumes the intent, so a second call sees only the start caused
        // by the next tap.
        Intent open = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(MyXieyiActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(type, open.getStringExtra(MyXieyiActivity.TYPE_NAME));
    }

    @Test
    public void agreementDialogLinksOpenTheDocumentsAndAgreeSavesConsent() {
        MyXieyiDialog d = new MyXieyiDialog(mActivity, "286", false);
        d.show();
        assertOpensAgreement(d.mTvText, "《用户协议》", MyXieyiActivity.TYPE_VALUE_XIEYI);
        assertOpensAgreement(d.mTvText, "《隐私政策》", MyXieyiActivity.TYPE_VALUE_ZHENGCE);
        // Cancel only shows a warning toast, and consent stays unsaved; a new dialog is built to
        // test OK.
        d.mTvCancel.performClick();
        assertEquals("不同意将影响部分功能的使用！请知悉", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.getXieyi(mActivity));
        d = new MyXieyiDialog(mActivity, "286", false);
        d.show();
        d.mTvOK.performClick();
        assertFalse(d.isShowing());
        assertTrue(SPUtils.getXieyi(mActivity));
    }

    @Test
    public void secondAgreementDialogLinksOpenTheTextDialog() {
        MyXieyiDialog2 d = new MyXieyiDialog2(mActivity, "286", false);
        d.show();
        // In this dialog a link opens MyXieyiDialog3 inside the app instead of an activity.
        // Closing that text dialog records no consent; only OK on the outer dialog does.
        tapLink(d.mTvText, "《隐私政策》");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof MyXieyiDialog3);
        MyXieyiDialog3 text = (MyXieyiDialog3) shown;
        assertEquals("用户协议和隐私政策", text.mHeader.mTvTitle.getText().toString());
        assertEquals(mActivity.getString(R.string.zhengce), text.tv.getText().toString());
        text.mTvOK.performClick();
        assertFalse(text.isShowing());
        assertFalse(SPUtils.getXieyi(mActivity));
        d.mTvOK.performClick();
        assertTrue(SPUtils.getXieyi(mActivity));
    }

    @Test
    public void childPrivacyDialogLinksAndAgree() {
        // This dialog has the same two links as MyXieyiDialog, and its OK also saves consent.
        MyXieyiChickDialog d = new MyXieyiChickDialog(mActivity, "286", false);
        d.show();
        assertOpensAgreement(d.mTvText, "《用户协议》", MyXieyiActivity.TYPE_VALUE_XIEYI);
        assertOpensAgreement(d.mTvText, "《隐私政策》", MyXieyiActivity.TYPE_VALUE_ZHENGCE);
        d.mTvOK.performClick();
        assertTrue(SPUtils.getXieyi(mActivity));
    }
}
