package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

/**
 * Coupon record with the bonus id, title, money and code stored as private strings and reached
 * only through plain accessors. The money is text, so parse it before doing arithmetic.
 */
public class C80527 {

    private String bonus_id;
    private String bonus_title;
    /**
     * Kept as a string; parsing it, for example with new BigDecimal, throws on non-numeric text.
     */
    private String coupon_money;
    private String coupon_code;

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getBonus_id() {
        return bonus_id;
    }

    public void setBonus_id(String bonus_id) {
        this.bonus_id = bonus_id;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getBonus_title() {
        return bonus_title;
    }

    public void setBonus_title(String bonus_title) {
        this.bonus_title = bonus_title;
    }
}
