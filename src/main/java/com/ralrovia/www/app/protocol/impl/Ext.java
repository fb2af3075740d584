/*
 * Groups three lists and a ShareBean, each null until set.
 */
package com.ralrovia.www.app.protocol.impl;

import com.ralrovia.www.app.bean.ShareBean;

import java.util.List;

public class Ext {
	private List<ImageBean> details;
	private List<ShipuBean> shipu;
	private List<ImageBean> intro;
	private ShareBean share;
	
	public List<ImageBean> getDetails() {
		return details;
	}

	/**
	 * Stores the caller's list reference as given, not a copy, so later changes to that list show
	 * through getDetails; the other setters behave the same way.
	 */
	public void setDetails(List<ImageBean> details) {
		this.details = details;
	}

	public List<ShipuBean> getShipu() {
		return shipu;
	}

	public void setShipu(List<ShipuBean> shipu) {
		this.shipu = shipu;
	}

	public List<ImageBean> getIntro() {
		return intro;
	}

	public void setIntro(List<ImageBean> intro) {
		this.intro = intro;
	}

	public ShareBean getShare() {
		return share;
	}

	public void setShare(ShareBean share) {
		this.share = share;
	}
	
}
