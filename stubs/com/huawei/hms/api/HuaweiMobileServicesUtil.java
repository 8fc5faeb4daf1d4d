// Stand-in for HMS Core's set-up helper: the stand-ins need no application, so it keeps none.
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    public static void setApplication(Application application) {
    }
}
