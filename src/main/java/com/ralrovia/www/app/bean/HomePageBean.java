/*
 * Describes one tappable picture: its id, target kind, link, image address and pixel size, each
 * stored as set.
 */
package com.ralrovia.www.app.bean;

/**
 * One picture of the package or home page, with its size in pixels, and what a tap opens: type
 * names the in-app target ("single" opens the goods id, "link" the web page linkUrl).
 */
public class HomePageBean {

    private String id;
    /**
     * Compare with "single".equals(type) so that a null type, as on a fresh bean, reads as no
     * match instead of throwing.
     */
    private String type;
    private String linkUrl;
    private String imageUrl;
    /**
     * Both sizes are ints and 0 until set; height / width in int math truncates, so 300 / 750
     * gives 0, and a ratio needs floating point and a nonzero width.
     */
    private int width;
    private int height;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
