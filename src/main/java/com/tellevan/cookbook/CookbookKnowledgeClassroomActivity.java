/*
 * Shows a list of knowledge topics fetched from the server and opens a detail screen for the
 * tapped topic. onCreate binds the views, then getData runs the HTTP request on a worker thread,
 * stores the parsed list in classroomVoData and posts what=0 to handler. The handler then runs
 * setData on the main thread to attach a KnowledgeListAdapter. A tap hands the topic id, which
 * that adapter returns as the item, to CookbookKnowledgeDetailsActivity under the "problemId"
 * extra; a timeout or a non-200 code shows a toast and leaves the list empty.
 */
package com.tellevan.cookbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellevan.child.R;
import com.tellevan.child.SevenUtils;
import com.tellevan.custom.KnowledgeListAdapter;
import com.tellevan.entity.KnowledgeClassroomVo;
import com.tellevan.entity.ResultData;
import com.tellevan.http.CookbookServiceURL;
import com.tellevan.http.HttpUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 *
 * 知识课堂
 *
 */
public class CookbookKnowledgeClassroomActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private ListView knowledge_list ;		//知识点集合
	private List<KnowledgeClassroomVo> classroomVoData ;	//服务器返回的数据
	/**
	 * One Message instance carries the worker's signal to the handler; only its what field is set
	 * before sending.
	 */
	private Message msg = new Message();
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs where views
	 * may be touched; what 0 means classroomVoData has been filled.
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
		setContentView(R.layout.activity_cookbook_knowledge_classroom);
		// init must come before getData so that knowledge_list is assigned before setData can use
		// it.
		init();
		getData();
		//展示Banner
		ViewGroup adView = (ViewGroup) findViewById(R.id.adView);
		SevenUtils.showBannerByHome2(this, adView);
	}

	/**
	 *
	 * 初始化数据
	 */
	void init() {
		((ImageView) findViewById(R.id.fanhui)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		knowledge_list = (ListView) findViewById(R.id.knowledge_list);
	}

	/**
	 *
	 * 获取数据
	 */
	void getData() {
		Thread thread = new Thread(){
			public void run() {
				super.run();
				String url = CookbookServiceURL.getQueryAllKnowledgeClassroomURL();
				// Blocking call, which is why it sits on a worker thread; a timeout is detected
				// from the returned text containing the timeout phrase, not from an exception.
				String jsonStr = HttpUtils.postAsyncRequest(CookbookKnowledgeClassroomActivity.this, url , null);
				if(jsonStr.contains("请求超时,请重试")){
					// The toast is shown on the main thread, so this worker ends here.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(CookbookKnowledgeClassroomActivity.this,"请求超时,请重试", Toast.LENGTH_SHORT).show();
						}
					});
				}else {
					Gson gson = new Gson();
					// The anonymous TypeToken subclass keeps the full nested generic type, so Gson
					// builds KnowledgeClassroomVo objects inside the list.
					Type type = new TypeToken<ResultData<List<KnowledgeClassroomVo>>>() {}.getType();
					ResultData	<List<KnowledgeClassroomVo>>	resultData=	gson.fromJson(jsonStr, type);
					// Only code 200 counts as success; any other code shows the server's own
					// message.
					if(resultData.getCode() == 200){
						// Written on the worker before sendMessage, and read by setData on the
						// main thread after the message arrives.
						classroomVoData = resultData.getData();
						msg.what = 0;
						handler.sendMessage(msg);
					}else{
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(CookbookKnowledgeClassroomActivity.this, resultData.getMessage(), Toast.LENGTH_SHORT).show();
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
	 * 添加数据
	 */
	void setData(){
		// A success reply with no data leaves the list without an adapter.
		if(classroomVoData == null){
			return ;
		}
		KnowledgeListAdapter adapter = new KnowledgeListAdapter(classroomVoData, this);
		knowledge_list.setAdapter(adapter);
		knowledge_list.setOnItemClickListener(this);
	}
	
	/**
	 * 
	 * 跳转至 知识详情
	 * @param problemId
	 */
	void knowledgeDetails(String problemId){
		Intent intent = new Intent(this,CookbookKnowledgeDetailsActivity.class);
		intent.putExtra("problemId", problemId);
		startActivity(intent);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItemAtPosition returns the adapter's getItem result, here the topic id; concatenating
		// it with "" turns it into the String the detail screen reads.
		knowledgeDetails("" + parent.getItemAtPosition(position));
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
