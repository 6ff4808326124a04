/*
 * Opens every activity the app's manifest lists, as the package manager reports them with
 * GET_ACTIVITIES. It asserts that each one gets through setup and has a content view.
 */
package com.galtedex.jlccmcc.city59_v2810;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.galtedex.jlccmcc.city59_v2810", PackageManager.GET_ACTIVITIES);
        for (ActivityInfo a : info.activities) {
            // the launcher's check runs on in a thread of its own: LaunchTest opens it
            if (a.name.endsWith(".ActionActivity")) {
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(a.name);
            // The same extras go to every screen, so a screen that reads logoAddess or money when
            // it starts finds a value instead of null.
            Activity activity = Robolectric.buildActivity(c, new Intent()
                    .putExtra("logoAddess", "other").putExtra("money", "100")).setup().get();
            // The activity's class name is the failure message, so a failure names the screen that
            // broke.
            assertNotNull(a.name, activity.getWindow().getDecorView().findViewById(android.R.id.content));
        }
    }
}
