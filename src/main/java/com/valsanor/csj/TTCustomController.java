/*
 * Fixes the answers the ad SDK's privacy controller gets from the app. Location, Android ID and
 * audio recording are refused, while phone state, external writes and Wi-Fi state are allowed.
 * Null is returned for OAID, IMEI and location.
 */
package com.valsanor.csj;

import com.bytedance.sdk.openadsdk.TTLocation;

import java.util.HashMap;
import java.util.Map;

public abstract class TTCustomController extends com.bytedance.sdk.openadsdk.TTCustomController {
    @Override
    public boolean isCanUseLocation() {
        return false;
    }

    @Override
    public boolean isCanUsePhoneState() {
        return true;
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return true;
    }

    @Override
    public boolean alist() {
        return false;
    }

    @Override
    public String getDevOaid() {
        return null;
    }

    @Override
    public boolean isCanUseWifiState() {
        return true;
    }

    @Override
    public String getDevImei() {
        return null;
    }

    @Override
    public boolean isCanUseAndroidId() {
        return false;
    }

    @Override
    public TTLocation getTTLocation() {
        return null;
    }

    @Override
    public boolean isCanUsePermissionRecordAudio() {
        return false;
    }

    @Override
    public Map<String, Object> userPrivacyConfig() {
        // Builds a new map on every call, holding the single entry mcod set to the string "0".
        Map<String, Object> map = new HashMap<>();
        map.put("mcod", "0");
        return map;
    }
}
