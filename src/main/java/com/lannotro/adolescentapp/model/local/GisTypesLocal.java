/*
 * Room row for one kind of service: a generated local key, the server's id, names in two
 * languages, two image references and timestamps. No field needs a converter.
 */
package com.lannotro.adolescentapp.model.local;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A kind of service of the gis_types table; filled from entities.primary.gis_types.
 */
@Entity(tableName = "gis_types")
public class GisTypesLocal {

    /**
     * Generated on insert when 0, so inserting the same server type twice gives two rows with
     * equal id.
     */
    @PrimaryKey(autoGenerate = true)
    public int primaryKey;

    private int id;
    private String name;
    private String name_bn;
    /**
     * Both app_icon and marker are strings as received. Any loading or URL building happens
     * wherever they are read.
     */
    private String app_icon;
    private String marker;
    /**
     * Kept as the server's text without parsing.
     */
    private String created_at;
    private String updated_at;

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

    public String getName_bn() {
        return name_bn;
    }

    public void setName_bn(String name_bn) {
        this.name_bn = name_bn;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
