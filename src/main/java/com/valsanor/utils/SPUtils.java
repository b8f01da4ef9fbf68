/*
 * Saves and reads one boolean under the key KEY_XIEYI in the private preferences file FILE_NAME. A
 * value that was never saved reads as false.
 */
package com.valsanor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static final String FILE_NAME = "myad_config";
    private static final String KEY_XIEYI = "xieyi";

    public static void saveXieyi(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so a getXieyi call made right afterwards already sees the
        // new value.
        sp.edit().putBoolean(KEY_XIEYI, value).commit();
    }

    public static boolean getXieyi(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_XIEYI, false);
    }
}
