/*
 * Holds one district's name and bn_name and its nested upazillas, the level the pickers step
 * through between division and upazilla.
 */
package com.lannotro.adolescentapp.entities.branch;

import java.util.List;

/**
 * A district of a division, with its upazillas.
 */
public class districts {

    private String name;
    private String bn_name;
    private List<upazillas> upazillas;

    public String getName() {
        return name;
    }

    public String getBn_name() {
        return bn_name;
    }

    public List<upazillas> getUpazillas() {
        return upazillas;
    }
}
