/*
 * Static helpers around the com.qq.e ad SDK, each keyed by one of the public position id strings
 * declared at the top. The banner and native helpers put the ad view into a caller's container and
 * empty it again when no ad arrives or the ad is closed. The interstitial helper only starts
 * loading and returns the ad, leaving the call to show to the caller's listener.
 */
package com.valsanor.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class YYUtils {
    /**
     * Mutable public statics that each helper reads when it runs, so a value assigned before a
     * call takes effect for that call.
     */
    public static String APPID = "YOUR_APP_ID";
    public static String SplashPosID = "YOUR_SPLASH_POS_ID";
    public static String PicXiaohuaID = "YOUR_PIC_POS_ID";
    public static String PicID = "YOUR_PIC_POS_ID";
    public static String PicOrWorldID = "YOUR_PIC_OR_WORD_POS_ID";
    public static String BannerPosID2 = "YOUR_BANNER_POS_ID";
    public static String InterstitialPosID2 = "YOUR_INTERSTITIAL_POS_ID";
    public static String RewardVideo = "";

    public static void showBanner2(Activity context, final ViewGroup container) {
        UnifiedBannerView bannerView = new UnifiedBannerView(context, BannerPosID2, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // On failure the banner added below is removed, leaving the container empty.
                container.removeAllViews();
            }

            @Override
            public void onADReceive() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {
                container.removeAllViews();
            }

            @Override
            public void onADClicked() {

            }
        });
        // Anything already in the container, such as a previous banner, is removed first, so
        // repeated calls leave exactly one banner.
        container.removeAllViews();
        container.addView(bannerView);
        bannerView.loadAD();
    }

    public static void showNativeExpressAd(Activity context, ViewGroup container) {
        showNative(context, container, PicXiaohuaID);
    }

    public static void showNativeTuWeng(Activity context, ViewGroup container) {
        showNative(context, container, PicOrWorldID);
    }

    /**
     * Shared by both public native helpers, which differ only in the position id they pass.
     * FULL_WIDTH with AUTO_HEIGHT fits the ad to the container's width and lets its height follow
     * the content. loadAD(1) requests one ad.
     */
    private static void showNative(Activity context, final ViewGroup container, String posId) {
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context,
                new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), posId,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        container.removeAllViews();
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        // A null or empty list leaves the container as it was.
                        if (list == null || list.size() == 0)
                            return;
                        // Only the first ad is used, which matches the single ad requested.
                        NativeExpressADView adView = list.get(0);
                        container.removeAllViews();
                        container.addView(adView);
                        adView.render();
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {

                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        container.removeAllViews();
                    }
                });
        nativeExpressAD.loadAD(1);
    }

    public static UnifiedInterstitialAD showInterstitial2(Activity context,
                                                         UnifiedInterstitialADListener listener, String posId) {
        // A null posId falls back to the current InterstitialPosID2; any other value is used as
        // given.
        if (posId == null)
            posId = InterstitialPosID2;
        UnifiedInterstitialAD interstitialAD = new UnifiedInterstitialAD(context, posId, listener);
        interstitialAD.loadAD();
        // The ad is returned while still loading, so the caller must keep this reference to call
        // show from its onADReceive.
        return interstitialAD;
    }
}
