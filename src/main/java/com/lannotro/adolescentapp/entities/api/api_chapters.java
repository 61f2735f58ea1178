/*
 * Pairs a list of chapters entities with a last_updated string, and offers a null-safe count of
 * the list.
 */
package com.lannotro.adolescentapp.entities.api;

import com.lannotro.adolescentapp.entities.primary.chapters;

import java.util.List;

public class api_chapters {
    List<chapters> chapters;
    String last_updated;

    public int getCount() {
        // A null list counts as 0 rather than throwing.
        return chapters != null ? chapters.size() : 0;
    }

    public List<chapters> getChapters() {
        return chapters;
    }

    public void setChapters(List<chapters> chapters) {
        this.chapters = chapters;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public api_chapters(List<chapters> chapters, String last_updated) {
        this.chapters = chapters;
        this.last_updated = last_updated;
    }
}
