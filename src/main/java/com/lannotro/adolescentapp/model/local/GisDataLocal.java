/*
 * Room row for one point on the service map: a generated local key plus the server's fields, each
 * stored as a plain column because no field needs a converter. Places are held as numbers for
 * division, district and upazila, so callers can filter on them without joining name tables.
 * Latitude and longitude are kept as doubles for placing markers.
 */
package com.lannotro.adolescentapp.model.local;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A service point of the gis_data table, as the committed GisDataDAO_Impl reads and writes it.
 */
@Entity(tableName = "gis_data")
public class GisDataLocal {

    @PrimaryKey(autoGenerate = true)
    public int primaryKey;

    private int id;
    /**
     * The matching type number sits in its own int column, so points of one kind can be picked by
     * a simple equality query.
     */
    private int gis_service_type_id;
    private String name;
    private String name_bn;
    private String address;
    private String address_bn;
    /**
     * These three ints are numbers, not names. Matching a point to a chosen place compares these
     * numbers.
     */
    private int division;
    private int district;
    private int upazila;
    /**
     * Kept as text, so a number such as 01700000101 keeps its leading zero and can be placed
     * directly in a tel: URI.
     */
    private String phone;
    /**
     * Primitive doubles read back as 0.0 when the server left them unset, never as null.
     */
    private double latitude;
    private double longitude;
    /**
     * Timestamps stay as the server's strings; nothing here parses them.
     */
    private String created_at;
    private String updated_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGis_service_type_id() {
        return gis_service_type_id;
    }

    public void setGis_service_type_id(int gis_service_type_id) {
        this.gis_service_type_id = gis_service_type_id;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_bn() {
        return address_bn;
    }

    public void setAddress_bn(String address_bn) {
        this.address_bn = address_bn;
    }

    public int getDivision() {
        return division;
    }

    public void setDivision(int division) {
        this.division = division;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public int getUpazila() {
        return upazila;
    }

    public void setUpazila(int upazila) {
        this.upazila = upazila;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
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
