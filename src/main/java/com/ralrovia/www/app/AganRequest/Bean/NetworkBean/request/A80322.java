package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * @param bonus_sn 优惠券唯一标识
**/
public class A80322<Object> {
    /**
     * Identifies one coupon by bonus_sn.
     */
    public String bonus_sn;
}
