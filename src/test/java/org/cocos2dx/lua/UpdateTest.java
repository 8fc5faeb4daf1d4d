/*
 * Publishes a store version to the AppUpdateClient stub before each start. The installed version
 * itself must show no dialog, while a version one higher must show an alert that names it.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import com.huawei.hms.jos.AppUpdateClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void onlyNewerVersionShowsUpdateDialog() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;

        AppUpdateClient.publish(app.getPackageName(), installed);
        Game.start();
        // An equal version is not newer, so the stub's answer carries no update info.
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        AppUpdateClient.publish(app.getPackageName(), installed + 1);
        Game.start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The stub writes the message as "Version N of <package> is available."
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Version " + (installed + 1)));
    }
}
