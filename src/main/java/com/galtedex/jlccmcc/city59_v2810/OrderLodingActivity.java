/*
 * Shows the in-progress order tab, with rows built locally rather than fetched. onCreate looks up
 * the four tab labels, the pay button and three footer icons, and gives each its own
 * ThisOnclickListenerImp. It then fills the ListView with getData's rows through
 * OrderLodingActivity4List. The listener switches on the view id to restyle tabs or footer icons
 * and to start a sibling activity, finishing this one in every navigating case except the profile
 * icon. No server call or login check happens here.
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

import com.galtedex.jlccmcc.list.start.OrderLodingActivity4List;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class OrderLodingActivity extends AppCompatActivity {
    /**
     * getData appends to this list and returns this same list, so each call adds 20 more rows.
     */
    private List<Map<String, Object>> OrderActivityMap = new ArrayList<Map<String, Object>>();
    /**
     * Set in onCreate after the listeners are attached, from the orderlodinglistview id.
     */
    private ListView listView=null;
    private TextView oredr_bead_all_tv,oredr_bead_success_tv,oredr_loding_all_tv,oredr_wait_all_tv;
    private ImageView oredr_btn_orderpay_iv,order_foot_index_btn,order_foot_order_btn,order_foot_my_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every id looked up below must exist in this layout; findViewById returns null for a
        // missing id, and the following setOnClickListener would then throw NullPointerException.
        setContentView(R.layout.activity_order_loding);

        /**
         * 获取 控件
         */
        oredr_bead_all_tv=(TextView)findViewById(R.id.oredr_bead_all_tv);
        oredr_bead_success_tv=(TextView)findViewById(R.id.oredr_bead_success_tv);
        oredr_loding_all_tv=(TextView)findViewById(R.id.oredr_loding_all_tv);
        oredr_wait_all_tv=(TextView)findViewById(R.id.oredr_wait_all_tv);
        oredr_btn_orderpay_iv=(ImageView)findViewById(R.id.oredr_btn_orderpay_iv);
        order_foot_index_btn=(ImageView)findViewById(R.id.order_foot_index_btn);
        order_foot_order_btn=(ImageView)findViewById(R.id.order_foot_order_btn);
        order_foot_my_btn=(ImageView)findViewById(R.id.order_foot_my_btn);


        /** 给控件添加监听 */
        oredr_bead_all_tv.setOnClickListener(new ThisOnclickListenerImp());
        oredr_bead_success_tv.setOnClickListener(new ThisOnclickListenerImp());
        // oredr_loding_all_tv is this screen's own tab and has no case in the listener, so tapping
        // it does nothing.
        oredr_loding_all_tv.setOnClickListener(new ThisOnclickListenerImp());
        oredr_wait_all_tv.setOnClickListener(new ThisOnclickListenerImp());
        oredr_btn_orderpay_iv.setOnClickListener(new ThisOnclickListenerImp());
        order_foot_index_btn.setOnClickListener(new ThisOnclickListenerImp());
        order_foot_order_btn.setOnClickListener(new ThisOnclickListenerImp());
        order_foot_my_btn.setOnClickListener(new ThisOnclickListenerImp());
        
        
        /**
         * 加载 列表数据
         */
        //获取列表视图
        listView= (ListView) findViewById(R.id.orderlodinglistview);
        //获取数据
        List<Map<String, Object>> list = getData();
        //设置适配器
        listView.setAdapter(new OrderLodingActivity4List(this, list));
        //设置列表项点击事件监听器
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
    }


    /**
     * 	监听器
     *
     * */
    class ThisOnclickListenerImp implements View.OnClickListener {

        /**
         * Tab cases restyle the labels and then replace this activity with the chosen tab's
         * screen; the all tab goes to OrderActivity, which repeats the login check and the server
         * request.
         */
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.oredr_bead_all_tv://全部
                    //改变 状态
                    oredr_bead_all_tv.setBackgroundResource(R.drawable.order_textview_bk);
                    oredr_bead_all_tv.setBackgroundResource(0);
                    oredr_bead_success_tv.setBackgroundResource(0);
                    oredr_loding_all_tv.setBackgroundResource(0);
                    oredr_wait_all_tv.setBackgroundResource(0);

                    // If this screen was opened from OrderActivity's tab, that instance already
                    // finished, so a new one is started and fetches the orders again.
                    Intent initent_OrderActivity=new Intent();
                    initent_OrderActivity = initent_OrderActivity.setClass(OrderLodingActivity.this, OrderActivity.class);
                    startActivity(initent_OrderActivity);
                    OrderLodingActivity.this.finish();
                    break;

                case R.id.oredr_bead_success_tv://已完成
                    //改变 状态
                    oredr_bead_all_tv.setBackgroundResource(0);
                    oredr_bead_success_tv.setBackgroundResource(R.drawable.order_textview_bk);
                    oredr_loding_all_tv.setBackgroundResource(0);
                    oredr_wait_all_tv.setBackgroundResource(0);

                    Intent initent_OrderSuccessActivity=new Intent();
                    initent_OrderSuccessActivity = initent_OrderSuccessActivity.setClass(OrderLodingActivity.this, OrderSuccessActivity.class);
                    startActivity(initent_OrderSuccessActivity);
                    OrderLodingActivity.this.finish();
                    break;

                case R.id.oredr_wait_all_tv://待付款
                    //改变 状态
                    oredr_bead_all_tv.setBackgroundResource(0);
                    oredr_bead_success_tv.setBackgroundResource(0);
                    oredr_loding_all_tv.setBackgroundResource(0);
                    oredr_wait_all_tv.setBackgroundResource(R.drawable.order_textview_bk);

                    Intent initent_OrderWaitActivity=new Intent();
                    initent_OrderWaitActivity = initent_OrderWaitActivity.setClass(OrderLodingActivity.this, OrderWaitActivity.class);
                    startActivity(initent_OrderWaitActivity);
                    OrderLodingActivity.this.finish();
                    break;

                // Footer cases swap icons so only the pressed one is green.
                case R.id.order_foot_index_btn:
                    //改变 状态
                    order_foot_index_btn.setImageResource(R.mipmap.icon_home_green);
                    order_foot_order_btn.setImageResource(R.mipmap.icon_menu_grey);
                    order_foot_my_btn.setImageResource(R.mipmap.icon_user_grey);

                    Intent initent_StartActivity=new Intent();
                    initent_StartActivity = initent_StartActivity.setClass(OrderLodingActivity.this, StartActivity.class);
                    startActivity(initent_StartActivity);
                    OrderLodingActivity.this.finish();
                    break;

                case R.id.order_foot_order_btn:
                    //改变 状态
                    order_foot_index_btn.setImageResource(R.mipmap.icon_home_grey);
                    order_foot_order_btn.setImageResource(R.mipmap.icon_menu_green);
                    order_foot_my_btn.setImageResource(R.mipmap.icon_user_grey);
                    break;

                case R.id.order_foot_my_btn:
                    //改变 状态
                    order_foot_my_btn.setImageResource(R.mipmap.icon_user_green);
                    order_foot_index_btn.setImageResource(R.mipmap.icon_home_grey);
                    order_foot_order_btn.setImageResource(R.mipmap.icon_menu_grey);

                    // No finish here, so Back from MyInfoActivity returns to this list.
                    Intent initent_MyInfoActivity=new Intent();
                    initent_MyInfoActivity = initent_MyInfoActivity.setClass(OrderLodingActivity.this, MyInfoActivity.class);
                    startActivity(initent_MyInfoActivity);

                    break;

                // Goes to StartActivity like the home icon but leaves the footer icons unchanged.
                case R.id.oredr_btn_orderpay_iv:
                    Intent initent_StartActivity_pay=new Intent();
                    initent_StartActivity_pay = initent_StartActivity_pay.setClass(OrderLodingActivity.this, StartActivity.class);
                    startActivity(initent_StartActivity_pay);
                    OrderLodingActivity.this.finish();
                    break;
            }
        }


    }


    /**
     * Builds 20 rows for i from 0 to 19, each with the same name, state and time text; only the
     * address suffix and the price differ, so for i = 7 the address ends in "号7". Nothing is
     * cleared first, so calling it twice returns 40 rows.
     */
    public List<Map<String,Object>> getData(){
        for(int i=0;i<20;i++){
            Map<String,Object> map=new HashMap<String,Object>();
            map.put("name", "示例餐厅");
            map.put("state", "正在进行中");
            map.put("address", "示例区示例路100号"+i);
            map.put("times", "2015-08-20  15:00");
            // nextInt(500) yields 0 to 499 inclusive, so each price is a whole number stored as a
            // string, such as "0" or "499", and the prices differ each time onCreate runs.
            String priceRandom =String.valueOf(new Random().nextInt(500));
            map.put("price",priceRandom);
            OrderActivityMap.add(map);
        }

        // Returns the field itself, not a copy, so the adapter holds the same list instance.
        return OrderActivityMap;
    }
}
