// Stand-in for a signed-in HUAWEI ID: the account that the sign-in screen answered with in its extras.
package com.huawei.hms.support.account.result;

import android.content.Intent;

public class AuthAccount {
    public final String playerId;
    public final String displayName;
    public final String unionId;
    public final String iconImageUri;
    public final int level;
    public final boolean isAdult;

    public AuthAccount(Intent data) {
        playerId = data.getStringExtra("playerId");
        displayName = data.getStringExtra("displayName");
        unionId = data.getStringExtra("unionId");
        iconImageUri = data.getStringExtra("iconImageUri");
        level = data.getIntExtra("level", 0);
        isAdult = data.getBooleanExtra("isAdult", false);
    }
}
