/*
 * Response header plus a string list declared as the concrete ArrayList type.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.protocol.impl.RespHeader;

import java.util.ArrayList;

public class C80309 {
    public RespHeader header;

    public ArrayList<String> data;
}
