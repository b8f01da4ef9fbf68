/*
 * Full-screen input dialog that collects feedback text and an email address and sends them with
 * HttpApi.feedback. Submission checks that the text is non-empty and at most 200 characters, and
 * that the email is non-empty and passes CommonUtils.isEmail. The request result is posted through
 * a Handler and shown as a toast, and isQuest blocks a second request while one is pending.
 */
package com.valsanor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.encore.libs.http.OnRequestListener;
import com.valsanor.Header;
import com.valsanor.ParamManager;
import com.valsanor.data.bean.ApiResult;
import com.valsanor.data.bean.HttpApi;
import com.valsanor.myad.R;
import com.valsanor.utils.CommonUtils;

/**
 * 建议反馈输入对话框 
 */
public class FbTucaoDialog extends Dialog implements View.OnClickListener { 
	
	 
	public EditText mEdContent;
	public EditText mEdEmail;
	public Header mHeader;
	public ImageButton mBtnSubmit;
	
	/**
	 * Created when the dialog is constructed, so it posts to that thread's looper; request
	 * callbacks are routed through it before touching the UI.
	 */
	Handler mHandler = new Handler();
	/**
	 * True from the start of a request until its response has been handled.
	 */
	boolean isQuest = false;
	private Context context;
	
	public FbTucaoDialog(Context context) {
	    super(context,R.style.Dialog_Fullscreen);
	    this.context = context;
	}
      
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  
		setContentView(R.layout.dialog_fb_tucao);
		// Solid white window background plus a full-width, full-height layout, replacing the
		// style's window sizing.
		getWindow().setBackgroundDrawable(new ColorDrawable(0xffffffff)); 
		getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
		setCanceledOnTouchOutside(true); 
		 
		mHeader = (Header) findViewById(R.id.header);
		mEdContent = (EditText) findViewById(R.id.edContent);
		mEdEmail = (EditText) findViewById(R.id.edEmail);
		mBtnSubmit = (ImageButton) findViewById(R.id.btnSubmit);
		
		mHeader.mBtnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		mHeader.mTvTitle.setText("建议反馈");
		
		mBtnSubmit.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnSubmit){
			// Checks run in order and stop at the first failure with a toast, so nothing is sent.
			if(mEdContent.getText().length() == 0){
				Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Exactly 200 characters is still accepted; 201 is rejected.
			if(mEdContent.getText().length() > 200){
				Toast.makeText(context, "抱歉，只能提交200个字", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(mEdEmail.getText().length() == 0){
				Toast.makeText(context, "请输入邮箱", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(! CommonUtils.isEmail(mEdEmail.getText().toString())){
				Toast.makeText(context, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
				return;
			} 
		}
		// This toast appears on every accepted tap, even when feedback then returns early because
		// a request is already pending.
		Toast.makeText(context, "提交数据中", Toast.LENGTH_SHORT).show();
		feedback(mEdContent.getText().toString(),mEdEmail.getText().toString());
	}
	
	/**
	 * 提交反馈内容和邮箱，请求进行中时忽略重复提交
	 */
	private void feedback(String content, String email) {
		// Drops repeat submits while a request is pending, so double taps send only one request.
		if(isQuest)return;
		isQuest = true;
		HttpApi.feedback(context, ParamManager.appId, content,email, new OnRequestListener(){
        	@Override
			public void onResponse(String tag, final int state, final Object result,int what) {
        		mHandler.post(new Runnable() {
	     			public void run() {
	     				// Cleared before the result is checked, so the user can resubmit after
	     				// either a failure or a success.
	     				isQuest = false;
	     				// Only state 1 with a non-null result counts as success; the server's
	     				// message from ApiResult is then shown.
	     				if (result == null || state != 1) {
	     					Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
	     				} else {   
	     					ApiResult response = (ApiResult) result; 
	     					Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
	     				}
              	   }
	     		});	
        	}
        });
	
	}
    
}
