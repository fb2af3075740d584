package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.UserBonusBean;

import java.util.List;

/**
 * Holds a single list of user bonus beans, which is null until assigned.
 */
public class C80528 {

    public List<UserBonusBean> bonus_list;
}
