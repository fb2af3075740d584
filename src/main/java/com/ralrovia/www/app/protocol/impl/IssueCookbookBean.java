/*
 * Holds five string fields and a list of strings, each with a plain getter and setter and no
 * defaults, so every field is null until set.
 */
package com.ralrovia.www.app.protocol.impl;

import java.util.List;

public class IssueCookbookBean {
	/**
	 * goods_img_7 and goods_img_8 are separate fields, not slots in a list; setting one leaves the
	 * other untouched.
	 */
	private String goods_img_7;
	private String goods_img_8;
	private String xiachufang;
	private String goods_name;
	private String goods_name2;
	private List<String> dianping;

	public String getGoods_img_7() {
		return goods_img_7;
	}

	public void setGoods_img_7(String goods_img_7) {
		this.goods_img_7 = goods_img_7;
	}

	public String getGoods_img_8() {
		return goods_img_8;
	}

	public void setGoods_img_8(String goods_img_8) {
		this.goods_img_8 = goods_img_8;
	}

	public String getXiachufang() {
		return xiachufang;
	}

	public void setXiachufang(String xiachufang) {
		this.xiachufang = xiachufang;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_name2() {
		return goods_name2;
	}

	public void setGoods_name2(String goods_name2) {
		this.goods_name2 = goods_name2;
	}

	public List<String> getDianping() {
		return dianping;
	}

	/**
	 * Keeps the caller's list reference as is, so later edits to that list are visible through
	 * getDianping.
	 */
	public void setDianping(List<String> dianping) {
		this.dianping = dianping;
	}
}
