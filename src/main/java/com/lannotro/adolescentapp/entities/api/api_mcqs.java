/*
 * Pairs a list of mcqs entities with a last_updated string, and offers a null-safe count of the
 * list.
 */
package com.lannotro.adolescentapp.entities.api;

import com.lannotro.adolescentapp.entities.primary.mcqs;

import java.util.List;

public class api_mcqs {

    List<mcqs> mcqs;
    String last_updated;

    public List<mcqs> getMcqs() {
        return mcqs;
    }

    public int getCount() {
        // Returns 0 when the list is null.
        return mcqs != null ? mcqs.size() : 0;
    }

    public void setMcqs(List<mcqs> mcqs) {
        this.mcqs = mcqs;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public api_mcqs(List<mcqs> mcqs, String last_updated) {
        this.mcqs = mcqs;
        this.last_updated = last_updated;
    }
}
