/*
 * Shows the vouchers screen, whose only handler is the back image: it starts a new MyInfoActivity
 * and finishes this activity.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * 我的代金券
 */

public class MyVouchersActivity extends AppCompatActivity {
    ImageView bark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vouchers);

        bark = (ImageView) this.findViewById(R.id.bark);
        // MyInfoActivity opened this screen without finishing, so that earlier instance stays in
        // the back stack below the new one started here.
        bark.setOnClickListener(new ImageView.OnClickListener() {   //ImageView组件点击监听
            public void onClick(View v) {
                Intent initent_MyInfoActivity = new Intent();
                initent_MyInfoActivity = initent_MyInfoActivity.setClass(MyVouchersActivity.this,MyInfoActivity.class); //根据当前activity创建跳转到MyInfoActivity的意图对象
                MyVouchersActivity.this.startActivity(initent_MyInfoActivity);
                MyVouchersActivity.this.finish();  //销毁当前activity
            }
        });
    }
}
