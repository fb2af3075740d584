/*
 * Holds a name string and an image string behind plain getters and setters that store and return
 * them unchanged; both are null until set.
 */
package com.ralrovia.www.app.bean;

public class FiftyGoodsBean {

    private String vegetables_name;
    private String vegetables_img;

    public String getVegetables_name() {
        return vegetables_name;
    }

    public void setVegetables_name(String vegetables_name) {
        this.vegetables_name = vegetables_name;
    }

    public String getVegetables_img() {
        return vegetables_img;
    }

    public void setVegetables_img(String vegetables_img) {
        this.vegetables_img = vegetables_img;
    }
}
