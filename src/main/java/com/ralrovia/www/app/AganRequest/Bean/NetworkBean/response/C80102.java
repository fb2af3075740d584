package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.protocol.impl.P80102;

/**
 * Whole answer of 80102 (header with userid and token, and data); same shape as P80102.Resp.
 */
public class C80102 extends P80102.Resp {
}
