package com.tellevan.child;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;
import com.valsanor.CommonData;
import com.valsanor.MyAppActivity;
import com.valsanor.MyBackDialog;
import com.valsanor.MyXieyiDialog;
import com.valsanor.ParamManager;
import com.valsanor.csj.TTCustomController;
import com.valsanor.gdt.YYUtils;
import com.valsanor.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**

 1 为万家
 2 为爱思
 3 为APPX
 4 为广点通
 5 为汇川
 6 为myAd
 7 为360

 8 为csj
 */
public class SevenUtils {
    public static int TYPE_WJ = 1;
    public static int TYPE_AI = 2;
    public static int TYPE_APPX = 3;
    public static int TYPE_GDT = 4;
    public static int TYPE_SSP = 5;
    public static int TYPE_MYAD = 6;
    public static int TYPE_360 = 7;
    public static int TYPE_CSJ = 8;

    private static String TYPE_AD = "286";
    public static boolean isInit2;

    public static String hindAd = "2";
    public static String showAd = "1";
    public static String showAdNoInt = "3";

    public static String isShowAdType = "child_spalsh";
    public static String isShowAdType2 = "child_banner";
    public static String isShowAdType3 = "child_pic";
    public static String isShowAdType4 = "child_banner2";
    public static String isShowAdType5 = "child_pic_world";
    public static String isShowAdType6 = "child_pic_world2";

    public static int endDay = 30;

    public static boolean isEndDay(Context context) {
        long cu = System.currentTimeMillis();
        String endTime = CommonData.endTime;
        int ti = getTime(endTime);
        if (((cu / 1000) - (ti + (endDay * 24 * 3600))) > 0) {
            return true;
        }
        return false;
    }

    public static boolean isload2(Context context) {
        long cu = System.currentTimeMillis();
        String endTime = CommonData.endTime;
        int day_oppo = 0;
        String param = AnalyticsConfig.getChannel(context);
        if (param.equalsIgnoreCase("oppo")) {
            day_oppo = CommonData.day_oppo;
        } else if (param.equalsIgnoreCase("vivo")) {
            day_oppo = CommonData.day_vivo;
        } else if (param.equalsIgnoreCase("xiaomi")) {
            day_oppo = CommonData.day_xiaomi;
        } else if (param.equalsIgnoreCase("baidu")) {
            day_oppo = CommonData.day_baidu;
        } else if (param.equalsIgnoreCase("qq")) {
            day_oppo = CommonData.day_qq;
        } else if (param.equalsIgnoreCase("360")) {
            day_oppo = CommonData.day_360;
        } else if (param.equalsIgnoreCase("huawei")) {
            day_oppo = CommonData.day_huawei;
        }
        if (isBaiduAdShow(context)) {
            return true;
        } else if (!isAdShow(context)) {
            return false;
        } else if (((cu / 1000) - (getTime(endTime) + (day_oppo * 24 * 3600))) > 0) {
            return true;
        }
        return false;
    }

    public static String isload(Context context) {
        String isload = ParamManager.getInstance().getChannelIsOpen();
        if (isload != null && !isload.equalsIgnoreCase("") && isload.length() != 0) {
            return isload;
        } else if (isload2(context)) {
            return !(com.valsanor.utils.SPUtils.getXieyi(context) || isEndDay(context) || isBaiduAdShow(context)) ? hindAd : showAd;
        } else {
            return hindAd;
        }
    }

    public static int getTime(String user_time) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date d;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime();
            String str = String.valueOf(l);
            re_time = str.substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return Integer.valueOf(re_time);
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    public static void init(Context context) {
        UMConfigure.preInit(context, CommonUtils.getMetaDataFromApplication(context, "UMENG_APPKEY"),
                CommonUtils.getMetaDataFromApplication(context, "UMENG_CHANNEL"));
        CommonData.endTime = "2025-11-18-18-00-00";
        CommonData.day_oppo = 1;
        CommonData.day_vivo = 0;
        CommonData.day_xiaomi = 5;
        CommonData.day_huawei = 0;
        CommonData.day_360 = 1;
        CommonData.day_qq = 0;
        CommonData.day_baidu = 0;

        String param = AnalyticsConfig.getChannel(context);
        YYUtils.APPID = "1111310805";
        if (param.equalsIgnoreCase("huawei")) {
            YYUtils.SplashPosID = "5001756187363760";
            YYUtils.PicXiaohuaID = "7031156197662821";
            YYUtils.PicID = "2041950117862767";
            YYUtils.PicOrWorldID = "7001850167269813";
            YYUtils.BannerPosID2 = "2012732163895385";
            YYUtils.InterstitialPosID2 = "3011856157864725";
            YYUtils.RewardVideo = "5071353137761701";
        } else {
            YYUtils.SplashPosID = "8061156177965408";
            YYUtils.PicXiaohuaID = "6071450117161599";
            YYUtils.PicID = "7021154147364581";
            YYUtils.PicOrWorldID = "4071855157666558";
            YYUtils.BannerPosID2 = "2012732163895385";
            YYUtils.InterstitialPosID2 = "4071351187660576";
            YYUtils.RewardVideo = "3021458167860592";
        }

        com.valsanor.csj.YYUtils.APPID = "5215475";
        com.valsanor.csj.YYUtils.SplashPosID = "887561666";
        com.valsanor.csj.YYUtils.PicID = "946681674";
        com.valsanor.csj.YYUtils.BannerPosID2 = "946681670";
        com.valsanor.csj.YYUtils.InterstitialPosID2 = "946681804";
        com.valsanor.csj.YYUtils.PicXiaohuaID = "946681681";
        com.valsanor.csj.YYUtils.PicOrWorldID = "946681686";

        if (!isBaiduAdShow(context)) {
            com.valsanor.csj.YYUtils.SplashPosID = "892430709";
            com.valsanor.csj.YYUtils.PicID = "969652585";
            com.valsanor.csj.YYUtils.BannerPosID2 = "969652621";
            com.valsanor.csj.YYUtils.InterstitialPosID2 = "969652577";
            com.valsanor.csj.YYUtils.PicXiaohuaID = "969652585";
            com.valsanor.csj.YYUtils.PicOrWorldID = "969652585";

            YYUtils.SplashPosID = "5179958752134362";
            YYUtils.PicXiaohuaID = "7119353732230532";
            YYUtils.PicID = "7119353732230532";
            YYUtils.PicOrWorldID = "7119353732230532";
            YYUtils.BannerPosID2 = "9129858732537498";
            YYUtils.InterstitialPosID2 = "9149757792933414";
            YYUtils.RewardVideo = "9159950782735398";
        }
        if (param.equalsIgnoreCase("oppo")) {
            endDay = 1;
        } else if (param.equalsIgnoreCase("vivo")) {
            endDay = 1;
        } else if (param.equalsIgnoreCase("xiaomi")) {
            endDay = 5;
        } else if (param.equalsIgnoreCase("baidu")) {
            endDay = 1;
        } else if (param.equalsIgnoreCase("qq")) {
            endDay = 1;
        } else if (param.equalsIgnoreCase("360")) {
            endDay = 1;
        } else if (param.equalsIgnoreCase("huawei")) {
            endDay = 1;
        }
    }

    public static void init2(Context context) {

        if (com.valsanor.utils.SPUtils.getXieyi(context) || isBaiduAdShow(context)) {
            if (isload(context).equalsIgnoreCase("1")) {
                isInit2 = true;
                UMConfigure.init(context, null, null,
                        UMConfigure.DEVICE_TYPE_PHONE, "");
                UMConfigure.setLogEnabled(false);

                MyAppActivity.typeApp = TYPE_AD;
                String appVersion = AnalyticsConfig.getChannel(context) + "_" + getAppVersionName(context);
                ParamManager.getInstance().init(context, TYPE_AD, appVersion, 286);
                CommonUtils.initMyBackDialog(context, TYPE_AD);

                ParamManager.getInstance().getSetAd(context, 286);


                Map<String, Boolean> channels = new HashMap<>();
                if (!isBaiduAdShow(context)) {
                    channels.put("mac_address", false);
                    channels.put("android_id", false);
                    channels.put("oaid", false);
                    channels.put("hieib", false);
                    channels.put("mipaddr", false);

                    GlobalSetting.setAgreeReadPrivacyInfo(channels);
                    GlobalSetting.setEnableCollectAppInstallStatus(false);
                    Map<String, Boolean> channels2 = new HashMap<>();
                    channels2.put("hieib", false);
                    GlobalSetting.setConvOptimizeInfo(channels2);
                    Map<String, String> extraDatas = new HashMap<>();
                    extraDatas.put("shakable", "0");

                    GlobalSetting.setExtraUserData(extraDatas);
                } else {
                    GlobalSetting.setEnableCollectAppInstallStatus(true);
                }

                MultiProcessFlag.setMultiProcess(false);

                GDTAdSdk.initWithoutStart(context, YYUtils.APPID);

                GDTAdSdk.start(new GDTAdSdk.OnStartListener() {

                    @Override
                    public void onStartSuccess() {
                    }

                    @Override
                    public void onStartFailed(Exception e) {
                        Log.e("gdt onStartFailed:", e.toString());
                    }

                });

                TTAdSdk.init(context, buildConfig(context));
                TTAdSdk.start(new TTAdSdk.Callback() {
                    @Override
                    public void success() {

                    }

                    @Override
                    public void fail(int i, String s) {

                    }
                });

            }
        }
    }

    private static TTAdConfig buildConfig(Context context) {
        if (!isBaiduAdShow(context)) {
            return new TTAdConfig.Builder()
                    .appId(com.valsanor.csj.YYUtils.APPID)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                    .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                    .supportMultiProcess(false)//是否支持多进程
                    .customController(new TTCustomController(){
                        @Override
                        public boolean isCanUseAndroidId() {
                            return super.isCanUseAndroidId();
                        }
                    })
                    .build();
        } else {
            return new TTAdConfig.Builder()
                    .appId(com.valsanor.csj.YYUtils.APPID)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                    .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                    .supportMultiProcess(false)//是否支持多进程
                    .customController(new com.bytedance.sdk.openadsdk.TTCustomController(){
                        @Override
                        public boolean isCanUseAndroidId() {
                            return super.isCanUseAndroidId();
                        }
                    })
                    .build();
        }
    }

    public static int isShowAdType(Context context, String adtype) {
        int type = TYPE_CSJ;
        String adType = ParamManager.getInstance().getAdType(adtype);
        if (adType == null || adType.equalsIgnoreCase("") || adType.length() == 0) {
            return type;
        }
        return Integer.valueOf(adType);
    }

    public static void showBannerByHome(Activity context, ViewGroup adLayout) {

        if (isload(context).equalsIgnoreCase(showAd)
                || isload(context).equalsIgnoreCase(showAdNoInt)) {
            com.valsanor.csj.YYUtils.showBanner2(context, adLayout);
        }

    }

    public static void showBannerByHome2(Activity context, ViewGroup adLayout) {

        if (isload(context).equalsIgnoreCase(showAd)
                || isload(context).equalsIgnoreCase(showAdNoInt)) {
            com.valsanor.csj.YYUtils.showBanner2(context, adLayout);
        }

    }

    public static void showPic(Activity context, ViewGroup adLayout) {

        if (isload(context).equalsIgnoreCase(showAd)
                || isload(context).equalsIgnoreCase(showAdNoInt)) {
            int type = isShowAdType(context, isShowAdType3);
            if (type == TYPE_GDT) {
                YYUtils.showNativeExpressAd(context, adLayout);
            } else {
                com.valsanor.csj.YYUtils.showPicXiaoHua(context, adLayout);
            }
        }

    }

    public static void showPicOrWorld(Activity context, ViewGroup adLayout) {

        if (isload(context).equalsIgnoreCase(showAd)
                || isload(context).equalsIgnoreCase(showAdNoInt)) {
            int type = isShowAdType(context, isShowAdType5);
            if (type == TYPE_GDT) {
                YYUtils.showNativeTuWeng(context, adLayout);
            } else {
                com.valsanor.csj.YYUtils.showPicOrWorld(context, adLayout);
            }
        }

    }

    public static void showPicOrWorld2(Activity context, ViewGroup adLayout) {

        if (isload(context).equalsIgnoreCase(showAd)
                || isload(context).equalsIgnoreCase(showAdNoInt)) {
            int type = isShowAdType(context, isShowAdType6);
            if (type == TYPE_GDT) {
                YYUtils.showNativeTuWeng(context, adLayout);
            } else {
                com.valsanor.csj.YYUtils.showPicOrWorld(context, adLayout);
            }
        }

    }

    public static MyBackDialog showBack(final Activity context) {
        MyBackDialog myBackDialog = null;
        if (isload(context).equalsIgnoreCase(showAd)
                || isload(context).equalsIgnoreCase(showAdNoInt)) {
            myBackDialog = CommonUtils.getMyBackDialog(context, TYPE_AD, true);
            myBackDialog.mBtnClose.setVisibility(View.VISIBLE);

            String channel = AnalyticsConfig.getChannel(context);
            if (channel.equalsIgnoreCase("huawei")) {
                if (isBaiduAdShow(context)) {
                    showPic(context, myBackDialog.getViewAd());
                }
            } else {
                showPic(context, myBackDialog.getViewAd());
            }
            final MyBackDialog shownDialog = myBackDialog;
            myBackDialog.mTvOK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    shownDialog.dismiss();
                    context.finish();
                }
            });
        } else {
            myBackDialog = CommonUtils.getMyBackDialog(context, TYPE_AD, false);
        }
        return myBackDialog;
    }

    public static UnifiedInterstitialAD showInterstitialByHome2(Activity activity,
                                                               UnifiedInterstitialADListener listener2) {
        if (isload(activity).equalsIgnoreCase(showAd)) {
            return YYUtils.showInterstitial2(activity, listener2, null);
        }
        return null;
    }


    public static MyXieyiDialog showXieyi(Activity context) {
        MyXieyiDialog myXieyiDialog;
        if (isload(context).equalsIgnoreCase(showAd)
                && !com.valsanor.utils.SPUtils.getXieyi(context)) {
            myXieyiDialog = CommonUtils.getMyXieyiDialog(context, TYPE_AD, true);
            if (myXieyiDialog != null) {
                ViewGroup adLayout = myXieyiDialog.getViewAd();
                myXieyiDialog.mBtnClose.setVisibility(View.VISIBLE);
                String channel = AnalyticsConfig.getChannel(context);
                if (channel.equalsIgnoreCase("huawei")) {
                    if (isBaiduAdShow(context)) {
                        showPic(context, myXieyiDialog.getViewAd());
                    }
                } else {
                    showPic(context, myXieyiDialog.getViewAd());
                }

            }
        } else {
            myXieyiDialog = CommonUtils.getMyXieyiDialog(context, TYPE_AD, false);
        }
        return myXieyiDialog;
    }

    public static boolean isBaiduAdShow(Context context) {
        int day = 1;
        int number = 0;

        String huaweiTime = SPUtils.getHuaweiTime(context);
        long oldTime = 0;
        if (huaweiTime != null) {
            oldTime = Long.valueOf(huaweiTime);
        }
        number = SPUtils.getHuaweiNum(context);
        long cu = System.currentTimeMillis();
        if (((cu / 1000) - (oldTime + day * 24 * 3600)) > 0) {
            number++;
            SPUtils.setHuaweiNum(context, number);
            SPUtils.setHuaweiTime(context, "" + (cu / 1000));
        }
        if (number > 1) {
            return true;
        }
        return false;
    }

    public static boolean isAdShow(Context context) {
        int hour = 4;
        int number = 0;

        String huaweiTime = SPUtils.getAdTime(context);
        long oldTime = 0;
        if (huaweiTime != null) {
            oldTime = Long.valueOf(huaweiTime);
        }
        number = SPUtils.getAdNum(context);
        long cu = System.currentTimeMillis();
        if (((cu / 1000) - (oldTime + hour * 60 * 60)) > 0) {
            number++;
            SPUtils.setAdNum(context, number);
            SPUtils.setAdTime(context, "" + (cu / 1000));
        }
        if (number > 1) {
            return true;
        }
        return false;
    }

}
