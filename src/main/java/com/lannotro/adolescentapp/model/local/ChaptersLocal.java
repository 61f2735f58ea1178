/*
 * Room row for one chapter. primaryKey is generated by Room, while id is the server's chapter id
 * and book_id links the row to a book's id. Duplicate server ids can coexist because only
 * primaryKey must be unique. Room reads and writes each private column through its getter/setter
 * pair.
 */
package com.lannotro.adolescentapp.model.local;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A chapter of the chapters table; filled from entities.primary.chapters.
 */
@Entity(tableName = "chapters")
public class ChaptersLocal {

    /**
     * Left at 0 before insert, so Room assigns the next key.
     */
    @PrimaryKey(autoGenerate = true)
    public int primaryKey;

    private int id;
    private int book_id;
    private String name;
    private String lang;
    /**
     * entities.primary.chapters has no position field, so a row filled only from it keeps position
     * 0.
     */
    private int position;
    /**
     * entities.primary.chapters has no cover_image either, so this column stays null unless it is
     * set separately.
     */
    private String cover_image;
    private String created_at;
    private String updated_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
