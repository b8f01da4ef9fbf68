/*
 * Image button that cycles through a list of ads. At creation it configures the shared image
 * loader and asks for one page of ads. Once any ads arrive it starts a background loop that posts
 * the current ad's icon and a shake animation to the main thread, sleeps ten seconds, then
 * advances the index. The list, index and running flag are shared by that thread, the main thread
 * and the click handler. A click acts on the current ad: an .apk path is queued for download,
 * otherwise the market page or the ad's path is opened.
 */
package com.valsanor;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.encore.libs.http.OnRequestListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.valsanor.data.bean.ApiResult;
import com.valsanor.data.bean.AppInfo;
import com.valsanor.data.bean.HttpApi;
import com.valsanor.data.bean.MyAd;
import com.valsanor.myad.R;
import com.valsanor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class IconView extends ImageButton implements View.OnClickListener {
	public IconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public IconView(Context context) {
		super(context);
		init();
	}

	/**
	 * Null until the first successful response; written by the network callback and read by the
	 * loop thread and by clicks.
	 */
	List<MyAd> list;

	public void init() {
		setBackgroundResource(android.R.color.transparent);
		initImageLoader(getContext());

		// RGB_565 stores two bytes per pixel, half of ARGB_8888, at the cost of transparency.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Clicks that come before the ads arrive return early in myClick.
		request();
		setOnClickListener(this);
	}

	private void request() {
		// Requests page 1 with 10 rows of the type held in MyAppActivity.typeApp.
		HttpApi.getAD(getContext(), 1, 10, MyAppActivity.typeApp, 2,
				new OnRequestListener() {
					@Override
					public void onResponse(String str, final int stateCode,
							final Object userTag, int responseCode) {
						// Only a state code of 1 with a non-null tag updates the list; a failed
						// response keeps whatever list was there.
						if (userTag != null && stateCode == 1) {
							ApiResult result = (ApiResult) userTag;
							list = (List<MyAd>) result.getRows();
						}
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// The rotation thread starts only when rows exist; an empty or
								// failed first response leaves the icon as it is.
								if (list != null && list.size() > 0)
									loadThread(); // 最后启动线程，开始切换；
							}
						});

					}

				});
	}

    /**
     * Volatile so the loop thread sees the change made on the main thread by onDetachedFromWindow.
     */
    volatile boolean isLoadThread=true;
	public void loadThread() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is checked once per pass, so after detaching the loop can take up to
                // one ten-second sleep to end.
                while (isLoadThread){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(list!=null&&list.size()!=0){
                                // adNum is read when the runnable runs on the main thread, not
                                // when it was posted.
                                MyAd ad = list.get(adNum);
                                // 取出当前图片进行显示；
                                imageLoader.displayImage(
                                        HttpApi.IMAGE_URL + ad.getIcon(), IconView.this, options,
                                        new AnimateFirstDisplayListener());
                                //启动抖动动画
                                ObjectAnimator anim = nope(IconView.this);
                                // A repeat count of 1 plays the 1.5 s shake twice, 3 s in all,
                                // which fits inside the ten-second interval.
                                anim.setRepeatCount(1);
                                anim.start();
                            }
                        }
                    });
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Wraps to the start: with 3 ads the index goes 0, 1, 2, 0, 1 and so on.
                    int next = adNum + 1;
                    if (next >= list.size()) {
                        next = 0;
                    }
                    adNum = next;
                }
            }
        }).start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the rotation loop; the loop thread itself ends on its next check.
		isLoadThread = false;
	}

	DisplayImageOptions options;
	/**
	 * Volatile because the loop thread writes it while the main thread reads it for display and
	 * clicks.
	 */
	private volatile int adNum = 0; // 第n个广告；
	ArrayList<AppInfo> appList = null;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Bound to the looper of the thread that constructs the view, so posted work runs on that
	 * thread.
	 */
	Handler mHandler = new Handler();

	/**
	 * Configures the process-wide ImageLoader singleton with lower-priority threads, one cached
	 * size per image in memory, disk cache files named by the MD5 of the URI, and newest tasks
	 * first.
	 */
	public static void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs() // Remove
																					// for
																					// release
																					// app
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
	

	@Override
	public void onClick(View v) {

		myClick();

	}

	public void myClick() {
		// 广告尚未加载时不处理点击
		if (list == null || list.size() == 0) {
			return;
		}
		// Acts on the ad adNum points at, which is the one the loop last showed or is about to
		// show.
		final MyAd ad = list.get(adNum);
        Uri uri = Uri.parse(String.format("market://details?id=%s", ad.getMypackage()));
		// A path containing .apk anywhere is downloaded directly, over Wi-Fi or mobile data, and
		// is listed in the Downloads UI.
		if(ad.getPath()!=null&&ad.getPath().contains(".apk")){
			DownloadManager dm = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);  
            Uri uriData = Uri.parse(ad.getPath());  
            DownloadManager.Request request = new DownloadManager.Request(uriData);  
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);  
            request.setVisibleInDownloadsUi(true);  
            dm.enqueue(request);
            Toast.makeText(getContext(), "下载《"+ad.getName()+"》中，请稍候",
                    Toast.LENGTH_SHORT).show();
		}else{
            // The market link is used only when the package is not null, not empty and not the
            // text "null", and some app can handle the URI. The cast requires this view to sit in
            // an Activity context.
            if(ad.getMypackage()!=null&&!ad.getMypackage().equalsIgnoreCase("")&&!ad.getMypackage().equalsIgnoreCase("null")&&ad.getMypackage().length()!=0
                    &&Utils.isIntentSafe((Activity) getContext(), uri)){
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }else if(ad.getPath()!=null){
                Uri myUri = Uri.parse(ad.getPath());
                Intent it = new Intent(Intent.ACTION_VIEW,myUri);
                getContext().startActivity(it);
            }
		}
	}


    /**
     * Builds the shake but does not start it. The x offset moves between -delta and +delta at
     * fractions 0.10 to 0.90 and then returns to 0, over 1500 ms. With a delta of 8 px the view
     * swings across 16 px six times.
     */
    public static ObjectAnimator nope(View view) {
        int delta = view.getResources().getDimensionPixelOffset(R.dimen.spacing_medium);

        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.10f, -delta),
                Keyframe.ofFloat(.26f, delta),
                Keyframe.ofFloat(.42f, -delta),
                Keyframe.ofFloat(.58f, delta),
                Keyframe.ofFloat(.74f, -delta),
                Keyframe.ofFloat(.90f, delta),
                Keyframe.ofFloat(1f, 0f)
        );

        return ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX).setDuration(500 * 3);
    }
}
