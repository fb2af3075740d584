package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * Only package_id is marked required below; type has no listed note but is still sent.
 */
public class A81302 {
//    page	否	string	分页索引数
//    user_package_id	否	string	用户大礼包id
//    package_id	是	string	大礼包id
//    package_type	 	string	用户大礼包类型

    public String user_package_id;
    public String package_id;
    public String package_type;
    public String type;
    public String page;
}
