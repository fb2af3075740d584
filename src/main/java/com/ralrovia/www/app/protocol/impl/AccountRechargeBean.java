/*
 * Mutable holder of five string fields with plain getters and setters; nothing is defaulted,
 * validated or converted, so each value stays null until its setter runs.
 */
package com.ralrovia.www.app.protocol.impl;

public class AccountRechargeBean {
	private String card_id;
	private String topprice;
	private String intro;
	/**
	 * Kept as a String like the rest; any flag or number meaning is left for callers to parse.
	 */
	private String checked;
	private String ext;

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getTopprice() {
		return topprice;
	}

	public void setTopprice(String topprice) {
		this.topprice = topprice;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	
	
}
