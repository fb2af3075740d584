/*
 * Describes one market section: tag names and info lines, city, sort and display settings, a
 * colour, loop images with their size, and a list of MarketSubGoods. Goods reach items in two
 * steps: goods_list holds MarketSubGoods, and each of those holds its own three-level list of
 * MarketGoodsBean. The fields match MarketList except for this goods shape and MarketList's extra
 * layout and sub-tag fields. Every accessor just reads or writes its public field.
 */
package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

import java.util.ArrayList;

/**
 * Objects start with every reference null and the floats at 0.0f, and are filled in field by
 * field.
 */
public class MarketGoodsList {
    public String id;
    public String tag_name;
    public String tag_type;
    public String english_name;
    public String cityid;
    /**
     * sort_num, show_type, show_number and count_img are text even where they look numeric.
     * Compared as strings, "10" sorts before "9".
     */
    public String sort_num;
    public String show_type;
    /**
     * The membership flag is held as a string, not a boolean, and no value is checked here.
     */
    public String is_member_only;
    /**
     * Four free info lines, each null unless set.
     */
    public String tag_info_1;
    public String tag_info_2;
    public String tag_info_3;
    public String tag_info_4;
    public String tag_link_url;
    public String style_color;
    public String show_number;
    public String count_img;
    /**
     * Loop images. The getter returns this same list instance, not a copy.
     */
    public ArrayList<LoopImage> imgs;
    /**
     * Each entry is a MarketSubGoods carrying its own id, name, style and three-level goods lists.
     */
    public ArrayList<MarketSubGoods> goods_list;
    /**
     * Loop image size as floats, both 0.0f until set by a setter or direct assignment.
     */
    public float loop_img_height;
    public float loop_img_width;

    public float getLoop_img_width() {
        return loop_img_width;
    }

    public void setLoop_img_width(float loop_img_width) {
        this.loop_img_width = loop_img_width;
    }

    public float getLoop_img_height() {
        return loop_img_height;
    }

    public void setLoop_img_height(float loop_img_height) {
        this.loop_img_height = loop_img_height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_type() {
        return tag_type;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getSort_num() {
        return sort_num;
    }

    public void setSort_num(String sort_num) {
        this.sort_num = sort_num;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getTag_info_1() {
        return tag_info_1;
    }

    public void setTag_info_1(String tag_info_1) {
        this.tag_info_1 = tag_info_1;
    }

    public String getTag_info_2() {
        return tag_info_2;
    }

    public void setTag_info_2(String tag_info_2) {
        this.tag_info_2 = tag_info_2;
    }

    public String getTag_info_3() {
        return tag_info_3;
    }

    public void setTag_info_3(String tag_info_3) {
        this.tag_info_3 = tag_info_3;
    }

    public String getTag_info_4() {
        return tag_info_4;
    }

    public void setTag_info_4(String tag_info_4) {
        this.tag_info_4 = tag_info_4;
    }

    public String getTag_link_url() {
        return tag_link_url;
    }

    public void setTag_link_url(String tag_link_url) {
        this.tag_link_url = tag_link_url;
    }

    public String getStyle_color() {
        return style_color;
    }

    public void setStyle_color(String style_color) {
        this.style_color = style_color;
    }

    public String getIs_member_only() {
        return is_member_only;
    }

    public void setIs_member_only(String is_member_only) {
        this.is_member_only = is_member_only;
    }

    public String getShow_number() {
        return show_number;
    }

    public void setShow_number(String show_number) {
        this.show_number = show_number;
    }

    public ArrayList<LoopImage> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<LoopImage> imgs) {
        this.imgs = imgs;
    }

    public String getCount_img() {
        return count_img;
    }

    public void setCount_img(String count_img) {
        this.count_img = count_img;
    }

    public ArrayList<MarketSubGoods> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<MarketSubGoods> goods_list) {
        this.goods_list = goods_list;
    }
}
