/*
 * Pairs a list of gis entities, held in the field services, with a last_updated string, and offers
 * a null-safe count.
 */
package com.lannotro.adolescentapp.entities.api;

import com.lannotro.adolescentapp.entities.primary.gis;

import java.util.List;

public class api_gis {

    List<gis> services;
    String last_updated;

    public api_gis(List<gis> services, String last_updated) {
        this.services = services;
        this.last_updated = last_updated;
    }

    public int getCount() {
        // Returns 0 when services is null.
        return services != null ? services.size() : 0;
    }

    public List<gis> getServices() {
        return services;
    }

    public void setServices(List<gis> services) {
        this.services = services;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

}
