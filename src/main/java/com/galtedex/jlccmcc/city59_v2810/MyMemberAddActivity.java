/*
 * Shows the member recharge screen. onCreate sets its layout and wires the back image, whose
 * listener starts StartActivity and then finishes this activity.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * 我的会员  Activity
 */


public class MyMemberAddActivity extends AppCompatActivity {
    ImageView bark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member_add);

        // Back leads to StartActivity, not to MyMemberActivity, which finished itself when opening
        // this screen.
        bark = (ImageView) this.findViewById(R.id.bark);
        // Finishing after the start keeps this screen out of the back stack, so Back from
        // StartActivity does not land here again.
        bark.setOnClickListener(new ImageView.OnClickListener() {   //ImageView组件点击监听
            public void onClick(View v) {
                Intent initent_StartActivity = new Intent();
                initent_StartActivity = initent_StartActivity.setClass(MyMemberAddActivity.this,StartActivity.class); //根据当前activity创建跳转到StartActivity的意图对象
                MyMemberAddActivity.this.startActivity(initent_StartActivity);
                MyMemberAddActivity.this.finish();  //销毁当前activity
            }
        });
    }
}
