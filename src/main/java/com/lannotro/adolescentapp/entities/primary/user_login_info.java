package com.lannotro.adolescentapp.entities.primary;

/**
 * The server's answer to an admin login.
 */
public class user_login_info {

    private int user_id;
    private String authorization;

    public int getUser_id() {
        return user_id;
    }

    public String getAuthorization() {
        return authorization;
    }
}
