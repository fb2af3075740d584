/*
 * Models a page of orders: top-level values for a buy link, its type and a page count, a list of
 * payment types, and a list of OrderListBean entries. Each OrderListBean describes one order or
 * package through display strings, status values and links. It nests three helper types:
 * pay_infoBean for payment lines, and Order_detail and Continue_log for link data. OrderListBean
 * is static, but its three helpers are inner classes, so each helper instance belongs to an
 * enclosing OrderListBean. Every member is a private field behind a getter/setter pair that only
 * reads or assigns it.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.PayTypeBean;

import java.util.List;

public class OrderListResponse {

    /**
     * go_buy and go_buy_type are separate strings at list level, and nothing here requires both to
     * be set together.
     */
    private String go_buy;
    private String go_buy_type;
    /**
     * The page count is a string, so paging code must parse it; a null or non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    private String page_count;
    /**
     * 支付方式数据
     */
    private List<PayTypeBean> pay_list;

    /**
     * The getter returns this list reference itself, and it stays null until assigned.
     */
    private List<OrderListBean> order_list;

    /**
     * Returns the stored list reference, so changes made through it affect this response.
     */
    public List<PayTypeBean> getPay_list() {
        return pay_list;
    }

    public String getPage_count() {
        return page_count;
    }

    public void setPage_count(String page_count) {
        this.page_count = page_count;
    }

    public void setPay_list(List<PayTypeBean> pay_list) {
        this.pay_list = pay_list;
    }

    public String getGo_buy_type() {
        return go_buy_type;
    }

    public void setGo_buy_type(String go_buy_type) {
        this.go_buy_type = go_buy_type;
    }

    public String getGo_buy() {
        return go_buy;
    }

    public void setGo_buy(String go_buy) {
        this.go_buy = go_buy;
    }

    public List<OrderListBean> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<OrderListBean> order_list) {
        this.order_list = order_list;
    }

    /**
     * Static, so instances can be created without an OrderListResponse, e.g. new
     * OrderListResponse.OrderListBean().
     */
    public static class OrderListBean {
        /**
         * Here alert_info is a plain string, unlike the alert_info in CartInfo, which is a
         * CartAlertInfo object.
         */
        private String alert_info;

        private String mum_shop_name;
        private String user_package_id;

        /**
         * The boolean getter uses the is prefix of the JavaBeans pattern. The field is declared
         * below its accessors, which Java allows, and it defaults to false when never set.
         */
        public boolean isPick_status() {
            return pick_status;
        }

        public void setPick_status(boolean pick_status) {
            this.pick_status = pick_status;
        }

        //pick_status  按钮是否显示
        private boolean pick_status;
        /**
         * remain_times, remain_times_str and remain_bg_color are independent strings, and nothing
         * here keeps them consistent with one another.
         */
        private String remain_bg_color;
        private String remain_times_str;
        private String pick_type;
        /**
         * Nested link objects default to null, so callers must check order_detail and continue_log
         * before reading their link fields.
         */
        private Order_detail order_detail;
        private Continue_log continue_log;
        /**
         * order_id and order_sn also appear on each pay_infoBean. The two copies are set
         * separately, and nothing here checks that they match.
         */
        private String order_id;
        private String order_sn;
        /**
         * The element type is an inner class, so building one from outside needs an enclosing
         * bean, e.g. bean.new pay_infoBean().
         */
        private List<pay_infoBean> pay_info;
        private String package_icon;
        private String package_name;
        private String package_id;
        private String member_info;
        private String shipping_addr;
        private String shipping_times;
        private String shipping_status;
        private String pause_status_str;
        /**
         * pause_status and pause_status_str are separate strings, so setting one leaves the other
         * unchanged.
         */
        private String pause_status;
        private String continue_times;
        /**
         * package_type, pick_type, tip_type and the shipping fields are all strings, so branching
         * on them must compare text, e.g. "1".equals(type), not numbers.
         */
        private String package_type;
        private String remain_times;
        /**
         * expire_time is kept as a raw string, and parsing it as a date is left to the caller.
         */
        private String expire_time;
        //取果
        private String pick_url;

        /**
         * The continue, tip and pick groups each pair a URL string with other strings, and any of
         * them may be null independently.
         */
        private String continue_url;
        private String continue_str;
        private String tip_str;
        private String tip_type;
        private String tip_url;

        public String getAlert_info() {
            return alert_info;
        }

        public void setAlert_info(String alert_info) {
            this.alert_info = alert_info;
        }

        public String getUser_package_id() {
            return user_package_id;
        }

        public void setUser_package_id(String user_package_id) {
            this.user_package_id = user_package_id;
        }

        public String getRemain_bg_color() {
            return remain_bg_color;
        }

        public String getMum_shop_name() {
            return mum_shop_name;
        }

        public void setMum_shop_name(String mum_shop_name) {
            this.mum_shop_name = mum_shop_name;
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

        public String getPick_type() {
            return pick_type;
        }

        public void setPick_type(String pick_type) {
            this.pick_type = pick_type;
        }

        public Order_detail getOrder_detail() {
            return order_detail;
        }

        public void setOrder_detail(Order_detail order_detail) {
            this.order_detail = order_detail;
        }

        public Continue_log getContinue_log() {
            return continue_log;
        }

        public void setContinue_log(Continue_log continue_log) {
            this.continue_log = continue_log;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public List<pay_infoBean> getPay_info() {
            return pay_info;
        }

        public void setPay_info(List<pay_infoBean> pay_info) {
            this.pay_info = pay_info;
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
         * An inner, non-static class: it holds a hidden reference to its OrderListBean and cannot
         * be created without one.
         */
        public class pay_infoBean {
            /**
             * pay_amount_money and pay_amount are two separate strings with independent setters,
             * and no method here derives one from the other.
             */
            private String pay_amount_money;
            private String pay_amount;
            private String order_sn;
            private String order_id;

            public String getPay_amount_money() {
                return pay_amount_money;
            }

            public void setPay_amount_money(String pay_amount_money) {
                this.pay_amount_money = pay_amount_money;
            }

            public String getPay_amount() {
                return pay_amount;
            }

            public void setPay_amount(String pay_amount) {
                this.pay_amount = pay_amount;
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

        /**
         * An inner class with a link type and a user package id, each behind a plain getter/setter
         * pair; instances need an enclosing OrderListBean.
         */
        public class Order_detail {

            private String link_type;
            private String order_id;
            /**
             * user_package_id also exists on the enclosing OrderListBean and on Continue_log, and
             * each copy is set on its own.
             */
            private String user_package_id;

            public String getUser_package_id() {
                return user_package_id;
            }

            public void setUser_package_id(String user_package_id) {
                this.user_package_id = user_package_id;
            }

            public String getLink_type() {
                return link_type;
            }

            public void setLink_type(String link_type) {
                this.link_type = link_type;
            }
        }

        /**
         * An inner class like Order_detail that adds link_data; instances need an enclosing
         * OrderListBean, e.g. bean.new Continue_log().
         */
        public class Continue_log {

            private String link_type;
            private String link_data;
            private String user_package_id;

            public String getLink_type() {
                return link_type;
            }

            public void setLink_type(String link_type) {
                this.link_type = link_type;
            }

            public String getLink_data() {
                return link_data;
            }

            public void setLink_data(String link_data) {
                this.link_data = link_data;
            }

            public String getUser_package_id() {
                return user_package_id;
            }

            public void setUser_package_id(String user_package_id) {
                this.user_package_id = user_package_id;
            }
        }
    }
}
