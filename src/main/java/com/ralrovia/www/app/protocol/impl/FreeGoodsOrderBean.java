/*
 * Carries one goods row as plain text fields filled by get/set pairs; nothing here parses scale,
 * the flags or the count, so callers convert them.
 */
package com.ralrovia.www.app.protocol.impl;

/**
 * One goods of the free-pick book (80522 goods); scale is "width,height" of the picture and the
 * is_ flags are "1" when set.
 */
public class FreeGoodsOrderBean {

    private String goods_id;
    private String goods_type_id;
    private String goods_name;
    /**
     * A count kept as text; parse it before arithmetic, because "10" sorts before "9" when
     * compared as strings.
     */
    private String goods_number;
    private String goods_spec;
    private String farm_name;
    private String big_img;
    private String small_img;
    /**
     * Two numbers joined by a comma, e.g. "600,400" for a 600 by 400 picture; keeping that ratio,
     * a view 300 wide is 300 * 400 / 600 = 200 high.
     */
    private String scale;
    /**
     * The three is_ strings count as set only when equal to "1"; null, when the key is missing,
     * and "0" both mean not set.
     */
    private String is_best;
    private String is_hot;
    private String is_new;
    /**
     * Unlike the other flags this is an int, so it defaults to 0 when absent and is tested as a
     * number, not by comparing text.
     */
    private int is_buy_gift;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_type_id() {
        return goods_type_id;
    }

    public void setGoods_type_id(String goods_type_id) {
        this.goods_type_id = goods_type_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public String getFarm_name() {
        return farm_name;
    }

    public void setFarm_name(String farm_name) {
        this.farm_name = farm_name;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getSmall_img() {
        return small_img;
    }

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getIs_best() {
        return is_best;
    }

    public void setIs_best(String is_best) {
        this.is_best = is_best;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public int getIs_buy_gift() {
        return is_buy_gift;
    }

    public void setIs_buy_gift(int is_buy_gift) {
        this.is_buy_gift = is_buy_gift;
    }
}
