// Stand-in for the games kit's player: the signed-in account, signed with the time of the call.
package com.huawei.hms.jos.games.player;

import android.net.Uri;

import com.huawei.hms.support.account.result.AuthAccount;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Player {
    private final AuthAccount account;
    private final String signTs;

    public Player(AuthAccount account, long signTs) {
        this.account = account;
        this.signTs = String.valueOf(signTs);
    }

    public String getSignTs() {
        return signTs;
    }

    public String getPlayerId() {
        return account.playerId;
    }

    public int getLevel() {
        return account.level;
    }

    /**
     * The sign in this stub is a SHA-256 hex digest of the player id and timestamp, made on the
     * device; HMS signs it on its servers.
     */
    public String getPlayerSign() {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest((account.playerId + signTs).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getDisplayName() {
        return account.displayName;
    }

    public boolean hasIconImage() {
        return account.iconImageUri != null;
    }

    public Uri getIconImageUri() {
        return Uri.parse(account.iconImageUri);
    }

    public String getUnionId() {
        return account.unionId;
    }
}
