package com.lannotro.adolescentapp.entities.primary;

import com.lannotro.adolescentapp.entities.branch.chat_message;

import java.util.List;

/**
 * A page of chat messages; data may be null.
 */
public class chat_messages {

    private List<chat_message> data;

    public List<chat_message> getData() {
        return data;
    }
}
