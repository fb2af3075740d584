/*
 * Holds eight string fields with plain accessors; none is parsed, so any ordering among min_date,
 * pre_date, next_date and max_date is not checked here.
 */
package com.ralrovia.www.app.protocol.impl;

public class IssueCookbookExtBean {
	private String showdate;
	private String showweek;
	private String min_date;
	/**
	 * pre_date and predate are distinct fields with independent setters, as are next_date and
	 * nextdate; setting one never updates its partner, so both must be filled if both are read.
	 */
	private String pre_date;
	private String predate;
	private String next_date;
	private String nextdate;
	private String max_date;

	public String getShowdate() {
		return showdate;
	}

	public void setShowdate(String showdate) {
		this.showdate = showdate;
	}

	public String getShowweek() {
		return showweek;
	}

	public void setShowweek(String showweek) {
		this.showweek = showweek;
	}

	public String getMin_date() {
		return min_date;
	}

	public void setMin_date(String min_date) {
		this.min_date = min_date;
	}

	public String getPre_date() {
		return pre_date;
	}

	public void setPre_date(String pre_date) {
		this.pre_date = pre_date;
	}

	public String getPredate() {
		return predate;
	}

	public void setPredate(String predate) {
		this.predate = predate;
	}

	public String getNext_date() {
		return next_date;
	}

	public void setNext_date(String next_date) {
		this.next_date = next_date;
	}

	public String getNextdate() {
		return nextdate;
	}

	public void setNextdate(String nextdate) {
		this.nextdate = nextdate;
	}

	public String getMax_date() {
		return max_date;
	}

	public void setMax_date(String max_date) {
		this.max_date = max_date;
	}
}
