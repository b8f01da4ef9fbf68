/*
 * Displays one knowledge topic whose id arrives as the "problemId" intent extra from the list
 * screen. onCreate binds the views, then getProblemId starts queryKnowledgeDetails, but only for a
 * non-empty id. The worker thread parses the reply into detailsVoData and posts what=0, so handler
 * calls setData on the main thread. setData fills the title, loads the HTML description into a
 * NoScrollWebView, and parses the details field, itself a JSON string, into title/content pairs
 * that become rows appended to details_layout. A timeout or a non-200 code shows a toast and
 * leaves the page unfilled.
 */
package com.tellevan.cookbook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellevan.child.R;
import com.tellevan.child.SevenUtils;
import com.tellevan.custom.NoScrollWebView;
import com.tellevan.entity.KnowledgeDetailsVo;
import com.tellevan.entity.ResultData;
import com.tellevan.entity.TitleAndContent;
import com.tellevan.http.CookbookServiceURL;
import com.tellevan.http.HttpUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 
 * 知识详情
 *
 */
public class CookbookKnowledgeDetailsActivity extends AppCompatActivity {
	private ImageView fanhui;		//返回
	private LinearLayout details_layout ;		//详情布局
	private TextView problem ;		//标题
	private NoScrollWebView description;		//描述
	/**
	 * Set by the worker thread before the message is sent; only setData reads it.
	 */
	private KnowledgeDetailsVo detailsVoData ;
	private Message msg = new Message();
	/**
	 * Runs on the main thread; what 0 means detailsVoData has been filled and the views can be
	 * populated.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setData();
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cookbook_knowledge_details);
		init();
		// init must run first, because setData writes into the views it looks up.
		getProblemId();
		//展示广告
		ViewGroup adView = (ViewGroup) findViewById(R.id.adView);
		SevenUtils.showPicOrWorld2(this, adView);
	}

	/**
	 *
	 * 初始化数据
	 */
	void init() {
		fanhui = (ImageView) findViewById(R.id.fanhui);
		details_layout = (LinearLayout) findViewById(R.id.details_layout);
		problem = (TextView) findViewById(R.id.problem);
		description = (NoScrollWebView) findViewById(R.id.description);
		fanhui.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 
	 * 获取problemId
	 */
	void getProblemId(){
		Intent intent = getIntent();
		String problemId = intent.getStringExtra("problemId");
		// A missing or empty id skips the request, so the page keeps its layout defaults.
		if(problemId != null && problemId.length() > 0){
			queryKnowledgeDetails(problemId);
		}
	}
	
	/**
	 * 
	 * 查询知识点详情
	 * @param problemId
	 */
	void queryKnowledgeDetails(final String problemId){
		Thread thread = new Thread(){
			public void run() {
				super.run();
				// problemId is final so the anonymous Thread can capture it; CookbookServiceURL
				// builds it into the request URL.
				String url = CookbookServiceURL.getQueryKnowledgeDetailsURL(problemId);
				String jsonStr = HttpUtils.postAsyncRequest(CookbookKnowledgeDetailsActivity.this, url , null);
				if(jsonStr.contains("请求超时,请重试")){
					// The toast is shown on the main thread, so this worker ends here.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(CookbookKnowledgeDetailsActivity.this,"请求超时,请重试", Toast.LENGTH_SHORT).show();
						}
					});
				}else {
					Gson gson = new Gson();
					Type type = new TypeToken<ResultData<KnowledgeDetailsVo>>() {}.getType();
					ResultData	<KnowledgeDetailsVo>	resultData=	gson.fromJson(jsonStr, type);
					if(resultData.getCode() == 200){
						detailsVoData = resultData.getData();
						msg.what = 0;
						handler.sendMessage(msg);
					}else{
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(CookbookKnowledgeDetailsActivity.this, resultData.getMessage(), Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			}
		};
		thread.start();
	}

	/**
	 *
	 * 设置数据
	 */
	void setData(){
		if(detailsVoData == null){
			return ;
		}
		problem.setText(detailsVoData.getProblem());	//设置标题
		
		String description = detailsVoData.getDescription();		//描述
		// The local String description shadows the web-view field, hence the this. prefix; the
		// null check covers a layout without that view.
		if(this.description != null){
			// Empty text and the literal word null in any case, such as "NULL", count as no
			// description and hide the web view.
			if(description != null && description.length() > 0 && (!"null".equalsIgnoreCase(description))){
				// The MIME type string carries the charset, so the separate encoding argument is
				// left null.
				this.description.loadData(description, "text/html; charset=UTF-8", null);
				this.description.setBackgroundColor(Color.parseColor("#efeff4"));
			}else {
				this.description.setVisibility(View.GONE);
			}
		}
		
		// details is a JSON array held as a string inside the already parsed reply, so it needs a
		// second Gson pass.
		String details = detailsVoData.getDetails();
		Gson gson = new Gson();
		Type type = new TypeToken<List<TitleAndContent>>() {}.getType();
		List<TitleAndContent>	list =	gson.fromJson(details, type);
		// A missing details field, or the word null, gives no list and so no rows.
		if(list == null){
			return ;
		}
		for (TitleAndContent tac : list) {
			// Each pair gets a freshly inflated row; addView at the end of the loop appends rows
			// in list order.
			View view = LayoutInflater.from(this).inflate(R.layout.knowledge_details_layout, null);
			TextView title  = (TextView) view.findViewById(R.id.title);
			NoScrollWebView content = (NoScrollWebView) view.findViewById(R.id.content);
			title.setText(tac.getTitle());
			//加载详情
			if(content != null){
				content.loadData(tac.getContent(), "text/html; charset=UTF-8", null);
				content.setBackgroundColor(Color.parseColor("#efeff4"));
			}
			details_layout.addView(view);
		}
	}
	
	/**
	 * 
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//监听返回键
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// The back key finishes the activity before the default key handling runs.
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
