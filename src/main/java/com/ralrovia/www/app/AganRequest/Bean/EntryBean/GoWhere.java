/*
 * Serializable holder for a link prompt: a show flag, the text, an index address, a link type and
 * a link address. All are public and have matching accessors.
 */
package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

import java.io.Serializable;

public class GoWhere implements Serializable{
    public boolean is_show;
    public String show_info;
    public String index_url;
    /**
     * The link type is plain text, and nothing here checks its value.
     */
    public String linktype;
    public String link_url;

    /**
     * The boolean accessor is named is_show() rather than getIs_show or isIs_show. is_show
     * defaults to false.
     */
    public boolean is_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    public String getShow_info() {
        return show_info;
    }

    public void setShow_info(String show_info) {
        this.show_info = show_info;
    }

    public String getIndex_url() {
        return index_url;
    }

    public void setIndex_url(String index_url) {
        this.index_url = index_url;
    }

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
