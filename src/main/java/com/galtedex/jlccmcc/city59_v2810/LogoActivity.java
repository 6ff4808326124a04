/*
 * Login screen: it prefills phone and password from the launching intent, enables the submit
 * button once there is input, and on submit sends the credentials to the app server through
 * AndroidHttpAuthTool. A successful reply stores the phone in the AndroidSessionData application
 * object. It then routes to a screen chosen by the "logoAddess" extra, forwarding order details
 * for the run* destinations. Any other reply shows a toast. The incoming extras are kept in a
 * field so the reply callback can still read them, and the registration link and the three logo
 * images leave by finishing this screen.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtedex.jlccmcc.sessiondata.AndroidSessionData;
import com.galtedex.jlccmcc.tool.AndroidHttpAuthTool;

public class LogoActivity extends AppCompatActivity {
    private ImageView wxLogo;
    private ImageView qqLogo;
    private ImageView wbLogo;
    private TextView action_reg;
    private ImageButton imageButton;
    private EditText logo_password ;
    private EditText logo_phone ;
    /**
     * Destination key read from the extras; a null or unmatched value sends a successful login to
     * StartActivity.
     */
    private String logoAddess;//登录跳转地址
    /**
     * The whole incoming extras bundle, kept so the login reply can copy order fields into the
     * next screen's bundle.
     */
    private Bundle bundleOrder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);

        // These StrictMode policies only log (penaltyLog) disk or network use on this thread and
        // leaked SQLite or closeable objects; they never stop the app.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().build();
        StrictMode.setVmPolicy(vmpolicy);

        action_reg=(TextView)findViewById(R.id.action_reg);
        imageButton=(ImageButton)findViewById(R.id.imageButton);
        // Submit stays disabled until prefilled values arrive or the password field changes.
        imageButton.setEnabled(false);
        logo_phone=(EditText)findViewById(R.id.logo_phone);
        logo_password=(EditText)findViewById(R.id.logo_password);
        String username;
        String password;
        try{
            // If the activity was started without extras, the bundle is null and the next
            // getString throws; the catch below swallows it, leaving the fields empty, the button
            // disabled, and bundleOrder and logoAddess null.
            Bundle bundle = getIntent().getExtras();
            bundleOrder=bundle;
            username=bundle.getString("username");
            username = username=="" ? "输入手机号码" : bundle.getString("username");
            // The password is read under the key "pasword", as spelled, so callers must put it
            // under that key.
            password=bundle.getString("pasword");
            password=password=="" ? "密码" : bundle.getString("pasword");
            logoAddess=bundle.getString("logoAddess");
            // Bundle.getString returns null for a missing key, so the button is enabled here only
            // when both keys were supplied.
            if(username!=null && password!=null){
                imageButton.setImageResource(R.mipmap.btn_sure_normal);
                imageButton.setEnabled(true);
            }
            logo_phone.setText(username);
            logo_password.setText(password);
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
        qqLogo=(ImageView)findViewById(R.id.qqLogo);
        wxLogo=(ImageView)findViewById(R.id.wxLogo);
        wbLogo=(ImageView)findViewById(R.id.wbLogo);

        // Opening registration finishes this screen, so back does not return here.
        action_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent initent=new Intent();
                initent =  initent.setClass(LogoActivity.this, RegisterActivity.class);
                LogoActivity.this.startActivity(initent);
                LogoActivity.this.finish();
            }
        });
        /**
         * 密码输入事件
         */
        logo_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Neither string can be null, so any edit to the password enables the button and
                // swaps in its normal image; nothing here disables it again, which is why the
                // click handler re-checks for empty input.
                String yhm=logo_phone.getText().toString();
                String mm=logo_password.getText().toString();
                if(yhm !=null || mm!=null){
                    imageButton.setImageResource(R.mipmap.btn_sure_normal);
                    imageButton.setEnabled(true);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        /**
         * 登录
          */
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String yhm=logo_phone.getText().toString();
                String mm=logo_password.getText().toString();
                // An empty phone or password shows a toast and sends no request.
                if( yhm.equals("") ||  mm.equals("")){
                    Toast.makeText(LogoActivity.this,"请输入正确的用户名或密码",Toast.LENGTH_SHORT).show();
                }else{
                    AndroidHttpAuthTool androidHttpAuthTool = new AndroidHttpAuthTool();
                    String name_appServer = "tcp090";
                    // getAuthUrl derives a value for the server name "tcp090" that becomes the
                    // last path segment of the request.
                    String securityUrl = androidHttpAuthTool.getAuthUrl(name_appServer);
                    // Uri.encode percent-encodes phone and password so a "/" or a space in them
                    // stays inside its own path segment instead of splitting the URL.
                    String urls = "https://www.appserver.example/59citys/appLogo/" + Uri.encode(yhm) + "/" + Uri.encode(mm) + "/" + securityUrl;
                    // The reply string is handed to onReply; all routing below happens inside that
                    // callback, after onClick has returned.
                    androidHttpAuthTool.getHttpContent(urls, LogoActivity.this, new AndroidHttpAuthTool.Reply() {
                    public void onReply(String resultStr) {
                        // The reply is comma separated: field 0 equal to "success" means logged
                        // in, otherwise field 2, if present, is the error text. For
                        // "fail,401,wrong password" the toast shows "wrong password"; for a bare
                        // "fail" the fallback network message is shown.
                        String[] resultReg = resultStr.split(",");
                        if (resultReg[0].equals("success")) {
                            //存储 登录用户信息
                            Toast.makeText(LogoActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                            // The application object must be an AndroidSessionData or this cast
                            // throws ClassCastException; the phone number is saved as both phone
                            // and user number, with a fixed nickname.
                            AndroidSessionData app = (AndroidSessionData) getApplication();
                            app.setPhone(yhm);
                            app.setUsername("昵称");
                            app.setUsernumber(yhm);
                            Intent initent = new Intent();
                            // logoAddess selects the next screen: "order" and "myInfo" open their
                            // screens with no extras, and the three run* keys open
                            // GoToPaySuccessActivity with copied order data. Anything else, or
                            // null, opens StartActivity.
                            if(logoAddess!=null && logoAddess!=""){
                                if(logoAddess.equals("order")){
                                    initent = initent.setClass(LogoActivity.this, OrderActivity.class);
                                } else if(logoAddess.equals("myInfo")){
                                    initent = initent.setClass(LogoActivity.this, MyInfoActivity.class);
                                } else if(logoAddess.equals("runwork")){
                                    initent = initent.setClass(LogoActivity.this, GoToPaySuccessActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("yhm", yhm);
                                    bundle.putString("logoAddess", "runwork");
                                    // Each forwarded value is trimmed, so the original extras must
                                    // contain every key read here (runMgs, addess, user, phone,
                                    // money); a missing key makes getString return null and trim
                                    // throw inside the callback.
                                    bundle.putString("runMgs",bundleOrder.getString("runMgs").trim() );
                                    bundle.putString("addess",bundleOrder.getString("addess").trim() );
                                    bundle.putString("user",bundleOrder.getString("user").trim() );
                                    bundle.putString("phone",bundleOrder.getString("phone").trim() );
                                    bundle.putString("money",bundleOrder.getString("money").trim() );
                                    initent.putExtras(bundle);
                                } else if(logoAddess.equals("rungive")){
                                    initent = initent.setClass(LogoActivity.this, GoToPaySuccessActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("yhm", yhm);
                                    bundle.putString("logoAddess", "rungive");
                                    // rungive forwards nine delivery fields plus yhm, each
                                    // trimmed, so all nine must be present in the incoming extras.
                                    bundle.putString("shdz", bundleOrder.getString("shdz").trim());//取货地址
                                    bundle.putString("nhdz", bundleOrder.getString("nhdz").trim());//送货地址
                                    bundle.putString("sjr", bundleOrder.getString("sjr").trim());//收件人
                                    bundle.putString("phone",bundleOrder.getString("phone").trim());//联系电话
                                    bundle.putString("shsj", bundleOrder.getString("shsj").trim());//送货时间
                                    bundle.putString("wpzhl",bundleOrder.getString("wpzhl").trim());//物品重量
                                    bundle.putString("wptype",bundleOrder.getString("wptype").trim());//物品类型
                                    bundle.putString("bz",bundleOrder.getString("bz").trim());//物品备注
                                    bundle.putString("money",  bundleOrder.getString("money").trim() );//费用
                                    initent.putExtras(bundle);
                                }else if(logoAddess.equals("runpay")){
                                    initent = initent.setClass(LogoActivity.this, GoToPaySuccessActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("yhm", yhm);
                                    bundle.putString("logoAddess", "runpay");
                                    // runpay copies the same nine fields as rungive; only the
                                    // logoAddess value passed on differs, which lets
                                    // GoToPaySuccessActivity tell the two apart.
                                    bundle.putString("shdz", bundleOrder.getString("shdz").trim());//取货地址
                                    bundle.putString("nhdz", bundleOrder.getString("nhdz").trim());//送货地址
                                    bundle.putString("sjr", bundleOrder.getString("sjr").trim());//收件人
                                    bundle.putString("phone",bundleOrder.getString("phone").trim());//联系电话
                                    bundle.putString("shsj", bundleOrder.getString("shsj").trim());//送货时间
                                    bundle.putString("wpzhl",bundleOrder.getString("wpzhl").trim());//物品重量
                                    bundle.putString("wptype",bundleOrder.getString("wptype").trim());//物品类型
                                    bundle.putString("bz",bundleOrder.getString("bz").trim());//物品备注
                                    bundle.putString("money",  bundleOrder.getString("money").trim() );//费用
                                    initent.putExtras(bundle);
                                } else {
                                    initent = initent.setClass(LogoActivity.this, StartActivity.class);
                                }
                            }else{
                                initent = initent.setClass(LogoActivity.this, StartActivity.class);
                            }

                            // Finishing after starting the next screen removes the login screen
                            // from the back stack.
                            LogoActivity.this.startActivity(initent);
                            LogoActivity.this.finish();
                        } else {
                            Toast.makeText(LogoActivity.this, resultReg.length > 2 ? resultReg[2] : "当前无可用网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                    });
                }
            }
        });
        // The qqLogo, wxLogo and wbLogo images only close this screen and start no login request.
        qqLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogoActivity.this.finish();
            }
        });

        wxLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogoActivity.this.finish();
            }
        });
        wbLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogoActivity.this.finish();
            }
        });
    }
}
