/*
 * Shows the same centered consent dialog with two tappable links and OK and Cancel buttons, but
 * both links open an in-app MyXieyiDialog3 instead of a web page or activity. onCreate sizes the
 * window to four fifths of the display width, wires the buttons to this class's onClick, and
 * builds the body from plain strings and clickable spans. The policy link sets textId on the
 * viewer before show so it displays R.string.zhengce. OK and Cancel go to an OnMyListener when one
 * is set, else to SPUtils or a toast, and onClick dismisses the dialog after any tap.
 */
package com.valsanor;

import android.app.Activity;
import android.app.Dialog;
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

public class MyXieyiDialog2 extends Dialog implements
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

    public MyXieyiDialog2(Activity context, String typeApp, boolean show) {
        // context must be an Activity: onCreate reads its WindowManager, and MyXieyiDialog3
        // requires one too.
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
        // Integer math with the multiply first: a 720 px display gives 720 * 4 / 5 = 576 px.
        lp1.width = display.getWidth() * 4 / 5;
        getWindow().setAttributes(lp1);
        // Outside taps and the back key close the dialog without reaching onClick, so no callback
        // or SPUtils call happens.
        setCanceledOnTouchOutside(true);
        mTvOK = (TextView) findViewById(R.id.dialog_sure);
        mTvCancel = (TextView) findViewById(R.id.dialog_cancel);
        mTvTitle = (TextView) findViewById(R.id.dialog_title);
        mTvText = (TextView) findViewById(R.id.dialog_text);
        mViewAd = (LinearLayout) findViewById(R.id.viewAd);
        mBtnClose = (Button) findViewById(R.id.btnClose);
        mTvCancel.setOnClickListener(this);
        // btnClose is optional in the layout; findViewById yields null when it is absent.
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
                // A new MyXieyiDialog3 is created on every tap. It shows R.string.xieyi here and
                // R.string.zhengce for the policy link.
                MyXieyiDialog3 dialog = new MyXieyiDialog3(context);
                dialog.show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps the next appended text out of the link's clickable range.
        ss.setSpan(clickableSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvText.append(ss);
        mTvText.append(new SpannableString("及"));

        SpannableString ss2 = new SpannableString("《隐私政策》");

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                MyXieyiDialog3 dialog = new MyXieyiDialog3(context);
                // Must be assigned before show, because MyXieyiDialog3 reads textId only in
                // onCreate.
                dialog.textId = R.string.zhengce;
                dialog.show();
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
        // LinkMovementMethod is what forwards taps inside the text to the ClickableSpans.
        mTvText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Null until onCreate has run on the first show.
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
                // Only the listener-less path records the choice through SPUtils; a set listener
                // replaces it entirely.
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


        // Reached for every id, including btnClose, so each click dismisses.
        dismiss();
    }

}
