/*
 * Plain data holder that pairs a banner picture address with the link address it opens. Both are
 * strings behind simple getters and setters.
 */
package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

/**
 * One picture of a rolling banner and the link it opens.
 */
public class LoopImage {

    private String img;
    private String link_url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
