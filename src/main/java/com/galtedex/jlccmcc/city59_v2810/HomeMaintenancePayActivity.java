/*
 * Shows a home-maintenance payment screen with two buttons. Back restarts HomeMaintenanceActivity
 * and finishes this screen. Pay opens GoToPaySuccessActivity with fixed extras and does not
 * finish, so this screen stays beneath it.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class HomeMaintenancePayActivity extends AppCompatActivity {
    private ImageView bark;
    private ImageView pay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_maintenance_pay);
        bark = (ImageView) findViewById(R.id.bark);
        bark.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //返回到前一页
                Intent initent_HomeMaintenanceActivity = new Intent();
                initent_HomeMaintenanceActivity = initent_HomeMaintenanceActivity.setClass(HomeMaintenancePayActivity.this,HomeMaintenanceActivity.class);
                startActivity(initent_HomeMaintenanceActivity);
                HomeMaintenancePayActivity.this.finish();
            }
        });
        pay = (ImageView) findViewById(R.id.pay);
        pay.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //跳转到支付页
                Intent initent_GoToPaySuccessActivity = new Intent();
                initent_GoToPaySuccessActivity = initent_GoToPaySuccessActivity.setClass(HomeMaintenancePayActivity.this,GoToPaySuccessActivity.class);
                Bundle bundle = new Bundle();
                // The value "other" makes GoToPaySuccessActivity's pay button go straight to
                // OrderActivity without a request. The money value "100" must parse as a float
                // there, which gives a shortfall of "100.0" against its zero starting balance.
                bundle.putString("logoAddess", "other");
                bundle.putString("serverType", "家政维修");
                bundle.putString("money", "100");
                initent_GoToPaySuccessActivity.putExtras(bundle);
                startActivity(initent_GoToPaySuccessActivity);
            }
        });
    }
}
