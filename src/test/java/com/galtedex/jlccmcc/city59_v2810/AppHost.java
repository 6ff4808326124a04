/*
 * A JUnit test that serves as the app's runner. start reads the coordinates and the PNG path from
 * system properties, and launch walks the app from ActionActivity through every explicit Intent a
 * screen starts. Each screen reached gets a location fix, and its visible texts are printed
 * through print and collect. The loop ends once nothing new has started and the app's threads have
 * been idle longer than QUIET_MS. Finally the showing dialog, or else the last screen, is drawn to
 * a PNG.
 */
package com.galtedex.jlccmcc.city59_v2810;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The start: runs the app as Android would, with Robolectric as the host. It creates the
 * application, starts the launcher, opens each Intent that a screen starts as the next screen,
 * delivers a location fix as a device would (-Dlat, -Dlng), prints each screen it reaches and
 * saves a PNG of the last one (-Dpng). Run through the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /**
     * How long a screen may stay quiet, with none of the app's threads at work, before the host
     * takes it as the one the user sees.
     */
    static final long QUIET_MS = 8000;

    @Test
    public void start() throws Exception {
        // Each property falls back to the default in the call when unset; a non-numeric value
        // makes parseDouble throw before anything launches.
        List<Activity> screens = launch(Double.parseDouble(System.getProperty("lat", "39.9042")),
                Double.parseDouble(System.getProperty("lng", "116.4074")));
        Activity last = screens.get(screens.size() - 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is still showing covers the screen, so its window is drawn instead of the
        // activity's.
        View shown = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : last.getWindow().getDecorView();
        savePng(shown, new File(System.getProperty("png", "target/last-screen.png")));
    }

    /** Runs the app from its launcher until a screen stays; returns the screens reached. */
    public static List<Activity> launch(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before any screen starts, so a screen that asks for location
        // finds them already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A fix sent before the launcher starts becomes the last known location, for screens that
        // read it instead of listening.
        deliverFix(lat, lng);
        List<Activity> screens = new ArrayList<>();
        // Taken before the launcher is built, then handed to every busy check in the loop.
        Set<Thread> before = Ui.threads();
        Activity current = Robolectric.buildActivity(ActionActivity.class).setup().get();
        screens.add(current);
        print(current.getClass().getSimpleName(), current.getWindow().getDecorView());
        long quietSince = System.currentTimeMillis();
        Dialog printed = null;
        while (true) {
            // Runs everything posted to the main thread so far, including replies that worker
            // threads send through runOnUiThread, before looking for a started screen.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Only explicit Intents are followed; one without a component is skipped, and the loop
            // goes on idling.
            if (next != null && next.getComponent() != null) {
                current = open(next);
                screens.add(current);
                // The fix is sent again so that listeners registered by the new screen receive one
                // too.
                deliverFix(lat, lng);
                print(current.getClass().getSimpleName(), current.getWindow().getDecorView());
                quietSince = System.currentTimeMillis();
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // printed remembers the last dialog shown, so a dialog is printed once however many
            // passes it stays up.
            if (dialog != null && dialog != printed && dialog.isShowing()) {
                print("dialog on " + current.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                printed = dialog;
            }
            // Busy threads push the deadline on. For example, threads busy until 3 s and idle
            // afterwards end the loop just after 11 s, that is 3000 plus 8000 ms.
            if (Ui.busy(before)) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > QUIET_MS) {
                break;
            }
            try {
                // Polls every 50 ms; an interrupt ends the run with the screens reached so far.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        return screens;
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup drives the activity through create, start and resume, with the Intent
            // available through getIntent.
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A device's fix: kept as the last known one and sent to the listeners. */
    static void deliverFix(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // An accuracy of 5 m and the current time make the fix look like a fresh, precise GPS
        // reading.
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void print(String name, View root) {
        System.out.println("== screen: " + name);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String t : texts) {
            System.out.println("   " + t);
        }
    }

    static void collect(View v, List<String> out) {
        // A hidden or gone view is skipped together with its whole subtree, so the printout shows
        // only what a user could see.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof EditText) {
            out.add("[" + v.getResources().getResourceEntryName(v.getId()) + ": " + ((EditText) v).getHint() + "] "
                    + ((EditText) v).getText());
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        // At most three rows are built straight from the adapter, without a recycled view, so they
        // print even before the list has laid out any children.
        if (v instanceof ListView) {
            ListView list = (ListView) v;
            for (int i = 0; i < Math.min(3, list.getAdapter() == null ? 0 : list.getAdapter().getCount()); i++) {
                List<String> row = new ArrayList<>();
                collect(list.getAdapter().getView(i, null, list), row);
                out.add("row " + i + ": " + String.join(" | ", row));
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static void savePng(View view, File file) throws Exception {
        // Width and height are raised to at least 1, since createBitmap rejects zero, for example
        // for a view that was never measured.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Parent folders are created first, so the default target/last-screen.png path works when
        // target does not exist yet.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== last screen saved to " + file);
    }
}
