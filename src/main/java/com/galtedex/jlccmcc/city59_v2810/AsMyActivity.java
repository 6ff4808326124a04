/*
 * Shows the activity_as_my layout; onCreate does nothing beyond setting the content view.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AsMyActivity extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_as_my);

    }



}
