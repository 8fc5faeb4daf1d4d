// Stand-in for the games kit's float buoy: no HMS window here, so showing it is logged.
package com.huawei.hms.jos.games.buoy;

import android.util.Log;

public class BuoyClient {
    public void showFloatWindow() {
        Log.i("BuoyClient", "float buoy shows");
    }
}
