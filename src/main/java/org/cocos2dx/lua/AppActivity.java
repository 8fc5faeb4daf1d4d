/*
 * Game activity that creates a HuaWeiHelper on start, forwards every activity result to it and
 * calls its reportGameEnd before the activity is destroyed. It also starts an OaidHelper lookup
 * with itself as listener, and the ids it gets are kept in a static field that getDeviceIds hands
 * to Lua.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AppActivity extends Activity implements OaidHelper.AppIdsUpdater {

    /**
     * Static so Lua can read it without the activity. It stays empty until onIdsAvailable runs,
     * and each later delivery overwrites it.
     */
    private static String sDeviceIds = ""; //"oaid,vaid,aaid"

    private HuaWeiHelper mHuaWeiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHuaWeiHelper = new HuaWeiHelper(this);
        // The activity goes to the constructor and is also the AppIdsUpdater whose onIdsAvailable
        // receives the ids.
        new OaidHelper(this).getDeviceIds(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mHuaWeiHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // 游戏结束，向防沉迷汇报
        mHuaWeiHelper.reportGameEnd();
        super.onDestroy();
    }

    @Override
    public void onIdsAvailable(String ids) {
        sDeviceIds = ids;
    }

    // Lua 调用：设备的 "oaid,vaid,aaid"，设备不支持时为空
    public static String getDeviceIds() {
        return sDeviceIds;
    }
}
