/*
 * Holds one goods thumbnail of an order with its name and quantity; goods_number is a primitive
 * int and reads 0 until set, while the strings read null.
 */
package com.ralrovia.www.app.bean;

/**
 * One goods picture of an order in the order list.
 */
public class OrderImageBean {

    private String img;
    private String name;
    private int goods_number;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }
}
