package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.ContactBean;
import com.ralrovia.www.app.protocol.impl.RespHeader;

import java.util.List;

/**
 * Response header plus a list of contact beans; both are null until assigned.
 */
public class C80316 {
    public RespHeader header;
    public List<ContactBean> data;
}
