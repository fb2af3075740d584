/*
 * Groups a list of SimplerOrder_Inner entries with a checked flag, a price, a type_name and a
 * SimpleOrderMsg item_tip.
 */
package com.ralrovia.www.app.bean;

import java.util.List;

public class SimpleOrderGroupBean {
    public List<SimplerOrder_Inner> goods_list;
    /**
     * The fields are public, so they can be changed without the setters. checked defaults to
     * false.
     */
    public boolean checked;
    /**
     * price is stored exactly as given. The class never sums it from goods_list, so the two can
     * disagree unless the caller keeps them in step.
     */
    public double price;
    public String type_name;
    public SimpleOrderMsg item_tip;

    public SimpleOrderMsg getItem_tip() {
        return item_tip;
    }

    public void setItem_tip(SimpleOrderMsg item_tip) {
        this.item_tip = item_tip;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<SimplerOrder_Inner> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<SimplerOrder_Inner> goods_list) {
        this.goods_list = goods_list;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
