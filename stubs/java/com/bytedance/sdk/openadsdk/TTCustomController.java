// Stand-in for the CSJ ad SDK's TTCustomController: the privacy switches an app may override.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public abstract class TTCustomController {

    public boolean isCanUseLocation() {
        return false;
    }

    public TTLocation getTTLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return false;
    }

    public boolean isCanUseWriteExternal() {
        return false;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean alist() {
        return false;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return false;
    }

    public Map<String, Object> userPrivacyConfig() {
        return null;
    }
}
