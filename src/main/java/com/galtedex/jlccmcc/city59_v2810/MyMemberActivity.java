/*
 * Shows the membership screen with a back image and three recharge images. Each listener starts
 * its target activity and then finishes this one. Back opens a new MyInfoActivity, and all three
 * recharge images open the same MyMemberAddActivity with no extra. Because this screen finishes,
 * Back from MyMemberAddActivity cannot return here.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * 我的会员 Activity
 */

public class MyMemberActivity extends AppCompatActivity {
    private ImageView bark;
    private ImageView rechargeAImg;
    private ImageView rechargeBImg;
    private ImageView rechargeCImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member);

        // The back image starts a new MyInfoActivity instead of returning to the one that opened
        // this screen, which remains in the back stack below.
        bark = (ImageView) this.findViewById(R.id.bark);
        bark.setOnClickListener(new View.OnClickListener() {
            //创建监听对象
                                            public void onClick(View v) {
                                                Intent initent_MyInfoActivity = new Intent();
                                                initent_MyInfoActivity        = initent_MyInfoActivity.setClass(MyMemberActivity.this, MyInfoActivity.class);
                                                MyMemberActivity.this.startActivity(initent_MyInfoActivity);
                                                MyMemberActivity.this.finish();  //销毁当前activity
                                            }

                                        }
        );

        // Recharge option A opens MyMemberAddActivity and finishes this screen.
        rechargeAImg = (ImageView) this.findViewById(R.id.rechargeAImg);
        rechargeAImg.setOnClickListener(new View.OnClickListener() {
            //创建监听对象
            public void onClick(View v) {
                Intent initent_MyMemberAddActivity = new Intent();
                initent_MyMemberAddActivity        = initent_MyMemberAddActivity.setClass(MyMemberActivity.this, MyMemberAddActivity.class);
                MyMemberActivity.this.startActivity(initent_MyMemberAddActivity);
                MyMemberActivity.this.finish();  //销毁当前activity
            }

        }
        );

        // Option B uses the same handler body as A; nothing on the intent identifies which option
        // was tapped.
        rechargeBImg = (ImageView) this.findViewById(R.id.rechargeBImg);
        rechargeBImg.setOnClickListener(new View.OnClickListener() {
                                            //创建监听对象
                                            public void onClick(View v) {

                                                Intent initent_MyMemberAddActivity = new Intent();
                                                initent_MyMemberAddActivity        = initent_MyMemberAddActivity.setClass(MyMemberActivity.this, MyMemberAddActivity.class);
                                                MyMemberActivity.this.startActivity(initent_MyMemberAddActivity);
                                                MyMemberActivity.this.finish();  //销毁当前activity
                                            }

                                        }
        );

        // Option C repeats A and B, so MyMemberAddActivity receives identical intents from all
        // three images and cannot tell them apart.
        rechargeCImg = (ImageView) this.findViewById(R.id.rechargeCImg);
        rechargeCImg.setOnClickListener(new View.OnClickListener() {
                                            //创建监听对象
                                            public void onClick(View v) {

                                                Intent initent_MyMemberAddActivity = new Intent();
                                                initent_MyMemberAddActivity        = initent_MyMemberAddActivity.setClass(MyMemberActivity.this, MyMemberAddActivity.class);
                                                MyMemberActivity.this.startActivity(initent_MyMemberAddActivity);
                                                MyMemberActivity.this.finish();  //销毁当前activity
                                            }

                                        }
        );
    }
}
