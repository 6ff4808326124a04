/*
 * Order list screen bound to activity_order_wait, wired like OrderSuccessActivity. onCreate looks
 * up four status tabs, a pay button and three footer icons, and attaches a ThisOnclickListenerImp
 * to each. The listener dispatches on the view id, recolors the tab or footer icons, then starts
 * the matching activity. Every navigating branch except my-info calls finish, so tab switches
 * replace this screen rather than stacking. getData fills the OrderActivityMap field with sample
 * shop rows.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class OrderWaitActivity extends AppCompatActivity{
    private TextView oredr_bead_all_tv,oredr_bead_success_tv,oredr_loding_all_tv,oredr_wait_all_tv;
    private ImageView oredr_btn_orderpay_iv,order_foot_index_btn,order_foot_order_btn,order_foot_my_btn;
    /**
     * Shared list that getData appends to. It is never cleared, so it holds 20 rows after one call
     * and 40 after two.
     */
    private List<Map<String, Object>> OrderActivityMap = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_wait);
        oredr_bead_all_tv=(TextView)findViewById(R.id.oredr_bead_all_tv);
        oredr_bead_success_tv=(TextView)findViewById(R.id.oredr_bead_success_tv);
        oredr_loding_all_tv=(TextView)findViewById(R.id.oredr_loding_all_tv);
        oredr_wait_all_tv=(TextView)findViewById(R.id.oredr_wait_all_tv);
        oredr_btn_orderpay_iv=(ImageView)findViewById(R.id.oredr_btn_orderpay_iv);
        order_foot_index_btn=(ImageView)findViewById(R.id.order_foot_index_btn);
        order_foot_order_btn=(ImageView)findViewById(R.id.order_foot_order_btn);
        order_foot_my_btn=(ImageView)findViewById(R.id.order_foot_my_btn);

        // All eight listeners behave the same, because ThisOnclickListenerImp keeps no state and
        // switches only on the view id.
        oredr_bead_all_tv.setOnClickListener(new ThisOnclickListenerImp());
        oredr_bead_success_tv.setOnClickListener(new ThisOnclickListenerImp());
        oredr_loding_all_tv.setOnClickListener(new ThisOnclickListenerImp());
        oredr_wait_all_tv.setOnClickListener(new ThisOnclickListenerImp());
        oredr_btn_orderpay_iv.setOnClickListener(new ThisOnclickListenerImp());
        order_foot_index_btn.setOnClickListener(new ThisOnclickListenerImp());
        order_foot_order_btn.setOnClickListener(new ThisOnclickListenerImp());
        order_foot_my_btn.setOnClickListener(new ThisOnclickListenerImp());

    }
    /**
     * Builds rows whose name and game strings end with the index 0 to 19. It returns the field
     * itself, not a copy, so callers see later additions.
     */
    public List<Map<String, Object>> getData()  {
        for (int i = 0; i < 20; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("picture", R.mipmap.textshop1);
            map.put("name", "比尔森烤肉" + i);
            map.put("game", "十元代金券,可叠加使用" + i);
            map.put("distance", ">100");
            // Price and sales values are each drawn from 0 to 499 and stored as labelled strings;
            // for example, a draw of 7 gives the price ¥:7.
            Random ran = new Random();
            String priceRandom = String.valueOf(ran.nextInt(500));
            map.put("price", "¥:"+priceRandom);
            Random salesvolume = new Random();
            String salesvolumeRandom = String.valueOf(salesvolume.nextInt(500));
            map.put("salesvolume", "已售:"+salesvolumeRandom);
            OrderActivityMap.add(map);
        }
        return OrderActivityMap;
    }
    //定义点击监听事件
    class ThisOnclickListenerImp implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent initent;
            switch (v.getId()){
                // Home icon: highlights home, greys the other two, opens StartActivity and
                // finishes this screen.
                case R.id.order_foot_index_btn:
                    order_foot_index_btn.setImageResource(R.mipmap.icon_home_green);
                    order_foot_order_btn.setImageResource(R.mipmap.icon_menu_grey);
                    order_foot_my_btn.setImageResource(R.mipmap.icon_user_grey);
                    Intent initent_StartActivity=new Intent();
                    initent_StartActivity=initent_StartActivity.setClass(OrderWaitActivity.this,StartActivity.class);
                    startActivity(initent_StartActivity);
                    finish();
                    break;
                // The order icon only recolors. An order screen is already in front, so nothing is
                // started.
                case R.id.order_foot_order_btn:
                    order_foot_index_btn.setImageResource(R.mipmap.icon_home_grey);
                    order_foot_order_btn.setImageResource(R.mipmap.icon_menu_green);
                    order_foot_my_btn.setImageResource(R.mipmap.icon_user_grey);
                    break;
                // There is no finish here, so MyInfoActivity stacks above this screen and back
                // returns to it.
                case R.id.order_foot_my_btn:
                    order_foot_my_btn.setImageResource(R.mipmap.icon_user_green);
                    order_foot_index_btn.setImageResource(R.mipmap.icon_home_grey);
                    order_foot_order_btn.setImageResource(R.mipmap.icon_menu_grey);
                    Intent initent_MyInfoActivity=new Intent();
                    initent_MyInfoActivity=initent_MyInfoActivity.setClass(OrderWaitActivity.this, MyInfoActivity.class);
                    startActivity(initent_MyInfoActivity);
                    break;

                // The pay button opens StartActivity and finishes, leaving the footer icons as
                // they were.
                case R.id.oredr_btn_orderpay_iv:
                    Intent initent_StartActivity_pay=new Intent();
                    initent_StartActivity_pay=initent_StartActivity_pay.setClass(OrderWaitActivity.this,StartActivity.class);
                    startActivity(initent_StartActivity_pay);
                    finish();
                    break;
                case R.id.oredr_bead_all_tv:
                    oredr_bead_all_tv.setBackgroundResource(R.drawable.order_textview_bk);
                    oredr_bead_all_tv.setBackgroundResource(0);
                    oredr_bead_success_tv.setBackgroundResource(0);
                    oredr_loding_all_tv.setBackgroundResource(0);
                    oredr_wait_all_tv.setBackgroundResource(0);

                    // Opens OrderActivity and finishes this screen.
                    initent=new Intent();
                    initent=initent.setClass(OrderWaitActivity.this,OrderActivity.class);
                    startActivity(initent);
                    finish();
                    break;
                // Highlights the success tab and clears the other three, then swaps this screen
                // for OrderSuccessActivity.
                case R.id.oredr_bead_success_tv:
                    oredr_bead_all_tv.setBackgroundResource(0);
                    oredr_bead_success_tv.setBackgroundResource(R.drawable.order_textview_bk);
                    oredr_loding_all_tv.setBackgroundResource(0);
                    oredr_wait_all_tv.setBackgroundResource(0);

                    Intent initent_OrderSuccessActivity=new Intent();
                    initent_OrderSuccessActivity=initent_OrderSuccessActivity.setClass(OrderWaitActivity.this,OrderSuccessActivity.class);
                    startActivity(initent_OrderSuccessActivity);
                    finish();
                    break;
                // Same pattern: highlights the tapped tab, clears the others, then replaces this
                // screen with OrderLodingActivity.
                case R.id.oredr_loding_all_tv:
                    oredr_bead_all_tv.setBackgroundResource(0);
                    oredr_bead_success_tv.setBackgroundResource(0);
                    oredr_loding_all_tv.setBackgroundResource(R.drawable.order_textview_bk);
                    oredr_wait_all_tv.setBackgroundResource(0);

                    Intent initent_OrderLodingActivity=new Intent();
                    initent_OrderLodingActivity=initent_OrderLodingActivity.setClass(OrderWaitActivity.this,OrderLodingActivity.class);
                    startActivity(initent_OrderLodingActivity);
                    finish();
                    break;
                // The tab for this screen does nothing when tapped, so the activity already
                // showing is not restarted.
                case R.id.oredr_wait_all_tv:
                    break;
            }
        }
    }
}
