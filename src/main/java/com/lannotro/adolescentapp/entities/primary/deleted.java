package com.lannotro.adolescentapp.entities.primary;

/**
 * One entry of the server's deleted list: the id of a removed row and its section ("book",
 * "chapter", "content", "MCQ" or "club").
 */
public class deleted {

    private int section_id;
    private String section;

    public int getSection_id() {
        return section_id;
    }

    public String getSection() {
        return section;
    }
}
