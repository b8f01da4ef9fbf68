/*
 * A consent dialog asks the user to accept the user agreement, the privacy policy and a children's
 * privacy guide, each named in the message as a blue clickable link. A link whose string resource
 * contains "www" opens in MyWebDialog; otherwise the agreement and policy links open
 * MyXieyiActivity with the matching type extra. The OK and cancel buttons call an OnMyListener if
 * one was set with setOnMyListener before the tap. With no listener, OK stores consent through
 * SPUtils.saveXieyi and cancel shows a warning toast, and every button tap then dismisses the
 * dialog.
 */
package com.valsanor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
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

public class MyXieyiChickDialog extends Dialog implements View.OnClickListener {
    public static List<MyAd> mMyAppList = new ArrayList<>();
    public static int mPageNum = 1;
    public static int mPageSize = 10;

    /**
     * Once a listener is set, it replaces the default consent saving and toast, so the listener
     * must record consent itself.
     */
    public interface OnMyListener {
        void onOk();
        void onCancel();
    }

    OnMyListener mOnMyListener;

    public void setOnMyListener(OnMyListener listener) {
        this.mOnMyListener = listener;
    }
    private Activity context;

    /**
     * typeApp and isShow are only stored. The Activity is kept for the display size, string
     * lookups and starting other screens.
     */
    public MyXieyiChickDialog(Activity context, String typeApp, boolean isShow) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.typeApp = typeApp;
        this.isShow = isShow;
    }

    public TextView mTvOK;
    public TextView mTvCancel;
    public TextView mTvTitle;
    public TextView mTvText;

    LinearLayout mViewAd;
    public Button mBtnClose;
    boolean isRequestEnd = true;
    Handler mHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dims the content behind the dialog to half strength.
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
        //设置位置
        dialogWindow.setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_xie_yi_layout);
        //把当前窗口的属性赋给WindowManager.LayoutParams，可以获取到当前窗口的尺寸
        Display d = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp1 = this.getWindow().getAttributes();
        // The integer math multiplies before it divides: a display 1080 pixels wide gives 1080 * 4
        // / 5 = 864 pixels for the dialog.
        lp1.width = d.getWidth() * 4 / 5;
        this.getWindow().setAttributes(lp1);
        setCanceledOnTouchOutside(true);
        mTvOK = (TextView) findViewById(R.id.dialog_sure);
        mTvCancel = (TextView) findViewById(R.id.dialog_cancel);
        mTvTitle = (TextView) findViewById(R.id.dialog_title);
        mTvText = (TextView) findViewById(R.id.dialog_text);
        mViewAd = (LinearLayout) findViewById(R.id.viewAd);
        mBtnClose = (Button) findViewById(R.id.btnClose);
        mTvCancel.setOnClickListener(this);
        // The close button is optional in the layout, so it is wired only when findViewById finds
        // it.
        if (mBtnClose != null) {
            mBtnClose.setOnClickListener(this);
        }
        mTvOK.setOnClickListener(this);
        setCancelable(true);
        mTvText.setText("欢迎您使用本应用，根据相关法律法规要求，请您仔细阅读");

        // Each document name becomes its own SpannableString, covered end to end by one
        // ClickableSpan. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span out of
        // the link.
        SpannableString ss = new SpannableString("《用户协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (context.getString(R.string.xieyi).contains("www")) {
                    MyWebDialog myWebDialog = new MyWebDialog(context, "用户协议", context.getString(R.string.xieyi));
                    myWebDialog.show();
                } else {
                    Intent intent = new Intent(context, MyXieyiActivity.class);
                    intent.putExtra(MyXieyiActivity.TYPE_NAME, MyXieyiActivity.TYPE_VALUE_XIEYI);
                    context.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);       //设置文字颜色
            }
        };

        //设置部分文字点击事件
        ss.setSpan(clickableSpan, 0, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvText.append(ss);
        mTvText.append(new SpannableString("及"));


        ss = new SpannableString("《隐私政策》");
        clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (context.getString(R.string.zhengce).contains("www")) {
                    MyWebDialog myWebDialog = new MyWebDialog(context, "隐私政策", context.getString(R.string.zhengce));
                    myWebDialog.show();
                } else {
                    Intent intent = new Intent(context, MyXieyiActivity.class);
                    intent.putExtra(MyXieyiActivity.TYPE_NAME, MyXieyiActivity.TYPE_VALUE_ZHENGCE);
                    context.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);       //设置文字颜色
            }
        };

        //设置部分文字点击事件
        ss.setSpan(clickableSpan, 0, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvText.append(ss);
        mTvText.append(new SpannableString("，"));


        ss = new SpannableString("《儿童隐私保护指引》");
        clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A guide string with "www" opens in the web dialog; otherwise nothing happens,
                // because the activity has no type for this document.
                if (context.getString(R.string.xieyi_chick).contains("www")) {
                    MyWebDialog myWebDialog = new MyWebDialog(context, "儿童隐私保护指引", context.getString(R.string.xieyi_chick));
                    myWebDialog.show();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);       //设置文字颜色
            }
        };

        //设置部分文字点击事件
        ss.setSpan(clickableSpan, 0, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvText.append(ss);
        mTvText.append(new SpannableString("相关条款。在您同意并接受后，将可正常使用相关的功能和服务"));


        mTvText.setMovementMethod(LinkMovementMethod.getInstance());    //开始响应点击事件

    }



    /**
     * Returns the ad container from the layout, which stays null until onCreate has run.
     */
    public LinearLayout getViewAd() {
        return mViewAd;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_sure) {
            if (mOnMyListener != null) {
                mOnMyListener.onOk();
            } else {
                SPUtils.saveXieyi(context, true);
            }
        } else if (v.getId() == R.id.dialog_cancel) {
            if (mOnMyListener != null) {
                mOnMyListener.onCancel();
            } else {
                Toast.makeText(context, "不同意将影响部分功能的使用！请知悉", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.btnClose) {

        }
        // Runs for every button routed here, including the close button, which has no other
        // effect; OK and cancel reach this line after their callback or default action.
        dismiss();
    }

    private boolean isShow = false;
    private String typeApp = "1";



}
