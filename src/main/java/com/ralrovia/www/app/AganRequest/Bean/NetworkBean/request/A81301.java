package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * page is optional and package_id required, per the notes below; both travel as strings.
 */
public class A81301 {
//    page	否	string	分页索引数
//    package_id	是	string	大礼包id

    public String package_id;
    public String page;
}
