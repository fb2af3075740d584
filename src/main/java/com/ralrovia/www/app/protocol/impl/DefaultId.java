/*
 * Holds one string, address_id, read and written through getAddressid and setAddressid with no
 * checks.
 */
package com.ralrovia.www.app.protocol.impl;

public class DefaultId {
	private String address_id;

	public String getAddressid() {
		return address_id;
	}

	public void setAddressid(String address_id) {
		this.address_id = address_id;
	}

}
