package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

/**
 * A recipe of a goods.
 */
public class ShipuBean {
}
