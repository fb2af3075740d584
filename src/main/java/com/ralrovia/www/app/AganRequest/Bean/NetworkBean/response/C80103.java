package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.protocol.impl.P80103;

/**
 * Whole answer of 80103 (header with userid and token, and data); same shape as P80103.Resp.
 */
public class C80103 extends P80103.Resp {
}
