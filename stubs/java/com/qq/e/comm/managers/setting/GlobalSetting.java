// Stand-in for the GDT ad SDK's GlobalSetting: the privacy settings are accepted and not used.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
    }

    public static void setExtraUserData(Map<String, String> data) {
    }
}
