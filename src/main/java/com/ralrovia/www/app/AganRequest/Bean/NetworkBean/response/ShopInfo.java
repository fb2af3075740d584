/*
 * Describes a shop for display: identity, status and pause values, image and share strings,
 * several URLs, and three lists of nested beans. pause_info holds ShopPauseBean entries and
 * shop_list holds ShopListBean entries. menu_list is a list of lists of MenuListBean, so menu
 * entries come in groups. ShopPauseBean and ShopRestoreBean are inner classes tied to an enclosing
 * ShopInfo, while ShopListBean and MenuListBean are static and can stand alone; ShopListResponse
 * reuses ShopListBean. Every method is a getter or setter that only reads or assigns its field.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import java.util.List;

public class ShopInfo {

    /**
     * Status checks on these fields must compare text. shop_status and shop_status_str are
     * separate strings, so setting one leaves the other unchanged.
     */
    private String pause_status;
    private String next_shipping_time;
    private String shop_thumb_img;
    private String shop_name;
    /**
     * can_take_money is a string, not a boolean, so Boolean.parseBoolean treats anything but
     * "true" (in any letter case) as false.
     */
    private String can_take_money;
    private String shop_ad_pic;
    private String shop_ad_pic_url;
    private String shop_share_title;
    private String shop_share_description;
    private String shop_url;
    private String shop_status;
    private String shop_status_str;
    /**
     * shop_id here is a String, while ShopListBean.shop_id is an int, so matching a shop against
     * the list needs a conversion, e.g. String.valueOf(12) to compare with "12".
     */
    private String shop_id;
    private String shop_share_pic;
    /**
     * Its type is an inner class, so a restore_info value can be built only with an enclosing
     * ShopInfo, e.g. info.new ShopRestoreBean().
     */
    private ShopRestoreBean restore_info;
    private String take_money_url;
    private String shop_number;
    private String open_shop_url;

    public String getOpen_shop_url() {
        return open_shop_url;
    }

    public void setOpen_shop_url(String open_shop_url) {
        this.open_shop_url = open_shop_url;
    }

    public String getShop_share_pic() {
        return shop_share_pic;
    }

    public void setShop_share_pic(String shop_share_pic) {
        this.shop_share_pic = shop_share_pic;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getPause_status() {
        return pause_status;
    }

    public void setPause_status(String pause_status) {
        this.pause_status = pause_status;
    }

    public String getNext_shipping_time() {
        return next_shipping_time;
    }

    public void setNext_shipping_time(String next_shipping_time) {
        this.next_shipping_time = next_shipping_time;
    }

    public String getShop_thumb_img() {
        return shop_thumb_img;
    }

    public void setShop_thumb_img(String shop_thumb_img) {
        this.shop_thumb_img = shop_thumb_img;
    }

    public String getShop_status() {
        return shop_status;
    }

    public void setShop_status(String shop_status) {
        this.shop_status = shop_status;
    }

    public String getShop_status_str() {
        return shop_status_str;
    }

    public void setShop_status_str(String shop_status_str) {
        this.shop_status_str = shop_status_str;
    }

    public String getCan_take_money() {
        return can_take_money;
    }

    public void setCan_take_money(String can_take_money) {
        this.can_take_money = can_take_money;
    }

    public String getShop_ad_pic() {
        return shop_ad_pic;
    }

    public void setShop_ad_pic(String shop_ad_pic) {
        this.shop_ad_pic = shop_ad_pic;
    }

    public String getShop_ad_pic_url() {
        return shop_ad_pic_url;
    }

    public void setShop_ad_pic_url(String shop_ad_pic_url) {
        this.shop_ad_pic_url = shop_ad_pic_url;
    }

    public String getShop_share_title() {
        return shop_share_title;
    }

    public void setShop_share_title(String shop_share_title) {
        this.shop_share_title = shop_share_title;
    }

    public String getShop_share_description() {
        return shop_share_description;
    }

    public void setShop_share_description(String shop_share_description) {
        this.shop_share_description = shop_share_description;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    /**
     * These list fields are declared after the scalar accessors, which Java allows. Each stays
     * null until assigned, and the getters return the stored reference, not a copy.
     */
    private List<ShopPauseBean> pause_info;
    private List<ShopListBean> shop_list;
    /**
     * The outer list holds groups and each inner list holds the MenuListBean entries of one group,
     * so reading an entry takes two indexes: menu_list.get(0).get(2) is the third entry of the
     * first group.
     */
    private List<List<MenuListBean>> menu_list;

    public List<ShopPauseBean> getPause_info() {
        return pause_info;
    }

    public void setPause_info(List<ShopPauseBean> pause_info) {
        this.pause_info = pause_info;
    }

    public List<ShopListBean> getShop_list() {
        return shop_list;
    }

    public void setShop_list(List<ShopListBean> shop_list) {
        this.shop_list = shop_list;
    }

    public List<List<MenuListBean>> getMenu_list() {
        return menu_list;
    }

    public void setMenu_list(List<List<MenuListBean>> menu_list) {
        this.menu_list = menu_list;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public ShopRestoreBean getRestore_info() {
        return restore_info;
    }

    public void setRestore_info(ShopRestoreBean restore_info) {
        this.restore_info = restore_info;
    }

    public String getTake_money_url() {
        return take_money_url;
    }

    public void setTake_money_url(String take_money_url) {
        this.take_money_url = take_money_url;
    }

    public String getShop_number() {
        return shop_number;
    }

    public void setShop_number(String shop_number) {
        this.shop_number = shop_number;
    }

    /**
     * An inner, non-static class with four strings; each instance keeps a hidden reference to its
     * enclosing ShopInfo.
     */
    public class ShopPauseBean {
        /**
         * date, hour and date_text are separate strings, and no method here formats one from the
         * others.
         */
        private String date;
        private String hour;
        private String date_text;
        private String tip_info;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public String getDate_text() {
            return date_text;
        }

        public void setDate_text(String date_text) {
            this.date_text = date_text;
        }

        public String getTip_info() {
            return tip_info;
        }

        public void setTip_info(String tip_info) {
            this.tip_info = tip_info;
        }
    }

    /**
     * An inner class whose fields are public and also exposed through getters and setters, so
     * either route reads the same value.
     */
    public class ShopRestoreBean {
        public String date_text;
        public String pause_id;

        public String getDate_text() {
            return date_text;
        }

        public void setDate_text(String date_text) {
            this.date_text = date_text;
        }

        public String getPause_id() {
            return pause_id;
        }

        public void setPause_id(String pause_id) {
            this.pause_id = pause_id;
        }
    }

    /**
     * Static, so it can be shared outside ShopInfo, as ShopListResponse does, and created with new
     * ShopInfo.ShopListBean().
     */
    public static class ShopListBean {
        /**
         * An int field, so an unset shop_id reads 0 rather than null, and code that treats 0 as a
         * real id cannot tell it from a missing one.
         */
        private int shop_id;
        private String shop_name;
        private String city_id;
        private String status;

        public String getFinish_url() {
            return finish_url;
        }

        public void setFinish_url(String finish_url) {
            this.finish_url = finish_url;
        }

        /**
         * Declared after its accessors; where a field sits inside the class has no effect in Java.
         */
        private String finish_url;


        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * A static menu entry with text, a color, an icon, a data string and a go_url; type is the
     * only int and defaults to 0 when never set.
     */
    public static class MenuListBean {

        private String menu_name;
        private int type;
        private String font_color;
        private String menu_desc;
        private String data;
        private String icon;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getMenu_name() {
            return menu_name;
        }

        public void setMenu_name(String menu_name) {
            this.menu_name = menu_name;
        }

        public String getFont_color() {
            return font_color;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }

        public String getMenu_desc() {
            return menu_desc;
        }

        public void setMenu_desc(String menu_desc) {
            this.menu_desc = menu_desc;
        }

        public String getGo_url() {
            return go_url;
        }

        public void setGo_url(String go_url) {
            this.go_url = go_url;
        }

        /**
         * go_url is declared after its accessors and, like the other strings, defaults to null.
         */
        private String go_url;

    }
}
