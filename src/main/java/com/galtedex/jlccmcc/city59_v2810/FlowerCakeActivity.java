/*
 * Shows the flowers and cakes screen, with two image buttons wired in onCreate: bark goes to
 * StartActivity and pay goes to FlowerCakePayActivity. Both start the target first and then finish
 * this activity, so it leaves the back stack and back from either target never lands here.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

//鲜花蛋糕
public class FlowerCakeActivity extends AppCompatActivity {
    private ImageView bark;
    private ImageView pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flower_cake);
        //(返回按钮)返回首页
        bark = (ImageView) findViewById(R.id.bark);
        bark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initent_StartActivity = new Intent();
                initent_StartActivity = initent_StartActivity.setClass(FlowerCakeActivity.this, StartActivity.class);
                FlowerCakeActivity.this.startActivity(initent_StartActivity);
                // finish only marks this activity to close; the home screen still opens, because
                // the Intent was already handed to startActivity on the line before.
                FlowerCakeActivity.this.finish();
            }
        });
        //(去下单按钮)跳转到支付页
        pay = (ImageView) findViewById(R.id.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initent_FlowerCakePayActivity = new Intent();
                initent_FlowerCakePayActivity = initent_FlowerCakePayActivity.setClass(FlowerCakeActivity.this, FlowerCakePayActivity.class);
                FlowerCakeActivity.this.startActivity(initent_FlowerCakePayActivity);
                // Same order for ordering: start the pay screen, then close this one, so back from
                // paying skips it.
                FlowerCakeActivity.this.finish();
            }
        });
    }
}
