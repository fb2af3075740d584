/*
 * Holds one page of a package's delivery log as plain fields with no logic of their own: setters
 * fill them and getters read them. The page has a page count and a list of LogListBean entries.
 * Each entry nests a list of AddGoodsOrderBean orders and two SelectBean buttons. Every scalar,
 * counts and statuses included, is kept as a String, so callers parse numbers themselves. Getters
 * return the stored list objects themselves, so changing a returned list changes this object.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import java.util.List;

/**
 * Answer of 81302: one page of the selection log of a package.
 */
public class C81302 {

    /**
     * Total number of pages, kept as a String. A caller comparing it with a page index must parse
     * it first, and it is null until set.
     */
    private String page_count;
    /**
     * Entries of this page. The field stays null until setLog_list is called, so readers cannot
     * assume an empty list.
     */
    private List<LogListBean> log_list;

    public String getPage_count() {
        return page_count;
    }

    public void setPage_count(String page_count) {
        this.page_count = page_count;
    }

    public List<LogListBean> getLog_list() {
        return log_list;
    }

    public void setLog_list(List<LogListBean> log_list) {
        this.log_list = log_list;
    }

    /**
     * One delivery of the package; times_info and order_info are "a#b#c" texts.
     */
    public static class LogListBean {

        private String order_id;
        private String user_package_id;
        /**
         * Status code as a String. order_status_str is a separate field beside it, and each is set
         * on its own.
         */
        private String order_status;
        private String order_status_str;
        private String times_info;
        /**
         * Background colour kept as an unparsed String. Whatever reads it must cope with a value
         * it cannot use.
         */
        private String times_bg_color;
        private String add_time;
        private String order_info;
        /**
         * Image addresses of the delivery's goods, in the order they were set.
         */
        private List<String> goods_img_list;
        /**
         * Goods orders tied to this delivery. The field is null until set.
         */
        private List<AddGoodsOrderBean> add_goods_order;
        /**
         * select_other and select_owner share the SelectBean shape. Either may be null when not
         * set, so check it before reading its fields.
         */
        private SelectBean select_other;
        private SelectBean select_owner;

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

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getOrder_status_str() {
            return order_status_str;
        }

        public void setOrder_status_str(String order_status_str) {
            this.order_status_str = order_status_str;
        }

        public String getTimes_info() {
            return times_info;
        }

        public void setTimes_info(String times_info) {
            this.times_info = times_info;
        }

        public String getTimes_bg_color() {
            return times_bg_color;
        }

        public void setTimes_bg_color(String times_bg_color) {
            this.times_bg_color = times_bg_color;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getOrder_info() {
            return order_info;
        }

        public void setOrder_info(String order_info) {
            this.order_info = order_info;
        }

        public List<String> getGoods_img_list() {
            return goods_img_list;
        }

        public void setGoods_img_list(List<String> goods_img_list) {
            this.goods_img_list = goods_img_list;
        }

        public List<AddGoodsOrderBean> getAdd_goods_order() {
            return add_goods_order;
        }

        public void setAdd_goods_order(List<AddGoodsOrderBean> add_goods_order) {
            this.add_goods_order = add_goods_order;
        }

        public SelectBean getSelect_other() {
            return select_other;
        }

        public void setSelect_other(SelectBean select_other) {
            this.select_other = select_other;
        }

        public SelectBean getSelect_owner() {
            return select_owner;
        }

        public void setSelect_owner(SelectBean select_owner) {
            this.select_owner = select_owner;
        }

        /**
         * An order of goods added to the delivery.
         */
        public static class AddGoodsOrderBean {

            private String member_order_id;
            private String member_order_info;
            private String member_btn_str;
            /**
             * Travels with link_data. Both are raw Strings with no checking here, so any type
             * value reaches the caller unchanged.
             */
            private String link_type;
            private String link_data;

            public String getMember_order_id() {
                return member_order_id;
            }

            public void setMember_order_id(String member_order_id) {
                this.member_order_id = member_order_id;
            }

            public String getMember_order_info() {
                return member_order_info;
            }

            public void setMember_order_info(String member_order_info) {
                this.member_order_info = member_order_info;
            }

            public String getMember_btn_str() {
                return member_btn_str;
            }

            public void setMember_btn_str(String member_btn_str) {
                this.member_btn_str = member_btn_str;
            }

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
        }

        /**
         * A button of the delivery: its text, colour and link.
         */
        public static class SelectBean {

            /**
             * Button text as given.
             */
            private String select_str;
            /**
             * Colour as an unparsed String, like times_bg_color.
             */
            private String bg_color;
            /**
             * Same link pair as in AddGoodsOrderBean: a type and its data, both unchecked Strings.
             */
            private String link_type;
            private String link_data;

            public String getSelect_str() {
                return select_str;
            }

            public void setSelect_str(String select_str) {
                this.select_str = select_str;
            }

            public String getBg_color() {
                return bg_color;
            }

            public void setBg_color(String bg_color) {
                this.bg_color = bg_color;
            }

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
        }
    }
}
