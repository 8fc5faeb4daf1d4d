// Stand-in for the in-app purchase kit, a billing service that answers unpaid: only the cashier's answer, which a test plays, pays.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IapClient {
    public static final String CASHIER = "com.huawei.hms.iap.CASHIER";
    public static final int NOT_SIGNED_IN = 60050;
    public static final int UNKNOWN_PURCHASE = 60051;

    // purchaseToken -> purchase data, for the purchases paid and not consumed yet
    private static final Map<String, String> owned = new LinkedHashMap<>();

    public Task<IsEnvReadyResult> isEnvReady() {
        if (AccountAuthManager.getAuthResult() == null) {
            return Task.failure(new IapApiException(new Status(NOT_SIGNED_IN, new AccountAuthService().getSignInIntent())));
        }
        return Task.success(new IsEnvReadyResult());
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent cashier = new Intent(CASHIER)
                .putExtra("productId", req.getProductId())
                .putExtra("priceType", req.getPriceType())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Task.success(new PurchaseIntentResult(new Status(0, cashier)));
    }

    /**
     * Here the purchase token, order id and record are made up from the intent's own extras and
     * kept locally, whereas the kit reads them from the cashier's reply.
     */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
        if (returnCode != 0) {
            return new PurchaseResultInfo(returnCode, null);
        }
        Map<String, Object> purchase = new HashMap<>();
        String purchaseToken = UUID.randomUUID().toString();
        purchase.put("purchaseToken", purchaseToken);
        purchase.put("payOrderId", UUID.randomUUID().toString());
        purchase.put("productId", data.getStringExtra("productId"));
        purchase.put("developerPayload", data.getStringExtra("developerPayload"));
        purchase.put("purchaseState", 0);
        String inAppPurchaseData = new JSONObject(purchase).toString();
        synchronized (owned) {
            owned.put(purchaseToken, inAppPurchaseData);
        }
        return new PurchaseResultInfo(0, inAppPurchaseData);
    }

    /**
     * The request's price type is ignored and the signatures are UUIDs of the data, unlike the
     * kit's filtered list and verifiable signatures.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        synchronized (owned) {
            for (String purchase : owned.values()) {
                data.add(purchase);
                signatures.add(UUID.nameUUIDFromBytes(purchase.getBytes(StandardCharsets.UTF_8)).toString());
            }
        }
        return Task.success(new OwnedPurchasesResult(data, signatures));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        synchronized (owned) {
            if (owned.remove(req.getPurchaseToken()) == null) {
                return Task.failure(new IapApiException(new Status(UNKNOWN_PURCHASE, null)));
            }
        }
        return Task.success(new ConsumeOwnedPurchaseResult(0));
    }
}
