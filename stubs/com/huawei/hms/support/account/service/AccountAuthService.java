// Stand-in for the HUAWEI ID sign-in service: it names the sign-in screen, which a run or test plays.
package com.huawei.hms.support.account.service;

import android.content.Intent;

public class AccountAuthService {
    public static final String SIGN_IN = "com.huawei.hms.account.SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(SIGN_IN);
    }
}
