/*
 * Room row for one FAQ group: a generated local key, the server's id, name, language and
 * timestamps, and its question list, which Converters keeps as a JSON text column.
 */
package com.lannotro.adolescentapp.model.local;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lannotro.adolescentapp.entities.branch.faqs;

import java.util.List;

/**
 * A FAQ group of the faqs table; filled from entities.primary.faqObject. faqs is kept as JSON text.
 */
@Entity(tableName = "faqs")
public class FaqLocal {

    /**
     * Generated on insert when left at 0, so the server id below may repeat across rows.
     */
    @PrimaryKey(autoGenerate = true)
    public int primaryKey;

    private int id;
    private String name;
    /**
     * The language tag the group was served in; readers can select groups by matching it.
     */
    private String lang;
    private String created_at;
    private String updated_at;
    /**
     * Stored through faqsToJson/jsonToFaqs, so the whole question list is replaced together and
     * never updated one entry at a time.
     */
    private List<faqs> faqs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public List<faqs> getFaqs() {
        return faqs;
    }

    public void setFaqs(List<faqs> faqs) {
        this.faqs = faqs;
    }
}
