/*
 * Shows the current child's nickname, gender, age and parents' heights, and lets the user add,
 * delete or switch children. The child comes from the launch intent's "child" extra or, when that
 * is null, from the database's current row. setData redraws every field from currentChild and
 * blanks them when it is null. Adding goes through StatureAddChildActivity for a result, and
 * switching uses the same bottom dialog and flag flipping as the height and weight screen. Leaving
 * by either back control returns code 200 with the current child.
 */
package com.tellevan.stature;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tellevan.child.R;
import com.tellevan.child.SevenUtils;
import com.tellevan.custom.ChildListAdapter;
import com.tellevan.entity.Child;
import com.tellevan.utils.ChildDBUtils;
import com.tellevan.utils.DateUtils;

import java.util.List;

public class StatureChildMessageActivity extends Activity implements
		View.OnClickListener {

	private ImageButton fanhui; // 返回
	private ImageView big_img; // 大图标
	private ImageButton changeover_butto; // 转换
	private TextView nickname_text, age_text; // 昵称、年龄
	private TextView gender_text; // 性别
	private TextView dad_height_text, mom_height_text; // 爸爸的身高、妈妈的身高
	private Button delete_button, add_button;// 删除、添加

	private ChildDBUtils dbUtils;// 小孩帮助类

	/**
	 * Every action that changes this field calls setData afterwards, so the text views stay in
	 * step with it.
	 */
	private Child currentChild;// 当前小孩

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_stature_child_message);
		
		init();// 初始化

		// Must run after init, which creates the dbUtils used for the database fallback.
		getChild();// 获取当前小孩

		setData();// 设置显示数据

		SevenUtils.showBannerByHome2(StatureChildMessageActivity.this, (ViewGroup) findViewById(R.id.adView));
	}
	
	//设置显示数据
	private void setData(){
		// The defaults keep the views blank when there is no child. A missing gender falls through
		// to the non-boy image below.
		String nickName = "",gender = "",age = "",dadHeight = "",momHeight = "";
		if(currentChild!=null){
			nickName = currentChild.getNickname();
			gender = currentChild.getGender();
			age = DateUtils.ageCalculate(currentChild.getBirthday(), "yyyy-MM-dd");
			dadHeight = currentChild.getDadHeight();
			momHeight = currentChild.getMomHeight();
		}
		
		nickname_text.setText(nickName);
		gender_text.setText(gender);
		age_text.setText(age);
		
		if("男孩".equals(gender)){
			big_img.setImageResource(R.drawable.img_boy_big);
		}else{
			big_img.setImageResource(R.drawable.img_boy_big_on);
		}
		
		dad_height_text.setText(dadHeight);
		mom_height_text.setText(momHeight);
	}

	// 初始化
	private void init() {
		fanhui = (ImageButton) findViewById(R.id.fanhui);
		big_img = (ImageView) findViewById(R.id.big_img);
		changeover_butto = (ImageButton) findViewById(R.id.changeover_butto);
		nickname_text = (TextView) findViewById(R.id.nickname_text);
		age_text = (TextView) findViewById(R.id.age_text);
		gender_text = (TextView) findViewById(R.id.gender_text);
		dad_height_text = (TextView) findViewById(R.id.dad_height_text);
		mom_height_text = (TextView) findViewById(R.id.mom_height_text);
		delete_button = (Button) findViewById(R.id.delete_button);
		add_button = (Button) findViewById(R.id.add_button);

		dbUtils = new ChildDBUtils(StatureChildMessageActivity.this);

		fanhui.setOnClickListener(this);
		changeover_butto.setOnClickListener(this);
		delete_button.setOnClickListener(this);
		add_button.setOnClickListener(this);
	}
	
	//获取当前小孩
	private void getChild(){
		Intent it = getIntent();
		Child child = (Child) it.getSerializableExtra("child");
		if(child == null){
			currentChild = dbUtils.queryCurrentChild();
		}else{
			currentChild = child;
		}
	}

	
	void addChild(){
		// Request code 0: the result, including one passed up from the screens
		// StatureAddChildActivity opens, arrives in onActivityResult.
		Intent messageIntent = new Intent(StatureChildMessageActivity.this, StatureAddChildActivity.class);
		//启动可回调对象
		startActivityForResult(messageIntent, 0);
	}
	
	void changeoverChild(){
		List<Child> list = queryAllChild();
		addDialog(list);
	}
	
	//使用sql删除小孩数据
	public void deleteChild(){
		// With no current child there is nothing to delete, and the screen is left unchanged.
		if(currentChild == null){
			return ;
		}
		int deleteId = currentChild.getId();
		int deleteCount = dbUtils.deleteChildById(deleteId);
		if(deleteCount > 0){//删除成功
			//获取最新小孩,修改状态
			List<Child> all_child = queryAllChild();
			// After a delete, the first child returned by queryChild becomes current, both in the
			// database and on screen. With no children left, currentChild becomes null and the
			// screen blanks.
			if(all_child.size() > 0){
				Child child = all_child.get(0);
				child.setStatus("true");
				dbUtils.updateStatusById(child.getId(), "true");
				currentChild = child;
			}else{//没有小孩
				currentChild = null;
			}
		}else{//删除失败
			// A delete count of 0 also clears currentChild, so setData blanks the screen.
			currentChild = null;
		}
		setData();
	}
	
	List<Child> queryAllChild(){
		return dbUtils.queryChild();
	}
	
	//选择小孩伴随动作(切换当前小孩)
	public void addDialog(List<Child> list){
		final Dialog dialog = new Dialog(this);
		//设置getWindow()
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout diaView = (LinearLayout) inflater.inflate(R.layout.child_changeover_layout,null);
		//child_list
		ListView listView = (ListView) diaView.findViewById(R.id.child_list);
		ChildListAdapter listAdapter = new ChildListAdapter(this, list);
		listView.setAdapter(listAdapter);
		//item点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Child c = (Child) parent.getItemAtPosition(position);
				updateChildStatus(c);
				dialog.cancel();
			}
		});
		
		// Same bottom-anchored, full-width, frameless layout as the height and weight screen's
		// dialog, with 420-pixel-tall content.
		dialog.setContentView(diaView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,420));
		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(wl);
		//背景变透明
		dialog.getWindow().setBackgroundDrawable(null);
		dialog.show();
	}
	
	
	/**
	 * Same flag switching as StatureAddHeightWeightActivity: the old child is set to "false"
	 * before the new one is set to "true". Picking the child already shown does nothing.
	 */
	void updateChildStatus(Child newChild){
		if(newChild == null){
			return ;
		}
		if(currentChild == null){
			dbUtils.updateStatusById(newChild.getId(), "true");//设置新小孩状态为当前状态
			newChild.setStatus("true");
			currentChild = newChild;
			setData();//设置小孩显示数据
		}else{
			int currentId = currentChild.getId();
			int newId = newChild.getId();
			if(currentId == newId){
				return ;
			}
			dbUtils.updateStatusById(currentId, "false");//设置原小孩状态为非当前状态
			dbUtils.updateStatusById(newId, "true");//设置新小孩状态为当前状态
			newChild.setStatus("true");
			currentChild = newChild;
			setData();//设置小孩显示数据
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("TAG", "StatureChildMessageActivity onActivityResult():"+requestCode+":"+resultCode);
		if(resultCode == 200){//返回码为200时
			// A null child means a child was just added, so the current child is reloaded from the
			// database, not from the launch intent, which may still hold the child shown before.
			// A non-null child is passed up and this screen closes.
			Child c = (Child) data.getSerializableExtra("child");
			if(c == null){
				currentChild = dbUtils.queryCurrentChild();
				setData();
			}else{
				setResult(200, data);
				finish();//停止当前页面
			}
		}
	}
	
	//监听物理返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key and the fanhui button both return 200 with currentChild, which is null when
		// no child remains. A null makes a parent StatureChildMessageActivity reload from the
		// database instead of closing.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent it=new Intent();
			Bundle bundle=new Bundle();  
			bundle.putSerializable("child", currentChild);
			it.putExtras(bundle);
			setResult(200,it );
			finish();
		}
        return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			//停止当前页面
			Intent it=new Intent();
			Bundle bundle=new Bundle();  
			bundle.putSerializable("child", currentChild);
			it.putExtras(bundle);
			setResult(200,it );
			finish();
			break;
		case R.id.delete_button:
			deleteChild();
			break;
		case R.id.add_button://添加小孩
			addChild();
			break;
		case R.id.changeover_butto:
			changeoverChild();
			break;
		default:
			break;
		}
	}
}
