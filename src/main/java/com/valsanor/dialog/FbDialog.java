/*
 * Shows a centred, dimmed rating dialog with five star buttons, a close button and two action
 * buttons, optionally titled from a Control's description. Star clicks store the rating in
 * startNum, repaint the stars and notify the listener. When an OnMyListener is set, the two action
 * buttons only forward to it. Without one, the dialog itself either opens the app's store page for
 * a five-star rating or opens an FbTucaoDialog for lower ratings.
 */
package com.valsanor.dialog;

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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valsanor.data.bean.Control;
import com.valsanor.myad.R;

/**
 * 意见反馈对话框 
 */
public class FbDialog extends Dialog implements View.OnClickListener { 
	
	
    public ImageButton mBtnClose;
	public ImageButton mBtnTucao;
	public ImageButton mBtnHaoping;
	public ImageButton mBtnStart1,mBtnStart2,mBtnStart3,mBtnStart4,mBtnStart5;
	public TextView mTvTitle;
	/**
	 * Current star rating from 1 to 5; 0 means no star has been tapped yet, which blocks the
	 * built-in handling of the btnHaoping button.
	 */
	public int startNum = 0;
	
	Handler mHandler = new Handler();
	/**
	 * Must be an Activity, because onCreate casts it to read the display width.
	 */
	private Context context;
	
	// 回调接口
    OnMyListener mOnMyListener;
    /**
	 * 回调接口
	 */
	public interface OnMyListener {
		/**
		 * When a listener is set, onTucao and onHaoping replace the dialog's own handling, while
		 * onStartNum and onClose are extra notifications alongside it.
		 */
		abstract public void onTucao();
		abstract public void onHaoping();
		abstract public void onStartNum(int num);
		abstract public void onClose();
	}
	/**
	 * 设置回调接口
	 */
	public void setOnMyListener(OnMyListener onMyListener) {
		// Holds one listener; a later call replaces the earlier one, and null restores the
		// built-in behaviour.
		mOnMyListener = onMyListener;
	}
    
	/**
	 * Optional; when null the title keeps whatever text the layout defines.
	 */
	Control control;
	
	public FbDialog(Context context) {
	    super(context, R.style.dialog_custom);
	    this.context = context;
	}

	public FbDialog(Context context, Control control) {
	    super(context, R.style.dialog_custom);
	    this.context = context;
	    this.control = control;
	}
    
	int curPosition;
	public void setCurPosition(int pos) {
		this.curPosition = pos;
	}
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // 阴影透明度设置
        p.dimAmount = 0.5f;
        window.setAttributes(p);	
        window.setGravity(Gravity.CENTER); 
          
		// The content view must be set before any findViewById call below, or those lookups return
		// null.
		setContentView(R.layout.dialog_fb);
		
		// Width is 9/10 of the screen, with integer division done first: a 1085-pixel display
		// gives 1085 / 10 = 108, then 108 * 9 = 972.
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = display.getWidth() / 10 * 9;
		getWindow().setAttributes(lp);

		setCanceledOnTouchOutside(true); 
		
		mBtnClose = (ImageButton) findViewById(R.id.btnClose);
		mBtnTucao = (ImageButton) findViewById(R.id.btnTucao);
		mBtnHaoping = (ImageButton) findViewById(R.id.btnHaoping);
		
		mBtnStart1 = (ImageButton) findViewById(R.id.btnStart1);
		mBtnStart2 = (ImageButton) findViewById(R.id.btnStart2);
		mBtnStart3 = (ImageButton) findViewById(R.id.btnStart3);
		mBtnStart4 = (ImageButton) findViewById(R.id.btnStart4);
		mBtnStart5 = (ImageButton) findViewById(R.id.btnStart5);
		
		mTvTitle = (TextView) findViewById(R.id.tvTitle); 
		
		mBtnClose.setOnClickListener(this);
	    mBtnTucao.setOnClickListener(this);
	    mBtnHaoping.setOnClickListener(this);
	    mBtnStart1.setOnClickListener(this);
	    mBtnStart2.setOnClickListener(this);
	    mBtnStart3.setOnClickListener(this);
	    mBtnStart4.setOnClickListener(this);
	    mBtnStart5.setOnClickListener(this);
	    
	    if(control !=null){
	    	mTvTitle.setText(control.getDescribes());
	    }
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnTucao){
			// 调用回调接口
			if (mOnMyListener != null) {
				mOnMyListener.onTucao();
			}else{
				tucao();
			}
			dismiss();
		}else if(v.getId() == R.id.btnHaoping){
			// 调用回调接口
			if (mOnMyListener != null) {
				mOnMyListener.onHaoping();
			}else{
				// The built-in path needs a rating first; it returns before dismiss, so the dialog
				// stays open for the user to pick stars.
				if(startNum == 0){
					Toast.makeText(context, "请先打分", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Only a full five-star rating goes to the store page; ratings 1 to 4 open the
				// feedback input dialog instead.
				if(startNum == 5){
					Uri uri = Uri.parse("market://details?id="+context.getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
					// FLAG_ACTIVITY_NEW_TASK makes the store viewer start in its own task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}else{
					tucao();
				}
			}	
			// Reached after the listener call or after a rating was present, so the dialog closes
			// in both cases.
			dismiss();
		}else if(v.getId() == R.id.btnStart1){
			// Each star button sets its own rating, notifies the listener and then repaints.
			// Tapping a lower star lowers the rating again.
			startNum = 1;
			// 调用回调接口
			if (mOnMyListener != null) {
				mOnMyListener.onStartNum(1);
			}
			initStartView();	
		}else if(v.getId() == R.id.btnStart2){
			startNum =2;
			// 调用回调接口
			if (mOnMyListener != null) {
				mOnMyListener.onStartNum(2);
			}
			initStartView();
		}else if(v.getId() == R.id.btnStart3){
			startNum =3;
			// 调用回调接口
			if (mOnMyListener != null) {
				mOnMyListener.onStartNum(3);
			}
			initStartView();
		}else if(v.getId() == R.id.btnStart4){
			startNum =4;
			// 调用回调接口
			if (mOnMyListener != null) {
				mOnMyListener.onStartNum(4);
			}
			initStartView();
		}else if(v.getId() == R.id.btnStart5){
			startNum =5;
			// 调用回调接口
			if (mOnMyListener != null) {
				mOnMyListener.onStartNum(5);
			}
			initStartView();
		}else if(v.getId() == R.id.btnClose){
			// 调用回调接口
			if (mOnMyListener != null) {
				mOnMyListener.onClose();
			}
			dismiss();
		}
		
	}
	
	/**
	 * 刷新星级显示
	 */
	private void initStartView() {
		// Paints the first startNum stars yellow and the rest grey; with startNum 3, stars 1 to 3
		// are yellow and 4 to 5 grey. A value of 0 matches no branch and changes nothing.
		if(startNum == 1){
			mBtnStart1.setBackgroundResource(R.drawable.fb_icon_ellow);
			mBtnStart2.setBackgroundResource(R.drawable.fb_icon_grey);
			mBtnStart3.setBackgroundResource(R.drawable.fb_icon_grey);
			mBtnStart4.setBackgroundResource(R.drawable.fb_icon_grey);
			mBtnStart5.setBackgroundResource(R.drawable.fb_icon_grey);
		}else if(startNum == 2){
			mBtnStart1.setBackgroundResource(R.drawable.fb_icon_ellow);
			mBtnStart2.setBackgroundResource(R.drawable.fb_icon_ellow);
			mBtnStart3.setBackgroundResource(R.drawable.fb_icon_grey);
			mBtnStart4.setBackgroundResource(R.drawable.fb_icon_grey);
			mBtnStart5.setBackgroundResource(R.drawable.fb_icon_grey);
		}else if(startNum == 3){
			mBtnStart1.setBackgroundResource(R.drawable.fb_icon_ellow);
			mBtnStart2.setBackgroundResource(R.drawable.fb_icon_ellow);
			mBtnStart3.setBackgroundResource(R.drawable.fb_icon_ellow);
			mBtnStart4.setBackgroundResource(R.drawable.fb_icon_grey);
			mBtnStart5.setBackgroundResource(R.drawable.fb_icon_grey);
		}else if(startNum == 4){
			mBtnStart1.setBackgroundResource(R.drawable.fb_icon_ellow);
			mBtnStart2.setBackgroundResource(R.drawable.fb_icon_ellow);
			mBtnStart3.setBackgroundResource(R.drawable.fb_icon_ellow);
			mBtnStart4.setBackgroundResource(R.drawable.fb_icon_ellow);
			mBtnStart5.setBackgroundResource(R.drawable.fb_icon_grey);
		}else if(startNum == 5){
			mBtnStart1.setBackgroundResource(R.drawable.fb_icon_ellow);
			mBtnStart2.setBackgroundResource(R.drawable.fb_icon_ellow);
			mBtnStart3.setBackgroundResource(R.drawable.fb_icon_ellow);
			mBtnStart4.setBackgroundResource(R.drawable.fb_icon_ellow);
			mBtnStart5.setBackgroundResource(R.drawable.fb_icon_ellow);
		}
		
	}

	/**
	 * 弹出吐槽对话框
	 */
	private void tucao() {
		// Each call builds a new input dialog on the same context; this dialog is dismissed right
		// after by its caller.
		new FbTucaoDialog(context).show();
	}
    
}
