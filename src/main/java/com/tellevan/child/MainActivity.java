/*
 * Home screen of the app. onCreate makes this activity the click listener of nine buttons, calls
 * SevenUtils.showXieyi, and requests an interstitial whose listener shows it once it arrives.
 * onClick routes by view id to a feature activity, to FormActivity with a picture index from 0 to
 * 2 through showForm, or to an FbDialog. The Back key is intercepted, so SevenUtils.showBack
 * handles it instead of the activity finishing.
 */
package com.tellevan.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.tellevan.cookbook.CookbookIndexActivity;
import com.tellevan.stature.StatureIndexActivity;
import com.valsanor.MyAppActivity;
import com.valsanor.dialog.FbDialog;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Holds the object returned by SevenUtils.showInterstitialByHome2, which the listener below
	 * reads in onADReceive to call show.
	 */
	private UnifiedInterstitialAD iad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// All buttons share this activity as listener, so a new button needs both a
		// setOnClickListener call here and a matching branch in onClick.
		findViewById(R.id.btn_stature).setOnClickListener(this);
		findViewById(R.id.btn_cookbook).setOnClickListener(this);
		findViewById(R.id.btn_bmi).setOnClickListener(this);
		findViewById(R.id.btn_health).setOnClickListener(this);
		findViewById(R.id.btn_form0).setOnClickListener(this);
		findViewById(R.id.btn_form1).setOnClickListener(this);
		findViewById(R.id.btn_form2).setOnClickListener(this);
		findViewById(R.id.btn_more_apps).setOnClickListener(this);
		findViewById(R.id.btn_rate).setOnClickListener(this);

		SevenUtils.showXieyi(this);
		// The interstitial is shown once it has been received.
		iad = SevenUtils.showInterstitialByHome2(this, new UnifiedInterstitialADListener() {
			@Override
			public void onADReceive() {
				// If the receive callback runs before the returned object has been stored in iad,
				// this check skips show instead of throwing.
				if (iad != null) {
					iad.show();
				}
			}

			@Override
			public void onNoAD(AdError adError) {
			}

			@Override
			public void onADOpened() {
			}

			@Override
			public void onADExposure() {
			}

			@Override
			public void onADClicked() {
			}

			@Override
			public void onADLeftApplication() {
			}

			@Override
			public void onADClosed() {
			}

			@Override
			public void onRenderSuccess() {
			}

			@Override
			public void onRenderFail() {
			}

			@Override
			public void onVideoCached() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// An id that matches no branch is ignored.
		int id = v.getId();
		if (id == R.id.btn_stature) {
			startActivity(new Intent(this, StatureIndexActivity.class));
		} else if (id == R.id.btn_cookbook) {
			startActivity(new Intent(this, CookbookIndexActivity.class));
		} else if (id == R.id.btn_bmi) {
			startActivity(new Intent(this, BmiActivity.class));
		} else if (id == R.id.btn_health) {
			startActivity(new Intent(this, HealthMultipleActivity.class));
		} else if (id == R.id.btn_form0) {
			showForm(0);
		} else if (id == R.id.btn_form1) {
			showForm(1);
		} else if (id == R.id.btn_form2) {
			showForm(2);
		} else if (id == R.id.btn_more_apps) {
			startActivity(new Intent(this, MyAppActivity.class));
		} else if (id == R.id.btn_rate) {
			new FbDialog(this).show();
		}
	}

	/**
	 * FormActivity reads the picture index from the int extra "data".
	 */
	private void showForm(int index) {
		Intent intent = new Intent(this, FormActivity.class);
		intent.putExtra("data", index);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SevenUtils.showBack(this);
			// Returning true consumes the Back press, so the default handling that would finish
			// this activity never runs.
			return true;
		}
		// Every other key keeps the default behaviour.
		return super.onKeyDown(keyCode, event);
	}
}
