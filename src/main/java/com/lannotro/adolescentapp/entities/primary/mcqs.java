/*
 * Read-only record of one quiz question. It belongs to a chapter through chapter_id and carries
 * its choices as a nested answers list. No method here sets a field.
 */
package com.lannotro.adolescentapp.entities.primary;

import com.lannotro.adolescentapp.entities.branch.answers;

import java.util.List;

/**
 * A quiz question of a chapter with its answers, as the server and res/raw/mcqs.json send it.
 */
public class mcqs {

    private int id;
    private int chapter_id;
    private String name;
    private String lang;
    private String created_at;
    private String updated_at;
    /**
     * answers is null when the key is absent, so check for null before reading its size.
     */
    private List<answers> answers;

    public int getId() {
        return id;
    }

    public int getChapter_id() {
        return chapter_id;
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

    public List<answers> getAnswers() {
        return answers;
    }
}
