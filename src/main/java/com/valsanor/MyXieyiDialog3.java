/*
 * Displays a single string resource in a scrollable full-width dialog under a Header. A caller
 * constructs it, may set textId, then calls show; onCreate runs on that first show, loads the text
 * and picks the header title. The OK, Cancel and header left buttons all just dismiss it.
 */
package com.valsanor;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.valsanor.myad.R;
import com.valsanor.utils.SPUtils;

/**
 * Full-width text viewer that shows textId (R.string.xieyi unless set) under a Header whose left
 * button closes it.
 */
public class MyXieyiDialog3 extends Dialog implements
        android.view.View.OnClickListener {

    public static String ACTION_INTENT = "my_app";

    Handler mHandler = new Handler();

    public TextView mTvCancel, mTvOK;
    Header mHeader;

    private Activity context;
    private String typeApp = "1";
    private String title;
    TextView tv;
    /**
     * Read once in onCreate, so it has to be set before the first show to take effect.
     */
    int textId = R.string.xieyi;
    private boolean isShow = false;

    public MyXieyiDialog3(Activity context) {
        // context must be an Activity because onCreate reads its WindowManager to size the window.
        super(context, R.style.dialog_custom2);
        this.context = context;

        this.typeApp = "1";
        this.isShow = false;
    }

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
        setContentView(R.layout.activity_xieyi_dialog);
        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp1 = getWindow().getAttributes();
        // Uses the full display width, unlike the four-fifths width of the consent dialogs.
        lp1.width = display.getWidth();
        getWindow().setAttributes(lp1);
        setCanceledOnTouchOutside(true);
        mTvOK = (TextView) findViewById(R.id.dialog_sure);
        mTvCancel = (TextView) findViewById(R.id.dialog_cancel);
        mTvCancel.setOnClickListener(this);

        mTvOK.setOnClickListener(this);
        setCancelable(true);

        tv = (TextView) findViewById(R.id.tv);
        mHeader = (Header) findViewById(R.id.header);

        // ScrollingMovementMethod lets the TextView scroll its own content when the text is taller
        // than the view.
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // setText(int) resolves textId as a string resource; an id that is not a string resource
        // throws Resources.NotFoundException.
        tv.setText(textId);

        // A null, empty or literal "null" title, compared ignoring case, falls back to the fixed
        // combined heading.
        if (null != title && !title.equalsIgnoreCase("") && !title.equalsIgnoreCase("null")) {
            mHeader.mTvTitle.setText(title);
        } else {
            mHeader.mTvTitle.setText("用户协议和隐私政策");
        }
        mHeader.mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Each view holds a single click listener, so these replace the dialog's own listener set
        // earlier in this method; OK and Cancel dismiss without calling mOnMyListener or SPUtils.
        mTvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_sure) {
            if (null != mOnMyListener) {
                mOnMyListener.onOk();
            } else {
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
