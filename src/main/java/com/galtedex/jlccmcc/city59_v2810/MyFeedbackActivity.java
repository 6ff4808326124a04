/*
 * Feedback screen that only inflates activity_my_feedback and attaches no handlers, so back uses
 * the default behavior.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

//我的反馈
public class MyFeedbackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feedback);
    }
}
