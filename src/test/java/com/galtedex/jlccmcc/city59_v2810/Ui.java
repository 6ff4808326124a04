package com.galtedex.jlccmcc.city59_v2810;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.galtedex.jlccmcc.sessiondata.AndroidSessionData;
import com.galtedex.jlccmcc.tool.AndroidHttpAuthTool;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

/** Test helper: opens screens, clicks their views and follows the Intents they start. */
final class Ui {
    private Ui() {
    }

    static <T extends Activity> T open(Class<T> c, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T clicked(T a, int id) {
        click(a, id);
        return a;
    }

    static void logIn(LogoActivity login, String phone, String password) {
        type(login, R.id.logo_phone, phone);
        type(login, R.id.logo_password, password);
        click(login, R.id.imageButton);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The Intent the screen started last; it must be for the given screen. */
    static Intent started(Activity a, Class<? extends Activity> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started from " + a.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that the given one started, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity a, Class<T> expected) {
        return Robolectric.buildActivity(expected, started(a, expected)).setup().get();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static AndroidSessionData session() {
        return (AndroidSessionData) RuntimeEnvironment.getApplication();
    }

    static String bundle(Intent intent, String key) {
        Bundle b = intent.getExtras();
        return b == null ? null : b.getString(key);
    }

    static String newPhone() {
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** Registers a user at the server stand-in through the app's own request tool. */
    static String registered(String password) {
        AndroidHttpAuthTool tool = new AndroidHttpAuthTool();
        String phone = newPhone();
        String code = tool.getHttpContent("http://www.shop-api.example/59citys/reg/" + phone + "/" + tool.getAuthUrl("tcp1111"));
        assertEquals("success", code.split(",")[0]);
        tool.getHttpContent("http://www.shop-api.example/59citys/reg/" + phone + "/" + password + "/" + tool.getAuthUrl("tcp090"));
        return phone;
    }
}
