package com.lannotro.adolescentapp.entities.primary;

import com.lannotro.adolescentapp.entities.branch.districts;

import java.util.List;

/**
 * A division with its districts (each with its upazillas), as the server and res/raw/divisions.json
 * send it.
 */
public class divisions {

    private int id;
    private String name;
    private String bn_name;
    private String url;
    private List<districts> districts;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBn_name() {
        return bn_name;
    }

    public String getUrl() {
        return url;
    }

    public List<districts> getDistricts() {
        return districts;
    }
}
