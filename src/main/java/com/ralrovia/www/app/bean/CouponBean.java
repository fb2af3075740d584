/*
 * Holds one coupon's display and rule values as twenty private fields behind paired getters and
 * setters that store and return each value unchanged. No field is derived from another: the expiry
 * fields, the times and the status codes are all set separately, so keeping them consistent falls
 * to whoever fills the bean.
 */
package com.ralrovia.www.app.bean;

public class CouponBean {
    /**
     * bonusId is camel-cased while bonus_title uses an underscore, so any mapping by field name
     * must match each field's exact spelling.
     */
    private String bonusId;
    /**
     * couponStatus and couponType are ints defaulting to 0; no constants or checks here limit
     * their range.
     */
    private int couponStatus;
    private int couponType;
    private String createTime;
    private String invalidTime;
    private String dataId;
    private String type_name;
    private String exp_time_str2;
    private String exp_day_str;
    /**
     * The boolean field is named isdefault, so its accessors are isIsdefault and setIsdefault; it
     * reads false until set.
     */
    private boolean isdefault;
    /**
     * isRepeat is an int, not a boolean, and defaults to 0; the bean attaches no meaning to any
     * particular value.
     */
    private int isRepeat;
    private String goods_name;
    private String goods_img;
    /**
     * price is a double defaulting to 0.0 while discount is a String, so the two cannot be
     * compared without parsing discount first.
     */
    private double price;
    private String restrict;
    private String use_rule;
    /**
     * exp_time, exp_time_str, exp_time_str2 and exp_day_str are four independent strings, and
     * invalidTime is a fifth; setting one leaves the others unchanged.
     */
    private String exp_time_str;
    private String exp_time;
    private String bonus_title;
    private String discount;

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getBonus_title() {
        return bonus_title;
    }

    public void setBonus_title(String bonus_title) {
        this.bonus_title = bonus_title;
    }

    public String getExp_time_str2() {
        return exp_time_str2;
    }

    public void setExp_time_str2(String exp_time_str2) {
        this.exp_time_str2 = exp_time_str2;
    }

    public String getExp_time() {
        return exp_time;
    }

    public void setExp_time(String exp_time) {
        this.exp_time = exp_time;
    }

    public String getExp_time_str() {
        return exp_time_str;
    }

    public void setExp_time_str(String exp_time_str) {
        this.exp_time_str = exp_time_str;
    }

    public String getUse_rule() {
        return use_rule;
    }

    public void setUse_rule(String use_rule) {
        this.use_rule = use_rule;
    }

    public String getExp_day_str() {
        return exp_day_str;
    }

    public void setExp_day_str(String exp_day_str) {
        this.exp_day_str = exp_day_str;
    }

    public boolean isIsdefault() {
        return isdefault;
    }

    public void setIsdefault(boolean isdefault) {
        this.isdefault = isdefault;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public int getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(int isRepeat) {
        this.isRepeat = isRepeat;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getBonusId() {
        return bonusId;
    }

    public void setBonusId(String bonusId) {
        this.bonusId = bonusId;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getRestrict() {
        return restrict;
    }

    public void setRestrict(String restrict) {
        this.restrict = restrict;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }


}
