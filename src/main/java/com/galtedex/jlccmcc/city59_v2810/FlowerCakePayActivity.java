/*
 * Payment screen for the flower and cake service. The back image reopens FlowerCakeActivity, and
 * the pay image starts GoToPaySuccessActivity with this service's name and a fixed amount. Each
 * button finishes this activity after starting the next one, so going back does not return here.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class FlowerCakePayActivity extends AppCompatActivity {
	private ImageView bark,pay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flower_cake_pay);
		bark=(ImageView)findViewById(R.id.bark);
		bark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent initent_FlowerCakeActivity = new Intent();
					initent_FlowerCakeActivity = initent_FlowerCakeActivity.setClass(
							FlowerCakePayActivity.this, FlowerCakeActivity.class);
					FlowerCakePayActivity.this.startActivity(initent_FlowerCakeActivity);
					FlowerCakePayActivity.this.finish();
			}
		});
		pay=(ImageView)findViewById(R.id.pay);
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent initent_GoToPaySuccessActivity = new Intent();
				initent_GoToPaySuccessActivity = initent_GoToPaySuccessActivity.setClass(
						FlowerCakePayActivity.this, GoToPaySuccessActivity.class);
				// Same three extras as the other payment screens: logoAddess "other", serverType
				// 鲜花蛋糕, and money fixed at "100" as a string, not a number.
				Bundle bundle = new Bundle();
				bundle.putString("logoAddess", "other");//other
				bundle.putString("serverType","鲜花蛋糕");
				bundle.putString("money", "100");
				initent_GoToPaySuccessActivity.putExtras(bundle);
				FlowerCakePayActivity.this.startActivity(initent_GoToPaySuccessActivity);
				FlowerCakePayActivity.this.finish();
			}
		});
	}

}
