// Stand-in for the CSJ ad SDK's TTAdNative: before TTAdSdk.init a load answers onError, after it one placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private Context mContext;

    public interface NativeExpressAdListener {
        void onError(int code, String msg);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    TTAdNative(Context context) {
        mContext = context;
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        if (!TTAdSdk.sInit) {
            listener.onError(-1, "sdk not init");
            return;
        }
        // One ad arrives at once, unlike the real network load.
        List<TTNativeExpressAd> ads = new ArrayList<TTNativeExpressAd>();
        ads.add(new TTNativeExpressAd(mContext, adSlot));
        listener.onNativeExpressAdLoad(ads);
    }
}
