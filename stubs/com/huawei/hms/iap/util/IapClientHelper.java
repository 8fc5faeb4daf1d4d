// Stand-in for the in-app purchase kit's intent reader.
package com.huawei.hms.iap.util;

import android.content.Intent;

public class IapClientHelper {
    public static int parseRespCodeFromIntent(Intent data) {
        return data.getIntExtra("returnCode", -1);
    }

    public static int parseAccountFlagFromIntent(Intent data) {
        return data.getIntExtra("accountFlag", 0);
    }
}
