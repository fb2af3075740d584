/*
 * Carries package ids, a package type and a page, all kept as strings.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

public class A81303 {
    public String package_type;

    public String user_package_id;
    public String package_id;

    public String page;
}
