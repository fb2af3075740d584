package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.protocol.impl.P80101;

/**
 * Whole answer of 80101 (header with userid and token, and data); same shape as P80101.Resp.
 */
public class C80101 extends P80101.Resp {
}
