/*
 * Pairs a list of faqObject entities with a last_updated string and gives a null-safe count. The
 * setters return the object so calls can be chained.
 */
package com.lannotro.adolescentapp.entities.api;

import com.lannotro.adolescentapp.entities.primary.faqObject;

import java.util.List;

public class api_faqs {

    List<faqObject> faqs;
    String last_updated;

    public api_faqs(List<faqObject> faqs, String last_updated) {
        this.faqs = faqs;
        this.last_updated = last_updated;
    }

    public int getCount() {
        // Returns 0 when the list is null.
        return faqs != null ? faqs.size() : 0;
    }

    /*
     * Getters and Setters
     * */

    public List<faqObject> getFaqs() {
        return faqs;
    }

    /**
     * Returns this so setLast_updated can follow in the same expression.
     */
    public api_faqs setFaqs(List<faqObject> faqs) {
        this.faqs = faqs;
        return this;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public api_faqs setLast_updated(String last_updated) {
        this.last_updated = last_updated;
        return this;
    }
}
