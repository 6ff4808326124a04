/*
 * Payment confirmation screen for the shoe-wash service. The back button reopens WashShoesActivity
 * and finishes this screen. The pay button opens GoToPaySuccessActivity and finishes this screen,
 * passing logoAddess "other", the service label "鞋来鞋去" and a fixed amount "100". Like the
 * supermarket screen, it reads no input and does not check the login state before paying.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class WashShoesPayActivity extends AppCompatActivity {
    private ImageView bark;
    private ImageView pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wash_shoes_pay);
        //(返回按钮)返回上一界面,目前是返回:鞋来鞋去
        bark = (ImageView) findViewById(R.id.bark);
        bark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initent_WashShoesActivity = new Intent();
                initent_WashShoesActivity = initent_WashShoesActivity.setClass(WashShoesPayActivity.this, WashShoesActivity.class);
                WashShoesPayActivity.this.startActivity(initent_WashShoesActivity);
                WashShoesPayActivity.this.finish();
            }
        });

        //(确认支付按钮)
        pay = (ImageView) findViewById(R.id.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到支付界面
                Intent initent_GoToPaySuccessActivity = new Intent();
                initent_GoToPaySuccessActivity = initent_GoToPaySuccessActivity.setClass(WashShoesPayActivity.this, GoToPaySuccessActivity.class);
                Bundle bundle = new Bundle();
                // Sends the same keys as the supermarket screen; only the serverType label
                // differs, and that label alone tells the payment screen which service was paid
                // for.
                bundle.putString("logoAddess", "other");
                bundle.putString("serverType", "鞋来鞋去");
                bundle.putString("money", "100");
                initent_GoToPaySuccessActivity.putExtras(bundle);
                WashShoesPayActivity.this.startActivity(initent_GoToPaySuccessActivity);
                WashShoesPayActivity.this.finish();
            }
        });
    }
}
