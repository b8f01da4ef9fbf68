/*
 * Lists a child's height and weight records from the local database and lets the user add one in
 * StatureAddHeightWeightActivity. The child travels in and out as a serializable extra. It is read
 * on creation, replaced when the add screen returns result code 200, and handed back to the caller
 * with result code 200 when this screen closes through the back key or the fanhui button. The list
 * is reloaded by querying all records for the child's id each time the child changes.
 */
package com.tellevan.stature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.tellevan.child.R;
import com.tellevan.child.SevenUtils;
import com.tellevan.custom.HeightWeightRecordListAdapter;
import com.tellevan.entity.Child;
import com.tellevan.entity.HeightWeightRecord;
import com.tellevan.utils.HeightWeightRecordDBUtils;

import java.util.List;

public class StatureHeightWeightRecordActivity extends Activity implements View.OnClickListener{

    private ImageButton fanhui;
    private ListView record_list;
    private Child currentChild;
    private ImageView button_supplement;//添加按钮
    HeightWeightRecordDBUtils recordDBUtils;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stature_height_weight_record);
        init();
        getChild();
        setData();
        SevenUtils.showBannerByHome2(this,(ViewGroup) findViewById(R.id.adView));
    }

    private void init() {
        fanhui = findViewById(R.id.fanhui);
        record_list = findViewById(R.id.record_list);
        button_supplement = findViewById(R.id.button_supplement);
        recordDBUtils = new HeightWeightRecordDBUtils(this);

        fanhui.setOnClickListener(this);
        button_supplement.setOnClickListener(this);
    }

    void getChild(){
        Intent intent = this.getIntent();
        currentChild = (Child) intent.getSerializableExtra("child");
    }
    
    /**
     * Queries by the id as a string and passes the birthday to the adapter; without a child extra
     * the list stays empty.
     */
    private void setData(){
        if(currentChild == null){
            return;
        }
        List<HeightWeightRecord> recordList = recordDBUtils.queryRecordByChildId(currentChild.getId() + "");
        HeightWeightRecordListAdapter adapter = new HeightWeightRecordListAdapter(this,recordList,currentChild.getBirthday());
        record_list.setAdapter(adapter);
    }

    void supplement(){
        Intent intent = new Intent(this,StatureAddHeightWeightActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("child",currentChild);
        intent.putExtras(bundle);
        // Request code 0; onActivityResult does not check it and reacts only to result code 200.
        startActivityForResult(intent,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 200 carries an updated child, which replaces the held one so the list reloads
        // with its records; any other result leaves the list as it is.
        if(resultCode == 200){
            currentChild = (Child)data.getSerializableExtra("child");
            setData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns the current child so the caller can refresh with any changes made here, the same
        // as the fanhui button below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("child",currentChild);
            intent.putExtras(bundle);
            this.setResult(200,intent);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("child",currentChild);
                intent.putExtras(bundle);
                this.setResult(200,intent);
                this.finish();
                break;
            case R.id.button_supplement:
                supplement();
                break;
        }
    }
}
