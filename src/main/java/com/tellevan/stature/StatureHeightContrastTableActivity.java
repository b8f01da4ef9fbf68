/*
 * Shows a reference height table for boys or girls in a list, switched by two radio buttons. Each
 * switch recolours the button texts and installs a fresh adapter over the list returned by
 * HeightContrastTableUtils, so nothing is kept between switches. The male table is shown first.
 */
package com.tellevan.stature;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tellevan.child.R;
import com.tellevan.custom.HeightContrastTableListAdapter;
import com.tellevan.entity.HeightContrastTable;
import com.tellevan.utils.HeightContrastTableUtils;

import java.util.List;

public class StatureHeightContrastTableActivity extends Activity implements View.OnClickListener{

    private ImageButton fanhui;
    private RadioGroup gender_group;
    private RadioButton btn_man;
    private RadioButton btn_woman;
    private ListView height_list;//身高对照表

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stature_height_contrast_table);
        init();
        // Checks the male button to match the table loaded on the next line; setChecked alone does
        // not fill the list, because the buttons act through onClick and not through a RadioGroup
        // listener.
        btn_man.setChecked(true);
        manHeightList();
    }

    void init(){
        fanhui = findViewById(R.id.fanhui);
        gender_group = findViewById(R.id.gender_group);
        btn_man = findViewById(R.id.btn_man);
        btn_woman = findViewById(R.id.btn_woman);
        height_list = findViewById(R.id.height_list);

        fanhui.setOnClickListener(this);
        btn_man.setOnClickListener(this);
        btn_woman.setOnClickListener(this);
    }

    void manHeightList(){
        btn_man.setTextColor(Color.parseColor("#ffffff"));
        btn_woman.setTextColor(Color.parseColor("#51dffb"));
        setListData(HeightContrastTableUtils.getManList());
    }

    void womanHeightList(){
        btn_woman.setTextColor(Color.parseColor("#ffffff"));
        btn_man.setTextColor(Color.parseColor("#51dffb"));
        setListData(HeightContrastTableUtils.getWomanList());
    }

    /**
     * A new adapter on each call replaces the old list contents entirely rather than updating
     * them.
     */
    void setListData(List<HeightContrastTable> tables){
        HeightContrastTableListAdapter adapter = new HeightContrastTableListAdapter(this,tables);
        height_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen; the two gender buttons swap the table and the
        // highlighted text.
        switch (v.getId()){
            case R.id.fanhui:
                this.finish();
                break;
            case R.id.btn_man:
                manHeightList();
                break;
            case R.id.btn_woman:
                womanHeightList();
                break;
        }
    }
}
