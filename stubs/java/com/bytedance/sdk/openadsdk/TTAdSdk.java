// Stand-in for the CSJ ad SDK's TTAdSdk: remembers that init ran; no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    static boolean sInit;
    private static TTAdManager sManager = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
        sInit = true;
    }

    public static void start(Callback callback) {
        if (sInit) {
            callback.success();
        } else {
            callback.fail(-1, "not init");
        }
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
