/*
 * Holds the result of paying for a package: a total, ids, an order number, a delivery date, a list
 * of pay types, and three nested objects for a continue button, a select-other button and an ad.
 * The outer class and all three nested types implement Serializable, so an instance can be written
 * with Java serialization. That also requires the PayTypeBean elements in pay_list to be
 * serializable.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.PayTypeBean;

import java.io.Serializable;
import java.util.List;

public class PackagePayResponse implements Serializable {
    private String total_account;
    private String user_package_Id;
    private String package_id;
    private String order_sn;
    private String delivery_date;
    private List<PayTypeBean> pay_list;
    private Continue_Bean continue_url;
    private SelectOther_Bean select_other;
    private AD_Bean ad;

    public String getTotal_account() {
        return total_account;
    }

    public String getUser_package_Id() {
        return user_package_Id;
    }

    public void setUser_package_Id(String user_package_Id) {
        this.user_package_Id = user_package_Id;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public void setTotal_account(String total_account) {
        this.total_account = total_account;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public SelectOther_Bean getSelect_other() {
        return select_other;
    }

    public void setSelect_other(SelectOther_Bean select_other) {
        this.select_other = select_other;
    }

    public Continue_Bean getContinue_url() {
        return continue_url;
    }

    /**
     * Stores the given object into continue_url; the parameter name continue_str does not refer to
     * a separate field.
     */
    public void setContinue_url(Continue_Bean continue_str) {
        this.continue_url = continue_str;
    }

    public AD_Bean getAd() {
        return ad;
    }

    public void setAd(AD_Bean ad) {
        this.ad = ad;
    }
    public List<PayTypeBean> getPay_list() {
        return pay_list;
    }

    public void setPay_list(List<PayTypeBean> pay_list) {
        this.pay_list = pay_list;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    /**
     * A non-static inner class with public fields and no accessors. Each instance keeps a
     * reference to its enclosing PackagePayResponse, which Java serialization writes along with
     * it.
     */
    public class Continue_Bean implements Serializable {

        public String link_type;
        public String link_data;
        public String str_btn;
    }

    public class SelectOther_Bean implements Serializable {
        public String link_type;
        public String link_data;
        public String str_btn;
    }

    /**
     * Holds ad data as public string fields, height_factor included, with no parsing or defaults.
     */
    public class AD_Bean implements Serializable {

        public String ad_type;
        public String ad_pic;
        public String ad_url;
        public String height_factor;
    }
}
