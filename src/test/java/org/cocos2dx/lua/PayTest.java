/*
 * Runs the pay flow against a local PayServer and the IapClient stub. Each paid purchase must
 * reach the server and then be consumed, and a failed cashier answer must leave nothing behind.
 * Purchases paid while the server is down must stay owned until checkOrder delivers them, and only
 * once.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;

import gameserver.PayServer;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private final PayServer server;
    /**
     * Field initialisers run before the constructor body, so the activity exists before the server
     * is created; each test gets a new instance and with it a new activity.
     */
    private final AppActivity activity = Game.start().get();

    public PayTest() throws Exception {
        server = new PayServer(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String payUrl(int port) {
        return "http://127.0.0.1:" + port + "/pay?";
    }

    private List<String> owned() {
        // A fresh client sees the same purchases because the stub keeps them in a static map.
        return Iap.getIapClient(activity).obtainOwnedPurchases(new OwnedPurchasesReq()).getResult().getInAppPurchaseDataList();
    }

    /** Lua opens the cashier for productId and the player answers it with returnCode. */
    private void pay(String payUrl, String productId, int returnCode) {
        HuaWeiHelper.openPay(payUrl, productId, "p1", 0);
        Game.idle();
        IntentForResult cashier = Game.started(activity, HuaWeiHelper.START_PAY);
        // The payload is the product id and the player id joined by a dash, built by openPay from
        // its arguments.
        assertEquals(productId + "-p1", cashier.intent.getStringExtra("developerPayload"));
        // Copying the cashier intent gives the stub back its productId and developerPayload
        // extras, and returnCode is the code the stub parses.
        Game.answer(activity, cashier, Activity.RESULT_OK, new Intent(cashier.intent).putExtra("returnCode", returnCode));
    }

    @Test
    public void paidPurchasesReachServerAndAreConsumed() throws Exception {
        pay(payUrl(server.port()), "gem1", 0);
        // Delivery to the server and consumption happen off the test thread, so the test polls
        // until both have happened.
        Game.waitUntil(() -> server.requests().size() == 1 && owned().isEmpty());
        pay(payUrl(server.port()), "gem2", 0);
        Game.waitUntil(() -> server.requests().size() == 2 && owned().isEmpty());
        assertTrue(server.requests().get(0), server.requests().get(0).matches("purchaseToken=[-0-9a-f]+&productId=gem1&orderId=[-0-9a-f]+"));
        assertTrue(server.requests().get(1).contains("&productId=gem2&"));

        // Any non-zero code makes the stub record no purchase, so nothing is owned and nothing is
        // sent.
        pay(payUrl(server.port()), "gem3", 60000);
        assertTrue(owned().isEmpty());
        assertEquals(2, server.requests().size());
    }

    @Test
    public void purchasesPaidWhileServerIsDownAreRedelivered() throws Exception {
        // Stopping the server at once leaves a port that nobody answers, so delivery fails and
        // both purchases stay owned.
        PayServer down = new PayServer(0);
        down.stop();
        pay(payUrl(down.port()), "gem1", 0);
        pay(payUrl(down.port()), "gem2", 0);
        assertEquals(2, owned().size());

        // The order check must deliver the two purchases that are still owned to the live server.
        HuaWeiHelper.checkOrder(payUrl(server.port()), "", "p1", 0);
        Game.idle();
        Game.waitUntil(() -> server.requests().size() == 2 && owned().isEmpty());
        String requests = server.requests().toString();
        assertTrue(requests, requests.contains("&productId=gem1&") && requests.contains("&productId=gem2&"));

        // A second check finds nothing owned, so the hua_wei log must still hold exactly two
        // notice lines, one for each purchase.
        HuaWeiHelper.checkOrder(payUrl(server.port()), "", "p1", 0);
        Game.idle();
        assertEquals(2, Game.logs("hua_wei").stream().filter(m -> m.startsWith(" OwnedPurchases_noticeServer_")).count());
    }
}
