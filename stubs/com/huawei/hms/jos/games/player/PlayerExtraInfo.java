// Stand-in for the games kit's anti-addiction info of the signed-in player.
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.account.result.AuthAccount;

/**
 * Real-name status is fixed true in this stub. The games kit reports the player's actual status.
 */
public class PlayerExtraInfo {
    private final AuthAccount account;
    private final int playerDuration;

    public PlayerExtraInfo(AuthAccount account, int playerDuration) {
        this.account = account;
        this.playerDuration = playerDuration;
    }

    public boolean getIsRealName() {
        return true;
    }

    public boolean getIsAdult() {
        return account.isAdult;
    }

    public String getOpenId() {
        return account.playerId;
    }

    public int getPlayerDuration() {
        return playerDuration;
    }
}
