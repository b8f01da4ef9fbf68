// Stand-in for the GDT ad SDK's UnifiedBannerView: once the SDK is initialised, loadAD shows a plain placeholder block.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private UnifiedBannerADListener mListener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mListener = listener;
    }

    /**
     * Fills and calls onADReceive at once, never onADExposure; the real view loads over the
     * network.
     */
    public void loadAD() {
        if (!GDTAdSdk.isInitialized()) {
            mListener.onNoAD(new AdError(5004, "no ad"));
            return;
        }
        TextView block = new TextView(getContext());
        block.setText("广告");
        block.setGravity(Gravity.CENTER);
        block.setTextColor(Color.WHITE);
        block.setBackgroundColor(Color.GRAY);
        removeAllViews();
        addView(block, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mListener.onADReceive();
    }
}
