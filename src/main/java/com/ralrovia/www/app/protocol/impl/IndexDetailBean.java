/*
 * Holds six fields for one entry, with plain accessors except getScale, which never returns null.
 */
package com.ralrovia.www.app.protocol.impl;

public class IndexDetailBean {
	private String pic;
	private String linktype;
	private String linkdata;
	private String scale;
	/**
	 * Primitive int, so it reads 0 when never set, unlike the String fields, which stay null.
	 */
	private int needlogin;
	private String goods_id;

	public int getNeedlogin() {
		return needlogin;
	}

	public void setNeedlogin(int needlogin) {
		this.needlogin = needlogin;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getLinktype() {
		return linktype;
	}

	public void setLinktype(String linktype) {
		this.linktype = linktype;
	}

	public String getLinkdata() {
		return linkdata;
	}

	public void setLinkdata(String linkdata) {
		this.linkdata = linkdata;
	}

	/**
	 * Maps a missing scale to an empty string so callers can use string methods without a null
	 * check; an explicit "" and an unset value therefore look the same.
	 */
	public String getScale() {
		return scale == null ? "" : scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
}
