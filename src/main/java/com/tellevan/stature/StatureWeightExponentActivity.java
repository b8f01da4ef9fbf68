/*
 * Shows a BMI passed in as a serialized Double extra. onCreate fills the class, value and score
 * texts from BMIUtils. Once the window has focus, one of four progress bars, chosen by
 * BMIUtils.getIndex, is filled and its marker icon is moved along it. The marker offset uses the
 * bar's measured width, which is only known after layout, so that step runs from
 * onWindowFocusChanged and not from onCreate.
 */
package com.tellevan.stature;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tellevan.child.R;
import com.tellevan.child.SevenUtils;
import com.tellevan.utils.BMIUtils;

public class StatureWeightExponentActivity extends Activity {

	private ImageButton fanhui;
	private TextView index_class_text;
	private TextView index_value_text;
	private TextView index_score_text;
	private ImageView low_weight_ico;
	private ProgressBar low_weight_pb;
	private ImageView normal_ico;
	private ProgressBar normal_pb;
	private ImageView superheavy_ico;
	private ProgressBar superheavy_pb;
	private ImageView obesity_ico;
	private ProgressBar obesity_pb;
	/**
	 * Null when no extra was sent, and then each display method returns without touching the
	 * views.
	 */
	private Double BMI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_stature_weight_exponent);

		init();

		getBMI();
		setData();
		
		//加载广告
		SevenUtils.showBannerByHome2(StatureWeightExponentActivity.this, (ViewGroup) findViewById(R.id.adView));
	}

	/**
	 * 初始化操作
	 */
	private void init() {
		fanhui = (ImageButton) findViewById(R.id.fanhui);
		index_class_text = (TextView) findViewById(R.id.index_class_text);
		index_value_text = (TextView) findViewById(R.id.index_value_text);
		index_score_text = (TextView) findViewById(R.id.index_score_text);
		low_weight_ico = (ImageView) findViewById(R.id.low_weight_ico);
		low_weight_pb = (ProgressBar) findViewById(R.id.low_weight_pb);
		normal_ico = (ImageView) findViewById(R.id.normal_ico);
		normal_pb = (ProgressBar) findViewById(R.id.normal_pb);
		superheavy_ico = (ImageView) findViewById(R.id.superheavy_ico);
		superheavy_pb = (ProgressBar) findViewById(R.id.superheavy_pb);
		obesity_ico = (ImageView) findViewById(R.id.obesity_ico);
		obesity_pb = (ProgressBar) findViewById(R.id.obesity_pb);

		fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 获取BMI
	 */
	void getBMI() {
		// The extra must have been stored as a Double for this cast to succeed.
		BMI = (Double) getIntent().getSerializableExtra("BMI");
	}

	/**
	 * 设定数据
	 */
	void setData() {
		if (BMI == null) {
			return;
		}
		index_class_text.setText(BMIUtils.getStatusByBMI(BMI));
		index_value_text.setText(BMI.toString());
		index_score_text.setText(BMIUtils.getScoreByBMI(BMI));
	}

	/**
	 * 低体重进度条展示
	 */
	void setLowWeightPb() {
		if (BMI == null) {
			return;
		}
		low_weight_pb.setMax(20);
		low_weight_pb.setProgress(10);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain, so the bar and marker are set again, with the same values,
		// whenever the window regains focus.
		if (hasFocus) {
			setProgressBar();
		}
	}

	/**
	 * 进度条展示
	 */
	public void setProgressBar() {
		if (BMI == null) {
			return;
		}
		int BMIIndex = BMIUtils.getIndex(BMI);
		int BMIInt = 0;
		int BMIMinValue = 0;
		int rate = 1;
		ProgressBar progressBar = null;
		ImageView ico = null;
		// Each band gets a lower bound and a span in BMI units that also serves as the bar's max,
		// so the bars cover 0 to 19, 19 to 25, 25 to 30 and 30 to 50.
		switch (BMIIndex) {
		case 0:
			progressBar = low_weight_pb;
			progressBar.setMax(19);
			ico = low_weight_ico;
			rate = 19;
			BMIMinValue = 0;
			break;
		case 1:
			progressBar = normal_pb;
			progressBar.setMax(6);
			ico = normal_ico;
			rate = 6;
			BMIMinValue = 19;
			break;
		case 2:
			progressBar = superheavy_pb;
			progressBar.setMax(5);
			ico = superheavy_ico;
			rate = 5;
			BMIMinValue = 25;
			break;
		case 3:
			progressBar = obesity_pb;
			progressBar.setMax(20);
			ico = obesity_ico;
			rate = 20;
			BMIMinValue = 30;
			break;
		default:
			break;
		}
		// The BMI is truncated, so the bar and the marker move in whole units; e.g. 22.7 sits 3
		// units into the normal band.
		BMIInt = BMI.intValue();
		progressBar.setProgress(BMIInt - BMIMinValue);
		ico.setVisibility(View.VISIBLE);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int width = display.getWidth();
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ico
				.getLayoutParams();
		// The division happens first and drops the remainder: with a 300 px bar in the normal
		// band, 300 / 6 gives 50 px per unit, and a BMI of 22.7 puts the marker at 50 * 3 = 150
		// px.
		layoutParams.leftMargin = progressBar.getWidth() / rate
				* (BMIInt - BMIMinValue);
		ico.setLayoutParams(layoutParams);
	}
}
