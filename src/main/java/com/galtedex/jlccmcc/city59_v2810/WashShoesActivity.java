/*
 * Shows the shoe washing screen. onCreate inflates activity_wash_shoes and attaches two click
 * handlers: the bark image returns to StartActivity and the pay image opens WashShoesPayActivity.
 * Both start their target and then finish this activity, leaving it off the back stack.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

//鞋来鞋去
public class WashShoesActivity extends AppCompatActivity {
    private ImageView bark;
    private ImageView pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wash_shoes);
        //(返回按钮)返回首页
        bark = (ImageView) findViewById(R.id.bark);
        bark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initent_StartActivity = new Intent();
                initent_StartActivity = initent_StartActivity.setClass(WashShoesActivity.this, StartActivity.class);
                WashShoesActivity.this.startActivity(initent_StartActivity);
                // Without this finish, pressing back on the home screen would show this screen
                // again.
                WashShoesActivity.this.finish();
            }
        });
        //(去下单按钮)跳转到支付页
        pay = (ImageView) findViewById(R.id.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initent_WashShoesPayActivity = new Intent();
                initent_WashShoesPayActivity = initent_WashShoesPayActivity.setClass(WashShoesActivity.this, WashShoesPayActivity.class);
                WashShoesActivity.this.startActivity(initent_WashShoesPayActivity);
                // Same for ordering: once the pay screen is started this one closes, so back from
                // paying skips it.
                WashShoesActivity.this.finish();
            }
        });
    }
}
