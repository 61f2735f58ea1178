/*
 * Pairs a long contents_size with a last_updated string. The setters return the object so both can
 * be set in one chained expression.
 */
package com.lannotro.adolescentapp.entities.api;

public class api_filesize {
    /**
     * A long, so sizes beyond the int range are held without overflow.
     */
    long contents_size;
    String last_updated;

    public api_filesize(long contents_size, String last_updated) {
        this.contents_size = contents_size;
        this.last_updated = last_updated;
    }

    public long getContents_size() {
        return contents_size;
    }

    public api_filesize setContents_size(long contents_size) {
        this.contents_size = contents_size;
        return this;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public api_filesize setLast_updated(String last_updated) {
        this.last_updated = last_updated;
        return this;
    }
}
