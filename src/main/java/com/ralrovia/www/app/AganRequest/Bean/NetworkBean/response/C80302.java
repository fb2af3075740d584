package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.protocol.impl.P80302;

/**
 * Whole answer of 80302 (header with userid and token, and data); same shape as P80302.Resp.
 */
public class C80302 extends P80302.Resp {
}
