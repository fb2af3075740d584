/*
 * Holds one goods line of an order detail as name, count, unit price, picture, gift marker and
 * promotion text, with no checks on any value.
 */
package com.ralrovia.www.app.bean;

/**
 * One goods line of an order detail (80324 goods_info).
 */
public class GoodsInfoBean {

    private String goods_name;
    /**
     * Primitive, so 0 until set; a zero count is stored as is.
     */
    private int goods_number;
    /**
     * A float keeps about seven significant digits: 12.34 is stored as about 12.34000015, so
     * format to two decimals before showing or summing.
     */
    private float goods_price;
    private String img;
    private int is_gift;
    private String promotion_info;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(float goods_price) {
        this.goods_price = goods_price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIs_gift() {
        return is_gift;
    }

    public void setIs_gift(int is_gift) {
        this.is_gift = is_gift;
    }

    public String getPromotion_info() {
        return promotion_info;
    }

    public void setPromotion_info(String promotion_info) {
        this.promotion_info = promotion_info;
    }
}
