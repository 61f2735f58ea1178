/*
 * Holds a single last_updated string; its setter returns the object so calls can be chained.
 */
package com.lannotro.adolescentapp.entities.api;

public class api_last_updated {
    String last_updated;

    public api_last_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public api_last_updated setLast_updated(String last_updated) {
        this.last_updated = last_updated;
        return this;
    }
}
