/*
 * Holds four text fields and one BunsDataBean as public fields with no accessors, so callers read
 * and write them directly.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.BunsDataBean;

public class BonusPayInfo {

    public String pay_title;
    public String pay_intro;
    public String bonus_show;
    public String member_integral_info;

    public BunsDataBean bonus_data;

}
