/*
 * Compound title bar. Each constructor inflates one layout, sizes it to full width and content
 * height, and adds it as the only child. Before adding it, each constructor looks up a divider, a
 * title, a left button and a right button. Callers reach those child views through the public
 * fields once construction is done.
 */
package com.valsanor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsanor.myad.R;

public class Header extends RelativeLayout { 
    public Header(Context context, AttributeSet attrs, int defStyle) { 
        super(context, attrs, defStyle); 
        initialise(context); 
    } 

    public Header(Context context, AttributeSet attrs) { 
        super(context, attrs); 
        initialise(context); 
    } 

    public Header(Context context) { 
        super(context); 
        initialise(context); 
    } 

    private void initialise(Context context) { 
        // Inflated with a null parent so it is not attached yet; the params set next replace any
        // the root had, and addView attaches it last.
        view = LayoutInflater.from(context).inflate(R.layout.widget_header, null); 
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT); 
        view.setLayoutParams(lp); 
        mViewLinear =   view.findViewById(R.id.viewLine);
        // The casts fail at construction if the layout's views have other types.
        mTvTitle =   (TextView)view.findViewById(R.id.tvTitle);
        mBtnLeft =   (ImageButton) view.findViewById(R.id.btnLeft);
        mBtnRight =   (Button)view.findViewById(R.id.btnRight);
        addView(view); 
    } 
    
    public void setBackground(int resId){
    	// Searches inside the inflated child; if the layout has no view with that id the call does
    	// nothing.
    	final View mView = view.findViewById(R.id.layout_parent);
		if(mView!=null)
			mView.setBackgroundResource(resId);
    }
    
    /**
     * Filled in by initialise during every constructor, so they are set by the time a caller can
     * reach them.
     */
    public View view,mViewLinear;
    public ImageButton mBtnLeft;
    public Button mBtnRight;
    public TextView mTvTitle;
}
