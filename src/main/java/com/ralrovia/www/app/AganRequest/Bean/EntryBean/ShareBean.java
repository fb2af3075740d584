package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

/**
 * The share data of a goods.
 */
public class ShareBean {
}
