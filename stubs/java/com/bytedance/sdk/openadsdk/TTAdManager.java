// Stand-in for the CSJ ad SDK's ad manager (what TTAdSdk.getAdManager() returns).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
