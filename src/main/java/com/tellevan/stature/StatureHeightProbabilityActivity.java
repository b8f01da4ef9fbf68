/*
 * Shows a child's height prediction: an area chart built from row 0 of a heightProbability
 * String[][] extra, the child's current height and the parents' heights, a predicted height, and
 * the probability of exceeding a chosen height. The chosen threshold is the entry of row 1 at
 * index random, and the probability shown is 100 minus that index. Every value comes from intent
 * extras read once in onCreate. setData draws nothing when the child or the table is missing or
 * when random is negative.
 */
package com.tellevan.stature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellevan.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.tellevan.AAChartCoreLib.AAChartCreator.AAChartView;
import com.tellevan.child.R;
import com.tellevan.child.SevenUtils;
import com.tellevan.entity.Child;
import com.tellevan.utils.ChartUtils;

public class StatureHeightProbabilityActivity extends Activity implements View.OnClickListener{

    private ImageButton fanhui;
    private AAChartView line_chart;// 连贯性图表
    private LinearLayout distribution_layout;//几率分布
    private TextView child_height;
    private TextView dad_height;
    private TextView mom_height;
    private Child child;
    /**
     * Row 0 feeds the area chart; row 1 holds height strings that are read at index random and at
     * six fixed indices up to 78.
     */
    private String[][] heightProbability;//身高概率
    /**
     * Index into row 1 of heightProbability, and also the number subtracted from 100 for the
     * displayed percentage.
     */
    private int random;
    private String height;
    private String currentHeight;
    private TextView index_value_text;//儿童身高预测
    private TextView probability_title;//标题
    private TextView probability_value;//概率
    private TextView height_value1;
    private TextView height_value2;
    private TextView height_value3;
    private TextView height_value4;
    private TextView height_value5;
    private TextView height_value6;
    private AAChartModel aaChartModel;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stature_height_probability);
        init();
        getData();
        setData();
        SevenUtils.showBannerByHome2(this,(ViewGroup) findViewById(R.id.adView));
    }

    void init(){
        fanhui = findViewById(R.id.fanhui);
        line_chart = findViewById(R.id.line_chart);
        distribution_layout = findViewById(R.id.distribution_layout);
        child_height = findViewById(R.id.child_height);
        dad_height = findViewById(R.id.dad_height);
        mom_height = findViewById(R.id.mom_height);
        index_value_text = findViewById(R.id.index_value_text);
        probability_title = findViewById(R.id.probability_title);
        probability_value = findViewById(R.id.probability_value);
        height_value1 = findViewById(R.id.height_value1);
        height_value2 = findViewById(R.id.height_value2);
        height_value3 = findViewById(R.id.height_value3);
        height_value4 = findViewById(R.id.height_value4);
        height_value5 = findViewById(R.id.height_value5);
        height_value6 = findViewById(R.id.height_value6);

        fanhui.setOnClickListener(this);
    }

    void getData(){
        Intent intent = this.getIntent();
        child = (Child) intent.getSerializableExtra("child");
        heightProbability = (String[][]) intent.getSerializableExtra("heightProbability");
        random = (int) intent.getSerializableExtra("random");
        height = (String) intent.getSerializableExtra("height");
        currentHeight = (String) intent.getSerializableExtra("currentHeight");
    }

    void setData(){
        // The early return leaves every view at its layout default, chart included.
        if(child == null || random < 0 || heightProbability == null) {
            //extra里面的内容是空的
            return;
        }
        aaChartModel = configureAAChartModel();
        line_chart.aa_drawChartWithChartModel(aaChartModel);
        child_height.setText("孩子身高" + currentHeight + "cm");
        dad_height.setText("爸爸身高"+ child.getDadHeight());
        mom_height.setText("妈妈身高"+ child.getMomHeight());
        index_value_text.setText(height+ "cm");
        // For random = 30 the title shows heightProbability[1][30] and the value reads 70%; random
        // must be below the length of row 1.
        probability_title.setText("长到理想身高（>"+ heightProbability[1][random] +"cm）的概率为：");
        probability_value.setText((100 - random) + "%");
        // Fixed points along row 1 label the distribution; row 1 needs at least 79 entries or
        // these reads throw.
        height_value1.setText(heightProbability[1][14]);
        height_value2.setText(heightProbability[1][28]);
        height_value3.setText(heightProbability[1][42]);
        height_value4.setText(heightProbability[1][50]);
        height_value5.setText(heightProbability[1][64]);
        height_value6.setText(heightProbability[1][78]);
        
    }

    AAChartModel configureAAChartModel(){
        // Only row 0 goes to the chart; ChartUtils builds the area chart model from it.
        return ChartUtils.configureAreaChart(heightProbability[0]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                this.finish();
                break;
        }
    }
}
