// Stand-in for the MSA device-id SDK: it derives the ids from the device's ANDROID_ID, and a device without one is unsupported.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_INFO_RESULT_DELAY = 1008614;

    public static int InitSdk(Context cxt, boolean isLogOn, IIdentifierListener listener) {
        // The ids here are name-based UUIDs derived from ANDROID_ID; the MSA SDK gets them from
        // the phone maker's id service instead.
        final String androidId = Settings.Secure.getString(cxt.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        final String packageName = cxt.getPackageName();
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return id("oaid:" + androidId);
            }

            @Override
            public String getVAID() {
                return id("vaid:" + androidId + ":" + packageName);
            }

            @Override
            public String getAAID() {
                return id("aaid:" + androidId + ":" + packageName);
            }
        });
        return INIT_INFO_RESULT_DELAY;
    }

    private static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
