package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.OrderInfo;
import com.ralrovia.www.app.protocol.impl.RespHeader;

import java.util.ArrayList;

/**
 * Header plus an ArrayList of order info entries; both are null until assigned.
 */
public class C80328 {

    public RespHeader header;
    public ArrayList<OrderInfo> data;
}
