/*
 * Extends P80306.RespData only to add getIntegral, a getter for the inherited integral field.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.protocol.impl.P80306;

/**
 * Answer of 80306 (user info); same data as P80306.RespData.
 */
public class C80306 extends P80306.RespData {

    public String getIntegral() {
        return integral;
    }
}
