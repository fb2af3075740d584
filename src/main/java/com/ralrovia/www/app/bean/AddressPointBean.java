/*
 * Holds one coordinate pair as doubles with plain getters and setters; a field that is never set
 * stays 0.0.
 */
package com.ralrovia.www.app.bean;

/**
 * One corner of a delivery zone polygon: left is the longitude, right the latitude.
 */
public class AddressPointBean {

    private double left;
    private double right;

    public double getLeft() {
        return left;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public double getRight() {
        return right;
    }

    public void setRight(double right) {
        this.right = right;
    }
}
