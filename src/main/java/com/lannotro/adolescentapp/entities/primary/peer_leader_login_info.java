package com.lannotro.adolescentapp.entities.primary;

/**
 * The server's answer to a peer leader login; a null or empty authorization means it failed.
 */
public class peer_leader_login_info {

    private int user_id;
    private String authorization;

    public int getUser_id() {
        return user_id;
    }

    public String getAuthorization() {
        return authorization;
    }
}
