/*
 * Registers a new account in two steps. The code button sends the typed phone number to the reg
 * endpoint on a background thread and, on a success reply, stores the returned code and phone
 * number in fields. The register button then checks the typed phone and code against those fields
 * before sending phone and password through AndroidHttpAuthTool. The code button and phone field
 * are disabled once a code arrives and re-enabled on any register failure, so the number cannot
 * change between the two steps.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.galtedex.jlccmcc.tool.AndroidHttpAuthTool;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class RegisterActivity extends AppCompatActivity {
    private EditText editText,editText2,editText3;
    private ImageButton regImgBtn;
    /**
     * These are set only by a success reply to the code request and stay null until then. Since
     * equals(null) is false, registering before any code arrives always takes the mismatch branch.
     */
    private String serverPhoneNumber,serverYanZhengMa;
    /**
     * Assigned after the register listener is attached but still inside onCreate, so it is already
     * set by the time any click reaches that listener.
     */
    private ImageView imageView21;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        //StrictMode--主线程访问网络只记录日志,不中断
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
                .penaltyLog().build();
        StrictMode.setVmPolicy(vmpolicy);
        editText = (EditText) findViewById(R.id.editText);  //手机号
        editText2 = (EditText) findViewById(R.id.editText2);//验证码
        editText3 = (EditText) findViewById(R.id.editText3);//密码
        regImgBtn = (ImageButton) findViewById(R.id.regImgBtn);//注册btn
        regImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String yzm = editText2.getText().toString();
                String mm= editText3.getText().toString();
                String sjh= editText.getText().toString();
                // Despite the names, each flag is true when its field is filled and false when it
                // is empty.
                boolean isNullyzm=true;
                boolean isNullmm=true;
                boolean isNullsjh=true;
                if (yzm == null || yzm.equals("")) {
                    isNullyzm=false;
                }
                if (mm == null || mm.equals("")) {
                    isNullmm=false;
                }
                if (sjh == null || sjh.equals("")) {
                    isNullsjh=false;
                }
                // All three fields must be non-empty before any comparison. Otherwise the
                // invalid-input toast shows and the code button is unlocked again.
                if (isNullyzm&&isNullmm&&isNullsjh){
                    // Compares against the phone and code from the last success reply. The phone
                    // field is disabled after a code arrives, so this mostly catches a wrong code
                    // or a tap before any code was sent.
                    if (sjh.equals(serverPhoneNumber)&&yzm.equals(serverYanZhengMa)){
                        //发送注册动作
                        AndroidHttpAuthTool androidHttpAuthTool=new AndroidHttpAuthTool();
                        // The tag tcp090 yields the path segment appended after the password.
                        // Phone and password are passed through Uri.encode, so a character such as
                        // / in the password stays inside its own segment.
                        String securityUrl=androidHttpAuthTool.getAuthUrl("tcp090");
                        String urls="https://www.shop-api.example/59citys/reg/"+Uri.encode(sjh)+"/"+Uri.encode(mm)+"/"+securityUrl;
                        androidHttpAuthTool.getHttpContent(urls, RegisterActivity.this, new AndroidHttpAuthTool.Reply() {
                        public void onReply(String httpContent) {
                            // The reply is comma-separated with the status first. Any first field
                            // other than success, including an empty reply, counts as failure, and
                            // its third field (if present) is shown as the message.
                            String[] resultReg=httpContent.split(",");
                            if (resultReg[0].equals("success")){
                                Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                Intent initent;
                                initent=new Intent();
                                initent=initent.setClass(RegisterActivity.this,LogoActivity.class);
                                // The new credentials go to LogoActivity under the keys username
                                // and pasword, so the receiver must read those exact spellings.
                                Bundle bundle=new Bundle();
                                bundle.putString("username",sjh);
                                bundle.putString("pasword",mm);
                                initent.putExtras(bundle);
                                startActivity(initent);
                                finish();
                            }else {
                                Toast.makeText(RegisterActivity.this, resultReg.length > 2 ? resultReg[2] : "当前无可用网络", Toast.LENGTH_SHORT).show();
                                // On failure the code button and phone field are unlocked and the
                                // green icon is restored, so a fresh code can be requested.
                                imageView21.setEnabled(true);
                                editText.setEnabled(true);
                                imageView21.setImageResource(R.mipmap.btn_code_green_normal);

                            }
                        }
                        });
                    }else{
                        Toast.makeText(RegisterActivity.this, "验证码或手机号错误,请重新获取后注册", Toast.LENGTH_SHORT).show();
                        imageView21.setEnabled(true);
                        editText.setEnabled(true);
                        imageView21.setImageResource(R.mipmap.btn_code_green_normal);
                    }
                }else{
                    Toast.makeText(RegisterActivity.this, "请输入正确的用户信息", Toast.LENGTH_SHORT).show();
                    imageView21.setEnabled(true);
                    editText.setEnabled(true);
                    imageView21.setImageResource(R.mipmap.btn_code_green_normal);
                }
            }
        });
        imageView21 = (ImageView) findViewById(R.id.imageView21);//获取验证码
        imageView21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phonenumber= editText.getText().toString();
                //手机号为11位时请求验证码地址
                if (!(phonenumber == null || phonenumber.length() != 11)) {
                    // The request runs on its own thread and hands its result back through
                    // runOnUiThread. The views and the code fields are touched only on the UI
                    // thread.
                    new Thread(new Runnable() {
                    public void run() {
                        String content="";
                        try {
                            AndroidHttpAuthTool androidHttpAuthTool=new AndroidHttpAuthTool();
                            String securityUrl=androidHttpAuthTool.getAuthUrl("tcp1111");
                            String urls="https://www.shop-api.example/59citys/reg/"+Uri.encode(phonenumber)+"/"+securityUrl;
                            URL url = new URL(urls);
                            HttpURLConnection httpconn = (HttpURLConnection) url.openConnection();
                            System.out.println(httpconn.getResponseCode());
                            // A non-200 status leaves content empty, which the UI step below
                            // reports as no network.
                            if (httpconn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                try (InputStreamReader isr = new InputStreamReader(httpconn.getInputStream(), "utf-8")) {
                                    int i;
                                    // Appends one char at a time until read returns -1.
                                    // Try-with-resources closes the reader even if reading throws.
                                    while ((i = isr.read()) != -1) {
                                        content = content + (char) i;
                                    }
                                }
                            }
                            httpconn.disconnect();
                        } catch (Exception e) {
                            // Any failure, including no connection, is only printed. Whatever was
                            // read so far still flows to the UI step.
                            e.printStackTrace();
                        }
                        final String reply = content;
                        runOnUiThread(new Runnable() {
                        public void run() {
                            // For a reply of the form success,<code>,<phone>, both fields are set.
                            // A reply with fewer than three parts leaves any earlier values in
                            // place.
                            String[] serverResult=reply.split(",");//获取服务器分隔符 成功或者失败  ,验证码,手机号
                            if (serverResult.length > 2) {
                                serverYanZhengMa=serverResult[1];
                                serverPhoneNumber=serverResult[2];
                            }

                            // split always yields at least one element, so reading index 0 cannot
                            // throw even when the reply is empty.
                            if (serverResult[0].equals("success")){
                                Toast.makeText(RegisterActivity.this, "验证码发送成功,请注意查收!", Toast.LENGTH_SHORT).show();
                                // Locks the code button and phone field, so the number the code
                                // was sent for is the one that gets registered.
                                imageView21.setEnabled(false);
                                editText.setEnabled(false);
                                imageView21.setImageResource(R.mipmap.btn_code);
                            }else{
                                // An empty reply means the request failed or was not 200, and is
                                // shown as no network. Otherwise the raw reply text is shown.
                                Toast.makeText(RegisterActivity.this, reply.equals("") ? "当前无可用网络" : reply, Toast.LENGTH_SHORT).show();
                            }
                        }
                        });
                    }
                    }).start();
                }else{
                    //手机号不是11位
                    Toast.makeText(RegisterActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
