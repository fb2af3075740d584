/*
 * Holds one package goods item as a picture address and a name, both plain strings that read null
 * until set.
 */
package com.ralrovia.www.app.bean;

/**
 * One goods of a package.
 */
public class PackageGoodsBean {

    private String img;
    private String goods_name;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
}
