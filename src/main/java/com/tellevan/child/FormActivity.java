/*
 * Shows one of three drawable images without a title bar, chosen by the int extra "data" in the
 * launching Intent.
 */
package com.tellevan.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ImageView;

public class FormActivity extends AppCompatActivity {

	private ImageView mPhoto;
	int id;
	private int[] imageId = {R.drawable.img1, R.drawable.img2, R.drawable.img4};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_form);

		//获取Intent
		Intent intent= getIntent();
		//获取Intent中的数据
		int i = intent.getIntExtra("data", 0);

		mPhoto = (ImageView) findViewById(R.id.image);
		// The extra indexes imageId, so only 0 to 2 are valid; a missing extra falls back to 0,
		// the first image.
		mPhoto.setImageResource(imageId[i]);


		}
	}
