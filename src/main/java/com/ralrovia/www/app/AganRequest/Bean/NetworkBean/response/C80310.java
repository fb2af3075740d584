/*
 * Holds only a string list and has no header field, unlike its siblings.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import java.util.ArrayList;

public class C80310 {
    public ArrayList<String> data;
}
