/*
 * Holds one page of a package's renewal orders together with the payment ways offered, as
 * setter-filled fields with no logic. continue_page_count gives the number of pages, continue_list
 * the orders on this page, and pay_list the payment choices as PayTypeBean entries.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.PayTypeBean;

import java.util.List;

/**
 * Answer of 81303: one page of the renewal orders of a package.
 */
public class C81303 {

    /**
     * Page count as a String. Parse it before comparing it with a page index, and note that it is
     * null until set.
     */
    private String continue_page_count;
    private List<ContinueBean> continue_list;
    /**
     * Payment choices sent once per page, not per ContinueBean. Every order on the page shares the
     * same list.
     */
    private List<PayTypeBean> pay_list;

    public String getContinue_page_count() {
        return continue_page_count;
    }

    public void setContinue_page_count(String continue_page_count) {
        this.continue_page_count = continue_page_count;
    }

    public List<ContinueBean> getContinue_list() {
        return continue_list;
    }

    public void setContinue_list(List<ContinueBean> continue_list) {
        this.continue_list = continue_list;
    }

    public List<PayTypeBean> getPay_list() {
        return pay_list;
    }

    public void setPay_list(List<PayTypeBean> pay_list) {
        this.pay_list = pay_list;
    }

    /**
     * One renewal order; pay_status "0" is unpaid.
     */
    public static class ContinueBean {

        private String order_name;
        /**
         * Order number as sent. order_sn_str is a separate text field next to it, set on its own.
         */
        private String order_sn;
        private String order_sn_str;
        private String add_time;
        /**
         * Amount kept as text, so it keeps whatever formatting the answer used. Parse it before
         * doing any arithmetic.
         */
        private String order_amount;
        private String pay_status;
        private String pay_status_str;

        public String getOrder_name() {
            return order_name;
        }

        public void setOrder_name(String order_name) {
            this.order_name = order_name;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOrder_sn_str() {
            return order_sn_str;
        }

        public void setOrder_sn_str(String order_sn_str) {
            this.order_sn_str = order_sn_str;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getPay_status_str() {
            return pay_status_str;
        }

        public void setPay_status_str(String pay_status_str) {
            this.pay_status_str = pay_status_str;
        }
    }
}
