package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.protocol.impl.CityBean;
import com.ralrovia.www.app.protocol.impl.RespHeader;

import java.util.List;

/**
 * Response header plus a list of city beans; nothing is filled in by default.
 */
public class C80319 {

    public RespHeader header;
    public List<CityBean> data;

}
