package com.lannotro.adolescentapp.entities.branch;

/**
 * An upazilla of a district; clubs and service points refer to it by id.
 */
public class upazillas {

    private int id;
    private String name;
    private String bn_name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBn_name() {
        return bn_name;
    }
}
