package com.valsanor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.encore.libs.http.OnRequestListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valsanor.data.bean.ApiResult;
import com.valsanor.data.bean.HttpApi;
import com.valsanor.data.bean.MyAd;
import com.valsanor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Image view that cycles through ads fetched once at construction, showing each for ten seconds
 * and opening the current ad's store page or link when tapped.
 */
public class MyBannerView extends ImageView {
    volatile boolean isRun = true;
    public final ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    private TextView tvAd;
    private int position = 0;

    private static final String PARAMS_URL = "url";
    private static final String PARAMS_TITLE = "title";

    private List<MyAd> mList = new ArrayList<>();
    MyAd curMyAd = null;

    Handler mHandler = new Handler();
    public MyBannerView(Context context) {
        super(context);
        init();
    }

    public MyBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // curMyAd is null until the ad request returns a non-empty list, so a tap before then
        // does nothing.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curMyAd == null) {
                    return;
                }
                Uri uri = Uri
                        .parse(String.format("market://details?id=%s",
                                curMyAd.getMypackage()));
                // The store intent is used only when a package is set and something can handle the
                // market URI; otherwise the ad's path is opened instead. getContext() must be an
                // Activity here or the cast fails.
                if (curMyAd.getMypackage() != null && Utils.isIntentSafe((Activity) getContext(), uri)) {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK lets the store open from this context; the fallback intent below is
                    // started without it.
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(marketIntent);

                } else if (curMyAd.getPath() != null) {
                    Uri pathUri = Uri
                            .parse(curMyAd.getPath());
                    Intent pathIntent = new Intent(Intent.ACTION_VIEW, pathUri);
                    getContext().startActivity(pathIntent);
                }
            }
        });

        MyAppActivity.initImageLoader(this.getContext());
        // The listener only accepts stateCode 1 and a non-empty row list, so an empty or failed
        // response leaves the banner blank and load() is never started.
        HttpApi.getAD(getContext(), 1, 3, MyAppActivity.typeApp, 1, new OnRequestListener() {
            @Override
            public void onResponse(String s, int stateCode, Object result, int responseCode) {
                if (result != null && stateCode == 1) {
                    List<MyAd> list = (List<MyAd>) ((ApiResult) result).getRows();
                    if (list != null && list.size() > 0) {
                        mList = list;
                        curMyAd = mList.get(0);
                        load();
                    }
                }
            }
        });
    }

    /**
     * Starts a background loop that posts a redraw of the current ad to the main thread, then
     * advances to the next ad every ten seconds. It runs until isRun is false, which
     * onDetachedFromWindow sets, and each call starts another loop.
     */
    public void load() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRun) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (curMyAd != null) {
                                // The image URL is the library's image path with the ad's icon name
                                // appended; a null icon becomes the text "null".
                                imageLoader.displayImage(HttpApi.IMAGE_URL + curMyAd.getIcon(), MyBannerView.this, options,
                                        new AnimateFirstDisplayListener());
                            }
                        }
                    });

                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // position is advanced off the main thread while curMyAd is read inside the
                    // posted runnable, so the drawn ad can lag one step. With three ads, position
                    // goes 1, 2, then resets to 0.
                    position++;
                    if (mList == null || mList.size() <= 0) {
                        continue;
                    }
                    // wrap around to the first ad after the last one
                    if (position >= mList.size()) {
                        position = 0;
                    }
                    curMyAd = mList.get(position);
                }

            }
        }).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isRun = false;
    }

    /**
     * 读取可显示第三方广告的类型
     *
     */
    public static String isShowAdType(Context appContext, String pkgName) {
        return ParamManager.getInstance().getAdType(pkgName);
    }

    /**
     * Splits the comma-separated ad type string for the given package; returns null when no type
     * is stored, and a one-element array when there is no comma.
     */
    public String[] getParams(String adParams) {
        String adData = isShowAdType(getContext(), adParams);
        if (adData != null) {
            String[] adArray = adData.split(",");
            return adArray;
        }

        return null;
    }
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 1.5 gives 15.5, which
        // becomes 15.
        return (int) (dpValue * scale + 0.5f);
    }
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
