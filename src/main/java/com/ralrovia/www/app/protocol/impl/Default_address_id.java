/*
 * Wraps the default address id as a string, so it compares with AddressJsonBean ids by equals;
 * null until set.
 */
package com.ralrovia.www.app.protocol.impl;

/**
 * The id of the user's default address.
 */
public class Default_address_id {

    private String address_id;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }
}
