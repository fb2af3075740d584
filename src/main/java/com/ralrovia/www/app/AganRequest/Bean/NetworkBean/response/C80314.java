package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.AddressmapBean;
import com.ralrovia.www.app.protocol.impl.RespHeader;

import java.util.List;

/**
 * Response header plus a list of address map beans; both are null until populated.
 */
public class C80314 {
    public RespHeader header;
    public List<AddressmapBean> data;
}
