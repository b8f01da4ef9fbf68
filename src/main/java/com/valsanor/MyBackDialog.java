/*
 * Exit-confirmation dialog that can also show a grid of ads. The constructor stores the activity,
 * the ad type and the show flag, and configures the image loader. onCreate makes the window four
 * fifths of the screen width and wires the views. When the flag is set, onCreate fills the grid
 * from the ads cached in static fields or, if none are cached, from one network request. OK and
 * cancel go to an optional listener; without one, OK finishes the activity and ends the process,
 * and every click on close, OK or cancel dismisses the dialog.
 */
package com.valsanor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.encore.libs.http.OnRequestListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.valsanor.data.bean.ApiResult;
import com.valsanor.data.bean.HttpApi;
import com.valsanor.data.bean.MyAd;
import com.valsanor.myad.R;
import com.valsanor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyBackDialog extends Dialog implements View.OnClickListener {
    private Activity context;
    public GridView mGridView;
    MyBackAdapter mMyBackAdapter;
    public TextView mTvTitle, mTvCancel, mTvOK;
    public Button mBtnClose;
    LinearLayout mViewAd;
    boolean isRequestEnd = true;
    Handler mHandler = new Handler();
    /**
     * Static, so every dialog instance in the process shares it; ads fetched once are reused by
     * later dialogs without a new request.
     */
    public static List<MyAd> mMyAppList = new ArrayList<MyAd>();
    /**
     * Request paging values read when a fetch happens; this class does not change them.
     */
    public static int mPageNum = 1;
    public static int mPageSize = 10;

    private String typeApp = "1";
    /**
     * Only when true does onCreate load ads and set the exit question as the title.
     */
    private boolean isShow = false;

    public MyBackDialog(Activity context, String type, boolean mIsShow) {
        super(context, R.style.dialog_custom);
        this.context = context;
        typeApp = type;
        isShow = mIsShow;
        initImageLoader(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Dims whatever is behind the dialog to half brightness.
        wl.dimAmount = .5f;
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_layout);

        Display mDisplay = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Integer arithmetic: a 1080 px wide display gives 1080 * 4 / 5 = 864 px.
        p.width = mDisplay.getWidth() * 4 / 5; // 宽度为屏幕的4/5
        this.getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);

        mMyBackAdapter = new MyBackAdapter(context);
        mGridView = (GridView) findViewById(R.id.gridView);
        mTvOK = (TextView) findViewById(R.id.dialog_sure);
        mTvCancel = (TextView) findViewById(R.id.dialog_cancel);
        mTvTitle = (TextView) findViewById(R.id.dialog_text);
        mViewAd = (LinearLayout) findViewById(R.id.viewAd);
        mBtnClose = (Button) findViewById(R.id.btnClose);
        mGridView.setAdapter(mMyBackAdapter);
        mGridView.setOnItemClickListener(mOnItemClickListener);
        mTvCancel.setOnClickListener(this);
        // The close button may be absent from the layout, so it is wired only when found.
        if (mBtnClose != null)
            mBtnClose.setOnClickListener(this);
        mTvOK.setOnClickListener(this);
        setCancelable(true);
        // With the flag off, the grid stays empty and the title keeps the layout's text.
        if (isShow) {
            request();
            mTvTitle.setText("亲，确定退出吗？");
        }
    }

    public LinearLayout getViewAd() {
        // Null until onCreate has run, which happens when the dialog is first shown.
        return mViewAd;
    }


    OnMyListener mOnMyListener;

    public void setOnMyListener(OnMyListener l) {
        mOnMyListener = l;
    }


    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // No header offset here: grid positions map straight onto the static list. That list
            // matches what the adapter shows, because a fetch only happens when the list is empty.
            final MyAd ad = mMyAppList.get(position);
            Uri uri = Uri.parse(String.format("market://details?id=%s", ad.getMypackage()));
            // The market page is used only for a real package name that some app can handle;
            // otherwise the ad's path is viewed.
            if(ad.getMypackage()!=null&&!ad.getMypackage().equalsIgnoreCase("")&&!ad.getMypackage().equalsIgnoreCase("null")&&ad.getMypackage().length()!=0
                    &&Utils.isIntentSafe(context, uri)){
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else{
                Uri myUri = Uri.parse(ad.getPath());
                Intent it = new Intent(Intent.ACTION_VIEW,myUri);
                context.startActivity(it);
            }

        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_sure) {
            if (mOnMyListener != null) mOnMyListener.onOk();
            else {
                // Without a listener, OK finishes the activity and then System.exit ends the whole
                // process at once.
                context.finish();
                System.exit(0);
            }
        } else if (v.getId() == R.id.dialog_cancel) {
            // Cancel without a listener does nothing beyond the dismiss below.
            if (mOnMyListener != null) mOnMyListener.onCancel();
        }

        // Reached for every click this class handles, including the close button, so each one
        // closes the dialog.
        dismiss();
    }

    private void request() {
        // The cache is checked first: if an earlier dialog already fetched ads, they are shown
        // without another request.
        if (mMyAppList != null && mMyAppList.size() != 0) {
            mMyBackAdapter.setData(mMyAppList);
            mMyBackAdapter.notifyDataSetChanged();
        } else {
            HttpApi.getAD(context, mPageNum, mPageSize,
                    typeApp, 0, new OnRequestListener() {

                        @Override
                        public void onResponse(String str, final int stateCode,
                                               final Object userTag, int responseCode) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a state code of 1 with a non-null tag is used; failures
                                    // leave the grid empty and the cache unchanged.
                                    if (userTag != null && stateCode == 1) {
                                        ApiResult result = (ApiResult) userTag;
                                        List<MyAd> mList = (List<MyAd>) result
                                                .getRows();

                                        if (mList != null && mList.size() > 0) {
                                            for (int i = 0; i < mList.size(); i++)
                                                mMyAppList.add(mList.get(i));
                                            // The fresh rows are appended to the static cache for
                                            // later dialogs and also handed to the adapter for
                                            // this one.
                                            mMyBackAdapter.setData(mList);
                                            mMyBackAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                        }
                    });
        }

    }

    /**
     * Same process-wide loader setup as in IconView and MyAppActivity.
     */
    public static void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you may tune some of them,
        // or you can create default configuration by
        //  ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs() // Remove for release app
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Called from onClick before the dialog dismisses itself; setting a listener replaces the
     * default finish-and-exit on OK.
     */
    public interface OnMyListener {
        public void onOk();

        public void onCancel();
    }
}
