/*
 * Payment confirmation screen for the imported-supermarket service. The back button reopens
 * SupermarketActivity and finishes this one. The pay button opens GoToPaySuccessActivity with
 * logoAddess "other", the service label "进口超市" and a fixed amount of "100", then finishes this
 * one. Unlike the errand form, it makes no login check and reads no user input.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class SupermarketPayActivity extends AppCompatActivity {
    private ImageView bark;
    private ImageView pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_pay);
        //(返回按钮)返回上一界面,目前是返回:进口超市
        bark = (ImageView) findViewById(R.id.bark);
        bark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initent_SupermarketActivity = new Intent();
                initent_SupermarketActivity = initent_SupermarketActivity.setClass(SupermarketPayActivity.this, SupermarketActivity.class);
                SupermarketPayActivity.this.startActivity(initent_SupermarketActivity);
                SupermarketPayActivity.this.finish();
            }
        });

        //(确认支付按钮)
        pay = (ImageView) findViewById(R.id.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到支付界面
                Intent initent_GoToPaySuccessActivity = new Intent();
                initent_GoToPaySuccessActivity = initent_GoToPaySuccessActivity.setClass(SupermarketPayActivity.this, GoToPaySuccessActivity.class);
                Bundle bundle = new Bundle();
                // The amount is always the literal "100", independent of anything chosen on
                // earlier screens.
                bundle.putString("logoAddess", "other");
                bundle.putString("serverType", "进口超市");
                bundle.putString("money", "100");
                initent_GoToPaySuccessActivity.putExtras(bundle);
                SupermarketPayActivity.this.startActivity(initent_GoToPaySuccessActivity);
                SupermarketPayActivity.this.finish();
            }
        });
    }
}
