/*
 * Pairs a response header with a list of button navigation entries; both are null until populated.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.protocol.impl.ButtonNavigationInfo;
import com.ralrovia.www.app.protocol.impl.RespHeader;

import java.util.List;

public class C80201 {

    public RespHeader header;
    public List<ButtonNavigationInfo> data;
}
