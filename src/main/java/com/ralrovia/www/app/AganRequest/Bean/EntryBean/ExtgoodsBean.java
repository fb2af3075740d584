/*
 * Serializable holder for one group-buy block: its id, count, selectable flag, lowest price,
 * nested goods lists, background colour and a GoWhere link. Every field is public and also has
 * accessors, so either path reads and writes the same value.
 */
package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

import java.io.Serializable;
import java.util.List;

public class ExtgoodsBean implements Serializable{
    public String extbuy_id;//团购活动ID
    public String total_number;//抢购数量
    public boolean can_selected;//是否可以抢购
    public String min_price;//最低价
    /**
     * Three levels of lists, with MarketGoodsBean items in the innermost level. Reaching one item
     * takes three indexes, e.g. goods_list.get(0).get(1).get(2).
     */
    public List<List<List<MarketGoodsBean>>> goods_list;//商品(前置仓分类)
    public String bg_color;
    /**
     * Explicitly starts false and changes only through setIs_expand or direct assignment.
     */
    public boolean is_expand = false;               //是否展开下架商品

    public boolean is_expand() {
        return is_expand;
    }

    public void setIs_expand(boolean is_expand) {
        this.is_expand = is_expand;
    }

    public GoWhere getGo_where() {
        return go_where;
    }

    public void setGo_where(GoWhere go_where) {
        this.go_where = go_where;
    }

    /**
     * Declared after its accessors, which field order does not affect. Null until set.
     */
    public GoWhere go_where;

    /**
     * Returns the same field as getCan_selected below, so the two accessors are interchangeable.
     */
    public boolean isCan_selected() {
        return can_selected;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getExtbuy_id() {
        return extbuy_id;
    }

    public void setExtbuy_id(String extbuy_id) {
        this.extbuy_id = extbuy_id;
    }

    public String getTotal_number() {
        return total_number;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    public boolean getCan_selected() {

        return can_selected;
    }

    public void setCan_selected(boolean can_selected) {
        this.can_selected = can_selected;
    }

    public List<List<List<MarketGoodsBean>>> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<List<List<MarketGoodsBean>>> goods_list) {
        this.goods_list = goods_list;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }
}
