// Stand-in for HMS Core's resource loader: the stand-ins load no HMS resources, so it keeps no context.
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    public static void setmContext(Context context) {
    }
}
