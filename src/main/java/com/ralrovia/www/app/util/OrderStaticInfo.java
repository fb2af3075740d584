/*
 * Holds the state of one checkout in static fields, so that one screen can call the setters and a
 * later screen can read the getters without passing the values along. Every field is shared by the
 * whole process, so a new order overwrites the previous one. Until its setter has run, a getter
 * returns null, or zero for the int fields. getC81305 and setC81305 read and write the same
 * orderResponse field, so only one pay result is ever kept.
 */
package com.ralrovia.www.app.util;

import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C81305;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.PackagePayResponse;

public class OrderStaticInfo {


    /**
     * orderResponse点击支付相应结果
     */
    private static PackagePayResponse orderResponse;
    /**
     * 立即购买跳转选择支付方式点击立即购买传递的参数
     */
    private static String goods_list_str;
    /**
     * SN、立即购买支付方式传递参数
     */
    private static String sn;
    /**
     * 价格、立即购买支付方式传递参数
     */
    private static Double price;
    /**
     * 立即购买支付方式传递参数
     */
    private static int ordertype;
    /**
     * 来自商品详情页确认订单点击支付的标志
     */
    private static int isfromSubmit;

    /**
     * Starts at zero and keeps whatever the last setRest call stored, since nothing in this class
     * resets it.
     */
    private static int rest = 0;

    public static int getRest() {
        return rest;
    }

    public static void setRest(int rest) {
        OrderStaticInfo.rest = rest;
    }

    public static PackagePayResponse getOrderResponse() {
        return orderResponse;
    }

    public static void setOrderResponse(PackagePayResponse orderResponse) {
        OrderStaticInfo.orderResponse = orderResponse;
    }

    /**
     * The pay answer kept by setC81305; it is the same field as orderResponse.
     */
    public static C81305 getC81305() {
        // The cast works only when the stored object is a C81305, as after setC81305 or a
        // setOrderResponse call given one; a null field comes back as null.
        return (C81305) orderResponse;
    }

    public static void setC81305(C81305 c81305) {
        OrderStaticInfo.orderResponse = c81305;
    }

    public static String getGoods_list_str() {
        return goods_list_str;
    }

    public static void setGoods_list_str(String goods_list_str) {
        OrderStaticInfo.goods_list_str = goods_list_str;
    }

    public static String getSn() {
        return sn;

    }

    public static void setSn(String sn) {
        OrderStaticInfo.sn = sn;
    }

    public static Double getPrice() {
        return price;
    }

    public static void setPrice(Double price) {
        OrderStaticInfo.price = price;
    }

    public static int getOrdertype() {
        return ordertype;
    }

    public static void setOrdertype(int ordertype) {
        OrderStaticInfo.ordertype = ordertype;
    }

    public static int getIsfromSubmit() {
        return isfromSubmit;
    }

    public static void setIsfromSubmit(int isfromSubmit) {
        OrderStaticInfo.isfromSubmit = isfromSubmit;
    }

}
