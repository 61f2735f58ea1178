/*
 * Pairs a list of deleted entities, held in the field activities, with a last_updated string. The
 * setters return this so calls can be chained.
 */
package com.lannotro.adolescentapp.entities.api;

import com.lannotro.adolescentapp.entities.primary.deleted;

import java.util.List;

public class api_deleted_data_list {

    List<deleted> activities;
    String last_updated;

    public api_deleted_data_list(List<deleted> activities, String last_updated) {
        this.activities = activities;
        this.last_updated = last_updated;
    }

    public int getCount() {
        // Returns 0 when activities is null.
        return activities != null ? activities.size() : 0;
    }

    /*
     * Getters and Setters
     * */

    public List<deleted> getActivities() {
        return activities;
    }

    /**
     * Returns this, so a chained call such as setActivities(list).setLast_updated(ts) sets both
     * fields.
     */
    public api_deleted_data_list setActivities(List<deleted> activities) {
        this.activities = activities;
        return this;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public api_deleted_data_list setLast_updated(String last_updated) {
        this.last_updated = last_updated;
        return this;
    }
}
