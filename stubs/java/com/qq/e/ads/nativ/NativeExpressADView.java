// Stand-in for the GDT ad SDK's NativeExpressADView: a plain block with the word 广告.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class NativeExpressADView extends TextView {
    private NativeExpressAD.NativeExpressADListener mListener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        mListener = listener;
        setText("广告");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.GRAY);
    }

    public void render() {
        mListener.onRenderSuccess(this);
    }
}
