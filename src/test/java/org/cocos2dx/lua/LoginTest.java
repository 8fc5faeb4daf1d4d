/*
 * Checks sign-in as Lua sees it through the Cocos2dxLuaJavaBridge log: each hwLogin answers its
 * own Lua function and then releases it, sign-in still works when reInit is set, and only a
 * minor's session produces GAMEBEGIN and GAMEEND events.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void eachSignInReachesItsLuaFunction() {
        AppActivity activity = Game.start().get();

        Game.login(activity, 7, Game.account("p1", true).putExtra("iconImageUri", "http://icon/p1"));
        Game.login(activity, 8, Game.account("player2", true));
        Game.login(activity, 9, null);

        List<String> lua = Game.logs("Cocos2dxLuaJavaBridge");
        // Three logins with two log lines each, a call and then a release.
        assertEquals(6, lua.size());
        assertPlayer(lua.get(0), "call 7", "p1", "2", "name-p1", "http://icon/p1", "union-p1");
        assertEquals("release 7", lua.get(1));
        assertPlayer(lua.get(2), "call 8", "player2", "7", "name-player2", "", "union-player2");
        assertEquals("release 8", lua.get(3));
        // A cancelled sign-in calls its function with an empty string, which leaves the trailing
        // space.
        assertEquals("call 9 ", lua.get(4));
        assertEquals("release 9", lua.get(5));
    }

    /** "call N signTs,playerId,level,playerSign,displayName,iconUrl,unionId" without signTs and playerSign. */
    private static void assertPlayer(String call, String... expected) {
        // A limit of 3 keeps the whole data part, and -1 keeps empty fields such as the missing
        // icon URL in place; data[0] and data[3] are skipped as signTs and playerSign.
        String[] head = call.split(" ", 3);
        String[] data = head[2].split(",", -1);
        assertArrayEquals(expected, new String[]{head[0] + " " + head[1], data[1], data[2], data[4], data[5], data[6]});
    }

    @Test
    public void loginBeforeInitSucceededInitsFirst() {
        AppActivity activity = Game.start().get();
        // Marks init as needing a retry; after the login reInit must be back at 0 and function 5
        // still released.
        HuaWeiHelper.reInit = 1;

        Game.login(activity, 5, Game.account("p1", true));

        assertEquals(0, HuaWeiHelper.reInit);
        assertEquals("release 5", Game.logs("Cocos2dxLuaJavaBridge").get(1));
    }

    @Test
    public void minorPlayReportedFromBeginToEnd() {
        ActivityController<AppActivity> adult = Game.start();
        Game.login(adult.get(), 1, Game.account("adult", true));
        adult.destroy();
        Game.idle();
        // An adult's session must report no GAMEBEGIN.
        assertTrue(Game.logs("PlayersClient").toString(), Game.logs("PlayersClient").stream().noneMatch(m -> m.startsWith("GAMEBEGIN")));

        // Cleared so that only the minor's events are counted.
        ShadowLog.clear();
        ActivityController<AppActivity> minor = Game.start();
        Game.login(minor.get(), 3, Game.account("minor", false));
        minor.destroy();
        Game.idle();
        List<String> events = Game.logs("PlayersClient");
        assertEquals(2, events.size());
        // The stub logs "GAMEBEGIN <id>", so the id is whatever follows that prefix, and the same
        // id must come back in GAMEEND and in the Unity-tagged log.
        String transactionId = events.get(0).substring("GAMEBEGIN ".length());
        assertEquals("GAMEEND " + transactionId, events.get(1));
        assertTrue(Game.logs("Unity").contains("submitPlayerEvent traceId: " + transactionId));
    }
}
