// Stand-in for the in-app purchase kit's owned-purchases query: the stand-in lists owned purchases of every price type.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    public void setPriceType(int priceType) {
    }
}
