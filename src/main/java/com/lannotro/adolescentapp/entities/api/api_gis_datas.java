/*
 * Pairs a list of gis_datas entities, held in the field gis_data, with a last_updated string, and
 * offers a null-safe count.
 */
package com.lannotro.adolescentapp.entities.api;

import com.lannotro.adolescentapp.entities.primary.gis_datas;

import java.util.List;

public class api_gis_datas {
    List<gis_datas> gis_data;
    String last_updated;

    public int getCount() {
        // A null list counts as 0 rather than throwing.
        return gis_data != null ? gis_data.size() : 0;
    }

    public api_gis_datas(List<gis_datas> gis_data, String last_updated) {
        this.gis_data = gis_data;
        this.last_updated = last_updated;
    }

    public List<gis_datas> getGis_data() {
        return gis_data;
    }

    public void setGis_data(List<gis_datas> gis_data) {
        this.gis_data = gis_data;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }
}
