/*
 * Payment screen for the food takeaway service. Tapping back opens FoodTakeawayActivity, and
 * tapping pay opens GoToPaySuccessActivity carrying the service name and amount. Both paths finish
 * this activity once the next one has started, so this screen does not stay in the back stack.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class FoodTakeawayPayActivity extends AppCompatActivity {
	private ImageView bark, pay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_takeaway_pay);
		bark = (ImageView) findViewById(R.id.bark);
		bark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent initent_FoodTakeawayActivity = new Intent();
				initent_FoodTakeawayActivity = initent_FoodTakeawayActivity.setClass(
						FoodTakeawayPayActivity.this, FoodTakeawayActivity.class);
				FoodTakeawayPayActivity.this.startActivity(initent_FoodTakeawayActivity);
				FoodTakeawayPayActivity.this.finish();
			}
		});
		pay=(ImageView)findViewById(R.id.pay);
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent initent_GoToPaySuccessActivity = new Intent();
				initent_GoToPaySuccessActivity = initent_GoToPaySuccessActivity.setClass(
						FoodTakeawayPayActivity.this, GoToPaySuccessActivity.class);
				// Extras are logoAddess "other", serverType 美食外卖 and money "100"; the amount is a
				// constant string and does not depend on anything chosen on this screen.
				Bundle bundle = new Bundle();
				bundle.putString("logoAddess", "other");//other
				bundle.putString("serverType","美食外卖");
				bundle.putString("money", "100");
				initent_GoToPaySuccessActivity.putExtras(bundle);
				FoodTakeawayPayActivity.this.startActivity(initent_GoToPaySuccessActivity);
				FoodTakeawayPayActivity.this.finish();
			}
		});
	}
}
