/*
 * Shows a height forecast table passed in as a String[][] extra under forecast, with six month
 * labels counting back from the month parsed out of the first row label. Row 0 of the array holds
 * the row labels and rows 1 to 6 hold the six value columns, with one item view inflated per
 * label. The banner is attached during init, and the table is rebuilt from an emptied layout each
 * time setForecastData runs.
 */
package com.tellevan.stature;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellevan.child.R;
import com.tellevan.child.SevenUtils;

public class StatureHeightForecastActivity extends Activity{

    private ImageButton fanhui;
    private LinearLayout height_forecast_layout;
    private TextView month1_text;
    private TextView month2_text;
    private TextView month3_text;
    private TextView month4_text;
    private TextView month5_text;
    private TextView month6_text;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stature_height_forecast);
        init();
        setForecastData();
    }

    void init(){
        fanhui = findViewById(R.id.fanhui);
        height_forecast_layout = findViewById(R.id.height_forecast_layout);
        month1_text = findViewById(R.id.month1_text);
        month2_text = findViewById(R.id.month2_text);
        month3_text = findViewById(R.id.month3_text);
        month4_text = findViewById(R.id.month4_text);
        month5_text = findViewById(R.id.month5_text);
        month6_text = findViewById(R.id.month6_text);

        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatureHeightForecastActivity.this.finish();
            }
        });

        SevenUtils.showBannerByHome2(this,(ViewGroup) findViewById(R.id.adView));
    }

    void setForecastData(){
        height_forecast_layout.removeAllViews(); //避免重复设置数据
        // Expects at least seven rows, each at least as long as row 0; a missing extra or an empty
        // array leaves the table blank.
        String[][] height = (String[][]) this.getIntent().getSerializableExtra("forecast");
        if(height != null && height.length > 0){
            // The first label must start with a number followed by 月, otherwise Integer.valueOf
            // throws.
            int month1 = Integer.valueOf(height[0][0].split("月")[0]) ;
            month1_text.setText(month1 + "月份发布");
            // Each following label steps one month further back, wrapping past 1 to 12; for month1
            // = 3 the labels read 3, 2, 1, 12, 11, 10.
            int month2 = month1 - 1 <= 0 ? 12 : month1 - 1;
            month2_text.setText(month2 + "月份发布");
            int month3 = month1 - 2 <= 0 ? month1 + 12 - 2 : month1 - 2;
            month3_text.setText(month3 + "月份发布");
            int month4 = month1 - 3 <= 0 ? month1 + 12 - 3 : month1 - 3;
            month4_text.setText(month4 + "月份发布");
            int month5 = month1 - 4 <= 0 ? month1 + 12 - 4 : month1 - 4;
            month5_text.setText(month5 + "月份发布");
            int month6 = month1 - 5 <= 0 ? month1 + 12 - 5 : month1 - 5;
            month6_text.setText(month6 + "月份发布");

            // One row per entry of row 0: the label in column i may contain HTML markup, which is
            // rendered through Html.fromHtml, and value_k takes height[k][i].
            for(int i = 0; i< height[0].length ; i++){
                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflated against the parent for its layout params but with attachToRoot false,
                // so the addView below attaches it exactly once.
                View view = inflater.inflate(R.layout.height_forecast_item_layout, height_forecast_layout, false);

                TextView date_text = view.findViewById(R.id.date_text);
                TextView value_1 = view.findViewById(R.id.value_1);
                TextView value_2 = view.findViewById(R.id.value_2);
                TextView value_3 = view.findViewById(R.id.value_3);
                TextView value_4 = view.findViewById(R.id.value_4);
                TextView value_5 = view.findViewById(R.id.value_5);
                TextView value_6 = view.findViewById(R.id.value_6);
                date_text.setText(Html.fromHtml(height[0][i]));
                value_1.setText(height[1][i]);
                value_2.setText(height[2][i]);
                value_3.setText(height[3][i]);
                value_4.setText(height[4][i]);
                value_5.setText(height[5][i]);
                value_6.setText(height[6][i]);
                height_forecast_layout.addView(view);
            }
        }
    }
}
