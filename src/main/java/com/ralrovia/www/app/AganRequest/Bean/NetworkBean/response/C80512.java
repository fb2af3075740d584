package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.BriefBean;
import com.ralrovia.www.app.bean.DatasBean;
import com.ralrovia.www.app.bean.PayTypeBean;
import com.ralrovia.www.app.bean.ShippingBean;

import java.util.List;

/**
 * Groups a brief object with lists of shipping options, payment types and data beans; all are null
 * until assigned.
 */
public class C80512 {

    public BriefBean brief;
    public List<ShippingBean> shipping;
    public List<PayTypeBean> pay;
    public List<DatasBean> datas;
}
