/*
 * Read-only holder of a service point's Bengali name, Bengali address and phone; with no setters,
 * an unfilled field stays null.
 */
package com.lannotro.adolescentapp.entities.branch;

/**
 * A service point as CustomAdapterGislist shows it.
 */
public class gisServices {

    private String name_bn;
    private String address_bn;
    private String phone;

    public String getName_bn() {
        return name_bn;
    }

    public String getAddress_bn() {
        return address_bn;
    }

    public String getPhone() {
        return phone;
    }
}
