/*
 * Lists shops as ShopInfo.ShopListBean entries together with a shop number and an open-shop URL,
 * using public fields that also have plain getters and setters.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import java.util.List;

/**
 * 服务端返回的店铺列表数据
 */

public class ShopListResponse {

    /**
     * 当前分公司的店铺信息
     */
    public List<ShopInfo.ShopListBean> shop_list;

    /**
     * 店铺编号
     */
    public String shop_number;
    /**
     * This value is separate from the same-named field on ShopInfo, and nothing here copies one
     * into the other.
     */
    public String open_shop_url;

    public List<ShopInfo.ShopListBean> getShop_list() {
        return shop_list;
    }

    public void setShop_list(List<ShopInfo.ShopListBean> shop_list) {
        this.shop_list = shop_list;
    }

    public String getShop_number() {
        return shop_number;
    }

    public void setShop_number(String shop_number) {
        this.shop_number = shop_number;
    }

    public String getOpen_shop_url() {
        return open_shop_url;
    }

    public void setOpen_shop_url(String open_shop_url) {
        this.open_shop_url = open_shop_url;
    }
}
