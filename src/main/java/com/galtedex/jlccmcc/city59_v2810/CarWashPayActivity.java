/*
 * Payment screen for the car-wash service with two image buttons. The back image returns to
 * CarWashActivity, and the pay image opens GoToPaySuccessActivity with fixed extras for this
 * service. Both buttons finish this screen, so it is not left in the back stack.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class CarWashPayActivity extends AppCompatActivity {
	private ImageView bark,pay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_wash_pay);
		bark=(ImageView)findViewById(R.id.bark);
		bark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent initent_CarWashActivity = new Intent();
					initent_CarWashActivity = initent_CarWashActivity.setClass(
							CarWashPayActivity.this, CarWashActivity.class);
					CarWashPayActivity.this.startActivity(initent_CarWashActivity);
					CarWashPayActivity.this.finish();
			}
		});
		pay=(ImageView)findViewById(R.id.pay);
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent initent_GoToPaySuccessActivity = new Intent();
				initent_GoToPaySuccessActivity = initent_GoToPaySuccessActivity.setClass(
						CarWashPayActivity.this, GoToPaySuccessActivity.class);
				// GoToPaySuccessActivity receives the keys logoAddess, serverType and money; here
				// the logo is "other", the service is 洗车保养 and the amount is always the string
				// "100".
				Bundle bundle = new Bundle();
				bundle.putString("logoAddess", "other");//other
				bundle.putString("serverType","洗车保养");
				bundle.putString("money", "100");
				initent_GoToPaySuccessActivity.putExtras(bundle);
				CarWashPayActivity.this.startActivity(initent_GoToPaySuccessActivity);
				CarWashPayActivity.this.finish();
			}
		});
	}

}
