package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.InvoiceContentBean;
import com.ralrovia.www.app.bean.InvoiceDataNetBean;

import java.util.List;

/**
 * Invoice page data: an int flag, a list of invoice order entries and a list of invoice content
 * options.
 */
public class C80516 {
    public int is_no_inv;  //0 表示 可以支持开发票,  1表示 不需要开发票
    public List<InvoiceDataNetBean> productinfo;  //开发票订单列表
    public List<InvoiceContentBean> inv_cantent_list;
}
