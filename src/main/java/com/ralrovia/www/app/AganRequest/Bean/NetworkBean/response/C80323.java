package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.AllOrderListBean;
import com.ralrovia.www.app.bean.PayTypeBean;

import java.util.List;

/**
 * Order list page holding payment types, a title, three paging ints that default to 0, and a list
 * of order entries.
 */
public class C80323 {

    public List<PayTypeBean> pay_list;
    public String page_title;
    public int page_max,page, page_count;
    public List<AllOrderListBean> productinfo;
}
