/*
 * Builds a menu screen whose buttons each open WebActivity, passing one ACTION_VALUE_ constant
 * under the ACTION_TYPE key. Each menu listener builds a fresh Intent from this activity, so that
 * one extra is the only state handed over. The back control finishes this activity instead of
 * starting a new one. An advert container is filled through SevenUtils.
 */
package com.tellevan.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

public class HealthMultipleActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_multiple);
		findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing returns to whichever activity launched this one, leaving the back
				// stack as it was.
				finish();
			}
		});

		// The cast requires the adView view in activity_health_multiple to be a LinearLayout;
		// otherwise onCreate throws ClassCastException.
		SevenUtils.showPicOrWorld2(this,(LinearLayout)findViewById(R.id.adView));

		// The banner and the disease button open the same ACTION_VALUE_ILLNESS page. Changing one
		// does not change the other.
		findViewById(R.id.btnHMBanner).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent web = new Intent(HealthMultipleActivity.this, WebActivity.class);
				web.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_ILLNESS);
				startActivity(web);
			}
		});

		findViewById(R.id.btnDisease).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent web = new Intent(HealthMultipleActivity.this, WebActivity.class);
				web.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_ILLNESS);
				startActivity(web);
			}
		});

		// Each findViewById here expects its id in activity_health_multiple. A missing id returns
		// null, and the setOnClickListener call would then throw and stop the rest of onCreate.
		findViewById(R.id.btnLiver).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent web = new Intent(HealthMultipleActivity.this, WebActivity.class);
				web.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_HEPATITIS);
				startActivity(web);
			}
		});
		// btnConstitution and btnZhongyi both send ACTION_VALUE_CORPOREITY, so the two controls
		// open the same page.
		findViewById(R.id.btnConstitution).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent web = new Intent(HealthMultipleActivity.this, WebActivity.class);
				web.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_CORPOREITY);
				startActivity(web);
			}
		});
		findViewById(R.id.btnZhongyi).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent web = new Intent(HealthMultipleActivity.this, WebActivity.class);
				web.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_CORPOREITY);
				startActivity(web);
			}
		});
		// From here on, each constant is used by exactly one control: DERMA, SECURE, BLOOD, LOSE
		// and BIGOTED.
		findViewById(R.id.btnSkin).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent web = new Intent(HealthMultipleActivity.this, WebActivity.class);
				web.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_DERMA);
				startActivity(web);
			}
		});
		findViewById(R.id.btnAnquanqi).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent web = new Intent(HealthMultipleActivity.this, WebActivity.class);
				web.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_SECURE);
				startActivity(web);
			}
		});
		findViewById(R.id.iconXuexing).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent web = new Intent(HealthMultipleActivity.this, WebActivity.class);
				web.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_BLOOD);
				startActivity(web);
			}
		});
		findViewById(R.id.btnJianfei).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent web = new Intent(HealthMultipleActivity.this, WebActivity.class);
				web.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_LOSE);
				startActivity(web);
			}
		});
		findViewById(R.id.btnParanoid).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent web = new Intent(HealthMultipleActivity.this, WebActivity.class);
				web.putExtra(WebActivity.ACTION_TYPE, WebActivity.ACTION_VALUE_BIGOTED);
				startActivity(web);
			}
		});


	}
}
