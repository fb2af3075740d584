/*
 * Holds the state of one meal order entry through getters and setters: several int status codes
 * and counts, a price, and strings such as dates, names and an image address. Three fields have
 * two accessor pairs each (datatime, timename and mealDataStaus), so a value written through one
 * pair is read back through the other. No method derives one field from another or checks the
 * range of a status code.
 */
package com.ralrovia.www.app.bean;

public class MealOrderBean {
    private String begin_pause_date;
    private int shipping_status;
    private int com_status;
    /**
     * The getter comes before its field's declaration. Java resolves fields by name across the
     * whole class, so this order has no effect.
     */
    public int getPause_stauts() {
        return pause_stauts;
    }
    private int pause_stauts;

    public void setPause_stauts(int pause_stauts) {
        this.pause_stauts = pause_stauts;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }
    private String goods_thumb;
    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getTotal_nums() {
        return total_nums;
    }

    public void setTotal_nums(int total_nums) {
        this.total_nums = total_nums;
    }

    private int total_nums;

    public int getHas_num_next() {
        return has_num_next;
    }

    public void setHas_num_next(int has_num_next) {
        this.has_num_next = has_num_next;
    }

    private int has_num_next;
    /**
     * Unset int fields read as 0, so a status or count that was never set cannot be told apart
     * from one set to 0.
     */
    private int need_pause;
    private double price;
    private int mealType;
    private int mealStatus;
    private int mealDataStaus;
    private String dataId;
    private String datatime;
    private String name;
    private String timename;

    public int getNeed_pause() {
        return need_pause;
    }

    public void setNeed_pause(int need_pause) {
        this.need_pause = need_pause;
    }

    public int getCom_status() {
        return com_status;
    }

    public void setCom_status(int com_status) {
        this.com_status = com_status;
    }

    public int getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(int shipping_status) {
        this.shipping_status = shipping_status;
    }

    public String getBegin_pause_date() {
        return begin_pause_date;
    }

    public void setBegin_pause_date(String begin_pause_date) {
        this.begin_pause_date = begin_pause_date;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getMealType() {
        return mealType;
    }

    public void setMealType(int mealType) {
        this.mealType = mealType;
    }

    public int getMealStatus() {
        return mealStatus;
    }

    public void setMealStatus(int mealStatus) {
        this.mealStatus = mealStatus;
    }

    /**
     * getMealDataStatus and setMealDataStatus use the field mealDataStaus, the same field as
     * getMealDataStaus and setMealDataStaus further down, so the two pairs always agree.
     */
    public int getMealDataStatus() {
        return mealDataStaus;
    }

    public void setMealDataStatus(int mealDataStaus) {
        this.mealDataStaus = mealDataStaus;
    }

    /**
     * getDataTime and getDatatime return the same datatime field. For example, a string passed to
     * setDataTime is what getDatatime returns next.
     */
    public String getDataTime() {
        return datatime;
    }

    public void setDataTime(String datatime) {
        this.datatime = datatime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * getTimeName and getTimename share the timename field in the same way, as do setTimeName and
     * setTimename.
     */
    public String getTimeName() {
        return timename;
    }

    public void setTimeName(String timename) {
        this.timename = timename;
    }

    public String getDatatime() {
        return datatime;
    }

    public void setDatatime(String datatime) {
        this.datatime = datatime;
    }

    public String getTimename() {
        return timename;
    }

    public void setTimename(String timename) {
        this.timename = timename;
    }

    public int getMealDataStaus() {
        return mealDataStaus;
    }

    public void setMealDataStaus(int mealDataStaus) {
        this.mealDataStaus = mealDataStaus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * imgUrl is a separate string from goods_thumb. Each has its own accessors, and neither falls
     * back to the other when null.
     */
    private String imgUrl;
}
