/*
 * Robolectric tests of the account flow across RegisterActivity, LogoActivity and MyInfoActivity:
 * sending a code, registering, logging in, routing after login, logging out, and the entries of
 * the mine screen. Each test drives the screens through their view ids. It then checks the message
 * shown, the usernumber held on the application object, and which activity was started next. The
 * registration test reads the private serverYanZhengMa field to type back the code that was
 * received.
 */
package com.galtedex.jlccmcc.city59_v2810;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    // login and registration carry the password: they go over https only
    @Rule
    public final Ui.HttpsOnly httpsOnly = new Ui.HttpsOnly();

    @Test
    public void registeringWithTheSentCodeOpensLoginFilledIn() {
        RegisterActivity reg = Ui.open(RegisterActivity.class);
        String phone = Ui.newPhone();
        Ui.type(reg, R.id.editText, phone);
        Ui.click(reg, R.id.imageView21);
        assertEquals("验证码发送成功,请注意查收!", Ui.toast());
        // After a successful send, the send image is disabled, so a second code cannot be
        // requested while one is pending.
        assertTrue(!reg.findViewById(R.id.imageView21).isEnabled());
        // the code the server sent to the phone
        String code = ReflectionHelpers.getField(reg, "serverYanZhengMa");
        // String.matches tests the whole string, so exactly six digits pass.
        assertTrue(code.matches("\\d{6}"));
        Ui.type(reg, R.id.editText2, code);
        // characters that mean something in a URL are a password's own
        Ui.type(reg, R.id.editText3, "pw 1/2?#%+");
        Ui.click(reg, R.id.regImgBtn);
        assertEquals("注册成功", Ui.toast());
        LogoActivity login = Ui.follow(reg, LogoActivity.class);
        // Registration must hand the phone and the raw password to the login screen. The
        // characters typed above have to come back unchanged, and the login button must already be
        // enabled.
        assertEquals(phone, Ui.text(login, R.id.logo_phone));
        assertEquals("pw 1/2?#%+", Ui.text(login, R.id.logo_password));
        assertTrue(login.findViewById(R.id.imageButton).isEnabled());
        Ui.click(login, R.id.imageButton);
        assertEquals("登录成功", Ui.toast());
        Ui.started(login, StartActivity.class);
    }

    @Test
    public void aShortPhoneOrAWrongCodeIsRefused() {
        RegisterActivity reg = Ui.open(RegisterActivity.class);
        // Ten digits is refused before any code is sent.
        Ui.type(reg, R.id.editText, "1380000000");
        Ui.click(reg, R.id.imageView21);
        assertEquals("请输入正确的手机号码", Ui.toast());
        Ui.type(reg, R.id.editText, Ui.newPhone());
        Ui.click(reg, R.id.imageView21);
        Ui.type(reg, R.id.editText2, "wrong");
        Ui.type(reg, R.id.editText3, "pw");
        // The code typed is not the one sent, so registration is refused.
        Ui.click(reg, R.id.regImgBtn);
        assertEquals("验证码或手机号错误,请重新获取后注册", Ui.toast());
        assertNull(shadowOf(reg).getNextStartedActivity());
        // After the refusal the send image is enabled again, so a new code can be requested.
        assertTrue(reg.findViewById(R.id.imageView21).isEnabled());
    }

    @Test
    public void aRegisteredUserLogsInAndGoesWhereLogoAddessSays() {
        String phone = Ui.registered("secret1");
        LogoActivity login = Ui.open(LogoActivity.class);
        Ui.logIn(login, phone, "secret1");
        assertEquals("登录成功", Ui.toast());
        // A successful login stores the phone as usernumber on the application object.
        assertEquals(phone, Ui.session().getUsernumber());
        Ui.started(login, StartActivity.class);

        // The logoAddess extra picks the screen after login: order leads to OrderActivity, while
        // an empty or unknown value falls back to StartActivity.
        login = Ui.open(LogoActivity.class, "logoAddess", "order");
        Ui.logIn(login, phone, "secret1");
        Ui.started(login, OrderActivity.class);
        for (String unknown : new String[]{"", "elsewhere"}) {
            login = Ui.open(LogoActivity.class, "logoAddess", unknown);
            Ui.logIn(login, phone, "secret1");
            Ui.started(login, StartActivity.class);
        }
        // The action_reg entry of the login screen opens registration.
        Ui.started(Ui.clicked(Ui.open(LogoActivity.class), R.id.action_reg), RegisterActivity.class);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        String phone = Ui.registered("secret1");
        LogoActivity login = Ui.open(LogoActivity.class);
        Ui.logIn(login, phone, "wrong");
        assertEquals("用户名或密码错误", Ui.toast());
        // A refused login leaves usernumber null and starts no screen.
        assertNull(Ui.session().getUsernumber());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginAndRegistrationDoNotWaitForAServerThatFailsAndSaySo() throws Exception {
        LogoActivity login = Ui.open(LogoActivity.class);
        Ui.type(login, R.id.logo_phone, "13900003333");
        Ui.type(login, R.id.logo_password, "pw");
        // Each request is made inside withSlowServer. The no-network message is expected, no
        // screen may be started, and the send image must be usable again afterwards.
        Ui.withSlowServer(() -> login.findViewById(R.id.imageButton).performClick());
        assertEquals("当前无可用网络", Ui.toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        RegisterActivity reg = Ui.open(RegisterActivity.class);
        Ui.type(reg, R.id.editText, Ui.newPhone());
        Ui.withSlowServer(() -> reg.findViewById(R.id.imageView21).performClick());
        assertEquals("当前无可用网络", Ui.toast());
        assertTrue(reg.findViewById(R.id.imageView21).isEnabled());
        // Sending once more outside withSlowServer supplies a real code, so only the registration
        // request below runs under it.
        Ui.click(reg, R.id.imageView21);
        Ui.type(reg, R.id.editText2, ReflectionHelpers.getField(reg, "serverYanZhengMa"));
        Ui.type(reg, R.id.editText3, "pw");
        Ui.withSlowServer(() -> reg.findViewById(R.id.regImgBtn).performClick());
        assertEquals("当前无可用网络", Ui.toast());
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void mineShowsTheUserAndLoggingOutTurnsItToTheLoggedOutView() {
        // A non-null usernumber makes the mine screen show the logged-in view.
        Ui.session().setUsernumber("13900001111");
        MyInfoActivity mine = Ui.open(MyInfoActivity.class);
        assertEquals("13900001111", Ui.text(mine, R.id.phoneNumber));
        assertEquals("0元", Ui.text(mine, R.id.balance));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.sysout).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.logoBtn).getVisibility());
        Ui.click(mine, R.id.sysout);
        // Logging out clears usernumber and opens the login screen.
        assertNull(Ui.session().getUsernumber());
        Ui.started(mine, LogoActivity.class);

        mine = Ui.open(MyInfoActivity.class);
        // With usernumber null, the mine screen hides phoneNumber, linearLayout23 and the logout
        // entry, and shows the login button.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.logoBtn).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.phoneNumber).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.linearLayout23).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.sysout).getVisibility());
        Ui.click(mine, R.id.logoBtn);
        // The login button passes logoAddess myInfo, so the login screen can tell where it was
        // opened from.
        assertEquals("myInfo", Ui.bundle(Ui.started(mine, LogoActivity.class), "logoAddess"));
    }

    @Test
    public void eachEntryOfMineOpensItsScreen() {
        MyInfoActivity mine = Ui.open(MyInfoActivity.class);
        // Each pair holds an entry's view id and the activity its click must start.
        Object[][] entries = {{R.id.vouchers, MyVouchersActivity.class}, {R.id.member, MyMemberActivity.class},
                {R.id.integral, MyIntegralActivity.class}, {R.id.problem, MyProblemActivity.class},
                {R.id.feedback, MyFeedbackActivity.class}, {R.id.update, MyUpdateActivity.class},
                {R.id.wei, AsMyActivity.class}, {R.id.foot_order_btn, OrderActivity.class}};
        for (Object[] e : entries) {
            Ui.click(mine, (Integer) e[0]);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> target = (Class<? extends Activity>) e[1];
            Ui.started(mine, target);
        }
        // All three recharge images lead to the same MyMemberAddActivity.
        for (int id : new int[]{R.id.rechargeAImg, R.id.rechargeBImg, R.id.rechargeCImg}) {
            Ui.started(Ui.clicked(Ui.open(MyMemberActivity.class), id), MyMemberAddActivity.class);
        }
        MyMemberAddActivity add = Ui.follow(Ui.clicked(Ui.open(MyMemberActivity.class), R.id.rechargeAImg), MyMemberAddActivity.class);
        Ui.click(add, R.id.bark);
        Ui.started(add, StartActivity.class);
        // bark on MyMemberAddActivity starts the home screen and also finishes the add screen.
        assertTrue(add.isFinishing());
    }
}
