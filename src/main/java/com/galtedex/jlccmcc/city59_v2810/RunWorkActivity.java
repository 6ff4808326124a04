/*
 * Collects an errand order (message, delivery address, recipient, phone and offered fee) and
 * mirrors the typed fee into a total label as the user types. The confirm button first runs
 * formIsTrue over the five trimmed fields. It then reads the user number from the application-wide
 * AndroidSessionData. With a user number it opens GoToPaySuccessActivity; without one it opens
 * LogoActivity. Both carry the entered values in a Bundle tagged logoAddess "runwork", and this
 * screen finishes after either hand-off.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtedex.jlccmcc.sessiondata.AndroidSessionData;

public class RunWorkActivity extends AppCompatActivity {
    private ImageView bark;
    private ImageView pay;
    private TextView textView243;
    private EditText editText6;
    private EditText editText8;
    private EditText editText9;
    private EditText editText10;
    private EditText editText11;
    /**
     * Placeholder texts for the five input fields; formIsTrue treats a field whose trimmed text
     * equals its placeholder as not filled in.
     */
    private final static String editText6Str = "请输入跑腿信息,按着话筒可以录音哦";
    private final static String editText8Str = "请输入收货地址";
    private final static String editText9Str = "收货人";
    private final static String editText10Str = "联系电话";
    private final static String editText11Str = "愿付酬劳";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_work);
        //获取界面总价,默认为0
        textView243 = (TextView) findViewById(R.id.textView243);
        // The total starts at "0" and changes only when the fee field holds a parseable number.
        textView243.setText("0");
        //获取文本编辑框
        editText6 = (EditText) findViewById(R.id.editText6);
        editText8 = (EditText) findViewById(R.id.editText8);
        editText9 = (EditText) findViewById(R.id.editText9);
        editText10 = (EditText) findViewById(R.id.editText10);
        editText11 = (EditText) findViewById(R.id.editText11);
        //监听金额输入,实时将收费总价显示到界面
        editText11.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit of the fee field. For "12" the total shows "12.0", because
            // String.valueOf on a float always prints a decimal part. Empty text, such as after
            // deleting the last digit, or any other unparseable text raises NumberFormatException.
            // That shows the toast and leaves the previous total on screen.
            public void afterTextChanged(Editable s) {
                // Reads the field directly instead of the Editable argument; both hold the same
                // text at this point, and trimming lets padded input such as " 8 " parse.
                String s1 = editText11.getText().toString().trim();
                try {
                    float moneyF = Float.parseFloat(s1);
                    textView243.setText(String.valueOf(moneyF));
                } catch (Exception e) {
                    Toast.makeText(RunWorkActivity.this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //(返回按钮)返回上一界面,目前是返回:查看所有跑腿类型界面
        bark = (ImageView) findViewById(R.id.bark);
        // The back button opens RunIndexActivity explicitly and finishes this screen, so any text
        // entered here is discarded rather than kept on the back stack.
        bark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initent_RunIndexActivity = new Intent();
                initent_RunIndexActivity = initent_RunIndexActivity.setClass(RunWorkActivity.this, RunIndexActivity.class);
                RunWorkActivity.this.startActivity(initent_RunIndexActivity);
                RunWorkActivity.this.finish();
            }
        });
        //(确认支付按钮),判断点击之前是否已经登录
        pay = (ImageView) findViewById(R.id.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取各文本编辑框内容,并判断是否正确
                String runMgs = editText6.getText().toString().trim();
                String addess = editText8.getText().toString().trim();
                String user = editText9.getText().toString().trim();
                String phone = editText10.getText().toString().trim();
                String money = editText11.getText().toString().trim();
                // All five values must pass together; one bad field rejects the whole submission
                // with the toast in the else branch.
                boolean isTrue = RunWorkActivity.this.formIsTrue(runMgs,  addess, user,  phone,  money);
                if(isTrue) {
                    //已登录则跳转到支付界面
                    AndroidSessionData app = (AndroidSessionData) getApplication();
                    // An empty or absent user number is treated as not logged in.
                    String userId = app.getUsernumber();
                    if (userId != null && !userId.isEmpty()) {
                        Intent initent_GoToPaySuccessActivity = new Intent();
                        initent_GoToPaySuccessActivity = initent_GoToPaySuccessActivity.setClass(RunWorkActivity.this, GoToPaySuccessActivity.class);
                        Bundle bundle = new Bundle();
                        // The receiving screen gets logoAddess "runwork" plus the login id under
                        // "yhm" and each form value under its own key.
                        bundle.putString("logoAddess", "runwork");
                        bundle.putString("yhm", userId);
                        bundle.putString("runMgs", runMgs);
                        bundle.putString("addess", addess);
                        bundle.putString("user", user);
                        bundle.putString("phone", phone);
                        bundle.putString("money", money);
                        initent_GoToPaySuccessActivity.putExtras(bundle);
                        RunWorkActivity.this.startActivity(initent_GoToPaySuccessActivity);
                        RunWorkActivity.this.finish();
                    } else {
                        //跳转到登录界面,并带上已填写的内容
                        Toast.makeText(RunWorkActivity.this, "请先登录!", Toast.LENGTH_SHORT).show();
                        // The login screen gets the same keys as the payment path except "yhm", so
                        // the entered order values travel along with the redirect.
                        Intent initent = new Intent();
                        initent = initent.setClass(RunWorkActivity.this, LogoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("logoAddess", "runwork");
                        bundle.putString("runMgs", runMgs);
                        bundle.putString("addess", addess);
                        bundle.putString("user", user);
                        bundle.putString("phone", phone);
                        bundle.putString("money", money);
                        initent.putExtras(bundle);
                        RunWorkActivity.this.startActivity(initent);
                        RunWorkActivity.this.finish();
                    }
                }else
                {
                    Toast.makeText(RunWorkActivity.this, "请检验当前输入信息是否正确,然后重新提交", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns false if any field is empty or equals its placeholder, or if the fee does not parse
     * as a float. Every check runs; none returns early. Example: money "1e2" passes, because
     * Float.parseFloat reads it as 100.0, while "abc" fails at the parse step.
     */
    private boolean formIsTrue(String runMgs, String addess, String user, String phone, String money)
    {
        boolean isTrue = true;
        if(runMgs.equals(RunWorkActivity.editText6Str)||runMgs == null||runMgs.isEmpty())
        {
            isTrue = false;
        }
        if(addess.equals(RunWorkActivity.editText8Str)||addess == null||addess.isEmpty())
        {
            isTrue = false;
        }
        if(user.equals(RunWorkActivity.editText9Str)||user == null||user.isEmpty())
        {
            isTrue = false;
        }
        if(phone.equals(RunWorkActivity.editText10Str)||phone == null||phone.isEmpty())
        {
            isTrue = false;
        }
        if(money.equals(RunWorkActivity.editText11Str)||money == null||money.isEmpty())
        {
            isTrue = false;
        }
        // The parsed value is discarded; the parse only tests that the fee is numeric.
        try{
            float moneyF = Float.parseFloat(money);
        }
        catch (Exception e)
        {
            isTrue = false;
        }
        return isTrue;
    }
}
