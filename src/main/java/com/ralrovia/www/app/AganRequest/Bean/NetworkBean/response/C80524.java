package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.protocol.impl.NavigationConfig;
import com.ralrovia.www.app.protocol.impl.NavigationInfo;

import java.util.List;

/**
 * Navigation response holding a list of entries, a show_type string and a config object.
 */
public class C80524 {

    public List<NavigationInfo> data;
    public String show_type;
    public NavigationConfig config;
}
