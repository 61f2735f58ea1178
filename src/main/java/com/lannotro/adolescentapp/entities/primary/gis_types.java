/*
 * Read-only record of one service kind, with an id and a name in English and in _bn. app_icon and
 * marker are Strings kept exactly as sent. No method here sets a field, so absent keys stay 0 or
 * null.
 */
package com.lannotro.adolescentapp.entities.primary;

/**
 * A kind of service as the server and res/raw/gis_types.json send it.
 */
public class gis_types {

    private int id;
    private String name;
    private String name_bn;
    private String app_icon;
    private String marker;
    private String created_at;
    private String updated_at;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getName_bn() {
        return name_bn;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public String getMarker() {
        return marker;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
