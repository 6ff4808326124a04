/*
 * Lists the user's orders and links to the sibling order screens. onCreate reads the user number
 * from the application object. When it is set, onCreate builds a query URL that carries an auth
 * token from AndroidHttpAuthTool and passes a Reply callback to getHttpContent. When it is
 * missing, onCreate shows a login prompt, opens LogoActivity and finishes. The Reply turns the
 * JSON text into row maps through getData, which appends to the OrderActivityMap field, and binds
 * them to the ListView through OrderLodingActivity4List. All tab and footer buttons share one
 * listener class that switches on the view id to restyle views and start another activity.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtedex.jlccmcc.list.start.OrderLodingActivity4List;
import com.galtedex.jlccmcc.sessiondata.AndroidSessionData;
import com.galtedex.jlccmcc.tool.AndroidHttpAuthTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows every order of the logged-in user, fetched from the server on a worker thread that onCreate
 * starts; the list is filled when the reply comes. With no user
 * number it opens LogoActivity and finishes instead.
 */
public class OrderActivity extends AppCompatActivity {
    /**
     * Rows handed to the adapter; getData appends to this same list and returns it, so a second
     * call adds its rows after the first set instead of replacing them.
     */
    private List<Map<String, Object>> OrderActivityMap = new ArrayList<Map<String, Object>>();
    /**
     * Stays null until a reply other than the two sentinel strings arrives; only the reply
     * callback looks it up.
     */
    private ListView listView=null;
    /**
     * Tab labels for all, completed, in-progress and awaiting-payment orders; the listener marks
     * the chosen one with the order_textview_bk background and clears the other three to 0.
     */
    private TextView oredr_bead_all_tv,oredr_bead_success_tv,oredr_loding_all_tv,oredr_wait_all_tv;
    /**
     * The pay button and the three footer icons; the footer icons swap between green and grey
     * images so only the pressed one is green.
     */
    private ImageView oredr_btn_orderpay_iv,order_foot_index_btn,order_foot_order_btn,order_foot_my_btn;
    /**
     * Hidden once order data arrives; INVISIBLE keeps its space in the layout, unlike GONE.
     */
    private LinearLayout allorderlist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        //检测UI线程中的磁盘和网络操作并记录日志
        StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        // The thread policy binds only to the calling UI thread, and with penaltyLog a disk or
        // network call here is written to the log rather than stopping the app.
        StrictMode.setThreadPolicy(policy);

        //检测泄漏的SQLite对象和可关闭对象
        StrictMode.VmPolicy policy2=new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().build();
        // The VM policy covers the whole process, and leaked SQLite cursors or unclosed Closeable
        // objects are reported only as log entries.
        StrictMode.setVmPolicy(policy2);

        // Looked up before the request starts so the reply callback can reach it through the
        // field.
        allorderlist = (LinearLayout)findViewById(R.id.allorderlist);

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



        // The cast requires AndroidSessionData to be the application class declared for the app,
        // otherwise it throws ClassCastException.
        AndroidSessionData app = (AndroidSessionData)this.getApplication();
        String userId = app.getUsernumber();

        // Null and the empty string both take the login branch; a whitespace-only value such as "
        // " passes this check.
        if (userId != null && !userId.equals("")){
            String securityUrl;
            AndroidHttpAuthTool androidHttpAuthTool = new AndroidHttpAuthTool();
            // The same AndroidHttpAuthTool instance that issues this token also performs the
            // request below.
            securityUrl = androidHttpAuthTool.getAuthUrl("tcp080");
            String urls = "https://www.orders.example";
            StringBuffer urlBUf=new StringBuffer();
            urlBUf.append(urls);
            urlBUf.append("/59citys/order/order/query");
            // The user number becomes the yhm parameter and the token the securityUrl parameter,
            // each inserted as it is.
            urlBUf.append("?yhm="+userId);
            urlBUf.append("&securityUrl="+securityUrl);
            // The request runs on a worker thread; the reply is handled back on the UI thread.
            androidHttpAuthTool.getHttpContent(urlBUf.toString(), this, new AndroidHttpAuthTool.Reply() {
            // The two literal replies "nulldate" and "error" count as no data and leave the screen
            // unchanged, with allorderlist still visible.
            public void onReply(String resultReg) {

                if (!resultReg.equals("nulldate") && !resultReg.equals("error")){
                    // Hides the alternative layout only when real data came back.
                    allorderlist.setVisibility(View.INVISIBLE);
                    listView= (ListView) findViewById(R.id.orderall);
                    List<Map<String, Object>> list = null;
                    try {
                        // getData throws JSONException if the text is not an array of objects or
                        // an element lacks one of the five keys; the catch only prints the trace.
                        list = getData(resultReg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // OrderActivity.this is needed because a bare this inside the anonymous Reply
                    // would refer to the Reply instance.
                    listView.setAdapter(new OrderLodingActivity4List(OrderActivity.this, list));
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                        }
                    });

                }
            }
            });
        }else{
            Toast.makeText(this,"请先登录!", Toast.LENGTH_SHORT).show();
            Intent initent = new Intent();
            initent = initent.setClass(this, LogoActivity.class);
            Bundle bundle = new Bundle();
            // The key is spelled logoAddess, and the receiving screen has to read that exact
            // spelling.
            bundle.putString("logoAddess", "order");
            initent.putExtras(bundle);
            startActivity(initent);
            // finish() does not end onCreate, so the listener setup after this branch still runs
            // on the views of an activity that is closing.
            this.finish();
        }

        /** 给控件添加监听 */
        oredr_bead_all_tv.setOnClickListener(new ThisOnclickListenerImp());
        // oredr_bead_all_tv above also gets a listener, but ThisOnclickListenerImp has no case for
        // its id, so tapping the current tab does nothing.
        oredr_bead_success_tv.setOnClickListener(new ThisOnclickListenerImp());
        oredr_loding_all_tv.setOnClickListener(new ThisOnclickListenerImp());
        oredr_wait_all_tv.setOnClickListener(new ThisOnclickListenerImp());
        oredr_btn_orderpay_iv.setOnClickListener(new ThisOnclickListenerImp());
        order_foot_index_btn.setOnClickListener(new ThisOnclickListenerImp());
        order_foot_order_btn.setOnClickListener(new ThisOnclickListenerImp());
        order_foot_my_btn.setOnClickListener(new ThisOnclickListenerImp());

    }

    /**
     * 	监听器
     *
     * */
    class ThisOnclickListenerImp implements View.OnClickListener {

        /**
         * Each tab case restyles the four labels so exactly one is highlighted, then starts the
         * target activity and finishes this one, so Back does not return here.
         */
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.oredr_bead_success_tv://已完成
                    //改变 状态
                    oredr_bead_all_tv.setBackgroundResource(0);
                    oredr_bead_success_tv.setBackgroundResource(R.drawable.order_textview_bk);
                    oredr_loding_all_tv.setBackgroundResource(0);
                    oredr_wait_all_tv.setBackgroundResource(0);

                    Intent initent_OrderSuccessActivity=new Intent();
                    initent_OrderSuccessActivity = initent_OrderSuccessActivity.setClass(OrderActivity.this, OrderSuccessActivity.class);
                    startActivity(initent_OrderSuccessActivity);
                    OrderActivity.this.finish();
                    break;

                case R.id.oredr_loding_all_tv://进行中
                    //改变 状态
                    oredr_bead_all_tv.setBackgroundResource(0);
                    oredr_bead_success_tv.setBackgroundResource(0);
                    oredr_loding_all_tv.setBackgroundResource(R.drawable.order_textview_bk);
                    oredr_wait_all_tv.setBackgroundResource(0);

                    Intent initent_OrderLodingActivity=new Intent();
                    initent_OrderLodingActivity = initent_OrderLodingActivity.setClass(OrderActivity.this, OrderLodingActivity.class);
                    startActivity(initent_OrderLodingActivity);
                    OrderActivity.this.finish();
                    break;

                case R.id.oredr_wait_all_tv://待付款
                    //改变 状态
                    oredr_bead_all_tv.setBackgroundResource(0);
                    oredr_bead_success_tv.setBackgroundResource(0);
                    oredr_loding_all_tv.setBackgroundResource(0);
                    oredr_wait_all_tv.setBackgroundResource(R.drawable.order_textview_bk);

                    Intent initent_OrderWaitActivity=new Intent();
                    initent_OrderWaitActivity = initent_OrderWaitActivity.setClass(OrderActivity.this, OrderWaitActivity.class);
                    startActivity(initent_OrderWaitActivity);
                    OrderActivity.this.finish();
                    break;

                // Footer cases change only the icons, not the tab labels.
                case R.id.order_foot_index_btn:
                    //改变 状态
                    order_foot_index_btn.setImageResource(R.mipmap.icon_home_green);
                    order_foot_order_btn.setImageResource(R.mipmap.icon_menu_grey);
                    order_foot_my_btn.setImageResource(R.mipmap.icon_user_grey);

                    Intent initent_StartActivity=new Intent();
                    initent_StartActivity = initent_StartActivity.setClass(OrderActivity.this, StartActivity.class);
                    startActivity(initent_StartActivity);
                    OrderActivity.this.finish();
                    break;

                // This screen already belongs to the order footer tab, so only the icons change
                // and nothing is started.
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

                    // Unlike the other navigating cases, this one does not call finish, so Back
                    // from MyInfoActivity returns to this list.
                    Intent initent_MyInfoActivity=new Intent();
                    initent_MyInfoActivity = initent_MyInfoActivity.setClass(OrderActivity.this, MyInfoActivity.class);
                    startActivity(initent_MyInfoActivity);

                    break;

                // Goes to StartActivity like the home icon but leaves the footer icons unchanged.
                case R.id.oredr_btn_orderpay_iv:
                    Intent initent_StartActivity_pay=new Intent();
                    initent_StartActivity_pay = initent_StartActivity_pay.setClass(OrderActivity.this, StartActivity.class);
                    startActivity(initent_StartActivity_pay);
                    OrderActivity.this.finish();
                    break;
            }
        }


    }


    /**
     * Parses allOrderStr as a JSON array and turns each element into a map with keys name, state,
     * address, times and price. For example,
     * [{"name":"A","state":"s","address":"x","times":"t","price":30}] adds one map whose price is
     * the string "30". An empty array "[]" adds nothing and returns the list unchanged.
     */
    public List<Map<String, Object>> getData(String allOrderStr) throws JSONException {
        //allOrderStr为订单的JSON数组字符串
        JSONArray jo = new JSONArray(allOrderStr);
        for (int i = 0; i < jo.length(); i++) {
            // Each element is turned back into text and parsed again as an object, so an element
            // that is not an object throws JSONException here, and maps added for earlier elements
            // stay in the field.
            JSONObject jb = new JSONObject(jo.get(i).toString());
            Map<String, Object> map = new HashMap<String, Object>();

            // JSONObject.get throws JSONException for a missing key, so every element needs all
            // five keys.
            map.put("name", jb.get("name"));
            map.put("state", jb.get("state"));//状态,已完成/进行中
            map.put("address", jb.get("address"));//下单地址
            map.put("times", jb.get("times"));//时间
            // Only price is converted to a string, so 30 becomes "30" and 12.5 becomes "12.5"; the
            // other values keep whatever type the JSON parser produced.
            map.put("price", String.valueOf(jb.get("price")));//价格

            // Writes each field to standard output, which Android routes to the log; each value is
            // fetched again with get.
            System.out.println("t0:"+jb.get("name"));
            System.out.println("t1:"+jb.get("state"));
            System.out.println("t2:"+jb.get("address"));
            System.out.println("t3:"+jb.get("times"));
            System.out.println("t4:"+jb.get("price"));

            OrderActivityMap.add(map);
        }

        // Returns the field itself, so the adapter and this activity hold the same list instance.
        return OrderActivityMap;
    }
}
