/*
 * Holds one chat message as received. Most fields have only getters and keep the values the object
 * was filled with. The message text, both removed flags, and the report and score fields also have
 * setters, so a message already shown can be edited, hidden or flagged in place.
 */
package com.lannotro.adolescentapp.entities.branch;

/**
 * One chat message. An admin's message carries user_id, user_name, designation and organization; a
 * peer leader's carries peer_leader_id, name, club, upazila and district. The removed flags are 0
 * or 1.
 */
public class chat_message {

    private int id;
    private String message;
    /**
     * user_id and peer_leader_id are ints, so whichever sender kind is absent reads as 0 rather
     * than null.
     */
    private int user_id;
    private String user_name;
    private String designation;
    private String organization;
    private int peer_leader_id;
    private String name;
    private String club;
    private String upazila;
    private String district;
    /**
     * created_time and updated_at are kept as the raw strings received; no parsing happens here.
     */
    private String created_time;
    private String updated_at;
    /**
     * Kept as ints holding 0 or 1, as the class note says; a message never marked reads 0 for
     * both.
     */
    private int is_removed_for_all;
    private int is_removed_for_user;
    private String report;
    private String report_type;
    /**
     * Both scores are kept as text, so they must be parsed before any numeric comparison; compared
     * as strings, "10" sorts before "9".
     */
    private String profanity_score;
    private String total_score;

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Replaces the text only; the id, sender and times stay as received.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getOrganization() {
        return organization;
    }

    public int getPeer_leader_id() {
        return peer_leader_id;
    }

    public String getName() {
        return name;
    }

    public String getClub() {
        return club;
    }

    public String getUpazila() {
        return upazila;
    }

    public String getDistrict() {
        return district;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getIs_removed_for_all() {
        return is_removed_for_all;
    }

    public void setIs_removed_for_all(int is_removed_for_all) {
        this.is_removed_for_all = is_removed_for_all;
    }

    public int getIs_removed_for_user() {
        return is_removed_for_user;
    }

    public void setIs_removed_for_user(int is_removed_for_user) {
        this.is_removed_for_user = is_removed_for_user;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public String getProfanity_score() {
        return profanity_score;
    }

    public void setProfanity_score(String profanity_score) {
        this.profanity_score = profanity_score;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }
}
