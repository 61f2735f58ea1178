/*
 * Room row for one topic, with the same fields as entities.primary.contents plus a generated
 * primaryKey. chapter_id ties the row to a chapter and is what getContentsByChapterId selects on.
 * id is the server's topic id, which getContentsById and deleteContentsByID use. Room reads and
 * writes each private column through its getter/setter pair.
 */
package com.lannotro.adolescentapp.model.local;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lannotro.adolescentapp.entities.branch.files;

import java.util.List;

/**
 * A topic of the contents table; filled from entities.primary.contents. files is kept as JSON text.
 */
@Entity(tableName = "contents")
public class ContentsLocal {

    /**
     * Room assigns this on insert when it is 0, so the same server topic inserted twice gives two
     * rows.
     */
    @PrimaryKey(autoGenerate = true)
    public int primaryKey;

    /**
     * Not unique: getContentsById returns the first row with this id or null, and
     * deleteContentsByID removes every row with it.
     */
    private int id;
    private int chapter_id;
    /**
     * Stored as sent. getContentsByChapterId has no ORDER BY, so callers wanting topics in
     * position order sort them.
     */
    private int position;
    private String name;
    private String tags;
    private String thumbnail;
    private String lang;
    private String created_at;
    private String updated_at;
    private List<files> files;
    private String body;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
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

    public List<files> getFiles() {
        return files;
    }

    public void setFiles(List<files> files) {
        this.files = files;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
