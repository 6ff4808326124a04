/*
 * Covers the launch screen in three cases. With a network and no newer version, it hands over to
 * the home screen. With a newer version offered over https by a local server process, it shows an
 * update dialog whose positive button queues a download. Without any network, it shows a toast and
 * finishes. The update test changes JVM-wide settings, the https proxy port and the default TLS
 * socket factory, and restores both in finally. waitFor pumps the main looper while it polls, so
 * results posted from background work reach the UI.
 */
package com.galtedex.jlccmcc.city59_v2810;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void theStartReachesTheHomeScreenWhenNoNewerVersionIsOffered() {
        // The returned list is read in order: the launch screen first, then the home screen, with
        // the launch screen already finishing.
        List<Activity> screens = AppHost.launch(39.9042, 116.4074);
        assertEquals(ActionActivity.class, screens.get(0).getClass());
        assertEquals(StartActivity.class, screens.get(1).getClass());
        assertTrue(screens.get(0).isFinishing());
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndUpdateEnqueuesTheDownload() throws Exception {
        int port;
        // Binding port 0 lets the system choose a free port; the socket is closed right away so
        // the server process can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        File dir = new File("target/stub-newer");
        // The ready marker is removed first, so that waitFor cannot see a marker left in target by
        // an earlier run.
        new File(dir, "ready").delete();
        // Runs stubs/CityServer.java as a single-file program on the current JVM, passing the
        // port, its directory and the version and level it offers; its combined output goes to
        // target/stub-newer.log.
        Process stub = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dport=" + port, "-Ddir=" + dir, "-Dlatest.version=2", "-Dlatest.level=V1.90", "stubs/CityServer.java")
                .redirectErrorStream(true).redirectOutput(new File("target/stub-newer.log")).start();
        // only https reaches the stand-in that offers the newer version
        String oldPort = System.getProperty("https.proxyPort");
        SSLSocketFactory oldTls = HttpsURLConnection.getDefaultSSLSocketFactory();
        try {
            // Waits up to 60 seconds for the ready file; trust.p12 from the same directory is
            // loaded right after.
            waitFor(() -> new File(dir, "ready").exists(), 60000);
            System.setProperty("https.proxyPort", String.valueOf(port));
            HttpsURLConnection.setDefaultSSLSocketFactory(trusting(new File(dir, "trust.p12")));
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ActionActivity activity = Robolectric.buildActivity(ActionActivity.class).setup().get();
            // The dialog only appears after the version check has answered, so the looper is
            // pumped until a dialog exists or 20 seconds pass.
            waitFor(() -> ShadowDialog.getLatestDialog() != null, 20000);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("更新提示:V1.90", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
            assertEquals("新版本V1.90已发布，请更新", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Clicking the positive button and idling the looper lets the activity queue the
            // download; its id is then read back from the downloadplato preferences under the key
            // plato, or -1 if the key is absent.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            long id = activity.getSharedPreferences("downloadplato", 0).getLong("plato", -1);
            DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // The level V1.90 sent by the server becomes part of the apk file name in the request
            // URI.
            assertEquals("https://www.updates-host.example/59citys/apk/city59_V1.90.apk", shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());
            assertTrue(activity.isFinishing());
        } finally {
            // System.setProperty throws on a null value, so this restore needs https.proxyPort to
            // have been set before the test ran.
            System.setProperty("https.proxyPort", oldPort);
            HttpsURLConnection.setDefaultSSLSocketFactory(oldTls);
            stub.destroy();
        }
    }

    /** TLS that trusts the CA in the given trust store (a stand-in's, password "changeit"). */
    static SSLSocketFactory trusting(File trustStore) throws Exception {
        // The PKCS12 store is opened with the password changeit; a missing or unreadable file
        // throws before any trust manager is built.
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(trustStore)) {
            store.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store);
        SSLContext tls = SSLContext.getInstance("TLS");
        // Passing null key managers means no client certificate is sent, and a null random source
        // selects the default SecureRandom.
        tls.init(null, tmf.getTrustManagers(), null);
        return tls.getSocketFactory();
    }

    @Test
    public void withoutNetworkTheLaunchToastsAndFinishes() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network type the manager reports is replaced by a disconnected entry, so any
        // connectivity check during launch sees no network.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
        ActionActivity activity = Robolectric.buildActivity(ActionActivity.class).setup().get();
        // The toast is polled with the looper pumped; afterwards the screen must be finishing and
        // must not have started another screen.
        waitFor(() -> "当前无可用网络".equals(Ui.toast()), 20000);
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Calls done every 50 ms and idles the main looper between checks so that posted work runs; it
     * fails with "timed out" once ms milliseconds pass without true. done is checked before the
     * first idle, so a condition already met returns at once.
     */
    static void waitFor(Callable<Boolean> done, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
