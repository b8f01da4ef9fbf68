/*
 * Shows a centered dialog whose body text embeds two tappable links, for R.string.xieyi and
 * R.string.zhengce, and reports which of its OK and Cancel buttons was pressed. onCreate sizes the
 * window to four fifths of the display width, binds the buttons to this class's onClick, and
 * builds the text from plain strings and clickable spans. A link whose resource string contains
 * "www" opens in MyWebDialog; otherwise it starts MyXieyiActivity with a type extra. OK and Cancel
 * go to an OnMyListener when one is set, else to SPUtils or a toast, and every tap handled by
 * onClick then dismisses the dialog.
 */
package com.valsanor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsanor.data.bean.MyAd;
import com.valsanor.myad.R;
import com.valsanor.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MyXieyiDialog extends Dialog implements
        android.view.View.OnClickListener {

    public static List<MyAd> mMyAppList = new ArrayList<MyAd>();

    public static int mPageNum = 1;

    public static int mPageSize = 10;

    boolean isRequestEnd = true;

    Handler mHandler = new Handler();
    public TextView mTvTitle, mTvText;
    public TextView mTvOK, mTvCancel;
    public Button mBtnClose;
    LinearLayout mViewAd;
    private Activity context;
    private String typeApp = "1";
    private boolean isShow = false;

    public MyXieyiDialog(Activity context, String typeApp, boolean show) {
        // context must be an Activity because onCreate reads its WindowManager to size the window.
        super(context, R.style.dialog_custom);
        this.context = context;

        this.typeApp = typeApp;
        this.isShow = show;
    }

    /**
     * Optional; when null, onClick falls back to SPUtils.saveXieyi for OK and a toast for Cancel.
     */
    OnMyListener mOnMyListener;

    public void setOnMyListener(OnMyListener mOnMyListener) {
        this.mOnMyListener = mOnMyListener;
    }

    public interface OnMyListener {
        void onOk();

        void onCancel();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_xie_yi_layout);
        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp1 = getWindow().getAttributes();
        // Multiplying before the integer division keeps precision: a 1080 px display gives 1080 *
        // 4 = 4320, then / 5 = 864 px.
        lp1.width = display.getWidth() * 4 / 5;
        getWindow().setAttributes(lp1);
        // With setCancelable(true), a tap outside or the back key closes the dialog without
        // reaching onClick, so neither callback nor SPUtils.saveXieyi runs.
        setCanceledOnTouchOutside(true);
        mTvOK = (TextView) findViewById(R.id.dialog_sure);
        mTvCancel = (TextView) findViewById(R.id.dialog_cancel);
        mTvTitle = (TextView) findViewById(R.id.dialog_title);
        mTvText = (TextView) findViewById(R.id.dialog_text);
        mViewAd = (LinearLayout) findViewById(R.id.viewAd);
        mBtnClose = (Button) findViewById(R.id.btnClose);
        mTvCancel.setOnClickListener(this);
        // findViewById returns null when the layout has no btnClose, so the listener is attached
        // only if it exists.
        if (null != mBtnClose) {
            mBtnClose.setOnClickListener(this);
        }
        mTvOK.setOnClickListener(this);
        setCancelable(true);


        mTvText.setText("欢迎您使用本应用，根据相关法律法规要求，请您仔细阅读");
        SpannableString ss = new SpannableString("《用户协议》");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Any resource string containing "www" is treated as a web address for
                // MyWebDialog; otherwise MyXieyiActivity starts with TYPE_VALUE_XIEYI.
                if (context.getString(R.string.xieyi).contains("www")) {
                    new MyWebDialog(context, "用户协议", context.getString(R.string.xieyi)).show();
                } else {
                    Intent xieyi = new Intent(context, MyXieyiActivity.class);
                    xieyi.putExtra(MyXieyiActivity.TYPE_NAME, MyXieyiActivity.TYPE_VALUE_XIEYI);
                    context.startActivity(xieyi);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The superclass sets link color and underline first, so this keeps the underline
                // but forces blue.
                ds.setColor(Color.BLUE);
            }
        };
        // The span covers the whole bracketed title; EXCLUSIVE_EXCLUSIVE keeps text later appended
        // at either edge out of the link.
        ss.setSpan(clickableSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvText.append(ss);
        mTvText.append(new SpannableString("及"));

        SpannableString ss2 = new SpannableString("《隐私政策》");

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                if (context.getString(R.string.zhengce).contains("www")) {
                    new MyWebDialog(context, "隐私政策", context.getString(R.string.zhengce)).show();
                } else {
                    Intent xieyi = new Intent(context, MyXieyiActivity.class);
                    xieyi.putExtra(MyXieyiActivity.TYPE_NAME, MyXieyiActivity.TYPE_VALUE_ZHENGCE);
                    context.startActivity(xieyi);
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
            }
        };
        ss2.setSpan(clickableSpan2, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvText.append(ss2);
        mTvText.append(new SpannableString("相关条款。在您同意并接受后，将可正常使用相关的功能和服务"));
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
        // both links would do nothing.
        mTvText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Stays null until onCreate has run, which happens on the first show.
     */
    public LinearLayout getViewAd() {
        return mViewAd;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_sure) {
            if (null != mOnMyListener) {
                mOnMyListener.onOk();
            } else {
                // Runs only without a listener; a caller that sets one must record the choice
                // itself.
                SPUtils.saveXieyi(context, true);
            }
        } else if (v.getId() == R.id.dialog_cancel) {
            if (null != mOnMyListener) {
                mOnMyListener.onCancel();
            } else {
                Toast.makeText(context, "不同意将影响部分功能的使用！请知悉", Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == R.id.btnClose) {

        }


        dismiss();
    }

}
