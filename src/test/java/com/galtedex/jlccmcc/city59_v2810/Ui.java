/*
 * Drives Robolectric screens for the tests. open and click note the live threads and act, then
 * settle polls until no thread born since then has a frame in the app's package, and idles the
 * main looper. This way a screen's background requests, and the UI work they post, are done before
 * assertions run. started, follow and bundle read the Intents a screen launched. withSlowServer
 * and HttpsOnly point the JVM's proxy port properties elsewhere and restore them afterwards, and
 * registered sends the app's own request tool straight to the server.
 */
package com.galtedex.jlccmcc.city59_v2810;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.galtedex.jlccmcc.sessiondata.AndroidSessionData;
import com.galtedex.jlccmcc.tool.AndroidHttpAuthTool;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;

/** Test helper: opens screens, clicks their views and follows the Intents they start. */
final class Ui {
    private Ui() {
    }

    /** How long the slow server of withSlowServer holds each request. */
    static final long HOLD_MS = 4000;

    /**
     * Extras come in key, value pairs, and a trailing key with no value is dropped: open(c,
     * "money", "100", "x") puts only money=100.
     */
    static <T extends Activity> T open(Class<T> c, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(c, intent);
    }

    /** Opens the screen and waits for the requests it sends. */
    static <T extends Activity> T open(Class<T> c, Intent intent) {
        // The snapshot taken before the screen starts lets settle wait only on threads that its
        // start spawned.
        Set<Thread> before = threads();
        T a = Robolectric.buildActivity(c, intent).setup().get();
        settle(before);
        return a;
    }

    /** Clicks the view and waits for the requests the click sends. */
    static void click(Activity a, int id) {
        // Threads alive before the click are left out of the wait, just as in open.
        Set<Thread> before = threads();
        a.findViewById(id).performClick();
        settle(before);
    }

    static Set<Thread> threads() {
        // getAllStackTraces builds a new map on every call, so this set is a fixed snapshot that
        // later threads never join.
        return Thread.getAllStackTraces().keySet();
    }

    /**
     * Waits until every thread started since before has left the app's code (its requests are
     * answered), then runs on the main thread what those threads handed to it.
     */
    static void settle(Set<Thread> before) {
        // The app gets 20 s in all, polled every 20 ms; a request still running after that fails
        // the assertion below.
        long end = System.currentTimeMillis() + 20000;
        while (busy(before)) {
            assertTrue("the app's request never ended", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // This runs only after the threads finish, because they post their results to the main
        // looper. Idling it runs those callbacks, so views, toasts and started Intents reflect the
        // replies.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean busy(Set<Thread> before) {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            // Threads already in the snapshot are ignored, even while they are still inside app
            // code.
            if (!before.contains(t.getKey())) {
                StackTraceElement[] stack = t.getValue();
                // A thread just started shows no frame for a moment; one that the JVM didn't
                // start (the renderer's) never shows any, and does none of the app's work.
                for (int i = 0; stack.length == 0 && i < 10; i++) {
                    // There are up to ten waits of 10 ms each, about 100 ms, before an empty stack
                    // is taken as a thread that does none of the app's work.
                    LockSupport.parkNanos(10_000_000);
                    stack = t.getKey().getStackTrace();
                }
                for (StackTraceElement frame : stack) {
                    // Any frame under the app's package prefix counts, so a new thread sitting
                    // anywhere in app code keeps settle waiting, not only one blocked on the
                    // network.
                    if (frame.getClassName().startsWith("com.galtedex.jlccmcc.")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs the action while http and https reach only a server that answers 502 after HOLD_MS; the
     * action must return long before that, as a screen that doesn't wait for the network does.
     * Then waits for the failed requests' replies.
     */
    static void withSlowServer(Runnable action) throws IOException {
        // Port 0 picks a free port on loopback. Closing this socket at the end of the try makes
        // accept throw, which ends the server loop.
        try (ServerSocket slow = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Thread server = new Thread(() -> {
                try {
                    while (true) {
                        Socket client = slow.accept();
                        new Thread(() -> answerLate(client)).start();
                    }
                } catch (IOException closed) {
                    // the test is over
                }
            });
            // The thread is a daemon, so the accept loop never keeps the JVM alive on its own.
            server.setDaemon(true);
            server.start();
            String http = System.getProperty("http.proxyPort");
            String https = System.getProperty("https.proxyPort");
            // Both properties get the same port, so plain requests and https CONNECT tunnels alike
            // reach the slow server and end with its 502.
            System.setProperty("http.proxyPort", String.valueOf(slow.getLocalPort()));
            System.setProperty("https.proxyPort", String.valueOf(slow.getLocalPort()));
            try {
                Set<Thread> before = threads();
                long start = System.currentTimeMillis();
                action.run();
                // With HOLD_MS at 4000, the action must return within 2000 ms; a screen that
                // blocked on a request would need at least the full 4000 ms hold.
                assertTrue("the screen waited for the server", System.currentTimeMillis() - start < HOLD_MS / 2);
                // settle then waits for the requests the action started, whose 502 replies come
                // only after the hold.
                settle(before);
            } finally {
                // The restore runs in finally, so later tests get the earlier ports even when an
                // assertion above fails.
                System.setProperty("http.proxyPort", http);
                System.setProperty("https.proxyPort", https);
            }
        }
    }

    private static void answerLate(Socket client) {
        try (Socket s = client) {
            InputStream in = s.getInputStream();
            int c;
            int ends = 0;
            // Reads until four CR or LF bytes in a row (the \r\n\r\n that ends a request head) or
            // until the client closes; any other byte resets the count to 0.
            while (ends < 4 && (c = in.read()) != -1) {
                ends = c == '\r' || c == '\n' ? ends + 1 : 0;
            }
            Thread.sleep(HOLD_MS);
            s.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                    .getBytes(StandardCharsets.US_ASCII));
        } catch (IOException | InterruptedException e) {
            // the client gave up
        }
    }

    /** While a test runs, plain http goes to a closed port, so only requests over https get an answer. */
    static final class HttpsOnly extends ExternalResource {
        /**
         * Holds the proxy port in effect before the test, which after puts back.
         */
        private String port;

        @Override
        protected void before() throws IOException {
            port = System.getProperty("http.proxyPort");
            // Binds a free port only to learn its number, then closes it at once, so nothing
            // listens there and plain http through the proxy is refused.
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("http.proxyPort", String.valueOf(free.getLocalPort()));
            }
        }

        @Override
        protected void after() {
            System.setProperty("http.proxyPort", port);
        }
    }

    /**
     * Returns the same activity, so a click can be nested inside another call.
     */
    static <T extends Activity> T clicked(T a, int id) {
        click(a, id);
        return a;
    }

    /**
     * Fills both fields of the login screen, then clicks imageButton, which settles like any
     * click.
     */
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
        // getNextStartedActivity takes the Intent out of Robolectric's record, so each started
        // Intent can be checked only once.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started from " + a.getClass().getSimpleName(), intent);
        // Compares class names, so the Intent must name an explicit component; an implicit one has
        // a null component and fails here.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that the given one started, as Android would. */
    static <T extends Activity> T follow(Activity a, Class<T> expected) {
        // Opens the screen with the started Intent itself, extras included, and settles like open.
        return open(expected, started(a, expected));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static AndroidSessionData session() {
        // The cast holds only while the app's Application class is an AndroidSessionData;
        // otherwise it throws ClassCastException.
        return (AndroidSessionData) RuntimeEnvironment.getApplication();
    }

    static String bundle(Intent intent, String key) {
        Bundle b = intent.getExtras();
        // Gives null both when the Intent has no extras and when the key is missing.
        return b == null ? null : b.getString(key);
    }

    static String newPhone() {
        // nextInt(100000000) gives 0 to 99999999, padded to eight digits: 42 becomes 13900000042,
        // always 11 digits, as the phone check in CityServer requires. Random numbers make it
        // unlikely that two registrations hit the same phone.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** Registers a user at the server stand-in through the app's own request tool. */
    static String registered(String password) {
        AndroidHttpAuthTool tool = new AndroidHttpAuthTool();
        String phone = newPhone();
        // The first request asks for a verification code, and the first comma-separated field of
        // the reply must be success.
        String code = tool.getHttpContent("https://www.shop-api.example/59citys/reg/" + phone + "/" + tool.getAuthUrl("tcp1111"));
        assertEquals("success", code.split(",")[0]);
        // The second request registers the password. It carries no code, because CityServer only
        // needs one to have been issued for the phone beforehand.
        tool.getHttpContent("https://www.shop-api.example/59citys/reg/" + phone + "/" + password + "/" + tool.getAuthUrl("tcp090"));
        return phone;
    }
}
