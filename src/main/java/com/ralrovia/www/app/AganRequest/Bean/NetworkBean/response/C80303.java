package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.protocol.impl.P80303;

/**
 * Whole answer of 80303 (header with userid and token, and data); same shape as P80303.Resp.
 */
public class C80303 extends P80303.Resp {
}
