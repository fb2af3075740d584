/*
 * Forms a two-level tree: each CityBean lists AreaBean districts, each listing area strings; n
 * splits at the bar, so "Town|7" gives name Town and id 7.
 */
package com.ralrovia.www.app.protocol.impl;

import java.io.Serializable;
import java.util.List;

/**
 * One city of the region tree: n is "name|id", c its districts.
 */
public class CityBean implements Serializable {

    private String n;
    private List<AreaBean> c;

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public List<AreaBean> getC() {
        return c;
    }

    public void setC(List<AreaBean> c) {
        this.c = c;
    }
}
