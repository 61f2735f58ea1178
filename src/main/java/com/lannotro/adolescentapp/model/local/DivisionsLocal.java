/*
 * Room row for one division: a generated local key, the server's id, names and url, and its
 * district list, which Converters stores as a single JSON text column.
 */
package com.lannotro.adolescentapp.model.local;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lannotro.adolescentapp.entities.branch.districts;

import java.util.List;

/**
 * A division of the divisions table; filled from entities.primary.divisions. districts (with their
 * upazillas) is kept as JSON text.
 */
@Entity(tableName = "divisions")
public class DivisionsLocal {

    /**
     * Room assigns a fresh key when an object is inserted with primaryKey 0, so the server id is
     * not unique here and a division inserted twice gives two rows.
     */
    @PrimaryKey(autoGenerate = true)
    public int primaryKey;

    private int id;
    private String name;
    private String bn_name;
    private String url;
    /**
     * Read and written through districtsToJson/jsonToDistricts, so nested data inside each
     * districts element travels in the same text.
     */
    private List<districts> districts;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBn_name() {
        return bn_name;
    }

    public void setBn_name(String bn_name) {
        this.bn_name = bn_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<districts> getDistricts() {
        return districts;
    }

    public void setDistricts(List<districts> districts) {
        this.districts = districts;
    }
}
