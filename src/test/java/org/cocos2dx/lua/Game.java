/*
 * Test helpers that drive an AppActivity under Robolectric the way Android, the player and Lua
 * would. Steps that may post work to the main looper are followed by idle(), so queued callbacks
 * have run before the test checks anything. started and answer play a screen the activity opened
 * for a result, and login chains them after the Lua call hwLogin. logs reads what the bridge and
 * stubs wrote through android.util.Log, and waitUntil polls for work finished on other threads.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

/** What the tests do as Android, the player and Lua would. */
class Game {
    static ActivityController<AppActivity> start() {
        // setup() drives the activity through creation to a resumed, visible state, and idle()
        // then runs the listeners that start-up posted.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen that the activity started for requestCode; the ones started before it are passed over. */
    static IntentForResult started(Activity activity, int requestCode) {
        IntentForResult next;
        // Each getNextStartedActivityForResult call removes one entry, so screens with other
        // request codes are dropped and a later call cannot find them.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (next.requestCode == requestCode) {
                return next;
            }
        }
        fail("nothing started for " + requestCode);
        return null;
    }

    /** The screen answers with data. */
    static void answer(Activity activity, IntentForResult screen, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
        idle();
    }

    /** Lua calls hwLogin and the player signs in with account, or cancels when it is null. */
    static void login(Activity activity, int luaFunc, Intent account) {
        HuaWeiHelper.hwLogin(1, luaFunc);
        idle();
        // A null account answers RESULT_CANCELED with no data; any other account answers RESULT_OK
        // with its extras.
        answer(activity, started(activity, HuaWeiHelper.SIGN_IN_INTENT), account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, account);
    }

    static Intent account(String playerId, boolean isAdult) {
        // level is the length of the player id, so "p1" gives 2 and "player2" gives 7.
        return new Intent().putExtra("playerId", playerId).putExtra("displayName", "name-" + playerId)
                .putExtra("unionId", "union-" + playerId).putExtra("level", playerId.length()).putExtra("isAdult", isAdult);
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 seconds, idling the looper each round so results
        // posted from other threads get handled; the assert fails if done is still false after
        // that.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
