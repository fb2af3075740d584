package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.protocol.impl.P80701;

/**
 * Answer of 80701 (WeChat prepay data); same data as P80701.RespData.
 */
public class C80701 extends P80701.RespData {
}
