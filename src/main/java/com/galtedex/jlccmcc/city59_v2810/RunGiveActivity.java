/*
 * Collects an eight-field form and passes it on to the next screen. onCreate looks up the fields
 * and sets the amount label to "30". It then wires four image buttons: two open the type and
 * weight pickers, one goes back to RunIndexActivity, and pay checks the field texts with
 * formIsTrue. A valid form is packed into a Bundle. It goes to GoToPaySuccessActivity when the
 * session has a user number, and to LogoActivity otherwise; either way this activity then
 * finishes. Only view references are kept between clicks.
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

public class RunGiveActivity extends AppCompatActivity {
    /**
     * The pay handler reads these inputs in a set order. editText13 supplies shdz, editText12
     * supplies nhdz, and editText14 to editText19 supply sjr, phone, shsj, wpzhl, wptype and bz.
     */
    private EditText editText12;
    private EditText editText13;
    private EditText editText14;
    private EditText editText15;
    private EditText editText16;
    private EditText editText17;
    private EditText editText18;
    private EditText editText19;
    /**
     * Holds the amount. The pay handler sends this label's current text as "money"; nothing is
     * computed.
     */
    private TextView textView253;
    private ImageView runGiveTypeSelectImg;
    private ImageView runGiveWeightSelectImg;
    private ImageView bark;
    private ImageView pay;
    /**
     * Binds every view reference that the listeners use later, so all of them are set before any
     * click can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_give);
        editText13 = (EditText) findViewById(R.id.editText13);
        editText12 = (EditText) findViewById(R.id.editText12);
        editText14 = (EditText) findViewById(R.id.editText14);
        editText15 = (EditText) findViewById(R.id.editText15);
        editText16 = (EditText) findViewById(R.id.editText16);
        editText17= (EditText) findViewById(R.id.editText17);
        editText18 = (EditText) findViewById(R.id.editText18);
        editText19 = (EditText) findViewById(R.id.editText19);
        textView253 = (TextView) findViewById(R.id.textView253);


        // Set to "30" only here and never changed in this class, so every submission carries money
        // "30".
        textView253.setText("30");
        runGiveTypeSelectImg = (ImageView) findViewById(R.id.runGiveTypeSelectImg);
        // Opens the type picker with a plain startActivity. No result is requested and nothing
        // comes back into the form, so the typed fields keep their text.
        runGiveTypeSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RunGiveActivity.this, RunGiveTypeSlectActivity.class));
            }
        });
        runGiveWeightSelectImg=(ImageView)findViewById(R.id.runGiveWeightSelectImg);
        // Opens the weight picker in the same way as the type picker, again without reading back
        // any result.
        runGiveWeightSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RunGiveActivity.this,RunGiveWeightSelectActivity.class));
            }
        });
      //返回
        bark=(ImageView)findViewById(R.id.bark);
        // Starts a new RunIndexActivity and finishes this one, so anything typed here is dropped.
        bark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initent_RunIndexActivity=new Intent();
                initent_RunIndexActivity=initent_RunIndexActivity.setClass(RunGiveActivity.this,RunIndexActivity.class);
                RunGiveActivity.this.startActivity(initent_RunIndexActivity);
                RunGiveActivity.this.finish();
            }
        });
        //下单
        pay = (ImageView) findViewById(R.id.pay);
        // Reads all eight fields at the moment of the tap and validates them, then branches on
        // login state. Both branches that leave finish this screen; an invalid form keeps it open.
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shdz = editText13.getText().toString();
                String nhdz = editText12.getText().toString();
                String sjr = editText14.getText().toString();
                String phone = editText15.getText().toString();
                String shsj = editText16.getText().toString();
                String wpzhl = editText17.getText().toString();
                String wptype = editText18.getText().toString();
                String bz = editText19.getText().toString();
                boolean isTrue = formIsTrue(shdz, nhdz, sjr, phone, shsj, wpzhl, wptype, bz);
                if (isTrue) {//表单填写正确
                    // The Application instance is cast to AndroidSessionData; the cast throws
                    // ClassCastException if the app runs with a different Application class.
                    AndroidSessionData app = (AndroidSessionData) getApplication();
                    String userId = app.getUsernumber();
                    // A null or empty user number counts as not logged in and takes the
                    // LogoActivity branch.
                    if (userId != null && !userId.equals("")){
                        Intent initent_GoToPaySuccessActivity=new Intent();
                        initent_GoToPaySuccessActivity=initent_GoToPaySuccessActivity.setClass(RunGiveActivity.this,GoToPaySuccessActivity.class);
                        Bundle bundle = new Bundle();
                        // "logoAddess" is "rungive" here, where RunPayActivity sends "runpay"
                        // under the same key; "yhm" carries the user number.
                        bundle.putString("logoAddess", "rungive");
                        bundle.putString("yhm", userId);
                        bundle.putString("shdz", shdz);
                        bundle.putString("nhdz", nhdz);
                        bundle.putString("sjr", sjr);
                        bundle.putString("phone", phone);
                        bundle.putString("shsj", shsj);
                        bundle.putString("wpzhl", wpzhl);
                        bundle.putString("wptype", wptype);
                        bundle.putString("bz", bz);
                        // The amount is taken from the label as displayed, which is "30".
                        bundle.putString("money",textView253.getText().toString());
                        initent_GoToPaySuccessActivity.putExtras(bundle);
                        RunGiveActivity.this.startActivity(initent_GoToPaySuccessActivity);
                        RunGiveActivity.this.finish();
                    } else {//未登录
                        // Uses the same extras as the success branch except "yhm", so the form
                        // values and amount are handed to the login screen.
                        Toast.makeText(RunGiveActivity.this,"请先登录!", Toast.LENGTH_SHORT).show();
                        Intent initent=new Intent();
                        initent=initent.setClass(RunGiveActivity.this, LogoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("logoAddess", "rungive");
                        bundle.putString("shdz", shdz);
                        bundle.putString("nhdz", nhdz);
                        bundle.putString("sjr", sjr);
                        bundle.putString("phone", phone);
                        bundle.putString("shsj", shsj);
                        bundle.putString("wpzhl", wpzhl);
                        bundle.putString("wptype", wptype);
                        bundle.putString("bz", bz);
                        bundle.putString("money",textView253.getText().toString());

                        initent.putExtras(bundle);
                        RunGiveActivity.this.startActivity(initent);
                        RunGiveActivity.this.finish();
                    }
                } else {
                    // Validation failed: only a toast appears, the activity stays and the typed
                    // values remain for correction.
                    Toast.makeText(RunGiveActivity.this,"请按照正确的格式输入表单,且任何项(除备注)不允许为空",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //判断表单是否填写正确
    private boolean formIsTrue(String shdz, String nhdz, String sjr, String phone, String shsj, String wpzhl, String wptype, String bz) {
        // Starts true and becomes false at the first failing check. The nested ifs test shdz,
        // nhdz, sjr, phone, shsj, wpzhl and wptype in that order, and each must be non-null and
        // non-empty. bz is never tested, so an empty bz passes.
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
                                    // Reached only when all seven required fields are filled, and
                                    // the parsed Date is discarded. A value holding just a date
                                    // with no time throws ParseException and fails. parse(String)
                                    // need not use the whole string, so characters after a
                                    // complete date-time are still accepted.
                                    try {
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
        // True only when every nested check held and the parse did not throw.
        return isTrue;
    }
}
