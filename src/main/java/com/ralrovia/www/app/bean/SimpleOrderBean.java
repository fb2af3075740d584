/*
 * Serves two lists with one type: as a cart line it uses ids, name, count, price, links, stock and
 * check state, and as an order-list entry it uses order_sn, status codes, images, count and times.
 * No setter touches another field, so a screen can read only the fields that the code filling the
 * bean chose to set; the rest stay null, 0 or false.
 */
package com.ralrovia.www.app.bean;

import java.util.List;

/**
 * One cart line (goods_list of the cart answer), also used for the lines of an order in the
 * order list. flag is 0 for a single line; linkType "link" means webUrl is a web page, "nav" an
 * in-app target.
 */
public class SimpleOrderBean {

    private String dataId;
    private String name;
    private int goodsNum;
    private int orderType;
    private double price;
    private String imageUrl;
    private String webUrl;
    /**
     * Compare with "link".equals(linkType) so a null type reads as neither link nor nav.
     */
    private String linkType;
    /**
     * goods_type_id and goodsTypeId are two separate fields; setting one leaves the other as it
     * was, so readers must use the one their source filled.
     */
    private String goods_type_id;
    private String goodsTypeId;
    private int cityid;
    /**
     * stock_status is an int, stock_info and goods_stock are strings; the bean does not derive the
     * text from the status or the other way round.
     */
    private int stock_status;
    private String stock_info;
    private String goods_stock;
    private String spec;
    /**
     * Read through both isChecked and getChecked, which return this same field, so either accessor
     * sees one state.
     */
    private boolean checked;
    /**
     * Primitive, so a bean that never had setFlag called reads 0 and counts as a single line.
     */
    private int flag;
    private String type_name;
    /**
     * Public as well as behind getItem_tip and setItem_tip, so code may assign it directly and the
     * setter is not the only writer.
     */
    public SimpleOrderMsg item_tip;
    private String add_goods_type;
    /**
     * Kept by reference and null until set; a caller editing the list it got changes this bean's
     * images.
     */
    private List<String> images;
    private String order_sn;
    /**
     * orderStatus is an int while pay_status is a String, so the two are compared in different
     * ways.
     */
    private int orderStatus;
    private String pay_status;
    /**
     * com_status and com_status_str are set separately; changing the code does not update the
     * text.
     */
    private int com_status;
    private String com_status_str;
    private int count;
    /**
     * time and time_new are two separate strings; neither is derived from the other.
     */
    private String time;
    private String time_new;
    private String text;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getGoods_type_id() {
        return goods_type_id;
    }

    public void setGoods_type_id(String goods_type_id) {
        this.goods_type_id = goods_type_id;
    }

    public String getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public int getStock_status() {
        return stock_status;
    }

    public void setStock_status(int stock_status) {
        this.stock_status = stock_status;
    }

    public String getStock_info() {
        return stock_info;
    }

    public void setStock_info(String stock_info) {
        this.stock_info = stock_info;
    }

    public String getGoods_stock() {
        return goods_stock;
    }

    public void setGoods_stock(String goods_stock) {
        this.goods_stock = goods_stock;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public SimpleOrderMsg getItem_tip() {
        return item_tip;
    }

    public void setItem_tip(SimpleOrderMsg item_tip) {
        this.item_tip = item_tip;
    }

    public String getAdd_goods_type() {
        return add_goods_type;
    }

    public void setAdd_goods_type(String add_goods_type) {
        this.add_goods_type = add_goods_type;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public int getCom_status() {
        return com_status;
    }

    public void setCom_status(int com_status) {
        this.com_status = com_status;
    }

    public String getCom_status_str() {
        return com_status_str;
    }

    public void setCom_status_str(String com_status_str) {
        this.com_status_str = com_status_str;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime_new() {
        return time_new;
    }

    public void setTime_new(String time_new) {
        this.time_new = time_new;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
