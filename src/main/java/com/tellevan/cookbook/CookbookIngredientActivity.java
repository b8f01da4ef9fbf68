/*
 * Lists ingredients by category, with one tab per category and a paged grid beneath. onCreate
 * fetches every category on a worker thread. The handler's message 0 then builds the radio tabs,
 * selects the first and asks for its first page of ten. Each page request runs on its own thread
 * and posts its result back through the same handler, where answers for another tab or a repeated
 * first page are dropped and the rest are appended to ingredientVoData and shown. Reaching the
 * last item asks for the next page until an empty page clears pageFlag, and changing tab resets
 * the paging state to page 1.
 */
package com.tellevan.cookbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellevan.child.R;
import com.tellevan.child.SevenUtils;
import com.tellevan.custom.IngredientGridViewAdapter;
import com.tellevan.entity.IngredientClassifyVo;
import com.tellevan.entity.IngredientVo;
import com.tellevan.entity.ResultData;
import com.tellevan.http.CookbookServiceURL;
import com.tellevan.http.HttpUtils;

import java.util.List;

import okhttp3.FormBody;

/**
 * 食材界面
 */
public class CookbookIngredientActivity extends Activity{
    private RadioGroup radio_group;
    private GridView ingredient_list;

    /**
     * Also used by setIngredient to step the scroll position back by one page.
     */
    private Integer pageSize = 10;//分页信息
    /**
     * Starts with no value; setSelectCheck or a tab change sets it to 1 before the scroll listener
     * counts it up.
     */
    private Integer currentPage;//分页信息

    /**
     * Filled by the category thread and read on the main thread once message 0 arrives.
     */
    List<IngredientClassifyVo> classifyData;
    /**
     * A single Message kept as a field; queryIngredientClassify sets its what to 0 and sends it.
     */
    private Message msg = new Message();
    /**
     * The selected tab's category id; each page answer compares the id it was asked for with this
     * one to drop answers for a tab no longer shown.
     */
    private String classifyId;//食材分类ID

    /**
     * Collects every page loaded for the current tab; null means no page has arrived yet, and that
     * is what lets the first-page answer through.
     */
    private List<IngredientVo> ingredientVoData;//食材列表
    private IngredientGridViewAdapter adapter;
    /**
     * Cleared when a page comes back empty, which stops the scroll listener from asking for more;
     * a tab change sets it back to true.
     */
    private Boolean pageFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbook_ingredient);
        init();
        queryIngredientClassify();

        SevenUtils.showBannerByHome2(this, (ViewGroup) findViewById(R.id.adView));
    }

    /**
     * 初始化
     */
    void init(){
        radio_group=findViewById(R.id.radio_group);
        ingredient_list = findViewById(R.id.ingredient_list);

        //返回按钮
        ImageView fanhui=(ImageView) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击相应的食材查看详细
        ingredient_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item for the tapped position, as a string, is used as the
                // ingredient id.
                String id2 = parent.getItemAtPosition(position) +"";
                ingredientDetails(id2);
            }
        });

        //监控是否滑到底部
        ingredient_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked on each change of scroll state. Example: with 10 items loaded, the last
                // visible position 9 equals count-1, so page 2 is requested while pageFlag is
                // still true.
                if(view.getLastVisiblePosition() == view.getCount()-1&&pageFlag){
                    //实现分页查询逻辑
                    currentPage++;
                    queryIngredient(classifyId, currentPage, pageSize);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        //监听单选栏的点击
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked tab is found by its own id, whatever ids were handed out before it
                // and however many tabs and spacers there are.
                RadioButton radioButton = (RadioButton)group.findViewById(checkedId);
                // If no child has the checked id, classifyId keeps its previous value.
                if(radioButton != null) {
                    //设置分类Id
                    classifyId = radioButton.getTag().toString();
                }
                // Clearing the adapter and the list makes the next answer build a fresh adapter
                // instead of adding to the old tab's items.
                adapter = null;

                currentPage = 1;
                ingredientVoData = null;
                pageFlag=true;
                //查询相应食材的分页信息
                queryIngredient(classifyId, currentPage, pageSize);
            }
        });
    }

    /**
     * 查询食材分类
     */
    void queryIngredientClassify() {
        // The category list is fetched off the main thread; the answer reaches the views only
        // through the handler.
        new Thread(){
            public void run() {
                //请求路径
                String queryAllIngredientClassifyURL= CookbookServiceURL.getQueryAllIngredientClassifyURL();
                //获取请求信息
                String msg= HttpUtils.postAsyncRequest(CookbookIngredientActivity.this ,queryAllIngredientClassifyURL,null);
                if(msg.contains("请求超时,请重试")){
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(CookbookIngredientActivity.this,"请求超时,请重试",Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }

                //接收请求返回结果并进行封装
                Gson gson=new Gson();
                ResultData<List<IngredientClassifyVo>> rd=gson.fromJson(msg, new TypeToken<ResultData<List<IngredientClassifyVo>>>() {}.getType());
                // A 200 sends message 0 even if the list is empty or null; setIngredientClassify
                // then returns without building tabs.
                if(rd.getCode()==200){
                    classifyData = rd.getData();
                    CookbookIngredientActivity.this.msg.what=0;
                    handler.sendMessage(CookbookIngredientActivity.this.msg);
                }else{
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(CookbookIngredientActivity.this,rd.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            };
        }.start();
    }

    //设置食材分类
    void setIngredientClassify(){
        if (classifyData==null|| classifyData.size()<1){
            return;
        }
        // Drops any tabs from an earlier load before the new ones are added.
        radio_group.removeAllViews();
        // A spacer goes before every tab except the first. Example: 3 categories give tab, spacer,
        // tab, spacer, tab, so 5 children.
        Boolean isFirst=true;
        //设置食材分类
        RadioGroup.LayoutParams rp=new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        for (IngredientClassifyVo classifyVo:classifyData) {
            RadioButton rb=new RadioButton(this);
            if (isFirst){
                isFirst=false;
            }else {
                RadioButton rb2=new RadioButton(this);
                // The spacer is disabled and has no button drawable, so it cannot be checked and
                // shows nothing.
                rb2.setEnabled(false);
                rb2.setButtonDrawable(0);
                radio_group.addView(rb2, rp);
            }
            rb.setBackgroundResource(R.drawable.btn_titlebtton1_selector);
            rb.setText(classifyVo.getName());
            // Read back by onCheckedChanged and setSelectCheck to learn which category a tab
            // stands for.
            rb.setTag(classifyVo.getId());//设置食材分类ID
            rb.setTextSize(15);
            rb.setButtonDrawable(0);
            rb.setGravity(Gravity.CENTER);
            rb.setPadding(40, 0, 40, 5);
            rb.setTextAppearance(R.style.radio_bold);

            radio_group.addView(rb);
        }

        setSelectCheck();
    }

    //设置默认单选设置
    void setSelectCheck(){
        // Child 0 is always a real tab, because spacers only come before later tabs.
        RadioButton rb = (RadioButton)radio_group.getChildAt(0);

        classifyId = rb.getTag().toString();
        currentPage = 1;

        // Asks for the first page before the tab is checked.
        queryIngredient(classifyId, currentPage, pageSize);

        // Checking the tab fires onCheckedChanged, which resets the state and sends a second
        // page-1 request for the same tab. Only the first of the two answers to arrive is kept,
        // because the other then sees page 1 with ingredientVoData already set.
        radio_group.check(rb.getId());//设置默认item
    }

    /**
     * Fetches on a worker thread and hands the answer to the main thread through handler; returns
     * without a message on timeout. An answer for a tab no longer shown, or a second first page,
     * is dropped.
     */
    void queryIngredient(String classifyId, Integer currentPage, Integer pageSize) {
        new Thread(){
            public void run() {
                //请求路径
                String PageQueryIngredientURL= CookbookServiceURL.getPageQueryIngredientURL();
                //填充参数
                FormBody.Builder builder=new FormBody.Builder();
                // The parameter classifyId hides the field; the answer below compares this
                // captured value with the field's current value.
                builder.add("classifyId",classifyId);
                builder.add("currentPage",currentPage+"");
                builder.add("pageSize",pageSize+"");
                //获取请求信息
                String msg= HttpUtils.postAsyncRequest(CookbookIngredientActivity.this ,PageQueryIngredientURL,builder);
                // A timeout ends the thread with no toast and leaves pageFlag unchanged.
                if (msg.contains("请求超时,请重试")) {
                    return;
                }
                //接收请求返回结果并进行封装
                Gson gson=new Gson();
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                // IngredientVo objects inside the list.
                ResultData<List<IngredientVo>> rd=gson.fromJson(msg, new TypeToken<ResultData<List<IngredientVo>>>() {}.getType());
                // Posting to the handler runs the checks and list updates on the main thread, the
                // same thread that resets them on a tab change, so they cannot interleave.
                handler.post(new Runnable() {
                    public void run() {
                        // Example: page 1 of tab A is requested, the user switches to tab B, then
                        // A's answer arrives; classifyId is now B's, so the answer is dropped.
                        if (!classifyId.equals(CookbookIngredientActivity.this.classifyId)
                                ||(currentPage==1&&ingredientVoData!=null)){
                            return;
                        }
                        if(rd.getCode()==200){
                            List<IngredientVo> data = rd.getData();
                            // An empty page means the tab has no more items, so paging stops here.
                            if (data==null||data.size()<1){
                                pageFlag = false;
                                return;
                            }
                            // Later pages are added to the existing list; the first page becomes
                            // the list itself.
                            if (ingredientVoData!=null&&ingredientVoData.size()>=1){
                                ingredientVoData.addAll(data);
                            }else {
                                ingredientVoData=data;
                            }
                            //设置分页查询食材
                            setIngredient();
                        }else{
                            Toast.makeText(CookbookIngredientActivity.this,rd.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            };
        }.start();
    }

    //设置分页查询食材
    void setIngredient(){
        if (ingredientVoData==null|| ingredientVoData.size()<1){
            return;
        }
        // Stays 0 on the first load, so the grid starts at its top.
        int position = 0;
        if (adapter==null){
            adapter = new IngredientGridViewAdapter(CookbookIngredientActivity.this, ingredientVoData);
        }else {
            // The whole collected list is passed to addList, not only the newest page.
            adapter.addList(ingredientVoData);
            adapter.notifyDataSetChanged();
            position = adapter.getCount();
        }

        // Binding the adapter again puts the grid back at its top, so the setSelection below
        // restores a position.
        ingredient_list.setAdapter(adapter);
        // Steps back one page from the adapter's count. Example: a count of 20 with pageSize 10
        // gives position 10.
        if (position>pageSize){
            position = position - pageSize ;
        }
        ingredient_list.setSelection(position);
    }

    //点击查看某一食材详细信息
    void ingredientDetails(String id){
        // A null or empty id opens nothing.
        if (id==null||id.length()<1){
            return;
        }
        Intent intent=new Intent(CookbookIngredientActivity.this,CookbookIngredientDetailsActivity.class);
        // The details screen reads this id back under the same "ingredientId" key.
        intent.putExtra("ingredientId",id);
        startActivity(intent);
    }

    /**
     * Built in a field initializer on the main thread, so the no-argument Handler uses the main
     * looper and its messages and posts may touch views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0){
                //设置食材分类
                setIngredientClassify();
            }
        }
    };


    /**
     * 按返回键退出当前界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity is finished, and the key event still goes on to the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
