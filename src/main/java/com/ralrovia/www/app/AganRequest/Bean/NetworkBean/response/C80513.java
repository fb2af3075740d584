package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.AganRequest.Bean.EntryBean.CheckOutIntegralBean;

/**
 * Wraps one integral bean reference, which is null until set.
 */
public class C80513 { // 积分信息

    public CheckOutIntegralBean integralBean;
}
