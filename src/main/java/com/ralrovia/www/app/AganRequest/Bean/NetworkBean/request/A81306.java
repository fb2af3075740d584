/*
 * Write-only request body for the check call. Callers fill it through setters, and it has no
 * getters, so it is only built and sent. Counts, prices and ids are all strings, including
 * rest_num, so callers format numbers before setting them.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

import java.util.ArrayList;

/**
 * Request of 81306: check the picked goods of a package delivery before confirming.
 */
public class A81306 {

    /**
     * Goods list that is sent as given. The caller owns the list, and changes made to it after
     * setting are seen at send time.
     */
    private ArrayList<GoodsListBean> goods_list;
    private String package_id;
    private String user_package_id;
    private String package_child_id;
    /**
     * Remaining count, sent as text. The caller converts the number to a string before setting it.
     */
    private String rest_num;

    public void setGoods_list(ArrayList<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public void setUser_package_id(String user_package_id) {
        this.user_package_id = user_package_id;
    }

    public void setPackage_child_id(String package_child_id) {
        this.package_child_id = package_child_id;
    }

    public void setRest_num(String rest_num) {
        this.rest_num = rest_num;
    }

    /**
     * One picked goods; add_goods_type "0" is a package goods, "1" an added one.
     */
    public static class GoodsListBean {

        private String goods_id;
        private String goods_name;
        private String goods_number;
        private String goods_price;
        /**
         * Only "0" and "1" are described for this field; it is text, so compare it with strings.
         */
        private String add_goods_type;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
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

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getAdd_goods_type() {
            return add_goods_type;
        }

        public void setAdd_goods_type(String add_goods_type) {
            this.add_goods_type = add_goods_type;
        }
    }
}
