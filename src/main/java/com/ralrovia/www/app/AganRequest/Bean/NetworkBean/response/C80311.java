/*
 * Holds a list of address beans and a separate default address id object, with no header field.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.protocol.impl.AddressJsonBean;
import com.ralrovia.www.app.protocol.impl.Default_address_id;

import java.util.List;

public class C80311 {

    public List<AddressJsonBean> address;

    public Default_address_id default_address_id;

}
