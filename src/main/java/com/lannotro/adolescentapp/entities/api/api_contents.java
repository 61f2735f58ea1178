/*
 * Pairs a list of contents entities with a last_updated string, and offers a null-safe count of
 * the list.
 */
package com.lannotro.adolescentapp.entities.api;

import com.lannotro.adolescentapp.entities.primary.contents;

import java.util.List;

public class api_contents {
    List<contents> contents;
    String last_updated;

    public List<contents> getContents() {
        return contents;
    }

    public void setContents(List<contents> contents) {
        this.contents = contents;
    }

    public int getCount() {
        // A null list counts as 0 rather than throwing.
        return contents != null ? contents.size() : 0;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public api_contents(List<contents> contents, String last_updated) {
        this.contents = contents;
        this.last_updated = last_updated;
    }
}
