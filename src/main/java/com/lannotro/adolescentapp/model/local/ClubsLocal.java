/*
 * Room row for one club, with the same fields as entities.primary.clubs plus a generated
 * primaryKey. ClubsDAO reaches rows three ways: by primaryKey for whole-row delete and update, by
 * the server id for lookup and delete, and by upazila or an exact name for lists and single
 * lookups. Room reads and writes each private column through its getter/setter pair.
 */
package com.lannotro.adolescentapp.model.local;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A club of the clubs table, as the committed ClubsDAO_Impl reads and writes it.
 */
@Entity(tableName = "clubs")
public class ClubsLocal {

    /**
     * Room assigns this on insert when it is 0. ClubsDAO.delete and update match rows by this
     * value, so pass a row as it was read back from the table, not one built by hand with the key
     * still 0.
     */
    @PrimaryKey(autoGenerate = true)
    public int primaryKey;

    /**
     * The server's club id, which getClubsBy_Id and deleteClubsByID use. It isn't a key, so the
     * same id can sit in several rows: deleting by it removes all of them, and looking it up
     * returns the first.
     */
    private int id;
    /**
     * getClubsByNameEn and getClubsByNameBn compare exactly, including case and spaces, and return
     * one row even when several share the name.
     */
    private String name;
    private String name_bn;
    private int division;
    private int district;
    /**
     * getClubsBy_upzilla_Id filters on this column, so a club stored with upazila 0 shows up under
     * no real upazila.
     */
    private int upazila;
    private int union;
    private int ward_number;
    private String address;
    private String address_bn;
    private String sitting_location;
    private String sitting_location_bn;
    /**
     * The member counts stay Strings as sent, so sorting or summing them needs parsing first.
     */
    private String male_members;
    private String female_members;
    private String peer_leader_name;
    private String peer_leader_phone;
    /**
     * Primitive doubles: a club stored without coordinates has 0.0, 0.0, a real point rather than
     * an absent one.
     */
    private double latitude;
    private double longitude;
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

    public int getUnion() {
        return union;
    }

    public void setUnion(int union) {
        this.union = union;
    }

    public int getWard_number() {
        return ward_number;
    }

    public void setWard_number(int ward_number) {
        this.ward_number = ward_number;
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

    public String getSitting_location() {
        return sitting_location;
    }

    public void setSitting_location(String sitting_location) {
        this.sitting_location = sitting_location;
    }

    public String getSitting_location_bn() {
        return sitting_location_bn;
    }

    public void setSitting_location_bn(String sitting_location_bn) {
        this.sitting_location_bn = sitting_location_bn;
    }

    public String getMale_members() {
        return male_members;
    }

    public void setMale_members(String male_members) {
        this.male_members = male_members;
    }

    public String getFemale_members() {
        return female_members;
    }

    public void setFemale_members(String female_members) {
        this.female_members = female_members;
    }

    public String getPeer_leader_name() {
        return peer_leader_name;
    }

    public void setPeer_leader_name(String peer_leader_name) {
        this.peer_leader_name = peer_leader_name;
    }

    public String getPeer_leader_phone() {
        return peer_leader_phone;
    }

    public void setPeer_leader_phone(String peer_leader_phone) {
        this.peer_leader_phone = peer_leader_phone;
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
