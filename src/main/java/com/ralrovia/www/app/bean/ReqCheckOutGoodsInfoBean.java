/*
 * Groups a list of GoodsListBean items with a goods_type_id and an ext string.
 */
package com.ralrovia.www.app.bean;

import java.util.List;

public class ReqCheckOutGoodsInfoBean {

    /**
     * The fields are public, so code may read or assign goods_list, goods_type_id and ext directly
     * without going through the getters and setters.
     */
    public List<GoodsListBean> goods_list;

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public String goods_type_id;

    public String getGoods_type_id() {
        return goods_type_id;
    }

    public void setGoods_type_id(String goods_type_id) {
        this.goods_type_id = goods_type_id;
    }

    public String ext;

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
