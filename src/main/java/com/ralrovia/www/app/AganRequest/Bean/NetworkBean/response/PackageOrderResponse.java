/*
 * Represents one package order: remaining and total counts, consignee name and address, shipping
 * date, creation time, order number, status and the list of goods in it. Every value is a string
 * handled by plain getters and setters, so counts such as rest_num and total_num must be parsed by
 * callers, who must also handle null and non-numeric text. Any unset field reads as null.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import java.util.List;

public class PackageOrderResponse {

    private String rest_num;
    private String total_num;
    /**
     * Consignee fields here are spelled cosigneer, not consigneer as in the other package
     * responses, so their accessors are getCosigneer and getCosigneer_addr.
     */
    private String cosigneer;
    private String cosigneer_addr;
    private String shipping_date;
    private String add_time;
    private String order_sn;
    private String order_status;
    private List<GoodsBean> goods_list;

    public List<GoodsBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsBean> goods_list) {
        this.goods_list = goods_list;
    }

    public String getRest_num() {
        return rest_num;
    }

    public void setRest_num(String rest_num) {
        this.rest_num = rest_num;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getCosigneer() {
        return cosigneer;
    }

    public void setCosigneer(String cosigneer) {
        this.cosigneer = cosigneer;
    }

    public String getCosigneer_addr() {
        return cosigneer_addr;
    }

    public void setCosigneer_addr(String cosigneer_addr) {
        this.cosigneer_addr = cosigneer_addr;
    }

    public String getShipping_date() {
        return shipping_date;
    }

    public void setShipping_date(String shipping_date) {
        this.shipping_date = shipping_date;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    /**
     * A non-static inner class, so each GoodsBean holds a reference to an enclosing
     * PackageOrderResponse and can only be created through one, as in order.new GoodsBean().
     */
    public class GoodsBean {

        private String goods_name;
        private String goods_img_7;
        private String goods_number;
        private String add_goods_type;

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        /**
         * Declared after its own accessors; field order has no effect on how the getter and setter
         * behave. The price stays a string like every other goods value.
         */
        private String goods_price;

        public String getGoods_img_7() {
            return goods_img_7;
        }

        public void setGoods_img_7(String goods_img_7) {
            this.goods_img_7 = goods_img_7;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public String getAdd_goods_type() {
            return add_goods_type;
        }

        public void setAdd_goods_type(String add_goods_type) {
            this.add_goods_type = add_goods_type;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }


    }
}
