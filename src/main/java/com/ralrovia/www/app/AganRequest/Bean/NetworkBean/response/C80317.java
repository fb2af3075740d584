package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.OrderInfo;
import com.ralrovia.www.app.protocol.impl.RespHeader;

import java.util.ArrayList;

/**
 * Response header and an ArrayList of order info entries, with no methods.
 */
public class C80317 {
    public RespHeader header;
    public ArrayList<OrderInfo> data;
}
