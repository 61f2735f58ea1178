package com.lannotro.adolescentapp.entities.primary;

/**
 * A chat room as the server lists it; lock_ is 1 for a room closed to the user.
 */
public class chat_rooms {

    private int id;
    private String name;
    private String name_bn;
    private int lock_;
    private int online_now;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getName_bn() {
        return name_bn;
    }

    public int getLock_() {
        return lock_;
    }

    public int getOnline_now() {
        return online_now;
    }
}
