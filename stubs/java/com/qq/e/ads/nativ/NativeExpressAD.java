// Stand-in for the GDT ad SDK's NativeExpressAD: once the SDK is initialised, a load hands one placeholder ad view.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private Context mContext;
    private NativeExpressADListener mListener;

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);
    }

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Hands one view whatever the count, synchronously; the real SDK loads up to count ads over
     * the network.
     */
    public void loadAD(int count) {
        if (!GDTAdSdk.isInitialized()) {
            mListener.onNoAD(new AdError(5004, "no ad"));
            return;
        }
        List<NativeExpressADView> views = new ArrayList<NativeExpressADView>();
        views.add(new NativeExpressADView(mContext, mListener));
        mListener.onADLoaded(views);
    }
}
