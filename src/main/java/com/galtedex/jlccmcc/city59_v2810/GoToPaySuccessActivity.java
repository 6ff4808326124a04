/*
 * Shows a payment-choice screen for an order passed in the starting intent's extras, then submits
 * that order over HTTP. onCreate reads the amount from the money extra and compares it with the
 * member-card balance shown in textView441. From that it sets the round selection icons and the
 * remaining-amount labels. Five click listeners then swap green and grey icons and record payType
 * and isSelectHyk in fields. The pay button branches on the logoAddess extra: three values build a
 * query URL from more extras and send it through AndroidHttpAuthTool, whose reply decides whether
 * to move to OrderActivity, while other goes there at once.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtedex.jlccmcc.tool.AndroidHttpAuthTool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GoToPaySuccessActivity extends AppCompatActivity {
    private ImageView imageView196;
    private ImageView imageView192;
    private ImageView imageView193;
    private ImageView imageView194;
    private ImageView imageView195;
    private ImageView bark;
    private ImageView pay;
    /**
     * Panel that is set INVISIBLE (keeping its space) when the balance covers the amount, and set
     * GONE when the member-card click finds the balance short.
     */
    private LinearLayout hyktsxx;
    /**
     * Holds the member-card balance as text; the member-card listener parses it back with
     * Float.parseFloat, so it must always contain a number.
     */
    private TextView textView441;
    private TextView textView450;
    /**
     * Shows the amount still to pay by other methods, as text.
     */
    private TextView textView444;
    private int payType = 1;//支付方式,1会员卡
    private int isSelectHyk = 0;//1选择了会员卡
    /**
     * Routing key from the extras that picks the branch in the pay listener; it must be non-null
     * because it is compared with equals.
     */
    private String logoAddess;
    /**
     * Same Bundle as the intent extras; the pay listener reads the order fields from it at click
     * time, not in onCreate.
     */
    private Bundle bundleOrder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_to_pay_success);
        //开启严格模式
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
        // Both policies only log violations (penaltyLog), so disk or network use on this thread
        // and leaked SQLite or closeable objects show up in the log without stopping the app.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .build());
        // The starting intent must carry extras with logoAddess and money; if money is missing,
        // the trim below throws NullPointerException.
        Bundle bundle = this.getIntent().getExtras();
        // Member-card balance; it starts at 0 here and is the value written into textView441
        // further down.
        float hyksize = 0;
        logoAddess = bundle.getString("logoAddess");
        bundleOrder = bundle;
        // Parsed with Float.parseFloat in several places, so a non-numeric amount throws
        // NumberFormatException.
        String money = bundleOrder.getString("money").trim();
        // Amount left for other methods, as text; "0" means the card covers the whole bill.
        String otherPaySize = "0";
        textView450 = (TextView) findViewById(R.id.textView450);
        imageView196 = (ImageView) findViewById(R.id.imageView196);
        // The listener uses textView441, hyktsxx and imageView192 to 195, which are assigned
        // further down; this works because it only runs on a click after onCreate has returned.
        imageView196.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //会员卡的点击事件,余额不足时提示
                float hyksize = Float.parseFloat(textView441.getText().toString().trim());
                // Example: balance 30 and money 100 give 30 - 100 < 0, so the panel goes GONE and
                // textView450 shows "70.0". A balance of 0 or less only shows the toast and leaves
                // the icons unchanged.
                if(hyksize>0){
                    if(hyksize-Float.parseFloat(money)<0){
                        hyktsxx.setVisibility(View.GONE);
                        textView450.setText(String.valueOf(Float.parseFloat(money)-hyksize));
                    }
                    imageView196.setImageResource(R.mipmap.icon_circle_green);
                    imageView192.setImageResource(R.mipmap.icon_circle_grey);
                    imageView193.setImageResource(R.mipmap.icon_circle_grey);
                    imageView194.setImageResource(R.mipmap.icon_circle_grey);
                    imageView195.setImageResource(R.mipmap.icon_circle_grey);
                    isSelectHyk = 1;
                }else{
                    Toast.makeText(GoToPaySuccessActivity.this,"您的会员卡余额不足!",Toast.LENGTH_SHORT).show();
                }
                // Runs on both branches, so payType becomes 1 even when the toast rejected the
                // card.
                payType=1;
            }
        });
        textView441 = (TextView) findViewById(R.id.textView441);
        hyktsxx = (LinearLayout) findViewById(R.id.hyktsxx);
        textView444=(TextView)findViewById(R.id.textView444);
        imageView192 = (ImageView) findViewById(R.id.imageView192);
        // Final copy because anonymous listener classes can capture only final or effectively
        // final locals, and otherPaySize is reassigned later.
        final String finalOtherPaySize = otherPaySize;
        imageView192.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //选中当前选项,其余置灰
                if(finalOtherPaySize.equals("0")){
                    imageView196.setImageResource(R.mipmap.icon_circle_grey);
                }else{
                    imageView196.setImageResource(R.mipmap.icon_circle_green);
                    isSelectHyk=1;
                }

                imageView196.setImageResource(R.mipmap.icon_circle_grey);
                imageView192.setImageResource(R.mipmap.icon_circle_green);
                imageView193.setImageResource(R.mipmap.icon_circle_grey);
                imageView194.setImageResource(R.mipmap.icon_circle_grey);
                imageView195.setImageResource(R.mipmap.icon_circle_grey);
                // Option codes: this icon sets 2; imageView194 and imageView195 set 3 and 4.
                payType=2;
            }
        });
        imageView193 = (ImageView) findViewById(R.id.imageView193);
        imageView193.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(finalOtherPaySize.equals("0")){
                    imageView196.setImageResource(R.mipmap.icon_circle_grey);
                }else{
                    imageView196.setImageResource(R.mipmap.icon_circle_green);
                    isSelectHyk=1;
                }
                imageView192.setImageResource(R.mipmap.icon_circle_grey);
                imageView193.setImageResource(R.mipmap.icon_circle_green);
                imageView194.setImageResource(R.mipmap.icon_circle_grey);
                imageView195.setImageResource(R.mipmap.icon_circle_grey);
            }
        });
        imageView194 = (ImageView) findViewById(R.id.imageView194);
        imageView194.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(finalOtherPaySize.equals("0")){
                    imageView196.setImageResource(R.mipmap.icon_circle_grey);
                }else{
                    imageView196.setImageResource(R.mipmap.icon_circle_green);
                    isSelectHyk=1;
                }
                imageView192.setImageResource(R.mipmap.icon_circle_grey);
                imageView193.setImageResource(R.mipmap.icon_circle_grey);
                imageView194.setImageResource(R.mipmap.icon_circle_green);
                imageView195.setImageResource(R.mipmap.icon_circle_grey);
                payType=3;
            }
        });
        imageView195 = (ImageView) findViewById(R.id.imageView195);
        imageView195.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(finalOtherPaySize.equals("0")){
                    imageView196.setImageResource(R.mipmap.icon_circle_grey);
                }else{
                    imageView196.setImageResource(R.mipmap.icon_circle_green);
                    isSelectHyk=1;
                }
                imageView192.setImageResource(R.mipmap.icon_circle_grey);
                imageView193.setImageResource(R.mipmap.icon_circle_grey);
                imageView194.setImageResource(R.mipmap.icon_circle_grey);
                imageView195.setImageResource(R.mipmap.icon_circle_green);
                payType=4;
            }
        });
        //显示会员卡可用余额
        textView441.setText(String.valueOf(hyksize));
        //计算,如果会员卡余额-账单要付的钱大于等于0则不显示其它付款方式,否则显示
        if(hyksize-Float.parseFloat(money)>=0){
            // The balance covers the amount. Example: balance 100 and money 80 give 20 >= 0, so
            // nothing is left for other methods, the other icons are grey and the panel is
            // INVISIBLE.
            otherPaySize = "0";
            imageView192.setImageResource(R.mipmap.icon_circle_grey);
            imageView193.setImageResource(R.mipmap.icon_circle_grey);
            imageView194.setImageResource(R.mipmap.icon_circle_grey);
            imageView195.setImageResource(R.mipmap.icon_circle_grey);
            hyktsxx.setVisibility(View.INVISIBLE);
        }else{
            // Shortfall case. With balance 0 and money "100", parseFloat gives 100.0, so
            // textView444 and textView450 both show "100.0".
            otherPaySize = String.valueOf(Float.parseFloat(money)-hyksize);
            textView444.setText(String.valueOf(Float.parseFloat(money)-hyksize));
        }
        // Either "0" or the shortfall computed above.
        textView450.setText(otherPaySize);


        bark = (ImageView) findViewById(R.id.bark);
        bark.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //返回前一view
                Intent initent_OrderActivity = new Intent();
                // finish() after starting OrderActivity removes this screen, so Back from
                // OrderActivity does not return here.
                initent_OrderActivity = initent_OrderActivity.setClass(GoToPaySuccessActivity.this,OrderActivity.class);
                startActivity(initent_OrderActivity);
                GoToPaySuccessActivity.this.finish();
            }
        });
        //提交按钮的处理 依照logoAddess来处理,如果=runwork,转发跑腿办,rungive,转发跑腿送,runpay,转发跑腿买
        pay = (ImageView) findViewById(R.id.pay);
        pay.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //提交表单,转跳到订单页
                //判断logoAddess的值来进行页面跳转
                String error = "";
                if(logoAddess.equals("runwork")){
                    //跑腿办
                    String yhm = bundleOrder.getString("yhm").trim();
                    String runMgs = bundleOrder.getString("runMgs").trim();
                    String addess = bundleOrder.getString("addess").trim();
                    String user = bundleOrder.getString("user").trim();
                    String phone = bundleOrder.getString("phone").trim();
                    String money = bundleOrder.getString("money").trim();
                    //提交订单
                    AndroidHttpAuthTool androidHttpAuthTool = new AndroidHttpAuthTool();
                    // The result is appended unchanged as the last query parameter.
                    String securityUrl = androidHttpAuthTool.getAuthUrl("tcp080");
                    String urls="https://www.city-service.example";
                    StringBuffer urlBUf = new StringBuffer();
                    urlBUf.append(urls);
                    urlBUf.append("/59citys/order/submit");
                    urlBUf.append("?type="+"跑腿办");
                    // Values go through encodeParam in UTF-8 so that spaces, & or non-ASCII text
                    // in user input do not split the query.
                    urlBUf.append("&yhm="+encodeParam(yhm));
                    urlBUf.append("&yhm="+encodeParam(yhm));
                    urlBUf.append("&runMgs="+encodeParam(runMgs));
                    urlBUf.append("&addess="+encodeParam(addess));
                    urlBUf.append("&user="+encodeParam(user));
                    urlBUf.append("&phone="+encodeParam(phone));
                    urlBUf.append("&money="+encodeParam(money));
                    urlBUf.append("&ordersize="+1);
                    urlBUf.append("&zl="+0);
                    urlBUf.append("&wpType="+"跑腿");
                    urlBUf.append("&securityUrl="+securityUrl);
                    // Nothing is handled after this call; the outcome arrives only through
                    // onReply.
                    androidHttpAuthTool.getHttpContent(urlBUf.toString(), GoToPaySuccessActivity.this, new AndroidHttpAuthTool.Reply() {
                    public void onReply(String content) {
                        // The reply is comma-separated, with field 0 deciding success and field 2,
                        // when present, giving the message. For example, "success,1,ok" gives
                        // error "ok" and opens OrderActivity, while "fail" gives one field, an
                        // empty error and the failure toast. Empty content splits to [""] and also
                        // counts as failure.
                        String[] resultReg = content.split(",");
                        String error = resultReg.length > 2 ? resultReg[2] : "";
                        if(resultReg[0].equals("success")){
                            Toast.makeText(GoToPaySuccessActivity.this,"请求支付初始化失败,正在跳转到订单页"+error,Toast.LENGTH_SHORT).show();
                            Intent initent_OrderActivity = new Intent();
                            initent_OrderActivity = initent_OrderActivity.setClass(GoToPaySuccessActivity.this,OrderActivity.class);
                            startActivity(initent_OrderActivity);
                            GoToPaySuccessActivity.this.finish();
                        }else{
                            Toast.makeText(GoToPaySuccessActivity.this,"表单提交失败!"+error,Toast.LENGTH_SHORT).show();
                        }
                    }
                    });

                }else if(logoAddess.equals("rungive")){
                    //跑腿送
                    String yhm = bundleOrder.getString("yhm");
                    // Unlike runwork, the extras are not trimmed; a missing key gives null, which
                    // encodeParam sends as the text "null" instead of throwing.
                    String shdz = bundleOrder.getString("shdz");
                    String nhdz = bundleOrder.getString("nhdz");
                    String sjr = bundleOrder.getString("sjr");
                    String phone = bundleOrder.getString("phone");
                    String shsj = bundleOrder.getString("shsj");
                    String wpzhl = bundleOrder.getString("wpzhl");
                    String wptype = bundleOrder.getString("wptype");
                    String bz = bundleOrder.getString("bz");
                    String money = bundleOrder.getString("money");
                    //提交订单
                    AndroidHttpAuthTool androidHttpAuthTool = new AndroidHttpAuthTool();
                    String securityUrl = androidHttpAuthTool.getAuthUrl("tcp080");
                    String urls="https://www.city-service.example";
                    StringBuffer urlBUf = new StringBuffer();
                    urlBUf.append(urls);
                    // rungive and runpay use this same path and field list; only the type value
                    // differs.
                    urlBUf.append("/59citys/order/submit/run");
                    urlBUf.append("?type="+"跑腿送");
                    urlBUf.append("&yhm="+encodeParam(yhm));
                    urlBUf.append("&shdz="+encodeParam(shdz));
                    urlBUf.append("&nhdz="+encodeParam(nhdz));
                    urlBUf.append("&sjr="+encodeParam(sjr));
                    urlBUf.append("&phone="+encodeParam(phone));
                    urlBUf.append("&shsj="+encodeParam(shsj));
                    urlBUf.append("&wpzhl="+encodeParam(wpzhl));
                    urlBUf.append("&wptype="+encodeParam(wptype));
                    urlBUf.append("&bz="+encodeParam(bz));
                    urlBUf.append("&money="+encodeParam(money));
                    urlBUf.append("&ordersize="+1);
                    urlBUf.append("&money="+0);
                    urlBUf.append("&wpType="+"跑腿");
                    urlBUf.append("&securityUrl="+securityUrl);
                    androidHttpAuthTool.getHttpContent(urlBUf.toString(), GoToPaySuccessActivity.this, new AndroidHttpAuthTool.Reply() {
                    public void onReply(String content) {
                        String[] resultReg = content.split(",");
                        String error = resultReg.length > 2 ? resultReg[2] : "";
                        if(resultReg[0].equals("success")){
                            Toast.makeText(GoToPaySuccessActivity.this,"请求支付初始化失败,正在跳转到订单页"+error,Toast.LENGTH_SHORT).show();
                            Intent initent_OrderActivity = new Intent();
                            initent_OrderActivity = initent_OrderActivity.setClass(GoToPaySuccessActivity.this,OrderActivity.class);
                            startActivity(initent_OrderActivity);
                            GoToPaySuccessActivity.this.finish();
                        }else{
                            Toast.makeText(GoToPaySuccessActivity.this,"表单提交失败!"+error,Toast.LENGTH_SHORT).show();
                        }
                    }
                    });

                }else if(logoAddess.equals("runpay")){
                    //跑腿买
                    String yhm = bundleOrder.getString("yhm");
                    // Same fields and path as rungive; only the type value sent differs.
                    String shdz = bundleOrder.getString("shdz");
                    String nhdz = bundleOrder.getString("nhdz");
                    String sjr = bundleOrder.getString("sjr");
                    String phone = bundleOrder.getString("phone");
                    String shsj = bundleOrder.getString("shsj");
                    String wpzhl = bundleOrder.getString("wpzhl");
                    String wptype = bundleOrder.getString("wptype");
                    String bz = bundleOrder.getString("bz");
                    String money = bundleOrder.getString("money");
                    //提交订单
                    AndroidHttpAuthTool androidHttpAuthTool = new AndroidHttpAuthTool();
                    String securityUrl = androidHttpAuthTool.getAuthUrl("tcp080");
                    String urls="https://www.city-service.example";
                    StringBuffer urlBUf = new StringBuffer();
                    urlBUf.append(urls);
                    urlBUf.append("/59citys/order/submit/run");
                    urlBUf.append("?type="+"跑腿买");
                    urlBUf.append("&yhm="+encodeParam(yhm));
                    urlBUf.append("&shdz="+encodeParam(shdz));
                    urlBUf.append("&nhdz="+encodeParam(nhdz));
                    urlBUf.append("&sjr="+encodeParam(sjr));
                    urlBUf.append("&phone="+encodeParam(phone));
                    urlBUf.append("&shsj="+encodeParam(shsj));
                    urlBUf.append("&wpzhl="+encodeParam(wpzhl));
                    urlBUf.append("&wptype="+encodeParam(wptype));
                    urlBUf.append("&bz="+encodeParam(bz));
                    urlBUf.append("&money="+encodeParam(money));
                    urlBUf.append("&ordersize="+1);
                    urlBUf.append("&money="+0);
                    urlBUf.append("&wpType="+"跑腿");
                    urlBUf.append("&securityUrl="+securityUrl);
                    androidHttpAuthTool.getHttpContent(urlBUf.toString(), GoToPaySuccessActivity.this, new AndroidHttpAuthTool.Reply() {
                    public void onReply(String content) {
                        String[] resultReg = content.split(",");
                        String error = resultReg.length > 2 ? resultReg[2] : "";
                        if(resultReg[0].equals("success")){
                            Toast.makeText(GoToPaySuccessActivity.this,"请求支付初始化失败,正在跳转到订单页"+error,Toast.LENGTH_SHORT).show();
                            Intent initent_OrderActivity = new Intent();
                            initent_OrderActivity = initent_OrderActivity.setClass(GoToPaySuccessActivity.this,OrderActivity.class);
                            startActivity(initent_OrderActivity);
                            GoToPaySuccessActivity.this.finish();
                        }else{
                            Toast.makeText(GoToPaySuccessActivity.this,"表单提交失败!"+error,Toast.LENGTH_SHORT).show();
                        }
                    }
                    });
                }
                else if(logoAddess.equals("other")){
                    // No request is sent here; the screen goes straight to OrderActivity, which is
                    // the route HomeMaintenancePayActivity chooses.
                    Toast.makeText(GoToPaySuccessActivity.this,"请求支付初始化失败,正在跳转到订单页"+error,Toast.LENGTH_SHORT).show();
                    Intent initent_OrderActivity = new Intent();
                    initent_OrderActivity = initent_OrderActivity.setClass(GoToPaySuccessActivity.this,OrderActivity.class);
                    startActivity(initent_OrderActivity);
                    GoToPaySuccessActivity.this.finish();
                }
                else{
                    // Any other logoAddess value only shows a toast and keeps this screen open.
                    Toast.makeText(GoToPaySuccessActivity.this,"当前服务暂时不提供对外服务"+error,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * String.valueOf turns null into "null", and URLEncoder form-encodes the text, so a space
     * becomes "+". UTF-8 support is required on every Java platform, and the checked exception is
     * rethrown unchecked so that callers need no try block.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
