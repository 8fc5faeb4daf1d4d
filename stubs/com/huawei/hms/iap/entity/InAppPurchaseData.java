// Stand-in for the in-app purchase kit's reader of purchase data.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final JSONObject data;

    public InAppPurchaseData(String inAppPurchaseData) throws JSONException {
        data = new JSONObject(inAppPurchaseData);
    }

    public String getPurchaseToken() {
        return data.optString("purchaseToken");
    }

    public String getProductId() {
        return data.optString("productId");
    }

    public String getPayOrderId() {
        return data.optString("payOrderId");
    }

    public int getPurchaseState() {
        return data.optInt("purchaseState", -1);
    }
}
