/*
 * Pairs a list of clubs entities with a last_updated string, and gives a count that treats a
 * missing list as empty.
 */
package com.lannotro.adolescentapp.entities.api;

import com.lannotro.adolescentapp.entities.primary.clubs;

import java.util.List;

public class api_clubs {
    List<clubs> clubs;
    String last_updated;

    public api_clubs(List<clubs> clubs, String last_updated) {
        this.clubs = clubs;
        this.last_updated = last_updated;
    }

    public List<clubs> getClubs() {
        return clubs;
    }

    public void setClubs(List<clubs> clubs) {
        this.clubs = clubs;
    }

    public int getCount() {
        // Returns 0 for a null list.
        return clubs != null ? clubs.size() : 0;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }
}
