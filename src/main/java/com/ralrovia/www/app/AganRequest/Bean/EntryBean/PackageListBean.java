/*
 * Holds one package entry as a plain data object: each field is private and has a public getter
 * and setter that read or write it directly, with no validation, conversion or defaults beyond
 * Java's own (null for objects, false for pick_status). Most values, including counts, amounts,
 * colours and URLs, are kept as Strings, so a caller doing arithmetic or comparisons must parse
 * them and cope with null or non-numeric text. Payment, order and renewal details hang off it as
 * lists or single instances of four inner classes, which are non-static and so need an outer
 * instance to construct.
 */
package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

import java.util.List;

public class PackageListBean{
    private String child_id;
    private String mum_shop_name;
    private String package_icon;
    private String package_name;
    private String package_id;
    private String member_info;
    private String shipping_addr;
    /**
     * shipping_times, continue_times and remain_times are counts held as text; for example, "3"
     * has to go through Integer.parseInt before it can be decremented, and that call throws
     * NumberFormatException on null or non-numeric text.
     */
    private String shipping_times;
    private String shipping_status;
    private String pause_status_str;
    private String pause_status;
    private String package_type;
    private String continue_times;
    private String remain_times;
    /**
     * The colour is stored as raw text, and nothing here checks its format.
     */
    private String remain_bg_color;
    private String remain_times_str;
    private String expire_time;
    private String pick_url;
    private String continue_url;
    private String continue_str;
    private String pay_status;
    /**
     * The amount is a String, so it carries no numeric type or scale; any sum or comparison needs
     * explicit parsing first.
     */
    private String pay_amount;
    private String tip_str;
    private String tip_type;
    private String tip_url;
    /**
     * Each element is an inner pay_infoBean, and the list itself may be null; the getter returns
     * this same reference, so changes made through it alter this object.
     */
    private List<pay_infoBean> pay_info;
    private String continue_type;
    private List<Pay_listBean> pay_list;
    private Order_detailBean order_detail;
    private Continue_logBean continue_log;
    /**
     * These top-level order_sn and order_id values are separate from the ones inside pay_info
     * entries, and nothing in this class keeps the two in step.
     */
    private String order_sn;
    private String order_id;
    private String user_package_id;
    /**
     * Primitive boolean, so it reads false until set, whereas every String field reads null.
     */
    private boolean pick_status;
    private String alert_info;

    /**
     * Returns the stored list itself rather than a copy, and may return null.
     */
    public List<pay_infoBean> getPay_info() {
        return pay_info;
    }

    public String getContinue_type() {
        return continue_type;
    }

    public void setContinue_type(String continue_type) {
        this.continue_type = continue_type;
    }

    public void setPay_info(List<pay_infoBean> pay_info) {
        this.pay_info = pay_info;
    }

    /**
     * The boolean accessor uses a get prefix rather than is, so callers must use getPick_status.
     */
    public boolean getPick_status() {
        return pick_status;
    }

    public void setPick_status(boolean pick_status) {
        this.pick_status = pick_status;
    }

    public String getAlert_info() {
        return alert_info;
    }

    public void setAlert_info(String alert_info) {
        this.alert_info = alert_info;
    }

    /**
     * Declared among the methods rather than with the other fields, but it is an ordinary field
     * like the rest and defaults to null.
     */
    private String pick_type;

    public String getPick_type() {
        return pick_type;
    }

    public void setPick_type(String pick_type) {
        this.pick_type = pick_type;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getUser_package_id() {
        return user_package_id;
    }

    public void setUser_package_id(String user_package_id) {
        this.user_package_id = user_package_id;
    }

    public List<Pay_listBean> getPay_list() {
        return pay_list;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here.
     */
    public void setPay_list(List<Pay_listBean> pay_list) {
        this.pay_list = pay_list;
    }

    public Order_detailBean getOrder_detail() {
        return order_detail;
    }

    public void setOrder_detail(Order_detailBean order_detail) {
        this.order_detail = order_detail;
    }

    public Continue_logBean getContinue_log() {
        return continue_log;
    }

    public void setContinue_log(Continue_logBean continue_log) {
        this.continue_log = continue_log;
    }

    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public String getMum_shop_name() {
        return mum_shop_name;
    }

    public void setMum_shop_name(String mum_shop_name) {
        this.mum_shop_name = mum_shop_name;
    }

    public String getPackage_icon() {
        return package_icon;
    }

    public void setPackage_icon(String package_icon) {
        this.package_icon = package_icon;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getMember_info() {
        return member_info;
    }

    public void setMember_info(String member_info) {
        this.member_info = member_info;
    }

    public String getShipping_addr() {
        return shipping_addr;
    }

    public void setShipping_addr(String shipping_addr) {
        this.shipping_addr = shipping_addr;
    }

    public String getShipping_times() {
        return shipping_times;
    }

    public void setShipping_times(String shipping_times) {
        this.shipping_times = shipping_times;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public String getPause_status_str() {
        return pause_status_str;
    }

    public void setPause_status_str(String pause_status_str) {
        this.pause_status_str = pause_status_str;
    }

    public String getPause_status() {
        return pause_status;
    }

    public void setPause_status(String pause_status) {
        this.pause_status = pause_status;
    }

    public String getContinue_times() {
        return continue_times;
    }

    public void setContinue_times(String continue_times) {
        this.continue_times = continue_times;
    }

    public String getPackage_type() {
        return package_type;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public String getRemain_times() {
        return remain_times;
    }

    public void setRemain_times(String remain_times) {
        this.remain_times = remain_times;
    }

    public String getRemain_bg_color() {
        return remain_bg_color;
    }

    public void setRemain_bg_color(String remain_bg_color) {
        this.remain_bg_color = remain_bg_color;
    }

    public String getRemain_times_str() {
        return remain_times_str;
    }

    public void setRemain_times_str(String remain_times_str) {
        this.remain_times_str = remain_times_str;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getPick_url() {
        return pick_url;
    }

    public void setPick_url(String pick_url) {
        this.pick_url = pick_url;
    }

    public String getContinue_url() {
        return continue_url;
    }

    public void setContinue_url(String continue_url) {
        this.continue_url = continue_url;
    }

    public String getContinue_str() {
        return continue_str;
    }

    public void setContinue_str(String continue_str) {
        this.continue_str = continue_str;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getTip_str() {
        return tip_str;
    }

    public void setTip_str(String tip_str) {
        this.tip_str = tip_str;
    }

    public String getTip_type() {
        return tip_type;
    }

    public void setTip_type(String tip_type) {
        this.tip_type = tip_type;
    }

    public String getTip_url() {
        return tip_url;
    }

    public void setTip_url(String tip_url) {
        this.tip_url = tip_url;
    }


    /**
     * Non-static inner class: outside PackageListBean an instance is created as outer.new
     * Pay_listBean(), which ties it to a PackageListBean instance.
     */
    public class Pay_listBean{
        private String pay_name;
        private String pay_id;

        public String getPay_name() {
            return pay_name;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }

        public String getPay_id() {
            return pay_id;
        }

        public void setPay_id(String pay_id) {
            this.pay_id = pay_id;
        }
    }

    /**
     * Keeps its type under the field ling_type, spelled differently from link_type in
     * Continue_logBean, and its accessors follow that spelling.
     */
    public class Order_detailBean{
        private String link_data;

        private String ling_type;

        public String getLink_data() {
            return link_data;
        }

        public void setLink_data(String link_data) {
            this.link_data = link_data;
        }

        public String getLing_type() {
            return ling_type;
        }

        public void setLing_type(String ling_type) {
            this.ling_type = ling_type;
        }
    }

    /**
     * Non-static like the other inner classes; its package_id is a separate field from the outer
     * package_id.
     */
    public class Continue_logBean{

        private String link_type;
        private String package_id;
        private String link_data;

        public String getLink_data() {
            return link_data;
        }

        public void setLink_data(String link_data) {
            this.link_data = link_data;
        }

        public String getLink_type() {
            return link_type;
        }

        /**
         * The parameter is named ling_type, but the value is written into link_type.
         */
        public void setLink_type(String ling_type) {
            this.link_type = ling_type;
        }

        public String getPackage_id() {
            return package_id;
        }

        public void setPackage_id(String package_id) {
            this.package_id = package_id;
        }
    }

    /**
     * Element type of pay_info. It keeps pay_amount and pay_amount_money as two separate strings,
     * and no code links their values.
     */
    public class pay_infoBean {
        private String order_sn;
        private String order_id;
        private String pay_amount;
        private String pay_amount_money;

        public String getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public String getPay_amount_money() {
            return pay_amount_money;
        }

        public void setPay_amount_money(String pay_amount_money) {
            this.pay_amount_money = pay_amount_money;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }
    }

}
