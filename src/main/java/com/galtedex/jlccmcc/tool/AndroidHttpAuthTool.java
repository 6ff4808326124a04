/*
 * Network helpers for the screens: getAuthUrl derives a per-day token from a name, and
 * getHttpContent fetches a URL. The fetch either blocks, or runs on a worker thread with the
 * result posted back to the activity's main thread. The blocking form must not run on Android's
 * main thread, which rejects network access; the asynchronous form calls it from a new thread
 * instead.
 */
package com.galtedex.jlccmcc.tool;

import android.app.Activity;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Security token of the servers and the plain GET request that the screens use.
 */
public class AndroidHttpAuthTool {

    /**
     * The token: lower-case hex MD5 of the server name followed by today's date (yyyyMMdd).
     */
    public String getAuthUrl(String name) {
        // The day comes from the device clock in its default time zone, so the token changes at
        // local midnight.
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((name + day).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff lifts a negative byte into 0..255 so it prints as two digits; the 16
                // digest bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so the checked exceptions are
            // wrapped here rather than declared.
            throw new IllegalStateException(e);
        }
    }

    /**
     * GET request; returns the body read as UTF-8, or "" when the request fails.
     */
    public String getHttpContent(String urls) {
        StringBuilder content = new StringBuilder();
        HttpURLConnection httpconn = null;
        try {
            URL url = new URL(urls);
            httpconn = (HttpURLConnection) url.openConnection();
            // Any status other than 200 skips the read and returns an empty body, the same result
            // as a failure.
            if (httpconn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStreamReader isr = new InputStreamReader(httpconn.getInputStream(), "utf-8")) {
                    int i;
                    while ((i = isr.read()) != -1) {
                        content.append((char) i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures return the same empty string as a non-200 answer, so callers cannot tell
            // the two apart; the finally block still disconnects.
            return "";
        } finally {
            if (httpconn != null) {
                httpconn.disconnect();
            }
        }
        return content.toString();
    }

    /** What a request made with getHttpContent(urls, activity, reply) answered. */
    public interface Reply {
        void onReply(String content);
    }

    /**
     * The same GET request on a worker thread, so that the screen never waits for the network;
     * the body ("" when the request fails) is handed to reply on the activity's main thread.
     */
    public void getHttpContent(final String urls, final Activity activity, final Reply reply) {
        new Thread(new Runnable() {
            public void run() {
                // The blocking request runs on this new thread; every call creates its own thread.
                final String content = getHttpContent(urls);
                // The reply is posted to the main thread, so onReply may touch views directly.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        reply.onReply(content);
                    }
                });
            }
        }).start();
    }
}
