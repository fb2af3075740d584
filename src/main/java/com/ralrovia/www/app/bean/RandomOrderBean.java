/*
 * Holds one goods of the free-pick screen: ids, name, farm, description, two picture addresses
 * with pixel size, price, type, flag booleans and three counters. Each setter stores only its own
 * field, so the picked count is never checked against the limit here; the screen that changes
 * chooseNum must keep it in range. Numbers read 0 and booleans false until set.
 */
package com.ralrovia.www.app.bean;

/**
 * One goods of the free-pick screen, as shown and counted there.
 */
public class RandomOrderBean {

    /**
     * id and goods_type_id are separate strings; neither is derived from the other.
     */
    private String id;
    private String goods_type_id;
    private String goods_name;
    private String farmName;
    private String description;
    /**
     * imageUrl and small_img are two independent addresses; the bean does not fall back from one
     * to the other when one is null.
     */
    private String imageUrl;
    private String small_img;
    private int width;
    private int height;
    /**
     * A double, so a line total like 3 × 0.1 gives 0.30000000000000004; round before display.
     */
    private double price;
    private String type;
    /**
     * setChooseNum stores any int: with limit 3, setChooseNum(5) keeps 5 and a negative count is
     * kept too, so bounds belong to the caller.
     */
    private int chooseNum;
    private int limit;
    /**
     * An int kept apart from chooseNum and limit; it is not recomputed when they change.
     */
    private int over;
    /**
     * Flags default to false, so a goods whose flags were never set shows none of them.
     */
    private boolean best;
    private boolean hot;
    private boolean news;
    private boolean gift;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_type_id() {
        return goods_type_id;
    }

    public void setGoods_type_id(String goods_type_id) {
        this.goods_type_id = goods_type_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getChooseNum() {
        return chooseNum;
    }

    public void setChooseNum(int chooseNum) {
        this.chooseNum = chooseNum;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOver() {
        return over;
    }

    public void setOver(int over) {
        this.over = over;
    }

    public void setBest(boolean best) {
        this.best = best;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isNews() {
        return news;
    }

    public void setNews(boolean news) {
        this.news = news;
    }

    public boolean isGift() {
        return gift;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }
}
