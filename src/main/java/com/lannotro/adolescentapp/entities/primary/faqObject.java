/*
 * Read-only record of one FAQ group: a name and a language, with its questions nested in faqs.
 * With no setters, absent keys leave 0 or null.
 */
package com.lannotro.adolescentapp.entities.primary;

import com.lannotro.adolescentapp.entities.branch.faqs;

import java.util.List;

/**
 * A named group of questions and answers, as the server and res/raw/faqs.json send it.
 */
public class faqObject {

    private int id;
    private String name;
    private String lang;
    private String created_at;
    private String updated_at;
    /**
     * faqs is null when the key is absent. It is an empty list only if the input sends one.
     */
    private List<faqs> faqs;

    public int getId() {
        return id;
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

    public List<faqs> getFaqs() {
        return faqs;
    }
}
