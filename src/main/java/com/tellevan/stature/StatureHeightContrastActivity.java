/*
 * Draws a bar chart comparing a child's heights against reference heights over one of two age
 * ranges, chosen by two radio buttons. The child and a height arrive as intent extras. addBarChart
 * feeds the birthday, gender, height and range index to HeightContrastTableUtils, asks the record
 * database for per-age increases, and hands the three arrays to BarChartUtils. Each button click
 * redraws the whole chart; the selected button's text turns white and the other takes the second
 * colour.
 */
package com.tellevan.stature;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tellevan.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.tellevan.AAChartCoreLib.AAChartCreator.AAChartView;
import com.tellevan.child.R;
import com.tellevan.child.SevenUtils;
import com.tellevan.entity.Child;
import com.tellevan.utils.BarChartUtils;
import com.tellevan.utils.HeightContrastTableUtils;
import com.tellevan.utils.HeightWeightRecordDBUtils;

import java.util.Map;

public class StatureHeightContrastActivity extends Activity implements View.OnClickListener{

    private ImageButton fanhui;
    private AAChartView bar_chart;//柱状图
    private RadioGroup age_group;
    private RadioButton btn_six_age;
    private RadioButton btn_one_age;
    private Child child;
    /**
     * Height passed in by the caller; it is null if the extra is absent, and it is passed as is to
     * the height-difference lookup.
     */
    private Double height;
    private Map<String,Object> map;
    private HeightWeightRecordDBUtils recordDBUtils;
    private AAChartModel aaChartModel;//图表配置

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stature_height_contrast);
        init();
        btn_six_age.setChecked(true);
        // getData has to run before sixAge, since addBarChart reads child and height; init runs
        // before both because it binds the buttons.
        getData();
        sixAge();
        SevenUtils.showBannerByHome2(this,(ViewGroup) findViewById(R.id.adView));
    }

    void init(){
        fanhui = findViewById(R.id.fanhui);
        bar_chart = findViewById(R.id.bar_chart);
        age_group = findViewById(R.id.age_group);
        btn_six_age = findViewById(R.id.btn_six_age);
        btn_one_age = findViewById(R.id.btn_one_age);
        recordDBUtils = new HeightWeightRecordDBUtils(this);

        fanhui.setOnClickListener(this);
        btn_six_age.setOnClickListener(this);
        btn_one_age.setOnClickListener(this);
    }

    void getData(){
        Intent intent = this.getIntent();
        child = (Child) intent.getSerializableExtra("child");
        height = (Double) intent.getSerializableExtra("height");
    }

    void sixAge(){
        btn_six_age.setTextColor(Color.parseColor("#ffffff"));
        btn_one_age.setTextColor(Color.parseColor("#51dffb"));
        // Range index 0 goes to the height lookup here; oneAge passes 1 instead.
        addBarChart(0);
    }

    void oneAge(){
        btn_one_age.setTextColor(Color.parseColor("#ffffff"));
        btn_six_age.setTextColor(Color.parseColor("#51dffb"));
        addBarChart(1);
    }

    void addBarChart(int ageType){
        // These start empty so that, without a child extra, the chart is still drawn, just with no
        // data.
        Object[] increaseHeightArr = new Object[0];
        Object[] heightArr = new Object[0];
        String[] ageArr  = new String[0];
        if(child != null){
            String birthday = child.getBirthday(); //宝宝生日
            // The lookup returns a map keyed heightArr, ageArr, ageDateArr and heredityHeight; the
            // last two are used only to query recorded increases for the matching dates.
            Map<String,Object> map = HeightContrastTableUtils.getHeightDifference(birthday,
                    "yyyy-MM-dd",child.getGender(),height,ageType);
            heightArr = (Object[]) map.get("heightArr");
            ageArr = (String[]) map.get("ageArr");
            String[] ageDateArr = (String[]) map.get("ageDateArr");
            Double[] heredityHeight = (Double[]) map.get("heredityHeight");
            increaseHeightArr = recordDBUtils.queryIncreaseHeight(birthday, child.getId(),ageDateArr, heredityHeight);
        }

        // The model is rebuilt from scratch on each call, so switching ranges replaces the
        // previous chart rather than adding to it.
        aaChartModel = BarChartUtils.configureBarChart(increaseHeightArr, heightArr, ageArr);
        bar_chart.aa_drawChartWithChartModel(aaChartModel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                this.finish();
                break;
            case R.id.btn_six_age:
                sixAge();
                break;
            case R.id.btn_one_age:
                oneAge();
                break;
        }
    }
}
