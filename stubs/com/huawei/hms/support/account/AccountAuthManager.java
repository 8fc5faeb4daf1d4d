// Stand-in for HUAWEI ID sign-in: the sign-in screen's answer signs its account in; the other stand-ins read it here.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

/**
 * Keeps the last account parsed from a sign-in result in a static field, which getAuthResult
 * returns. getService ignores both of its arguments.
 */
public class AccountAuthManager {
    public static final int NOT_SIGNED_IN = 2001;

    private static volatile AuthAccount signedIn;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        if (data == null || !data.hasExtra("playerId")) {
            return Task.failure(new ApiException(new Status(NOT_SIGNED_IN, null)));
        }
        signedIn = new AuthAccount(data);
        return Task.success(signedIn);
    }

    public static AuthAccount getAuthResult() {
        return signedIn;
    }
}
