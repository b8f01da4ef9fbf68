// Stand-in for the GDT ad SDK's GDTAdSdk: remembers that it was initialised; no network.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static boolean sInit;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
        sInit = true;
    }

    public static void start(OnStartListener listener) {
        if (sInit) {
            listener.onStartSuccess();
        } else {
            listener.onStartFailed(new IllegalStateException("not initialised"));
        }
    }

    // the stand-in's own: the ad classes fill only after initWithoutStart
    public static boolean isInitialized() {
        return sInit;
    }
}
