/*
 * Collects a new child's profile, checks it, stores it as the current child and records its first
 * height and weight. The two date fields open pickers whose lower bounds depend on each other, and
 * the save button runs saveData. After a successful save it opens StatureChildMessageActivity for
 * a result. When that screen returns code 200, this activity passes the same result up and closes,
 * so the chain of screens unwinds together.
 */
package com.tellevan.stature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevan.child.R;
import com.tellevan.child.SPUtils;
import com.tellevan.child.SevenUtils;
import com.tellevan.entity.Child;
import com.tellevan.entity.HeightWeightRecord;
import com.tellevan.utils.ChildDBUtils;
import com.tellevan.utils.DateUtils;
import com.tellevan.utils.HeightWeightRecordDBUtils;
import com.tellevan.utils.StrUtils;

public class StatureAddChildActivity extends Activity implements View.OnClickListener {	

	private ImageButton fanhui;//返回
	
	private EditText nickname_edit;//昵称
	private TextView birthday_text;//出生日期
	
	private RadioGroup gender_radio;//性别
	private RadioButton btn_man,btn_woman;//男女(控件)
	
	private EditText current_height_edit,current_weight_edit,dad_height_edit,mom_height_edit;//当前身高、体重、爸爸、妈妈身高
	
	private TextView measure_date_text;//测量日期
	
	private Button save_button;//保存
	
	/**
	 * 20*365*24*60*60 = 630,720,000 still fits in an int before the final 1000L widens it, giving
	 * 630,720,000,000 ms; leap days are not counted.
	 */
	private static final Long TWENTY_YEARS = 20*365*24*60*60*1000L;//20年时间数
	/**
	 * 360*24*60*60*1000 = 31,104,000,000 ms, used as the measure-date lower bound when no
	 * birthday is set.
	 */
	private static final Long THREE_HUNDRED_SIXTY_DAYS = 360*24*60*60*1000L;//360天时间数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_stature_add_child);
		
		init();
		
		SevenUtils.showBannerByHome2(StatureAddChildActivity.this, (ViewGroup) findViewById(R.id.adView));
	}
	
	//控件初始化操作
	private void init(){
		fanhui = (ImageButton) findViewById(R.id.fanhui);
		
		nickname_edit = (EditText) findViewById(R.id.nickname_edit);
		birthday_text = (TextView) findViewById(R.id.birthday_text);
		gender_radio = (RadioGroup) findViewById(R.id.gender_radio);
		btn_man = (RadioButton) findViewById(R.id.btn_man);
		btn_woman = (RadioButton) findViewById(R.id.btn_woman);
		current_height_edit = (EditText) findViewById(R.id.current_height_edit);
		current_weight_edit = (EditText) findViewById(R.id.current_weight_edit);
		dad_height_edit = (EditText) findViewById(R.id.dad_height_edit);
		mom_height_edit = (EditText) findViewById(R.id.mom_height_edit);
		measure_date_text = (TextView) findViewById(R.id.measure_date_text);
		save_button = (Button) findViewById(R.id.save_button);
		
		fanhui.setOnClickListener(this);
		birthday_text.setOnClickListener(this);
		
		measure_date_text.setOnClickListener(this);
		save_button.setOnClickListener(this);
	}
	
	//保存数据
	void saveData(){
		String nickname = nickname_edit.getText().toString();
		String birthday = birthday_text.getText().toString();
		String currentHeight = current_height_edit.getText().toString();
		String currentWeight = current_weight_edit.getText().toString();
		String dadHeight = dad_height_edit.getText().toString();
		String momHeight = mom_height_edit.getText().toString();
		String measureDate = measure_date_text.getText().toString();
		//未选中任何性别时默认为男孩
		String gender = "男孩";
		// Gender is the tag of the first checked button in the group, so every RadioButton child
		// must carry a non-null tag; when none is checked the default above is kept.
		int count = gender_radio.getChildCount();
		for(int i=0;i<count;i++){
			RadioButton rb = (RadioButton) gender_radio.getChildAt(i);
			if(rb.isChecked()){
				gender = rb.getTag().toString();
				break;
			}
		}
		// Every field must be non-empty, but the number fields are not parsed, so any text passes.
		// The gender test fails only if a checked button's tag is an empty string.
		if(!StrUtils.isEmpty(nickname) && !StrUtils.isEmpty(birthday)&&!StrUtils.isEmpty(currentHeight)
				&&!StrUtils.isEmpty(currentWeight)&&!StrUtils.isEmpty(dadHeight)&&!StrUtils.isEmpty(momHeight)
				&&!StrUtils.isEmpty(gender) && !StrUtils.isEmpty(measureDate)){
			
			//判断出生日期是否小于测量日期
			Long birthdayTime = DateUtils.stringToDate(birthday, "yyyy-MM-dd").getTime();
			Long measureDateTime = DateUtils.stringToDate(measureDate, "yyyy-MM-dd").getTime();
			// Equal dates pass: a measure date on the birth day itself gives the same millisecond
			// value, so only a measure date before the birthday is rejected.
			if(birthdayTime > measureDateTime){
				Toast.makeText(StatureAddChildActivity.this, "测量日期不能小于出生日期", Toast.LENGTH_SHORT).show();
				return ;
			}
			
			// Units are appended as text, so a height typed as 120 is stored as "120cm" and a
			// weight of 22 as "22kg". The final "true" marks the new row as the current child.
			Child child = new Child(0, nickname, birthday, gender, currentHeight + "cm", currentWeight + "kg", dadHeight + "cm", momHeight + "cm", measureDate, "true");
			
			ChildDBUtils childDBUtils = new ChildDBUtils(StatureAddChildActivity.this);
			HeightWeightRecordDBUtils heightWeightRecordDBUtils = new HeightWeightRecordDBUtils(StatureAddChildActivity.this);
			
			// Nicknames must be unique among stored children; a duplicate stops the save before
			// anything is written.
			int count1 = childDBUtils.queryChildCountByNickname(nickname);
			if(count1 > 0){
				Toast.makeText(StatureAddChildActivity.this, "昵称已存在,请重新输入!", Toast.LENGTH_SHORT).show();
				return ;
			}
			// The previous current child is read before the insert, because afterwards the new row
			// also carries status "true" and the query would no longer single out the old one.
			Child current_Child = childDBUtils.queryCurrentChild();//获取当前小孩
			Long id = childDBUtils.insertChild(child);
			// A result of -1 means the insert failed, and the old current child keeps its status.
			if(id != -1){
				if(current_Child != null){
					childDBUtils.updateStatusById(current_Child.getId(), "false");//把当前小孩置为非当前小孩
				}
				
				//把最新的小孩添加到记录中
				Child latestChild = childDBUtils.queryCurrentChild();
				// The new child is read back from the database to get its stored id, which links
				// this first HeightWeightRecord; the record copies the unit-suffixed height and
				// weight.
				heightWeightRecordDBUtils.insertHeightWeightRecord(
						new HeightWeightRecord(0,latestChild.getId()+"", latestChild.getMeasureDate(), latestChild.getCurrentHeight(), latestChild.getCurrentWeight()));
				
				Intent it = new Intent();
				it.setClass(StatureAddChildActivity.this, StatureChildMessageActivity.class);
				Bundle bundle = new Bundle();
				// A null child makes StatureChildMessageActivity load the current child from the
				// database, which is now the new one.
				bundle.putSerializable("child", null);
				it.putExtras(bundle);
				startActivityForResult(it, 0);
				//标识有小孩信息
				SPUtils.saveImgTips(StatureAddChildActivity.this, true);
			}else{
				Toast.makeText(StatureAddChildActivity.this, "孩子添加失败", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(StatureAddChildActivity.this, "请完善信息", Toast.LENGTH_SHORT).show();
		}
	}
	
	//显示日期选择器
	private void selectDate(Long now, Long start,View view){//now-当前日期，start-最小日期
		DateUtils.showDatePickDlg(StatureAddChildActivity.this, now, start, view);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as RESULT_CANCELED when the next screen finishes without setting
		// one, leaves this form open.
		if(resultCode == 200){
			setResult(200, data);
			finish();//停止当前页面
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			//停止当前页面
			finish();
			break;
		case R.id.birthday_text:
			//弹出日期选择器
			Long now = System.currentTimeMillis();
			Long start = now - TWENTY_YEARS;
			selectDate(now, start, v);
			break;
		case R.id.measure_date_text:
			//弹出日期选择器
			Long now2 = System.currentTimeMillis();
			Long start2;
			String birthday = birthday_text.getText().toString();
			// The literal string "null" is treated the same as an empty birthday.
			if(StrUtils.isEmpty(birthday) || "null".equals(birthday)){
				//假如未选生日，则默认最小时间为(当前时间-360天)
				start2 = now2 - THREE_HUNDRED_SIXTY_DAYS;
			}else{
				// Once a birthday is chosen, the picker won't offer earlier measure dates. If the
				// birthday is changed later, the comparison in saveData catches the conflict.
				start2 = DateUtils.stringToDate(birthday, "yyyy-MM-dd").getTime();
			}
			selectDate(now2, start2, v);
			break;
		case R.id.save_button:
			//保存数据
			saveData();
			break;
		default:
			break;
		}
	}
	
}
