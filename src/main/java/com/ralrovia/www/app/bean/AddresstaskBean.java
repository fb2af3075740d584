/*
 * Holds two lists of point beans; each setter keeps the caller's list reference itself, so later
 * changes to that list show through the matching getter, and an unset list reads as null.
 */
package com.ralrovia.www.app.bean;

import java.util.List;

public class AddresstaskBean {

    private List<AddressPointBean> point_one;
    private List<AddressPointBean> point_two;

    public List<AddressPointBean> getPoint_one() {
        return point_one;
    }

    public void setPoint_one(List<AddressPointBean> point_one) {
        this.point_one = point_one;
    }

    public List<AddressPointBean> getPoint_two() {
        return point_two;
    }

    public void setPoint_two(List<AddressPointBean> point_two) {
        this.point_two = point_two;
    }
}
