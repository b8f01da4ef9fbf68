// Stand-in for the CSJ ad SDK's TTNativeExpressAd: render() hands a plain placeholder block to onRenderSuccess.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {
    private Context mContext;
    private AdSlot mSlot;
    private ExpressAdInteractionListener mListener;

    public interface ExpressAdInteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        mContext = context;
        mSlot = slot;
    }

    /**
     * Ignored here; the real ad rotates banners at this interval.
     */
    public void setSlideIntervalTime(int ms) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /**
     * onAdShow is never called here, unlike in the real SDK.
     */
    public void render() {
        TextView view = new TextView(mContext);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.GRAY);
        view.setMinHeight((int) mSlot.mHeight);
        if (mListener != null) {
            mListener.onRenderSuccess(view, mSlot.mWidth, mSlot.mHeight);
        }
    }
}
