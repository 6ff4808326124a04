/*
 * Shows the car wash and maintenance screen and wires its two image buttons. bark opens the home
 * screen, StartActivity, and pay opens CarWashPayActivity. Each handler starts its target and then
 * finishes this activity, so the screen is not left on the back stack behind either one.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

//洗车保养
public class CarWashActivity extends AppCompatActivity {
    private ImageView bark;
    private ImageView pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_wash);
        //(返回按钮)返回首页
        bark = (ImageView) findViewById(R.id.bark);
        bark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initent_StartActivity = new Intent();
                // setClass returns the Intent it was called on, so this reassignment keeps the
                // same object.
                initent_StartActivity = initent_StartActivity.setClass(CarWashActivity.this, StartActivity.class);
                CarWashActivity.this.startActivity(initent_StartActivity);
                // Without finish, pressing back on the home screen would return to this screen.
                CarWashActivity.this.finish();
            }
        });
        //(去下单按钮)跳转到支付页
        pay = (ImageView) findViewById(R.id.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initent_CarWashPayActivity = new Intent();
                initent_CarWashPayActivity = initent_CarWashPayActivity.setClass(CarWashActivity.this, CarWashPayActivity.class);
                CarWashActivity.this.startActivity(initent_CarWashPayActivity);
                // Finishing here also means back from the pay screen goes past this one.
                CarWashActivity.this.finish();
            }
        });
    }
}
