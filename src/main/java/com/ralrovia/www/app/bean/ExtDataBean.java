/*
 * Holds two title strings and two goods lists behind plain accessors; lists are kept by reference,
 * not copied, and every field reads as null until set, so callers iterating package_goods or
 * fifty_goods must handle null.
 */
package com.ralrovia.www.app.bean;

import java.util.List;

public class ExtDataBean {

    private String title;
    private List<PackageGoodsBean> package_goods;
    private String title_2;
    private List<FiftyGoodsBean> fifty_goods;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PackageGoodsBean> getPackage_goods() {
        return package_goods;
    }

    public void setPackage_goods(List<PackageGoodsBean> package_goods) {
        this.package_goods = package_goods;
    }

    public String getTitle_2() {
        return title_2;
    }

    public void setTitle_2(String title_2) {
        this.title_2 = title_2;
    }

    public List<FiftyGoodsBean> getFifty_goods() {
        return fifty_goods;
    }

    public void setFifty_goods(List<FiftyGoodsBean> fifty_goods) {
        this.fifty_goods = fifty_goods;
    }
}
