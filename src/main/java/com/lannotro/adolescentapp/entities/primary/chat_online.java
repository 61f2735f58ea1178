package com.lannotro.adolescentapp.entities.primary;

/**
 * A user who is online in a chat room.
 */
public class chat_online {

    private String name;

    public String getName() {
        return name;
    }
}
