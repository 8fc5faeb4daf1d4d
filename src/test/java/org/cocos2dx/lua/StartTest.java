/*
 * Checks what a plain start does: the buoy is shown, the pay check is sent to sign-in and reInit
 * ends at 0. Device ids reach Lua only once ANDROID_ID is set; they stay the same for one device
 * and change for another.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.ContentResolver;
import android.provider.Settings;

import com.huawei.hms.support.account.service.AccountAuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsBuoyAndSendsPayCheckToSignIn() {
        AppActivity activity = Game.start().get();

        assertFalse(ShadowLog.getLogsForTag("BuoyClient").isEmpty());
        // The IapClient stub's isEnvReady fails before any sign-in with a Status that holds the
        // sign-in intent, and that intent is what gets started under CHECK_PAY.
        assertEquals(AccountAuthService.SIGN_IN, Game.started(activity, HuaWeiHelper.CHECK_PAY).intent.getAction());
        assertEquals(0, HuaWeiHelper.reInit);
    }

    @Test
    public void deviceIdsReachLuaFromAndroidId() {
        Game.start();
        // Without an ANDROID_ID the stub reports the device as unsupported, so the ids stay empty.
        assertEquals("", AppActivity.getDeviceIds());

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "device-a");
        Game.start();
        String ids = AppActivity.getDeviceIds();
        String[] oaidVaidAaid = ids.split(",");
        assertEquals(3, oaidVaidAaid.length);
        // oaid and vaid are hashed from different seeds, so they differ.
        assertNotEquals(oaidVaidAaid[0], oaidVaidAaid[1]);
        Game.start();
        assertEquals(ids, AppActivity.getDeviceIds());

        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "device-b");
        Game.start();
        assertNotEquals(ids, AppActivity.getDeviceIds());
    }
}
