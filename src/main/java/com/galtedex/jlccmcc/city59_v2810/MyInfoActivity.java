/*
 * Builds the personal-info screen. onCreate binds the footer tabs, menu entries and account
 * widgets and gives each its own ThisOnclickListenerImp. It then reads the user number from the
 * AndroidSessionData application object and chooses between a logged-in layout and a login prompt.
 * Every tap goes through one switch on the view id in ThisOnclickListenerImp.onClick, which opens
 * the matching screen. Tab switches, login and logout finish this activity after starting the next
 * one, while the menu entries open their screen on top and leave this one in the back stack.
 * Logout clears the session fields shared through the application object before moving to
 * LogoActivity.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtedex.jlccmcc.sessiondata.AndroidSessionData;

/**
 * 我的 Activty
 */
public class MyInfoActivity extends AppCompatActivity {
    /**
     * Footer tab images; the tab cases in onClick set the tapped tab's icon green and the others
     * grey before leaving this screen.
     */
    private ImageView foot_index_btn;
    private ImageView foot_order_btn;
    private ImageView foot_my_btn;
    /**
     * Menu entries; each opens its own screen without finishing this one.
     */
    private ImageView vouchers;
    private ImageView member;
    private TextView  integral;
    private TextView  problem;
    private TextView  feedback;
    private TextView  update;
    private TextView  wei;
    private TextView  sysout;

    /**
     * Visible only when logged in, where it shows the user number read in onCreate. It gets a
     * listener below, but the switch has no case for its id, so tapping it does nothing.
     */
    private TextView phoneNumber;
    private TextView balance;
    /**
     * Logged-in-only containers, hidden and shown together with the phone number and the logout
     * entry.
     */
    private LinearLayout linearLayout23;
    private LinearLayout balancebg;
    /**
     * Login entry, visible only when no user number is set.
     */
    private ImageButton logoBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);

        // These lookups rely on the layout set just above; an id missing from activity_my_info
        // gives null, and the setOnClickListener call below would then throw.
        foot_index_btn = this.findViewById(R.id.foot_index_btn);
        foot_order_btn = this.findViewById(R.id.foot_order_btn);
        foot_my_btn    = this.findViewById(R.id.foot_my_btn);
        vouchers       = this.findViewById(R.id.vouchers);
        member         = this.findViewById(R.id.member);
        integral       = this.findViewById(R.id.integral);
        problem        = this.findViewById(R.id.problem);
        feedback       = this.findViewById(R.id.feedback);
        update         = this.findViewById(R.id.update);
        wei            = this.findViewById(R.id.wei);
        sysout         = this.findViewById(R.id.sysout);

        phoneNumber     = this.findViewById(R.id.phoneNumber);
        balance         = this.findViewById(R.id.balance);
        linearLayout23   = this.findViewById(R.id.linearLayout23);
        balancebg        = this.findViewById(R.id.balancebg);
        logoBtn          = this.findViewById(R.id.logoBtn);



        // Each view gets a fresh listener, but the listeners hold no state and dispatch only on
        // the view id, so any view added here also needs a matching case in onClick.
        foot_index_btn.setOnClickListener(new ThisOnclickListenerImp());
        foot_order_btn.setOnClickListener(new ThisOnclickListenerImp());
        foot_my_btn.setOnClickListener(new ThisOnclickListenerImp());
        vouchers.setOnClickListener(new ThisOnclickListenerImp());
        member.setOnClickListener(new ThisOnclickListenerImp());
        integral.setOnClickListener(new ThisOnclickListenerImp());
        problem.setOnClickListener(new ThisOnclickListenerImp());
        feedback.setOnClickListener(new ThisOnclickListenerImp());
        update.setOnClickListener(new ThisOnclickListenerImp());
        wei.setOnClickListener(new ThisOnclickListenerImp());
        sysout.setOnClickListener(new ThisOnclickListenerImp());
        phoneNumber.setOnClickListener(new ThisOnclickListenerImp());
        logoBtn.setOnClickListener(new ThisOnclickListenerImp());


        // The application object is cast to AndroidSessionData, so the manifest must declare that
        // class as the application; it carries the login state between activities.
        AndroidSessionData app = (AndroidSessionData) this.getApplication();
        String userId          = app.getUsernumber();  //读取用户名
        // Logged in means a non-null, non-empty user number. For example, after logout sets it to
        // null, the next onCreate takes the else branch.
        if(null != userId  && !userId.isEmpty()) {            //判断用户是否是登录状态
            phoneNumber.setVisibility(View.VISIBLE);
            balancebg.setVisibility(View.VISIBLE);
            sysout.setVisibility(View.VISIBLE);
            logoBtn.setVisibility(View.GONE);
            linearLayout23.setVisibility(View.VISIBLE);
            phoneNumber.setText(userId);
            // The balance is a fixed text and is not read from the session.
            balance.setText("0元");
        }else{                            //登录用户名设置为空和为空字符创
            // Logged-out layout: hide the account details and the logout entry, and show only the
            // login entry.
            phoneNumber.setVisibility(View.GONE);
            balancebg.setVisibility(View.GONE);
            logoBtn.setVisibility(View.VISIBLE);
            sysout.setVisibility(View.GONE);
            linearLayout23.setVisibility(View.GONE);

        }

    }

/*
 * 实现OnClickListener接口
 */
    class ThisOnclickListenerImp implements View.OnClickListener{

        public ThisOnclickListenerImp(){  // 构造

        }

        /**
         * Switches on view.getId(). An id with no case, such as phoneNumber, matches nothing and
         * the tap is ignored.
         */
        @Override
        public void onClick(View view) {
            switch(view.getId()) {
                case R.id.foot_index_btn :
                    // Sets home green and the other tabs grey, then starts StartActivity and
                    // finishes this screen, so tab screens do not pile up in the back stack.
                    foot_index_btn.setImageResource(R.mipmap.icon_home_green);
                    foot_order_btn.setImageResource(R.mipmap.icon_menu_grey);
                    foot_my_btn.setImageResource(R.mipmap.icon_user_grey);
                    Intent initent_StartActivity = new Intent();
                    initent_StartActivity        = initent_StartActivity.setClass(MyInfoActivity.this, StartActivity.class);
                    MyInfoActivity.this.startActivity(initent_StartActivity);
                    MyInfoActivity.this.finish();
                    break;

                // Same steps as the home tab, with the order icon green and OrderActivity as the
                // target.
                case R.id.foot_order_btn  :
                    foot_index_btn.setImageResource(R.mipmap.icon_home_grey);
                    foot_order_btn.setImageResource(R.mipmap.icon_menu_green);
                    foot_my_btn.setImageResource(R.mipmap.icon_user_grey);
                    Intent initent_OrderActivity = new Intent();
                    initent_OrderActivity        = initent_OrderActivity.setClass(MyInfoActivity.this, OrderActivity.class);
                    MyInfoActivity.this.startActivity(initent_OrderActivity);
                    MyInfoActivity.this.finish();
                    break;

                case R.id.logoBtn  :
                    // Login opens LogoActivity with the extra logoAddess=myInfo, which marks where
                    // the request came from; the logout case below starts LogoActivity without
                    // this extra.
                    Intent initent_LogoActivity2 = new Intent();
                    initent_LogoActivity2        = initent_LogoActivity2.setClass(MyInfoActivity.this, LogoActivity.class);
                    // 创建 Bundle对象
                    Bundle bundle = new Bundle();
                    // 向 Bundle 中保存参数
                    bundle.putString("logoAddess", "myInfo");
                    // 将 Bundle 对象传递给意图对象
                    initent_LogoActivity2.putExtras(bundle);

                    MyInfoActivity.this.startActivity(initent_LogoActivity2);
                    MyInfoActivity.this.finish();
                    break;

                // Vouchers through wei start their screen without finish(). MyVouchersActivity,
                // MyMemberActivity and MyProblemActivity start a new MyInfoActivity from their
                // back image, so this instance stays below it.
                case R.id.vouchers  :
                    Intent initent_MyVouchersActivity = new Intent();
                    initent_MyVouchersActivity        = initent_MyVouchersActivity.setClass(MyInfoActivity.this, MyVouchersActivity.class);
                    MyInfoActivity.this.startActivity(initent_MyVouchersActivity);
                    break;
                case R.id.member  :
                    Intent initent_MyMemberActivity = new Intent();
                    initent_MyMemberActivity        = initent_MyMemberActivity.setClass(MyInfoActivity.this, MyMemberActivity.class);
                    MyInfoActivity.this.startActivity(initent_MyMemberActivity);
                    break;
                case R.id.integral  :
                    Intent initent_MyIntegralActivity = new Intent();
                    initent_MyIntegralActivity        = initent_MyIntegralActivity.setClass(MyInfoActivity.this, MyIntegralActivity.class);
                    MyInfoActivity.this.startActivity(initent_MyIntegralActivity);
                    break;
                case R.id.problem  :
                    Intent initent_MyProblemActivity = new Intent();
                    initent_MyProblemActivity        = initent_MyProblemActivity.setClass(MyInfoActivity.this, MyProblemActivity.class);
                    MyInfoActivity.this.startActivity(initent_MyProblemActivity);
                    break;
                case R.id.feedback  :
                    Intent initent_MyFeedbackActivity = new Intent();
                    initent_MyFeedbackActivity        = initent_MyFeedbackActivity.setClass(MyInfoActivity.this, MyFeedbackActivity.class);
                    MyInfoActivity.this.startActivity(initent_MyFeedbackActivity);
                    break;
                case R.id.update  :
                    Intent initent_MyUpdateActivity = new Intent();
                    initent_MyUpdateActivity        = initent_MyUpdateActivity.setClass(MyInfoActivity.this, MyUpdateActivity.class);
                    MyInfoActivity.this.startActivity(initent_MyUpdateActivity);
                    break;
                case R.id.wei  :  // 关于我们
                    Intent initent_AsMyActivity = new Intent();
                    initent_AsMyActivity        = initent_AsMyActivity.setClass(MyInfoActivity.this, AsMyActivity.class);
                    MyInfoActivity.this.startActivity(initent_AsMyActivity);
                    break;
                case R.id.sysout  :
                    // Logout nulls the user number, name and city code in the shared application
                    // object, so a later onCreate of this screen sees no user and shows the
                    // logged-out layout.
                    AndroidSessionData app = (AndroidSessionData) MyInfoActivity.this.getApplication();
                    app.setUsernumber(null);  //登出把全局变量置空
                    app.setUsername(null);
                    app.setCityCode(null);
                    Intent initent_LogoActivity = new Intent();  //引入意图
                    initent_LogoActivity = initent_LogoActivity.setClass(MyInfoActivity.this, LogoActivity.class);
                    MyInfoActivity.this.startActivity(initent_LogoActivity);
                    // Finishing here removes the logged-in screen from the back stack, so Back
                    // from LogoActivity cannot return to it.
                    MyInfoActivity.this.finish();
                    break;
            }
        }
    }
}
