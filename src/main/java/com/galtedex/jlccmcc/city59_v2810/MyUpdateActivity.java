/*
 * Shows the version-update screen; onCreate only sets the activity_my_update layout, with no
 * listeners or data.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 版本升级 Activity
 */

public class MyUpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_update);
    }
}
