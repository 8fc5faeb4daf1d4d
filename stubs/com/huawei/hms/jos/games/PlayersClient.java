// Stand-in for the games kit's player service: the signed-in account's player, its anti-addiction info and play events.
package com.huawei.hms.jos.games;

import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayersClient {
    public static final int UNKNOWN_TRANSACTION = 7002;

    // transactionId -> times of its GAMEBEGIN and GAMEEND (0 until it ends)
    private static final Map<String, long[]> transactions = new HashMap<>();

    /**
     * isRequirePlayerId is ignored here, while the games kit uses it to decide whether a player id
     * is returned.
     */
    public Task<Player> getGamePlayer(boolean isRequirePlayerId) {
        AuthAccount account = AccountAuthManager.getAuthResult();
        if (account == null) {
            return Task.failure(notSignedIn());
        }
        return Task.success(new Player(account, System.currentTimeMillis()));
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        AuthAccount account = AccountAuthManager.getAuthResult();
        if (account == null) {
            return Task.failure(notSignedIn());
        }
        long[] times = transactions.get(transactionId);
        // Played minutes come from this static map's begin and end times, not from the games kit's
        // records.
        int minutes = times == null || times[1] == 0 ? 0 : (int) ((times[1] - times[0]) / 60000);
        return Task.success(new PlayerExtraInfo(account, minutes));
    }

    public Task<String> submitPlayerEvent(String eventIdOrTransactionId, String eventType) {
        if ("GAMEBEGIN".equals(eventType)) {
            String transactionId = UUID.randomUUID().toString();
            transactions.put(transactionId, new long[]{System.currentTimeMillis(), 0});
            Log.d("PlayersClient", eventType + " " + transactionId);
            return Task.success("{\"transactionId\":\"" + transactionId + "\"}");
        }
        Log.d("PlayersClient", eventType + " " + eventIdOrTransactionId);
        long[] times = transactions.get(eventIdOrTransactionId);
        if (times == null) {
            return Task.failure(new ApiException(new Status(UNKNOWN_TRANSACTION, null)));
        }
        times[1] = System.currentTimeMillis();
        return Task.success(eventIdOrTransactionId);
    }

    private static ApiException notSignedIn() {
        return new ApiException(new Status(AccountAuthManager.NOT_SIGNED_IN, null));
    }
}
