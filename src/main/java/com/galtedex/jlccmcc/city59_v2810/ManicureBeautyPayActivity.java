/*
 * Payment page for the manicure and beauty service. Back returns to ManicureBeautyActivity, and
 * pay opens GoToPaySuccessActivity with a fixed service type and amount. Both paths finish this
 * screen, so it is not left on the back stack.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

//美甲美容支付页
public class ManicureBeautyPayActivity extends AppCompatActivity {
    private ImageView bark;
    private ImageView pay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manicure_beauty_pay);
        bark=(ImageView)findViewById(R.id.bark);
        bark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initent_ManicureBeautyActivity=new Intent();
                // Back is an explicit restart of ManicureBeautyActivity rather than a pop, because
                // that screen is not kept below this one.
                initent_ManicureBeautyActivity=initent_ManicureBeautyActivity.setClass(ManicureBeautyPayActivity.this,ManicureBeautyActivity.class);
                ManicureBeautyPayActivity.this.startActivity(initent_ManicureBeautyActivity);
                ManicureBeautyPayActivity.this.finish();
            }
        });

        pay =(ImageView)findViewById(R.id.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initent_GoToPaySuccessActivity = new Intent();
                initent_GoToPaySuccessActivity = initent_GoToPaySuccessActivity.setClass(ManicureBeautyPayActivity.this, GoToPaySuccessActivity.class);
                Bundle bundle = new Bundle();
                // "other" is a logoAddess value distinct from the run* keys LogoActivity sends, so
                // GoToPaySuccessActivity receives no order fields here, only serverType and money.
                bundle.putString("logoAddess", "other");
                bundle.putString("serverType", "丽人美甲");
                //伪数据
                bundle.putString("money", "100");
                initent_GoToPaySuccessActivity.putExtras(bundle);
                ManicureBeautyPayActivity.this.startActivity(initent_GoToPaySuccessActivity);
                ManicureBeautyPayActivity.this.finish();
            }
        });

    }
}
