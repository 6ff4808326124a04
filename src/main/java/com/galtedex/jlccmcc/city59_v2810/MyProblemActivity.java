/*
 * Shows six questions as an accordion, where question text qN pairs with answer text aN and arrow
 * image iN. One listener class handles all six questions. For the tapped question it points the
 * arrow up and shows the answer, and it points every other arrow down and hides every other
 * answer, so after any question tap exactly one answer is visible. A separate button places a
 * phone call with ACTION_CALL, and the back image starts a new MyInfoActivity and finishes this
 * screen.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/*
 * 我的问题 Activity
 */

public class MyProblemActivity extends AppCompatActivity {
    /**
     * Question texts; these are the only views wired to ThisOnclickListenerImp.
     */
    private TextView q1;
    private TextView q2;
    private TextView q3;
    private TextView q4;
    private TextView q5;
    private TextView q6;

    /**
     * Answer texts; onClick toggles their visibility between VISIBLE and GONE.
     */
    private TextView a1;
    private TextView a2;
    private TextView a3;
    private TextView a4;
    private TextView a5;
    private TextView a6;

    /**
     * Arrow images; onClick sets them to the up or down icon to match their answer's state.
     */
    private ImageView i1;
    private ImageView i2;
    private ImageView i3;
    private ImageView i4;
    private ImageView i5;
    private ImageView i6;

    private ImageView bark;
    private ImageButton imageButton5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_problem);

        //给TextView赋值
        q1 = (TextView) this.findViewById(R.id.q1);
        q2 = (TextView) this.findViewById(R.id.q2);
        q3 = (TextView) this.findViewById(R.id.q3);
        q4 = (TextView) this.findViewById(R.id.q4);
        q5 = (TextView) this.findViewById(R.id.q5);
        q6 = (TextView) this.findViewById(R.id.q6);

        a1= (TextView) this.findViewById(R.id.a1);
        a2 =(TextView) this.findViewById(R.id.a2);
        a3 =(TextView) this.findViewById(R.id.a3);
        // a4 is looked up under the id textView126 rather than an a-numbered id, so a layout
        // change to that view must be mirrored here.
        a4 =(TextView) this.findViewById(R.id.textView126);
        a5 =(TextView) this.findViewById(R.id.a5);
        a6 =(TextView) this.findViewById(R.id.a6);


        //获取箭头图片
        i1 = (ImageView) this.findViewById(R.id.i1);
        i2 = (ImageView) this.findViewById(R.id.i2);
        i3 = (ImageView) this.findViewById(R.id.i3);
        i4 = (ImageView) this.findViewById(R.id.i4);
        i5 = (ImageView) this.findViewById(R.id.i5);
        i6 = (ImageView) this.findViewById(R.id.i6);

        //给文字添加监听对象
        q1.setOnClickListener(new ThisOnclickListenerImp());
        q2.setOnClickListener(new ThisOnclickListenerImp());
        q3.setOnClickListener(new ThisOnclickListenerImp());
        q4.setOnClickListener(new ThisOnclickListenerImp());
        q5.setOnClickListener(new ThisOnclickListenerImp());
        q6.setOnClickListener(new ThisOnclickListenerImp());

        imageButton5 = (ImageButton) this.findViewById(R.id.imageButton5);
        // The call button uses an ACTION_CALL intent, which dials without the dialer's
        // confirmation step and therefore needs the CALL_PHONE permission.
        imageButton5.setOnClickListener(new ImageView.OnClickListener() {
            //创建监听对象

            public void onClick(View v) {
               /*
                意图类
                 @param action 动作
                 @param uri    资源路径
                 */
                Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:000-0000-0000"));
                // From API 23, CALL_PHONE is a runtime permission. If it is not granted, nothing
                // is started and no permission request is made here, so the tap has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   // API 23 及以上需检查运行时权限
                    int check = checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (check == PackageManager.PERMISSION_GRANTED) {  // 已获得 CALL_PHONE 权限
                        startActivity(intentCall);
                    }                                                //  API 23  以上 调用，但要先获取到CALL_PHONE 权限
                } else {
                    // Below API 23 the install-time permission applies and the call is started
                    // directly.
                    startActivity(intentCall);
                }
            }
        });

        // Back starts a new MyInfoActivity and finishes this screen; the MyInfoActivity that
        // opened it stays in the back stack.
        bark = (ImageView) this.findViewById(R.id.bark);
        bark.setOnClickListener(new ImageView.OnClickListener() {   //ImageView组件点击监听
            public void onClick(View v) {
                Intent initent_MyInfoActivity = new Intent();
                initent_MyInfoActivity = initent_MyInfoActivity.setClass(MyProblemActivity.this,MyInfoActivity.class); //根据当前activity创建跳转到MyInfoActivity的意图对象
                MyProblemActivity.this.startActivity(initent_MyInfoActivity);
                MyProblemActivity.this.finish();  //销毁当前activity
            }
        });

    }

    /*
   * 实现OnClickListener接口
   */
    class ThisOnclickListenerImp implements View.OnClickListener {

        /**
         * One switch on the view id handles all six questions; ids without a case leave the views
         * unchanged.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Tapping the question that is already open keeps it open, because every case only
                // opens its own answer and never closes it.
                case R.id.q1:
                    //设置标题箭头
                    i1.setImageResource(R.mipmap.icon_arrow_up);
                    i2.setImageResource(R.mipmap.icon_arrow_down);
                    i3.setImageResource(R.mipmap.icon_arrow_down);
                    i4.setImageResource(R.mipmap.icon_arrow_down);
                    i5.setImageResource(R.mipmap.icon_arrow_down);
                    i6.setImageResource(R.mipmap.icon_arrow_down);
                    //设置标题对应文字可见
                    a1.setVisibility(View.VISIBLE);
                    a2.setVisibility(View.GONE);
                    a3.setVisibility(View.GONE);
                    a4.setVisibility(View.GONE);
                    a5.setVisibility(View.GONE);
                    a6.setVisibility(View.GONE);
                    break;

                // Each remaining case follows the q1 pattern with the up arrow and the visible
                // answer moved to its own index, for example q2 opens i2 and a2. Adding a seventh
                // question means a new case plus one more arrow line and one more visibility line
                // in every existing case.
                case R.id.q2:
                    //设置标题箭头
                    i1.setImageResource(R.mipmap.icon_arrow_down);
                    i2.setImageResource(R.mipmap.icon_arrow_up);
                    i3.setImageResource(R.mipmap.icon_arrow_down);
                    i4.setImageResource(R.mipmap.icon_arrow_down);
                    i5.setImageResource(R.mipmap.icon_arrow_down);
                    i6.setImageResource(R.mipmap.icon_arrow_down);
                    //设置标题对应文字可见
                    a1.setVisibility(View.GONE);
                    a2.setVisibility(View.VISIBLE);
                    a3.setVisibility(View.GONE);
                    a4.setVisibility(View.GONE);
                    a5.setVisibility(View.GONE);
                    a6.setVisibility(View.GONE);
                    break;

                case R.id.q3:
                    //设置标题箭头
                    i1.setImageResource(R.mipmap.icon_arrow_down);
                    i2.setImageResource(R.mipmap.icon_arrow_down);
                    i3.setImageResource(R.mipmap.icon_arrow_up);
                    i4.setImageResource(R.mipmap.icon_arrow_down);
                    i5.setImageResource(R.mipmap.icon_arrow_down);
                    i6.setImageResource(R.mipmap.icon_arrow_down);
                    //设置标题对应文字可见
                    a1.setVisibility(View.GONE);
                    a2.setVisibility(View.GONE);
                    a3.setVisibility(View.VISIBLE);
                    a4.setVisibility(View.GONE);
                    a5.setVisibility(View.GONE);
                    a6.setVisibility(View.GONE);
                    break;

                case R.id.q4:
                    //设置标题箭头
                    i1.setImageResource(R.mipmap.icon_arrow_down);
                    i2.setImageResource(R.mipmap.icon_arrow_down);
                    i3.setImageResource(R.mipmap.icon_arrow_down);
                    i4.setImageResource(R.mipmap.icon_arrow_up);
                    i5.setImageResource(R.mipmap.icon_arrow_down);
                    i6.setImageResource(R.mipmap.icon_arrow_down);
                    //设置标题对应文字可见
                    a1.setVisibility(View.GONE);
                    a2.setVisibility(View.GONE);
                    a3.setVisibility(View.GONE);
                    a4.setVisibility(View.VISIBLE);
                    a5.setVisibility(View.GONE);
                    a6.setVisibility(View.GONE);
                    break;

                case R.id.q5:
                    //设置标题箭头
                    i1.setImageResource(R.mipmap.icon_arrow_down);
                    i2.setImageResource(R.mipmap.icon_arrow_down);
                    i3.setImageResource(R.mipmap.icon_arrow_down);
                    i4.setImageResource(R.mipmap.icon_arrow_down);
                    i5.setImageResource(R.mipmap.icon_arrow_up);
                    i6.setImageResource(R.mipmap.icon_arrow_down);
                    //设置标题对应文字可见
                    a1.setVisibility(View.GONE);
                    a2.setVisibility(View.GONE);
                    a3.setVisibility(View.GONE);
                    a4.setVisibility(View.GONE);
                    a5.setVisibility(View.VISIBLE);
                    a6.setVisibility(View.GONE);
                    break;

                case R.id.q6:
                    //设置标题箭头
                    i1.setImageResource(R.mipmap.icon_arrow_down);
                    i2.setImageResource(R.mipmap.icon_arrow_down);
                    i3.setImageResource(R.mipmap.icon_arrow_down);
                    i4.setImageResource(R.mipmap.icon_arrow_down);
                    i5.setImageResource(R.mipmap.icon_arrow_down);
                    i6.setImageResource(R.mipmap.icon_arrow_up);
                    //设置标题对应文字可见
                    a1.setVisibility(View.GONE);
                    a2.setVisibility(View.GONE);
                    a3.setVisibility(View.GONE);
                    a4.setVisibility(View.GONE);
                    a5.setVisibility(View.GONE);
                    a6.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
