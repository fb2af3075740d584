/*
 * Carries only a response header and no data payload.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.protocol.impl.RespHeader;

public class C80312 {
    public RespHeader header;
}
