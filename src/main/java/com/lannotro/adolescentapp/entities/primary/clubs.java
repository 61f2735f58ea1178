/*
 * Read-only record of one club. Names, addresses and sitting locations each come as an English
 * value and a _bn value. Location is given twice: as administrative ids and as latitude/longitude.
 * The peer leader's name and phone are plain text. No method here sets a field, so any key absent
 * from the input leaves Java's default.
 */
package com.lannotro.adolescentapp.entities.primary;

/**
 * A club as the server and res/raw/clubs.json send it; division, district and upazila are ids.
 */
public class clubs {

    private int id;
    private String name;
    private String name_bn;
    /**
     * The administrative ids are primitive ints, so an absent one reads as 0 rather than null.
     */
    private int division;
    private int district;
    private int upazila;
    private int union;
    private int ward_number;
    private String address;
    private String address_bn;
    private String sitting_location;
    private String sitting_location_bn;
    /**
     * Member counts are Strings, not numbers, so they have to be parsed before any arithmetic.
     */
    private String male_members;
    private String female_members;
    private String peer_leader_name;
    private String peer_leader_phone;
    /**
     * A club sent without coordinates reads as 0.0, 0.0, because these are primitive doubles.
     */
    private double latitude;
    private double longitude;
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

    public int getDivision() {
        return division;
    }

    public int getDistrict() {
        return district;
    }

    public int getUpazila() {
        return upazila;
    }

    public int getUnion() {
        return union;
    }

    public int getWard_number() {
        return ward_number;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_bn() {
        return address_bn;
    }

    public String getSitting_location() {
        return sitting_location;
    }

    public String getSitting_location_bn() {
        return sitting_location_bn;
    }

    public String getMale_members() {
        return male_members;
    }

    public String getFemale_members() {
        return female_members;
    }

    public String getPeer_leader_name() {
        return peer_leader_name;
    }

    public String getPeer_leader_phone() {
        return peer_leader_phone;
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
