/*
 * Read-only record of one book: each field is private and has only a getter. No method here sets a
 * field, so a key missing from the input leaves 0 for ints and null for Strings.
 */
package com.lannotro.adolescentapp.entities.primary;

/**
 * A book as the server and res/raw/books.json send it.
 */
public class books {

    private int id;
    private String name;
    private String lang;
    private int status;
    /**
     * An absent position reads as 0, the same value as a book sent with position 0.
     */
    private int position;
    private String created_at;
    private String updated_at;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLang() {
        return lang;
    }

    public int getStatus() {
        return status;
    }

    public int getPosition() {
        return position;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
