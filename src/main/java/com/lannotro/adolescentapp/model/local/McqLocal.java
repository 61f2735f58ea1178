package com.lannotro.adolescentapp.model.local;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lannotro.adolescentapp.entities.branch.answers;

import java.util.List;

/**
 * A quiz question of the mcqs table; filled from entities.primary.mcqs. Keyed by the server id, so
 * a synced question replaces its older row (the sync inserts without deleting first). answers is
 * kept as JSON text.
 */
@Entity(tableName = "mcqs")
public class McqLocal {

    @PrimaryKey
    private int id;
    private int chapter_id;
    private String name;
    private String lang;
    private String created_at;
    private String updated_at;
    private List<answers> answers;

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

    public List<answers> getAnswers() {
        return answers;
    }

    public void setAnswers(List<answers> answers) {
        this.answers = answers;
    }
}
