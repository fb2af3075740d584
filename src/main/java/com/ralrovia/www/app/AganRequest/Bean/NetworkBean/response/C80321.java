package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.UserBonusBean;

import java.util.List;

/**
 * Bonus list with the current page and page count; both ints default to 0.
 */
public class C80321 {
    public List<UserBonusBean> user_bonus;
    public int page,page_count;
}
