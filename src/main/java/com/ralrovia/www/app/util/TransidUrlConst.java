/*
 * Maps transaction ids to server request paths so callers can turn an id into the path to call.
 * The map is filled once by the static block when the class is loaded, and after that it is only
 * read through getUrlByTransid, which does an exact string lookup. An id without an entry,
 * including null, yields null, so callers must check the result before building a request.
 */
package com.ralrovia.www.app.util;

import java.util.HashMap;
import java.util.Map;

public class TransidUrlConst {
	/**
	 * Private and never exposed, so the static block below is its only writer; keys are matched as
	 * whole strings, with no trimming or prefix matching.
	 */
	private static Map<String,String> urlMap = new HashMap<String, String>();
	
	static {
		// Each put adds one id, and putting an id that is already present silently replaces its
		// earlier path, so a new id must be checked against the whole list. Several ids share one
		// path; for example, 80701 and 80708 both resolve to /Home/Order/getPaycode.
		urlMap.put("80101", "/Home/loginThird/weixinLogin");
		urlMap.put("80102", "/Home/loginThird/qqLogin");
		urlMap.put("80103", "/Home/loginThird/bindApp");
		urlMap.put("80317", "/Home/User/sendsms");
		urlMap.put("80302", "/Home/User/act_login_mc");
		urlMap.put("80301", "/Home/User/register");
		urlMap.put("80303", "/Home/User/act_login");
		urlMap.put("80309", "Home/User/updage_app_sex");
		urlMap.put("80310", "Home/User/update_app_birthday");
		urlMap.put("80402", "/Home/Goods/show_goods_row");
		// Dotted keys are separate entries: looking up "80404.1" finds this path, while a plain
		// "80404" has no entry and returns null.
		urlMap.put("80404.1", "/Home/Package/get_app_delivery_info");
		urlMap.put("80404.3", "/Home/Package/get_peicai_info");
		urlMap.put("80404.4", "/Home/Package/get_app_package_info");
		urlMap.put("80323", "/Home/Order/show_app_order_list");
		urlMap.put("80324", "/Home/Order/show_app_order_info");
		urlMap.put("80325", "/Home/Order/submit_app_order_pause");
		urlMap.put("80326", "/Home/Order/get_app_begin_pause");
		urlMap.put("80327", "/Home/Order/get_app_able_dates");
		urlMap.put("80328", "/Home/Order/update_app_order_canceled");
		urlMap.put("80333", "/Home/Order/show_app_package_list");
		urlMap.put("80334", "/Home/Order/get_app_package_info");
		urlMap.put("80335", "/Home/Order/cancel_app_pause_order");
		urlMap.put("80336", "/Home/Order/sub_app_restore_order");
		urlMap.put("80337", "/Home/Order/get_app_begin_pause");
		urlMap.put("80338", "/Home/User/get_app_user_nickname");
		urlMap.put("80339", "/Home/User/update_app_user_nickname");
		urlMap.put("80311", "/Home/User/address_app_list");
		urlMap.put("80312", "/Home/User/change_default_app_addr");
		urlMap.put("80313", "/Home/User/add_app_address");
		urlMap.put("80314", "/Home/User/show_city_area");
		urlMap.put("80315", "/Home/Help/datalist");
		urlMap.put("80329", "/Home/Help/showdata");
		urlMap.put("80316", "/Home/Help/contactus");
		urlMap.put("80318", "/Home/User/address_app_edit");
		urlMap.put("80319", "/Home/User/get_app_user_city_list");
		urlMap.put("80330", "/Home/User/update_app_image");
		urlMap.put("80306", "/Home/User/userinfo");
		urlMap.put("80701", "/Home/Order/getPaycode");
		urlMap.put("80708", "/Home/Order/getPaycode");
		urlMap.put("80704", "/Home/Order/show_payed");
		urlMap.put("80341", "/Home/Order/restore_app_order_time");
		urlMap.put("80305", "/Home/User/findpass");
		urlMap.put("80202", "/Home/Index/showindex");
		urlMap.put("80201", "/Home/Index/shownav");
		urlMap.put("80331", "/Home/User/address_app_del");
		urlMap.put("80332", "/Home/User/address_app_edit_show");
		urlMap.put("10405", "/Home/Goods/show_giftbag_all");
		urlMap.put("80406", "/Home/Goods/show_giftbag_row");
		urlMap.put("80407", "/Home/Delivery/delivery_list");
		urlMap.put("80321", "/Home/Bonus/all");
		urlMap.put("80510", "/Home/CheckOut");
		urlMap.put("80512", "/Home/Cart/app_pay_shipping");
		urlMap.put("80516", "/Home/Cart/user_inv");
		urlMap.put("80517", "/Home/Cart/add_edit_app_inv");
		urlMap.put("80518", "/Home/Cart/no_has_app_inv");
		urlMap.put("80519", "/Home/Cart/del_app_inv");
		urlMap.put("80520", "/Home/CheckOut/bonus_list");
		urlMap.put("80521", "/Home/OrderHandler");
		urlMap.put("80522", "/Home/Book");
		
		urlMap.put("80524", "/Home/Common/preload");
		urlMap.put("80525", "/Home/Common/version");
		urlMap.put("80526", "/Home/CheckOut/validateCode");
		urlMap.put("80601", "/Home/Card/app_card_login");
		urlMap.put("80602", "/Home/Card/app_card_static_page");
		urlMap.put("80801", "/Home/Href/app_to_waph5");
		urlMap.put("80802", "/Home/User/update_token");
		urlMap.put("80723", "/Home/MoneyPay/cardlist");
		urlMap.put("80714", "/Home/MoneyPay/addPayPasswd");
		urlMap.put("80715", "/Home/MoneyPay/changeMoneyPasswd");
		urlMap.put("80710", "/Home/MoneyPay/confirmationPayPasswd");
		urlMap.put("80721", "/Home/MoneyPay/isHavePayPasswd");
		urlMap.put("80716", "/Home/MoneyPay/getPreCardMoney");
		urlMap.put("80811", "/Home/User/htmlLink");
		urlMap.put("80322", "/Home/Bonus/bindBonus");
		urlMap.put("80527", "/Home/CheckOut/bindBonus");
		urlMap.put("80528", "/Home/CheckOut/cant_bonus_list");
	}
	
	/**
	 * 通过transid获取访问路径
	 */
	public static String getUrlByTransid(String transid) {
		// HashMap.get returns null for any id not put above, and also for null, since no null key
		// is stored; no default path is substituted.
		return urlMap.get(transid);
	}
}
