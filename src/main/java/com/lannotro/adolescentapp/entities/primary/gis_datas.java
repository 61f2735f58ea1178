/*
 * Read-only record of one service point. Its kind is named through gis_service_type_id. Its place
 * is given by division, district and upazila ids and by latitude/longitude. It carries an English
 * and a _bn name and address, plus a phone. No method here sets a field.
 */
package com.lannotro.adolescentapp.entities.primary;

/**
 * A service point as the server and res/raw/gis_data.json send it; gis_service_type_id is a gis_types id.
 */
public class gis_datas {

    private int id;
    /**
     * An absent type id reads as 0 and joins to a gis_types row only if one has id 0.
     */
    private int gis_service_type_id;
    private String name;
    private String name_bn;
    private String address;
    private String address_bn;
    private int division;
    private int district;
    private int upazila;
    private String phone;
    /**
     * A point sent without coordinates reads as 0.0, 0.0, because these are primitive doubles.
     */
    private double latitude;
    private double longitude;
    private String created_at;
    private String updated_at;

    public int getId() {
        return id;
    }

    public int getGis_service_type_id() {
        return gis_service_type_id;
    }

    public String getName() {
        return name;
    }

    public String getName_bn() {
        return name_bn;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_bn() {
        return address_bn;
    }

    public int getDivision() {
        return division;
    }

    public int getDistrict() {
        return district;
    }

    public int getUpazila() {
        return upazila;
    }

    public String getPhone() {
        return phone;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
