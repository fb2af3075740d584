/*
 * Plain data holder for one cart line: ids, name, image and web links, spec text, stock fields, a
 * checked flag and an optional tip. Every field is private behind a getter and setter, and nothing
 * is checked or converted, so callers must parse the text numbers themselves.
 */
package com.ralrovia.www.app.bean;

/**
 * One line inside a cart group (group_goods_list.goods_list); goodsNum and cityId are numbers
 * sent as text.
 */
public class SimplerOrder_Inner {

    private String dataId;
    private String name;
    /**
     * Held as text, so a caller doing arithmetic must parse it and handle a blank or non-numeric
     * value.
     */
    private String goodsNum;
    private String goodsTypeId;
    private String cityId;
    private String imageUrl;
    private String webUrl;
    private String spec;
    /**
     * Stock is held twice: stock_status is an int that reads 0 until set, while goods_stock is
     * text that reads null.
     */
    private int stock_status;
    private String goods_stock;
    /**
     * False until setChecked is called; nothing here ties it to any other field.
     */
    private boolean checked;
    /**
     * Null until set, so a reader must check it before calling is_show() on it.
     */
    private SimpleOrderMsg item_tip;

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

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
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

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getStock_status() {
        return stock_status;
    }

    public void setStock_status(int stock_status) {
        this.stock_status = stock_status;
    }

    public String getGoods_stock() {
        return goods_stock;
    }

    public void setGoods_stock(String goods_stock) {
        this.goods_stock = goods_stock;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public SimpleOrderMsg getItem_tip() {
        return item_tip;
    }

    public void setItem_tip(SimpleOrderMsg item_tip) {
        this.item_tip = item_tip;
    }
}
