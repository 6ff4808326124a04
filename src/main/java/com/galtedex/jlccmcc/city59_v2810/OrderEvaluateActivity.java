/*
 * Displays the activity_order_evaluate layout only; it sets no listeners, reads no extras and
 * loads no data.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class OrderEvaluateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluate);
    }
}
