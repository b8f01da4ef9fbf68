/*
 * Shows the cookbook home screen: a banner, a knowledge-class entry, a "more" link and a grid of
 * recommended ingredients. After the views are wired, onCreate starts one background request for
 * page 1 of recommended ingredients. The worker thread parses the JSON into ingredientVoData and
 * sends message 0 to the main-thread handler, which fills the grid through setIngredient. Timeouts
 * and server errors appear as toasts on the main thread. Taps open the knowledge, ingredient-list
 * or ingredient-details screens.
 */
package com.tellevan.cookbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellevan.child.R;
import com.tellevan.child.SevenUtils;
import com.tellevan.custom.IngredientGridViewAdapter;
import com.tellevan.entity.IngredientVo;
import com.tellevan.entity.ResultData;
import com.tellevan.http.CookbookServiceURL;
import com.tellevan.http.HttpUtils;

import java.util.List;

import okhttp3.FormBody;

/**
 * 首页
 */
public class CookbookIndexActivity extends Activity implements View.OnClickListener {
    private ImageView fanhui;
    private ScrollView index_layout;
    private ImageView img_banner;
    private ImageView img_zhishiketang;
    private TextView view_more;
    private GridView ingredient_list;

    /**
     * Sent together with currentPage in the single request from onCreate; nothing in this screen
     * moves to a later page.
     */
    private Integer pageSize = 8;//分页信息
    private Integer currentPage = 1;//分页信息

    /**
     * Written by the worker thread before it sends the handler message and read by setIngredient
     * on the main thread, so the message is what orders the write before the read.
     */
    private List<IngredientVo> ingredientVoData;//食材列表
    private IngredientGridViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbook_index);
        init();

        // "1" goes out as isRecommend, so the grid asks only for recommended ingredients.
        queryIngredient("1", currentPage, pageSize);

        // The request above runs on another thread, so at this point the grid is still empty and
        // only the static part of the page is brought to its top.
        index_layout.scrollTo(0,0);
    }

    /**
     * 初始化
     */
    void init(){
        fanhui=(ImageView) findViewById(R.id.fanhui);//返回按钮
        index_layout=(ScrollView)findViewById(R.id.index_layout);//总布局
        img_banner=(ImageView)findViewById(R.id.img_banner);
        img_zhishiketang=(ImageView)findViewById(R.id.img_zhishiketang);//知识课堂
        view_more=(TextView)findViewById(R.id.view_more);//查看更多食材
        ingredient_list=(GridView)findViewById(R.id.ingredient_list); //食材列表
        fanhui.setOnClickListener(this);
        img_banner.setOnClickListener(this);
        img_zhishiketang.setOnClickListener(this);
        view_more.setOnClickListener(this);
        ingredient_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item for the tapped position, turned into a string, is passed on
                // as the ingredient id; ingredientDetails ignores it if it is empty.
                String id2 = parent.getItemAtPosition(position) +"";
                ingredientDetails(id2);
            }
        });

        SevenUtils.showPic(this, (ViewGroup) findViewById(R.id.adView));
    }

    /**
     * 知识课堂
     */
    void zhishiketang(){
        Intent intent=new Intent(CookbookIndexActivity.this,CookbookKnowledgeClassroomActivity.class);
        startActivity(intent);
    }

    /**
     * 点击查看更多
     */
    void viewMore(){
        Intent intent=new Intent(CookbookIndexActivity.this,CookbookIngredientActivity.class);
        startActivity(intent);
    }

    /**
     * 查询分页查询食材
     */
    void queryIngredient(final String isRecommend, final Integer pageNum, final Integer pageSize) {
        // Android does not allow network calls on the main thread, so the request, the parsing and
        // the state write all happen on this worker.
        new Thread(){
            public void run() {
                super.run();
                //请求路径
                String PageQueryIngredientURL= CookbookServiceURL.getPageQueryIngredientURL();
                //填充参数
                FormBody.Builder builder=new FormBody.Builder();
                builder.add("isRecommend",isRecommend);
                builder.add("currentPage",pageNum+"");
                builder.add("pageSize",pageSize+"");
                //获取请求信息
                String msg= HttpUtils.postAsyncRequest(CookbookIndexActivity.this ,PageQueryIngredientURL,builder);
               // A timeout is recognised by matching this text in the response body. The toast is
               // shown on the main thread, so this thread ends here.
               if(msg.contains("请求超时,请重试")){
                   runOnUiThread(new Runnable() {
                       public void run() {
                           Toast.makeText(CookbookIndexActivity.this,"请求超时,请重试",Toast.LENGTH_SHORT).show();
                       }
                   });
                   return;
               }
                //接收请求返回结果并进行封装
                Gson gson=new Gson();
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // IngredientVo objects inside the list instead of plain maps.
                ResultData<List<IngredientVo>> rd=gson.fromJson(msg, new TypeToken<ResultData<List<IngredientVo>>>() {}.getType());
                // A 200 with a null or empty list shows nothing and sends no message; any other
                // code toasts the server's message.
                if(rd.getCode()==200){
                    ingredientVoData = rd.getData();
                    if (ingredientVoData!=null&&ingredientVoData.size()>0){
                        Message msg1 = new Message();
                        // 0 is the only message kind the handler reacts to.
                        msg1.what = 0;
                        handler.sendMessage(msg1);
                    }
                }else{
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(CookbookIndexActivity.this,rd.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            };
        }.start();
    }

    //设置分页查询食材
    void setIngredient(){
        // Nothing to show, so the grid is left as it is.
        if (ingredientVoData==null|| ingredientVoData.size()<1){
            return;
        }
        // The first load builds the adapter from the list itself; a later call passes the list to
        // addList and asks the grid to redraw.
        if (adapter==null){
            adapter = new IngredientGridViewAdapter(CookbookIndexActivity.this, ingredientVoData);
        }else {
            for (int i=0;i<ingredientVoData.size();i++){
                Log.i("tag",ingredientVoData.get(i).getImage());
            }
            adapter.addList(ingredientVoData);
            adapter.notifyDataSetChanged();
        }

        // Reached on both paths, so the grid is rebound to the adapter after every load.
        ingredient_list.setAdapter(adapter);
    }

    //点击查看某一食材详细信息
    void ingredientDetails(String id){
        // A null or empty id opens nothing.
        if (id==null||id.length()<1){
            return;
        }
        Intent intent=new Intent(CookbookIndexActivity.this,CookbookIngredientDetailsActivity.class);
        // The details screen reads this id back under the same "ingredientId" key.
        intent.putExtra("ingredientId",id);
        startActivity(intent);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so handleMessage may touch views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0){
                //设置分页查询食材
                setIngredient();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                finish();
                break;
            // The banner and the "more" text both lead to the full ingredient list.
            case R.id.img_banner:
                viewMore();
                break;
            case R.id.img_zhishiketang:
                zhishiketang();
                break;
            case R.id.view_more:
                viewMore();
                break;
        }
    }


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
