/*
 * Pairs a list of gis_types entities with a last_updated string, and gives a count that treats a
 * missing list as empty.
 */
package com.lannotro.adolescentapp.entities.api;

import com.lannotro.adolescentapp.entities.primary.gis_types;

import java.util.List;

public class api_gis_types {
    List<gis_types> gis_types;
    String last_updated;

    public int getCount() {
        // Returns 0 for a null list.
        return gis_types != null ? gis_types.size() : 0;
    }

    public api_gis_types(List<gis_types> gis_types, String last_updated) {
        this.gis_types = gis_types;
        this.last_updated = last_updated;
    }

    public List<gis_types> getGis_types() {
        return gis_types;
    }

    public void setGis_types(List<gis_types> gis_types) {
        this.gis_types = gis_types;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }
}
