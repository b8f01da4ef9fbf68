/*
 * Screen that lists ads in a pull-to-refresh list. onCreate wires the header, list and adapter,
 * sends the first page request and sets the title from an intent extra. Refresh goes back to page
 * 1 and load-more moves on one page. Each response is handled on the main thread, where page 1
 * replaces the gathered rows and later pages are appended before the adapter is updated. Tapping
 * an item opens the ad's market page or, failing that, its path.
 */
package com.valsanor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.encore.libs.http.OnRequestListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.valsanor.data.bean.ApiResult;
import com.valsanor.data.bean.HttpApi;
import com.valsanor.data.bean.MyAd;
import com.valsanor.list.XListView;
import com.valsanor.myad.R;
import com.valsanor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyAppActivity extends Activity{
	XListView mListView;
	Header mHeader;
	MyAppAdapter mMyAppAdapter;
	List<MyAd> mMyAppList = new ArrayList<MyAd>();
	/**
	 * The page is 1-based; request reads mPageNum and mPageSize at the moment it is called.
	 */
	private int mPageNum = 1;
	private int mPageSize = 10;
	/**
	 * Both pull handlers check this before requesting; nothing in this class sets it to anything
	 * but true.
	 */
	boolean isRequestEnd = true;
    Handler mHandler = new Handler();
	/**
	 * Static and public, and also read by IconView, so changing it changes which ads both request.
	 */
	public static String typeApp = "1";
	/**
	 * Key of the intent extra that carries the screen title.
	 */
	public static String ACTION_INTENT = "my_app";
	private String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_app);
		mHeader = (Header)findViewById(R.id.header);
		mListView = (XListView)findViewById(R.id.listView);
		mListView.setHeaderDividersEnabled(false);
		mListView.setXListViewListener(mIXListViewListener);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mMyAppAdapter = new MyAppAdapter(this);
		mListView.setAdapter(mMyAppAdapter);
		// The request is asynchronous and its result is posted back to the main thread, so
		// initImageLoader finishes before any rows reach the adapter.
		request();
        initImageLoader(this);
		mListView.setOnItemClickListener(mOnItemClickListener);
        title = getIntent().getStringExtra(ACTION_INTENT);
        // An extra that is missing, empty or the text "null" falls back to the default title.
        if(title!=null&&!title.equalsIgnoreCase("")&&!title.equalsIgnoreCase("null"))
            mHeader.mTvTitle.setText(title);
        else
            mHeader.mTvTitle.setText("作者更多应用");
        mHeader.mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
	}
	
	private void onStopLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Sets the refresh-time label to the literal text "刚刚" rather than a computed time.
		mListView.setRefreshTime("刚刚");
	}
	
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Offset by one for a leading header row, so list position 3 maps to
					// mMyAppList index 2.
					final MyAd ad = mMyAppList.get(position-1);
                    Uri uri = Uri.parse(String.format("market://details?id=%s", ad.getMypackage()));
                    // Same rule as IconView: the market page only for a real package name that
                    // some app can handle, else the path.
                    if(ad.getMypackage()!=null&&!ad.getMypackage().equalsIgnoreCase("")&&!ad.getMypackage().equalsIgnoreCase("null")&&ad.getMypackage().length()!=0
                            &&Utils.isIntentSafe(MyAppActivity.this, uri)){
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }else if(ad.getPath()!=null){
                        Uri myUri = Uri.parse(ad.getPath());
                        Intent it = new Intent(Intent.ACTION_VIEW,myUri);
                        startActivity(it);
                    }
		}
	};
	
	 
	public XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() { 
	 
        @Override

        public void onRefresh() { 
        	if(isRequestEnd){
        		// The refresh indicator is stopped after a fixed 2 seconds, whatever happens to
        		// the request.
        		mHandler.postDelayed(new Runnable() { 
                   @Override 
                   public void run() { 
                    onStopLoad(); 
                   } 
                }, 2000); 
                // The page is reset before the request so that the response handler sees page 1
                // and clears the old rows.
                mPageNum = 1;
                request();
        	}
        	
        }
	 
        @Override

        public void onLoadMore() { 
        	if(isRequestEnd){
        		// The page moves on before the request; an empty or failed response does not roll
        		// it back, so the next pull asks for the page after it.
        		mPageNum++;
                request();
        	}

        } 
	 
       };
	
	private void request(){
		HttpApi.getAD(MyAppActivity.this,mPageNum,mPageSize,
										typeApp,0,new OnRequestListener() {
												
												@Override
												public void onResponse(String str, final int stateCode, final Object userTag,
														int responseCode) {
							                          mHandler.post(new Runnable() {
							                        	  @Override
				                       				    public void run() {
							                        		  // The load-more indicator is stopped on every
							                        		  // response, including failed ones.
							                        		  mListView.stopLoadMore();
							                        		  if(userTag!=null&&stateCode==1){
								                        		  ApiResult result = (ApiResult)userTag;
								                        		  List<MyAd>  mList = (List<MyAd>) result.getRows();
								                        		  if(mList!=null&&mList.size()>0){
                                                                      // With 10 rows shown, a load-more page of 4 gives
                                                                      // 14, while a refresh that returns 6 leaves 6. An
                                                                      // empty page changes nothing, even on refresh.
                                                                      if(mPageNum == 1)
                                                                          mMyAppList.clear();
                                                                      for(int i = 0; i < mList.size(); i++)
                                                                          mMyAppList.add(mList.get(i));
								                        			  // The adapter is handed the same list object each
								                        			  // time, so it shows every page gathered so far.
								                        			  mMyAppAdapter.setData(mMyAppList);
								                        			  mMyAppAdapter.notifyDataSetChanged();
								                        			  
								                        		  }
							                        		  }
							                        		  
							                        	  }});
												}
											});
	}



    /**
     * Same process-wide loader setup as in IconView.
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

	@Override
	public void onBackPressed() {
		// Only defers to the default behaviour.
		super.onBackPressed();
	}
	
}
