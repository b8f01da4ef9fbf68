/*
 * Static helpers shared by the dialogs and setup code. The preload path fetches an app list
 * through HttpApi.getAD, moves back to the main thread with a Handler, and fills the static
 * MyBackDialog.mMyAppList only while it is empty.
 */
package com.valsanor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.encore.libs.http.OnRequestListener;
import com.valsanor.MyBackDialog;
import com.valsanor.MyXieyiDialog;
import com.valsanor.data.bean.ApiResult;
import com.valsanor.data.bean.HttpApi;
import com.valsanor.data.bean.MyAd;

import java.util.List;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Converts any meta-data type with toString, so an integer entry comes back as text. Returns
     * null when the key is absent, there is no meta-data, or the package lookup fails.
     */
    public static String getMetaDataFromApplication(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object value = appInfo.metaData.get(key);
                if (value != null)
                    return value.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 预先加载退出对话框里的应用列表
     */
    public static void initMyBackDialog(Context context, String typeApp) {
        // Bound to the main looper, so the list update runs on the main thread whichever thread
        // delivers the response.
        final Handler handler = new Handler(Looper.getMainLooper());
        HttpApi.getAD(context, MyBackDialog.mPageNum, MyBackDialog.mPageSize, typeApp, 0,
                new OnRequestListener() {

                    @Override
                    public void onResponse(String str, final int stateCode,
                                           final Object userTag, int responseCode) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only a non-null result with state code 1 is used; other
                                // responses are dropped.
                                if (userTag != null && stateCode == 1) {
                                    List<MyAd> mList = (List<MyAd>) ((ApiResult) userTag).getRows();
                                    if (mList != null && mList.size() > 0
                                            && MyBackDialog.mMyAppList.size() == 0) {
                                        MyBackDialog.mMyAppList.addAll(mList);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    public static MyBackDialog getMyBackDialog(Activity context, String typeApp, boolean isShow) {
        MyBackDialog dialog = new MyBackDialog(context, typeApp, isShow);
        dialog.show();
        return dialog;
    }

    /**
     * 已同意协议时返回 null
     */
    public static MyXieyiDialog getMyXieyiDialog(Activity context, String typeApp, boolean isShow) {
        if (SPUtils.getXieyi(context))
            return null;
        MyXieyiDialog dialog = new MyXieyiDialog(context, typeApp, isShow);
        dialog.show();
        return dialog;
    }

    public static boolean isEmail(String email) {
        String regex = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";
        return Pattern.matches(regex, email);
    }
}
