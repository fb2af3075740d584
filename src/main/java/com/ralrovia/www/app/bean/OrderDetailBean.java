/*
 * Collects one order for the detail screen: ids and times, receiver and address, payment and
 * status codes, money amounts, points and invoice text. Each setter stores its value alone, so
 * totals such as payable are never worked out from the other amounts here; whatever fills the bean
 * must keep them consistent.
 */
package com.ralrovia.www.app.bean;

/**
 * An order as the order detail screen shows it (filled from the 80324 answer).
 */
public class OrderDetailBean {

    private String orderId;
    private String createTime;
    private String sendTime;
    private String userName;
    private String phone;
    private String address;
    /**
     * A String here, while the package order detail keeps payType as an int, so code shared
     * between the two screens cannot read it the same way.
     */
    private String payType;
    private int pay_status;
    private int status;
    /**
     * A String status kept apart from the int status and pay_status; setting one leaves the others
     * unchanged.
     */
    private String dq_status;
    /**
     * Money is held as double, so sums can pick up binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004, so format amounts to two decimals before display.
     */
    private double allMoney;
    private double payMoney;
    private double disCount;
    private double payable;
    private double couponAmount;
    private double shippingFee;
    /**
     * Primitive, so 0 until set; unlike aganPoint it cannot tell an unset value from zero.
     */
    private int integral;
    /**
     * The only boxed number here, so it may be null; assigning getAganPoint() to a double unboxes
     * it and throws NullPointerException when unset.
     */
    private Double aganPoint;
    /**
     * Invoice text held as given; both fields stay null when their setters were never called.
     */
    private String inv_payee;
    private String inv_content;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDq_status() {
        return dq_status;
    }

    public void setDq_status(String dq_status) {
        this.dq_status = dq_status;
    }

    public double getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(double allMoney) {
        this.allMoney = allMoney;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public double getDisCount() {
        return disCount;
    }

    public void setDisCount(double disCount) {
        this.disCount = disCount;
    }

    public double getPayable() {
        return payable;
    }

    public void setPayable(double payable) {
        this.payable = payable;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public double getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public Double getAganPoint() {
        return aganPoint;
    }

    public void setAganPoint(Double aganPoint) {
        this.aganPoint = aganPoint;
    }

    public String getInv_payee() {
        return inv_payee;
    }

    public void setInv_payee(String inv_payee) {
        this.inv_payee = inv_payee;
    }

    public String getInv_content() {
        return inv_content;
    }

    public void setInv_content(String inv_content) {
        this.inv_content = inv_content;
    }
}
