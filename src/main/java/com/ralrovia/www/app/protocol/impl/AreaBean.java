/*
 * Serializable, like CityBean, so an AreaBean can travel inside a serialized city tree; its List
 * must then be a serializable list such as ArrayList.
 */
package com.ralrovia.www.app.protocol.impl;

import java.io.Serializable;
import java.util.List;

/**
 * One district of the region tree: n is "name|id", a its areas, each "name|id".
 */
public class AreaBean implements Serializable {

    private String n;
    private List<String> a;

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public List<String> getA() {
        return a;
    }

    public void setA(List<String> a) {
        this.a = a;
    }
}
