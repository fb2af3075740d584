/*
 * Holds a consignee's name, address and city, a total_account string and a list of shipping-date
 * entries. Each value is stored and returned by plain getters and setters, with no checks or
 * conversion. Nothing is computed here, so every field stays null until its setter runs.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import java.util.List;

public class PackageConsigneeResponse {

    private String consigneer;
    private String consigneer_addr;
    private String consigneer_city;
    private String total_account;
    private List<ShippingDateListBean> shipping_date_list;

    public String getConsigneer() {
        return consigneer;
    }

    public void setConsigneer(String consigneer) {
        this.consigneer = consigneer;
    }

    public String getConsigneer_addr() {
        return consigneer_addr;
    }

    public void setConsigneer_addr(String consigneer_addr) {
        this.consigneer_addr = consigneer_addr;
    }

    public String getConsigneer_city() {
        return consigneer_city;
    }

    public void setConsigneer_city(String consigneer_city) {
        this.consigneer_city = consigneer_city;
    }

    public String getTotal_account() {
        return total_account;
    }

    public void setTotal_account(String total_account) {
        this.total_account = total_account;
    }

    public List<ShippingDateListBean> getShipping_date_list() {
        return shipping_date_list;
    }

    public void setShipping_date_list(List<ShippingDateListBean> shipping_date_list) {
        this.shipping_date_list = shipping_date_list;
    }

    /**
     * The shipping_date_list entries are of this nested type, which carries both date and
     * date_str. A class with the same simple name nested in PackageDetailResponse has only
     * date_str and is a distinct type, so a list of one cannot be assigned to the other.
     */
    public static class ShippingDateListBean {

        private String date_str;
        private String date;//派送日

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDate_str() {
            return date_str;
        }

        public void setDate_str(String date_str) {
            this.date_str = date_str;
        }
    }
}
