/*
 * Micro-blog feed: onCreate fills a ListView with twenty generated posts from getData through the
 * MicroBlogList adapter. Taps open the details screen, the back image opens StartActivity, and the
 * image and text publish controls open MicroBlogPushActivity. Each navigation starts the target
 * explicitly and then finishes this activity, so the feed is rebuilt, with new timestamps and
 * random numbers, whenever it is reopened.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtedex.jlccmcc.list.start.MicroBlogList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

//微博
public class MicroBlogActivity extends AppCompatActivity {
    private ImageView bark;
    private ImageView pushImg;
    private TextView pushTextView;
    /**
     * Backing list returned by getData; it is never cleared, so every call appends twenty more
     * entries to the same list.
     */
    private List<Map<String, Object>> microBlogActivityMap = new ArrayList<Map<String, Object>>();
    private ListView listView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_blog);
        listView = (ListView) findViewById(R.id.microBloglistView);
        // getData is called once per onCreate, so the adapter shows exactly twenty rows.
        List<Map<String, Object>> list = getData();
        listView.setAdapter(new MicroBlogList(this, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //跳转页面
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is ignored and no extras are sent, so every row opens the
                // same details screen.
                Intent initent_MicroBlogDetailsActivity = new Intent();
                initent_MicroBlogDetailsActivity = initent_MicroBlogDetailsActivity.setClass(MicroBlogActivity.this, MicroBlogDetailsActivity.class);
                MicroBlogActivity.this.startActivity(initent_MicroBlogDetailsActivity);
                MicroBlogActivity.this.finish();
            }

        });
        // Back opens StartActivity explicitly, because this screen finishes and does not stay on
        // the back stack.
        bark = (ImageView) findViewById(R.id.bark);
        bark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initent_StartActivity = new Intent();
                initent_StartActivity = initent_StartActivity.setClass(MicroBlogActivity.this, StartActivity.class);
                MicroBlogActivity.this.startActivity(initent_StartActivity);
                MicroBlogActivity.this.finish();
            }
        });
    /**
     * 跳转发布页面
     */
    pushImg =(ImageView)findViewById(R.id.pushImg);
    // The publish image and the publish text both open MicroBlogPushActivity through identical
    // handlers.
    pushImg.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent initent_MicroBlogPushActivity=new Intent();
    initent_MicroBlogPushActivity=initent_MicroBlogPushActivity.setClass(MicroBlogActivity.this,MicroBlogPushActivity.class);
    MicroBlogActivity.this.startActivity(initent_MicroBlogPushActivity);
    MicroBlogActivity.this.finish();
        }
     });
     pushTextView =(TextView)findViewById(R.id.pushTextView);
     pushTextView.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    Intent initent_MicroBlogPushActivity=new Intent();
    initent_MicroBlogPushActivity=initent_MicroBlogPushActivity.setClass(MicroBlogActivity.this,MicroBlogPushActivity.class);
    MicroBlogActivity.this.startActivity(initent_MicroBlogPushActivity);
    MicroBlogActivity.this.finish();
        }
    });
}
    /**
     * 微博 列表
     */
    public List<Map<String, Object>> getData() {

        // Each of the twenty maps holds headPortraitImg (a drawable id), phoneTextView,
        // dateTextView and mgsTextView, the keys handed to MicroBlogList.
        for (int i = 0; i < 20; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("headPortraitImg", R.drawable.abc_btn_radio_to_on_mtrl_015);
            map.put("phoneTextView", "138 **** 0000");
            // The date is the current time formatted as yyyy-MM-dd HH:mm:ss, so rows built in one
            // call show the same moment to within a second.
            SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            map.put("dateTextView", sSimpleDateFormat.format(new Date()));
            // nextInt(500) appends a number from 0 to 499, so the messages differ only by this
            // suffix, for example the same sentence ending in 37 or in 412.
            String mgsText = "发布人才招聘信息,有需求者可与管理员联系,谢谢!!!发布人才招聘信息,有需求者可与管理员联系,谢谢!!!" + String.valueOf(new Random().nextInt(500));
            map.put("mgsTextView", mgsText);
            microBlogActivityMap.add(map);
        }
        return microBlogActivityMap;
    }

}
