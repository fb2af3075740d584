/*
 * Holds one menu entry of the user centre. The visibility keys do not share one type: needlogin is
 * an int, while nologin_hide and status are strings. Each must be compared in its own type, 1
 * against "1", when deciding whether an entry shows or needs sign-in.
 */
package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

/**
 * One entry of the user-centre menu (80812). type picks what a tap does; needlogin 1 asks for a
 * signed-in user; nologin_hide "1" hides it when signed out; only status "1" is shown. tag is set
 * by the screen.
 */
public class UserMenuBean {

    private String type;
    private String title;
    private String intro;
    private String data;
    private String icon;
    private String link;
    /**
     * Numeric, unlike nologin_hide and status. Comparing it with the string "1" would never match.
     */
    private int needlogin;
    /**
     * Text flag; only the value "1" hides the entry when signed out.
     */
    private String nologin_hide;
    private String status;
    /**
     * Never filled from the answer. It stays 0 until the screen sets it.
     */
    private int tag;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getNeedlogin() {
        return needlogin;
    }

    public void setNeedlogin(int needlogin) {
        this.needlogin = needlogin;
    }

    public String getNologin_hide() {
        return nologin_hide;
    }

    public void setNologin_hide(String nologin_hide) {
        this.nologin_hide = nologin_hide;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
