/*
 * Carries the detail of one user's package: its ids, delivery and shipping dates, progress and
 * selection counts, gift, ad, continue-link, consignee and limit fields, plus nested alert, tip,
 * shipping-date and goods data. Every accessor just returns or stores its field, so the class does
 * no validation, parsing or defaulting of its own. Most values are kept as strings, so callers
 * that need numbers must parse them and handle null or non-numeric text themselves. Only show_gift
 * and remain_times are primitives, reading false and 0 until set; every other field reads null.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketGoodsList;

import java.util.List;

public class PackageDetailResponse {

    private String user_package_id;
    private String package_id;
    /**
     * Accessor names follow this field's spelling exactly, so callers use getPacakge_child_id and
     * setPacakge_child_id.
     */
    private String pacakge_child_id;
    private String delivery_date;
    private String shipping_date;
    private String finish_progress;
    private String selected_times;
    private String random_gift;
    /**
     * A primitive, so a response that never sets it leaves false rather than null, and callers
     * cannot tell an absent flag from an explicit false.
     */
    private boolean show_gift;
    private String gift_info;
    private AdBean ad;
    private String can_select_num;
    private String remain_times_str;
    /**
     * Holds the count as an int that defaults to 0 when unset. remain_times_str above is a
     * separate string, and nothing here keeps the two in step, so setting one does not update the
     * other.
     */
    private int remain_times;
    private String continue_link_type;
    private String continue_link_data;
    private String continue_str;
    private String consigneer;
    private String consigneer_addr;
    private String consigneer_city;
    private String limit_num;
    private AlertInfoBean alert_info;
    private TipInfoBean tip_info;
    private List<ShippingDateListBean> shipping_date_list;
    /**
     * Unlike the other fields this one is public, so it can be read or replaced directly as well
     * as through getGoods_list and setGoods_list; both paths touch the same reference.
     */
    public List<MarketGoodsList> goods_list;

    public String getRandom_gift() {
        return random_gift;
    }

    public void setRandom_gift(String random_gift) {
        this.random_gift = random_gift;
    }

    public String getFinish_progress() {
        return finish_progress;
    }

    public void setFinish_progress(String finish_progress) {
        this.finish_progress = finish_progress;
    }

    /**
     * Uses a get prefix although it returns a boolean; it returns the stored flag, which is false
     * until setShow_gift runs.
     */
    public boolean getShow_gift() {
        return show_gift;
    }

    public void setShow_gift(boolean show_gift) {
        this.show_gift = show_gift;
    }

    public String getSelected_times() {
        return selected_times;
    }

    public void setSelected_times(String selected_times) {
        this.selected_times = selected_times;
    }

    public String getGift_info() {
        return gift_info;
    }

    public void setGift_info(String gift_info) {
        this.gift_info = gift_info;
    }

    public AdBean getAd() {
        return ad;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    public String getCan_select_num() {
        return can_select_num;
    }

    public void setCan_select_num(String can_select_num) {
        this.can_select_num = can_select_num;
    }

    public String getShipping_date() {
        return shipping_date;
    }

    public void setShipping_date(String shipping_date) {
        this.shipping_date = shipping_date;
    }

    public String getRemain_times_str() {
        return remain_times_str;
    }

    public void setRemain_times_str(String remain_times_str) {
        this.remain_times_str = remain_times_str;
    }

    public int getRemain_times() {
        return remain_times;
    }

    public void setRemain_times(int remain_times) {
        this.remain_times = remain_times;
    }

    public String getContinue_link_type() {
        return continue_link_type;
    }

    public void setContinue_link_type(String continue_link_type) {
        this.continue_link_type = continue_link_type;
    }

    public String getContinue_link_data() {
        return continue_link_data;
    }

    public void setContinue_link_data(String continue_link_data) {
        this.continue_link_data = continue_link_data;
    }

    public String getContinue_str() {
        return continue_str;
    }

    public void setContinue_str(String continue_str) {
        this.continue_str = continue_str;
    }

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

    public String getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(String limit_num) {
        this.limit_num = limit_num;
    }

    public String getUser_package_id() {
        return user_package_id;
    }

    public void setUser_package_id(String user_package_id) {
        this.user_package_id = user_package_id;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getPacakge_child_id() {
        return pacakge_child_id;
    }

    public void setPacakge_child_id(String pacakge_child_id) {
        this.pacakge_child_id = pacakge_child_id;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public AlertInfoBean getAlert_info() {
        return alert_info;
    }

    public void setAlert_info(AlertInfoBean alert_info) {
        this.alert_info = alert_info;
    }

    public TipInfoBean getTip_info() {
        return tip_info;
    }

    public void setTip_info(TipInfoBean tip_info) {
        this.tip_info = tip_info;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to the list are seen by
     * this object.
     */
    public List<ShippingDateListBean> getShipping_date_list() {
        return shipping_date_list;
    }

    public void setShipping_date_list(List<ShippingDateListBean> shipping_date_list) {
        this.shipping_date_list = shipping_date_list;
    }

    public List<MarketGoodsList> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<MarketGoodsList> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * Describes one ad with a picture, a type, a target url and a height_factor. The height factor
     * is kept as text, so a caller needing a number must parse it and handle null.
     */
    public static class AdBean {

        private String ad_pic;
        private String ad_type;
        private String ad_url;
        private String height_factor;

        public String getHeight_factor() {
            return height_factor;
        }

        public void setHeight_factor(String height_factor) {
            this.height_factor = height_factor;
        }

        public String getAd_pic() {
            return ad_pic;
        }

        public void setAd_pic(String ad_pic) {
            this.ad_pic = ad_pic;
        }

        public String getAd_type() {
            return ad_type;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }
    }

    /**
     * Pairs a show flag with a message. isAlert_show returns false when the flag was never set,
     * whatever msg holds.
     */
    public static class AlertInfoBean {

        private boolean alert_show;
        private String msg;

        public boolean isAlert_show() {
            return alert_show;
        }

        public void setAlert_show(boolean alert_show) {
            this.alert_show = alert_show;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Holds a tip flag, a message, and a link described by link_type and link_date. tip_show is
     * false until set, regardless of whether msg is present, and this msg is a separate field from
     * AlertInfoBean's msg.
     */
    public static class TipInfoBean {

        private boolean tip_show;
        private String msg;
        private String link_date;
        private String link_type;

        public boolean isTip_show() {
            return tip_show;
        }

        public void setTip_show(boolean tip_show) {
            this.tip_show = tip_show;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getLink_date() {
            return link_date;
        }

        public void setLink_date(String link_date) {
            this.link_date = link_date;
        }

        public String getLink_type() {
            return link_type;
        }

        public void setLink_type(String link_type) {
            this.link_type = link_type;
        }
    }

    /**
     * Keeps only date_str, unlike the type of the same simple name in PackageConsigneeResponse,
     * which also has a date field.
     */
    public static class ShippingDateListBean {

        private String date_str;

        public String getDate_str() {
            return date_str;
        }

        public void setDate_str(String date_str) {
            this.date_str = date_str;
        }
    }
}
