// Stand-in for the JOS anti-addiction callback: told when the game must exit.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
