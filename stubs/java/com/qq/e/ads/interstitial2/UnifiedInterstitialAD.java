// Stand-in for the GDT ad SDK's UnifiedInterstitialAD: once the SDK is initialised, show() opens a plain dialog with a placeholder block.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private Activity mActivity;
    private UnifiedInterstitialADListener mListener;
    private boolean mLoaded;
    private Dialog mDialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    // The answer arrives later on the main thread, as a network load's would.
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!GDTAdSdk.isInitialized()) {
                    mListener.onNoAD(new AdError(5004, "no ad"));
                    return;
                }
                mLoaded = true;
                mListener.onADReceive();
            }
        });
    }

    /**
     * The real SDK can also call onRenderSuccess and onVideoCached; this stub never does.
     */
    public void show() {
        if (!mLoaded || mDialog != null) {
            return;
        }
        TextView block = new TextView(mActivity);
        block.setText("广告");
        block.setGravity(Gravity.CENTER);
        block.setTextColor(Color.WHITE);
        block.setBackgroundColor(Color.GRAY);
        block.setMinHeight(300);
        mDialog = new Dialog(mActivity);
        mDialog.setContentView(block);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialog = null;
                mListener.onADClosed();
            }
        });
        mDialog.show();
        mListener.onADOpened();
        mListener.onADExposure();
    }

    public void close() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void destroy() {
        close();
        mLoaded = false;
    }
}
