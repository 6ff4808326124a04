/*
 * Same form flow as RunGiveActivity, with its own layout and views. onCreate binds eight inputs
 * and an amount label preset to "30", and wires a back button to RunIndexActivity. The pay button
 * checks the inputs with formIsTrue, then checks the session's user number. A valid form with a
 * user goes to GoToPaySuccessActivity; without one it goes to LogoActivity. Both routes finish
 * this screen. The only thing that differs from the give form is the "logoAddess" value "runpay".
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtedex.jlccmcc.sessiondata.AndroidSessionData;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class RunPayActivity extends AppCompatActivity {
    private ImageView bark;
    private ImageView pay;//提交支付
    /**
     * In the pay handler, editText63 to editText70 map in order to shdz, nhdz, sjr, phone, shsj,
     * wpzhl, wptype and bz.
     */
    private EditText editText63;
    private EditText editText64;
    private EditText editText65;
    private EditText editText66;
    private EditText editText67;
    private EditText editText68;
    private EditText editText69;
    private EditText editText70;
    /**
     * Amount label, set once to "30" and sent unchanged as "money".
     */
    private TextView textView416;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_pay);
        editText63= (EditText) findViewById(R.id.editText63);
        editText64= (EditText) findViewById(R.id.editText64);
        editText65= (EditText) findViewById(R.id.editText65);
        editText66= (EditText) findViewById(R.id.editText66);
        editText67= (EditText) findViewById(R.id.editText67);
        editText68= (EditText) findViewById(R.id.editText68);
        editText69= (EditText) findViewById(R.id.editText69);
        editText70= (EditText) findViewById(R.id.editText70);
        textView416= (TextView) findViewById(R.id.textView416);
        textView416.setText("30");
        //返回
        bark=(ImageView)findViewById(R.id.bark);
        // Starts a new RunIndexActivity and finishes this screen, which discards any typed values.
        bark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initent_RunIndexActivity=new Intent();
                initent_RunIndexActivity=initent_RunIndexActivity.setClass(RunPayActivity.this,RunIndexActivity.class);
                RunPayActivity.this.startActivity(initent_RunIndexActivity);
                RunPayActivity.this.finish();
            }
        });
        pay= (ImageView) findViewById(R.id.pay);
        // Reads the eight texts at tap time; a failing check only shows a toast, so the screen and
        // its values stay.
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shdz = editText63.getText().toString();
                String nhdz = editText64.getText().toString();
                String sjr = editText65.getText().toString();
                String phone = editText66.getText().toString();
                String shsj = editText67.getText().toString();
                String wpzhl =editText68.getText().toString();
                String wptype = editText69.getText().toString();
                String bz = editText70.getText().toString();
                boolean isTrue = formIsTrue(shdz, nhdz, sjr, phone, shsj, wpzhl, wptype, bz);
                if (isTrue) {//表单填写正确
                    // The session user number decides the branch. Casting the Application instance
                    // throws if the app's Application class is not AndroidSessionData.
                    AndroidSessionData app = (AndroidSessionData) getApplication();
                    String userId = app.getUsernumber();
                    // Null or empty means not logged in.
                    if (userId != null && !userId.equals("")){
                        Intent initent_GoToPaySuccessActivity=new Intent();
                        initent_GoToPaySuccessActivity=initent_GoToPaySuccessActivity.setClass(RunPayActivity.this,GoToPaySuccessActivity.class);

                        Bundle bundle = new Bundle();
                        // "runpay" is the only extra value that differs from the Bundle
                        // RunGiveActivity builds; "yhm" holds the user number.
                        bundle.putString("logoAddess", "runpay");
                        bundle.putString("yhm", userId);
                        bundle.putString("shdz", shdz);
                        bundle.putString("nhdz", nhdz);
                        bundle.putString("sjr", sjr);
                        bundle.putString("phone", phone);
                        bundle.putString("shsj", shsj);
                        bundle.putString("wpzhl", wpzhl);
                        bundle.putString("wptype", wptype);
                        bundle.putString("bz", bz);
                        bundle.putString("money",textView416.getText().toString());

                        initent_GoToPaySuccessActivity.putExtras(bundle);
                        RunPayActivity.this.startActivity(initent_GoToPaySuccessActivity);
                        RunPayActivity.this.finish();

                    } else {//未登录
                        // Sends the same form extras minus "yhm" to LogoActivity, then finishes.
                        Toast.makeText(RunPayActivity.this, "请先登录!", Toast.LENGTH_SHORT).show();
                        Intent initent = new Intent();
                        initent = initent.setClass(RunPayActivity.this, LogoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("logoAddess", "runpay");
                        bundle.putString("shdz", shdz);
                        bundle.putString("nhdz", nhdz);
                        bundle.putString("sjr", sjr);
                        bundle.putString("phone", phone);
                        bundle.putString("shsj", shsj);
                        bundle.putString("wpzhl", wpzhl);
                        bundle.putString("wptype", wptype);
                        bundle.putString("bz", bz);
                        bundle.putString("money",textView416.getText().toString());
                        initent.putExtras(bundle);
                        RunPayActivity.this.startActivity(initent);
                        RunPayActivity.this.finish();
                    }
                } else {
                    // Only a toast appears; the typed values remain on screen.
                    Toast.makeText(RunPayActivity.this, "请按照正确的格式输入表单,且任何项(除备注)不允许为空", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    //判断表单是否填写正确
    private boolean formIsTrue(String shdz, String nhdz, String sjr, String phone, String shsj, String wpzhl, String wptype, String bz) {
        // Becomes false at the first check that fails. The seven fields from shdz to wptype must
        // each be non-null and non-empty, tested in argument order; bz is never tested, so it may
        // be empty.
        boolean isTrue = true;
        //输出地址不为空
        if (shdz != null && !shdz.isEmpty()) {
            if (nhdz != null && !nhdz.isEmpty()) {
                if (sjr != null && !sjr.isEmpty()) {
                    if (phone != null && !phone.isEmpty()) {
                        if (shsj != null && !shsj.isEmpty()) {
                            if (wpzhl != null && !wpzhl.isEmpty()) {
                                if (wptype != null && !wptype.isEmpty()) {
                                    //检查时间格式
                                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    try {
                                        // Runs only when all seven required fields are filled. The
                                        // parsed Date is discarded, so the test is whether shsj
                                        // begins with a yyyy-MM-dd HH:mm:ss value. A bare date
                                        // with no time throws and fails.
                                        f.parse(shsj);
                                    } catch (ParseException e) {
                                        isTrue = false;
                                    }
                                } else {
                                    isTrue = false;
                                }
                            } else {
                                isTrue = false;
                            }
                        } else {
                            isTrue = false;
                        }
                    } else {
                        isTrue = false;
                    }
                } else {
                    isTrue = false;
                }
            } else {
                isTrue = false;
            }
        } else {
            isTrue = false;
        }
        // True only when every check held and parsing did not throw.
        return isTrue;
    }
}
