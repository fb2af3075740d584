package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.HelpBean;
import com.ralrovia.www.app.protocol.impl.RespHeader;

import java.util.List;

/**
 * Response header plus a list of help beans, with no logic of its own.
 */
public class C80315 {
    public RespHeader header;
    public List<HelpBean> data;
}
