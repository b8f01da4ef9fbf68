/*
 * Loads one express ad at a time from the ad SDK into a container the caller supplies. Each show
 * method builds a single-ad slot with its own code ID and accepted size, then requests it. It
 * takes the first returned ad, sets its slide interval and, once rendering succeeds, swaps the
 * rendered view into the container. All three use bindDislike, so a user's dislike choice clears
 * the container. On a load error only the banner path falls back, to the same-named method in the
 * com.valsanor.gdt package; the other two just empty the container.
 */
package com.valsanor.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class YYUtils {
    /**
     * Each show method reads its ID field when it builds the slot, so assigning a new value before
     * the call changes which slot is requested.
     */
    public static String APPID = "YOUR_APP_ID";
    public static String SplashPosID = "YOUR_SPLASH_POS_ID";
    public static String PicID = "YOUR_PIC_POS_ID";
    public static String BannerPosID2 = "YOUR_BANNER_POS_ID";
    public static String InterstitialPosID2 = "YOUR_INTERSTITIAL_POS_ID";
    public static String RewardVideo = "";
    public static String PicXiaohuaID = "YOUR_PIC_POS_ID";
    public static String PicOrWorldID = "YOUR_PIC_OR_WORD_POS_ID";
    public static String ZuotuyouwenID = "";
    public static String Pic800X1200 = "";

    /**
     * Requests one banner sized 345 by 50; results arrive later on the SDK callback, so this
     * returns before anything is shown.
     */
    public static void showBanner2(Activity context, ViewGroup container) {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot
                .Builder()
                .setCodeId(BannerPosID2)
                .setAdCount(1)
                .setExpressViewAcceptedSize(345, 50)
                .build();
        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // Clears any earlier ad before handing the same container to the alternate banner
                // loader, so the fallback starts from an empty container.
                container.removeAllViews();
                com.valsanor.gdt.YYUtils.showBanner2(context, container);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result returns without touching the container, so whatever it
                // already shows stays.
                if (list == null || list.size() == 0)
                    return;
                TTNativeExpressAd ad = list.get(0);
                // 30 * 1000 = 30000 milliseconds, a 30-second slide interval for the ad.
                ad.setSlideIntervalTime(30 * 1000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int i) {

                    }

                    @Override
                    public void onAdClicked(View view, int i) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        // Removing the old views first leaves exactly the new ad view in the
                        // container, even when this loader is called again.
                        container.removeAllViews();
                        container.addView(view);
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {

                    }
                });
                // Here the dislike callback is bound before render(), while the other two loaders
                // bind it after.
                bindDislike(ad, context, container);
                ad.render();
            }
        });
    }

    /**
     * Registers a dislike callback on the ad for the given activity. Choosing a dislike reason
     * empties the container, removing the ad view along with anything else in it. Showing or
     * cancelling the dialog does nothing.
     */
    public static void bindDislike(TTNativeExpressAd ad, Activity activity, final ViewGroup container) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                container.removeAllViews();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Same flow as showBanner2 but with PicXiaohuaID and a 345 by 194 size, except that a load
     * error only clears the container and tries no other source.
     */
    public static void showPicXiaoHua(Activity context, ViewGroup container) {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot
                .Builder()
                .setCodeId(PicXiaohuaID)
                .setAdCount(1)
                .setExpressViewAcceptedSize(345, 194)
                .build();
        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0)
                    return;
                TTNativeExpressAd ad = list.get(0);
                ad.setSlideIntervalTime(30 * 1000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int i) {

                    }

                    @Override
                    public void onAdClicked(View view, int i) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        container.removeAllViews();
                        container.addView(view);
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {

                    }
                });
                ad.render();
                bindDislike(ad, context, container);
            }
        });
    }

    /**
     * Identical to showPicXiaoHua apart from requesting the slot in PicOrWorldID.
     */
    public static void showPicOrWorld(Activity context, ViewGroup container) {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot
                .Builder()
                .setCodeId(PicOrWorldID)
                .setAdCount(1)
                .setExpressViewAcceptedSize(345, 194)
                .build();
        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0)
                    return;
                TTNativeExpressAd ad = list.get(0);
                ad.setSlideIntervalTime(30 * 1000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int i) {

                    }

                    @Override
                    public void onAdClicked(View view, int i) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        container.removeAllViews();
                        container.addView(view);
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {

                    }
                });
                ad.render();
                bindDislike(ad, context, container);
            }
        });
    }
}
