/*
 * Collects one package order for its detail screen: order ids and times, receiver and a four-part
 * address, payment and status codes, money amounts, delivery counts, pause and timeout flags,
 * button and note text, and invoice text. Every setter stores only its own field, so no value here
 * is derived from another and no two fields are kept in step; the code that fills the bean owns
 * that consistency. Primitive fields read 0 and strings read null until set.
 */
package com.ralrovia.www.app.bean;

/**
 * A package order as its detail screen shows it (filled from the 80334 answer). pause_stauts:
 * 1 normal and pausable, 2 normal, 3 paused.
 */
public class PackageOrderDetailBean {

    /**
     * orderId and orderSn are two separate strings; the bean does not derive one from the other.
     */
    private String orderId;
    private String orderSn;
    private String createTime;
    private String sendTime;
    private String userName;
    private String phone;
    /**
     * address is kept beside city_name, district_name and area_name; nothing joins them, so a full
     * address shown from the parts is built by the caller.
     */
    private String address;
    private String city_name;
    private String district_name;
    private String area_name;
    /**
     * An int here, while OrderDetailBean keeps payType as a String.
     */
    private int payType;
    private int status;
    /**
     * Money as double, so 0.1 + 0.2 gives 0.30000000000000004; format to two decimals before
     * display. payable is not computed from allMoney, disCount, bonus or shipping_fee here.
     */
    private double allMoney;
    private double payMoney;
    private double disCount;
    private double bonus;
    private double payable;
    private double singleMoney;
    /**
     * Named shipping_fee here but shippingFee in OrderDetailBean.
     */
    private double shipping_fee;
    private String imgUrl;
    private String desc1;
    private String desc2;
    private int count;
    /**
     * The three delivery counts are independent: setting haveSend from 3 to 4 leaves leftnums as
     * it was, so totals such as allSend are only as consistent as the data set into them.
     */
    private int allSend;
    private int leftnums;
    private int haveSend;
    /**
     * A String, so any date comparison needs parsing first.
     */
    private String next_date;
    /**
     * The button label is held as text with the order rather than chosen from status here, so the
     * screen shows whatever string was set.
     */
    private String buttonStr;
    /**
     * An int that reads 0 until set, a value outside the 1 to 3 listed in the class note, so an
     * unset bean matches none of those states.
     */
    private int pause_stauts;
    /**
     * Separate int flags; setting either changes neither pause_stauts nor status.
     */
    private int need_cancel_pause;
    private int timeout_status;
    private String textContent;
    private String inv_payee;
    private String inv_content;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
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

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public double getBonus() {
        return bonus;
    }

    public void setBonus(double bonus) {
        this.bonus = bonus;
    }

    public double getPayable() {
        return payable;
    }

    public void setPayable(double payable) {
        this.payable = payable;
    }

    public double getSingleMoney() {
        return singleMoney;
    }

    public void setSingleMoney(double singleMoney) {
        this.singleMoney = singleMoney;
    }

    public double getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(double shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAllSend() {
        return allSend;
    }

    public void setAllSend(int allSend) {
        this.allSend = allSend;
    }

    public int getLeftnums() {
        return leftnums;
    }

    public void setLeftnums(int leftnums) {
        this.leftnums = leftnums;
    }

    public int getHaveSend() {
        return haveSend;
    }

    public void setHaveSend(int haveSend) {
        this.haveSend = haveSend;
    }

    public String getNext_date() {
        return next_date;
    }

    public void setNext_date(String next_date) {
        this.next_date = next_date;
    }

    public String getButtonStr() {
        return buttonStr;
    }

    public void setButtonStr(String buttonStr) {
        this.buttonStr = buttonStr;
    }

    public int getPause_stauts() {
        return pause_stauts;
    }

    public void setPause_stauts(int pause_stauts) {
        this.pause_stauts = pause_stauts;
    }

    public int getNeed_cancel_pause() {
        return need_cancel_pause;
    }

    public void setNeed_cancel_pause(int need_cancel_pause) {
        this.need_cancel_pause = need_cancel_pause;
    }

    public int getTimeout_status() {
        return timeout_status;
    }

    public void setTimeout_status(int timeout_status) {
        this.timeout_status = timeout_status;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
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
