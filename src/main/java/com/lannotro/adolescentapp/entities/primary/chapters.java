/*
 * Read-only record of one chapter, tied to its book only through book_id. No method here sets a
 * field, so a missing key leaves 0 or null.
 */
package com.lannotro.adolescentapp.entities.primary;

/**
 * A chapter of a book as the server and res/raw/chapters.json send it.
 */
public class chapters {

    private int id;
    /**
     * A book_id of 0 can't be told apart from a missing key.
     */
    private int book_id;
    private String name;
    private String lang;
    private String created_at;
    private String updated_at;

    public int getId() {
        return id;
    }

    public int getBook_id() {
        return book_id;
    }

    public String getName() {
        return name;
    }

    public String getLang() {
        return lang;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
