/*
 * Holds two references behind plain getters and setters that store and return them with no checks
 * or copies; both read as null until set.
 */
package com.ralrovia.www.app.bean;

public class AddressmapBean {

    private AddressCdaBean c;
    private AddresstaskBean p;

    public AddressCdaBean getC() {
        return c;
    }

    public void setC(AddressCdaBean c) {
        this.c = c;
    }

    public AddresstaskBean getP() {
        return p;
    }

    public void setP(AddresstaskBean p) {
        this.p = p;
    }
}
