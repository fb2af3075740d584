/*
 * Holds one goods line for the detail screen: description, picture, count, unit price, gift marker
 * and promotion text, each stored as set.
 */
package com.ralrovia.www.app.bean;

/**
 * One goods line as the order detail screen shows it.
 */
public class OrderDetailGoodBean {

    private String desc;
    private String imgurl;
    /**
     * Primitive, so 0 until set, and a zero count is kept as is.
     */
    private int count;
    /**
     * A float, as in GoodsInfoBean; 19.9 is held as about 19.8999996, so round before display.
     */
    private float goods_price;
    private int is_gift;
    private String promotion_info;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(float goods_price) {
        this.goods_price = goods_price;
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
