// Dispatcher of the stand-in server: one handler per transaction the app sends, each answer computed from Store and the request.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Supplier;

import stubs.server.Store.Address;
import stubs.server.Store.CartLine;
import stubs.server.Store.Comment;
import stubs.server.Store.Coupon;
import stubs.server.Store.Invoice;
import stubs.server.Store.Line;
import stubs.server.Store.Order;
import stubs.server.Store.Pick;
import stubs.server.Store.Plan;
import stubs.server.Store.Post;
import stubs.server.Store.Price;
import stubs.server.Store.Shop;
import stubs.server.Store.User;

final class Api {

	interface Handler {
		Object run(Req r);
	}

	/** A refusal: the status code (util/StatusCode) and the message the app shows. */
	static final class Fail extends RuntimeException {
		final String status;

		Fail(String status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	static final class Req {
		String transid = "", city = "2", uuid = "", msg = "成功";
		JSONObject header = new JSONObject(), data = new JSONObject();
		final JSONObject headOut = new JSONObject(true);
		User user;
	}

	private final Store st;
	private final Supplier<String> host;
	private final Map<String, Handler> routes = new HashMap<>();
	private final Random random = new Random();

	Api(Store st, Supplier<String> host) {
		this.st = st;
		this.host = host;
		routes();
	}

	// ---- routing and the common answer shape

	static String norm(String path) {
		return path.replaceAll("^/+", "").replaceAll("/+$", "").toLowerCase();
	}

	private void on(String path, String transid, Handler h) {
		routes.put(norm(path) + "#" + transid, h);
		routes.putIfAbsent(norm(path), h);
	}

	String answer(String s, String json) {
		JSONObject out = new JSONObject(true);
		JSONObject head = new JSONObject(true);
		out.put("header", head);
		Req r = new Req();
		try {
			JSONObject req = json == null ? null : JSON.parseObject(json);
			if (req == null) {
				throw new Fail("10037", "传入参数错误");
			}
			if (req.getJSONObject("header") != null) {
				r.header = req.getJSONObject("header");
			}
			if (req.getJSONObject("data") != null) {
				r.data = req.getJSONObject("data");
			}
			r.transid = str(r.header, "transid");
			Handler h = routes.get(norm(s) + "#" + r.transid);
			if (h == null) {
				h = routes.get(norm(s));
			}
			if (h == null) {
				throw new Fail("10025", "接口错误");
			}
			Object data;
			synchronized (st) {
				r.user = st.byToken(str(r.header, "userid"), str(r.header, "token"));
				String city = str(r.header, "cityid");
				r.city = st.city(city) != null ? city : "2";
				r.uuid = str(r.header, "cart_uuid");
				data = h.run(r);
			}
			head.put("status", "10000");
			head.put("msg", r.msg);
			head.putAll(r.headOut);
			if (data != null) {
				out.put("data", data);
			}
		} catch (Fail f) {
			head.put("status", f.status);
			head.put("msg", f.getMessage());
		} catch (com.alibaba.fastjson.JSONException e) {
			head.put("status", "10037");
			head.put("msg", "传入参数错误");
		} catch (RuntimeException e) {
			e.printStackTrace();
			head.clear();
			head.put("status", "10025");
			head.put("msg", "接口错误");
			out.remove("data");
		}
		return JSON.toJSONString(out);
	}

	static JSONObject o(Object... kv) {
		JSONObject j = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			j.put((String) kv[i], kv[i + 1]);
		}
		return j;
	}

	static String str(JSONObject j, String k) {
		String v = j == null ? null : j.getString(k);
		return v == null ? "" : v.trim();
	}

	static int num(JSONObject j, String k) {
		try {
			return Integer.parseInt(str(j, k).replaceAll("\\.0+$", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The URL of a picture of the server (by name), or the URL itself (a third party's avatar). */
	String img(String name) {
		return name == null || name.isEmpty() ? "" : name.contains("://") ? name : host.get() + "/img/" + name + ".png";
	}

	String pageUrl(String name) {
		return host.get() + "/page/" + name;
	}

	/** A copy of seed content with "img:x" and "page:x" strings made into URLs. */
	Object expand(Object v) {
		if (v instanceof JSONObject) {
			JSONObject j = new JSONObject(true);
			for (Map.Entry<String, Object> e : ((JSONObject) v).entrySet()) {
				j.put(e.getKey(), expand(e.getValue()));
			}
			return j;
		}
		if (v instanceof JSONArray) {
			JSONArray a = new JSONArray();
			for (Object x : (JSONArray) v) {
				a.add(expand(x));
			}
			return a;
		}
		if (v instanceof String && ((String) v).startsWith("img:")) {
			return img(((String) v).substring(4));
		}
		if (v instanceof String && ((String) v).startsWith("page:")) {
			return pageUrl(((String) v).substring(5));
		}
		return v;
	}

	static User need(Req r) {
		if (r.user == null) {
			throw new Fail("10024", "登录已过期，请重新登录");
		}
		return r.user;
	}

	static void check(boolean ok, String status, String msg) {
		if (!ok) {
			throw new Fail(status, msg);
		}
	}

	static <T> List<T> page(List<T> all, int page, int size) {
		int from = Math.max(0, (Math.max(page, 1) - 1) * size);
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	static int pages(int count, int size) {
		return Math.max(1, (count + size - 1) / size);
	}

	private void routes() {
		on("/Home/User/sendsms", "80317", this::sendSms);
		on("/Home/User/act_login_mc", "80302", this::smsLogin);
		on("/Home/User/register", "80301", this::register);
		on("/Home/User/act_login", "80303", this::pwdLogin);
		on("/Home/User/findpass", "80305", this::findPass);
		on("/Home/loginThird/weixinLogin", "80101", r -> thirdLogin(r, "1", "wx_" + str(r.data, "code")));
		on("/Home/loginThird/qqLogin", "80102", r -> thirdLogin(r, "2", str(r.data, "openid")));
		on("/Home/loginThird/bindApp", "80103", this::bindApp);
		on("Home/User/updage_app_sex", "80309", this::setSex);
		on("Home/User/update_app_birthday", "80310", this::setBirthday);
		on("/Home/User/get_app_user_nickname", "80338", r -> o("nickname", need(r).nickname));
		on("/Home/User/update_app_user_nickname", "80339", this::setNickname);
		on("/Home/User/userinfo", "80306", this::userInfo);
		on("/Home/User/update_app_image", "80330", this::headImage);
		on("/Home/User/update_token", "80802", r -> {
			need(r).pushToken = str(r.data, "push_token");
			return null;
		});
		on("/Home/index/getBaseUserInfo", "81401", this::userCentre);
		on("/Home/User/ucenterMenu", "80812", this::userMenu);

		on("/Home/User/get_app_user_city_list", "80319", r -> regionTree(null));
		on("/Home/User/address_app_list", "80311", this::addressList);
		on("/Home/User/change_default_app_addr", "80312", this::defaultAddress);
		on("/Home/User/add_app_address", "80313", r -> saveAddress(r, null));
		on("/Home/User/address_app_edit", "80318", this::editAddress);
		on("/Home/User/address_app_del", "80331", this::deleteAddress);
		on("/Home/User/address_app_edit_show", "80332", this::showAddress);
		on("/Home/User/show_city_area", "80314", this::zones);

		on("/Home/Help/datalist", "80315", this::helpList);
		on("/Home/Help/showdata", "80329", this::helpShow);
		on("/Home/Help/contactus", "80316", r -> expand(st.seed.getJSONObject("contact").getJSONArray(r.city)));
		on("/Home/Href/app_to_waph5", "80801", this::webLink);
		on("/Home/Common/version", "80525", this::version);
		on("/Home/Index/shownav", "80201", r -> expand(st.seed.getJSONArray("tabs")));
		on("/Home/Common/preload", "80524", this::preload);
		on("/Home/Index/showindex", "80202", this::home);
		on("/Home/Package/get_peicai_info", "80404.3", r -> menuDays(r.city));
		on("/Home/Delivery/delivery_list", "80407", this::cookbook);
		on("/Home/Goods/show_goods_row", "80402", this::goodsRow);
		on("/Home/Goods/show_giftbag_all", "10405", this::fishPage);

		on("/Home/Market/index", "81001", this::market);
		on("/Home/Market/member_info", "81002", r -> member(r, new JSONObject(true)));
		on("/Home/Package/get_app_package_info", "80404.4", this::packagePage);
		on("/Home/Book", "80522", this::book);

		on("/Home/CartShop/allCartShop", "80901", this::cartAnswer);
		on("/Home/CartShop/operateCartShop", "80902", r -> cartChange(r, "add"));
		on("/Home/CartShop/delCartShop", "80903", r -> cartChange(r, "del"));
		on("/Home/CartShop/setCartShop", "80904", r -> cartChange(r, "set"));
		on("/Home/CartShop/changeCartShop", "80905", r -> cartChange(r, "check"));
		on("/Home/CartShop/clearCartShop", "80906", r -> cartAll(r, "clear"));
		on("/Home/CartShop/delList", "80907", this::cartDelList);
		on("/Home/CartShop/allSelect", "80908", r -> cartAll(r, "all"));
		on("/Home/CartShop/allnotSelect", "80909", r -> cartAll(r, "none"));

		on("/Home/CheckOut", "80510", this::checkout);
		on("/Home/CheckOut/add_ext_cart", "80511", this::checkoutExt);
		on("/Home/CheckOut/set_use_integral", "80513", this::checkoutBenefit);
		on("/Home/Cart/app_pay_shipping", "80512", this::payShipping);
		on("/Home/Cart/user_inv", "80516", this::invoices);
		on("/Home/Cart/add_edit_app_inv", "80517", this::saveInvoice);
		on("/Home/Cart/no_has_app_inv", "80518", r -> {
			need(r).noInv = true;
			r.msg = "已设置为不需要发票";
			return null;
		});
		on("/Home/Cart/del_app_inv", "80519", this::deleteInvoice);
		on("/Home/CheckOut/bonus_list", "80520", this::usableCoupons);
		on("/Home/CheckOut/cant_bonus_list", "80528", this::unusableCoupons);
		on("/Home/CheckOut/bindBonus", "80527", this::checkoutBindCoupon);
		on("/Home/OrderHandler", "80521", this::submit);
		on("/Home/Order/getPaycode", "80701", this::payCode);
		on("/Home/Order/getPaycode", "80708", this::payCode);

		on("/Home/Bonus/all", "80321", this::myCoupons);
		on("/Home/Bonus/bindBonus", "80322", this::bindCoupon);
		on("/Home/MoneyPay/confirmationPayPasswd", "80710", this::checkPayPass);
		on("/Home/MoneyPay/addPayPasswd", "80714", this::setPayPass);
		on("/Home/MoneyPay/getPreCardMoney", "80716", this::balance);
		on("/Home/Card/app_card_login", "80601", this::redeemCard);
		on("/Home/Card/app_card_static_page", "80602", r -> o("data", expand(st.seed.getJSONObject("gift_card_page"))));
		on("/Home/MoneyPay/cardlist", "80723", r -> {
			need(r);
			JSONObject cards = (JSONObject) expand(st.seed.getJSONObject("cards"));
			for (int i = 0; i < cards.getJSONArray("list").size(); i++) {
				cards.getJSONArray("list").getJSONObject(i).put("checked", i == 0 ? "1" : "0");
			}
			return cards;
		});

		on("/Home/Order/show_app_order_list", "80323", this::orderList);
		on("/Home/Order/show_app_order_info", "80324", this::orderInfo);
		on("/Home/Order/update_app_order_canceled", "80328", this::cancelOrder);

		on("/Home/Order/show_app_package_list", "80333", this::planList);
		on("/Home/Order/get_app_package_info", "80334", this::planInfo);
		on("/Home/Order/cancel_app_pause_order", "80335", this::cancelPause);
		on("/Home/Order/get_app_begin_pause", "80326", this::pauseStarts);
		on("/Home/Order/get_app_able_dates", "80327", this::pauseEnds);
		on("/Home/Order/submit_app_order_pause", "80325", this::pause);
		on("/Home/Order/restore_app_order_time", "80341", this::restoreDates);
		on("/Home/Order/sub_app_restore_order", "80336", this::restore);

		on("/Home/Order/package_order_list", "81301", this::userPackages);
		on("/Home/Order/package_select_log", "81302", this::pickLog);
		on("/Home/Order/package_continue_list", "81303", this::renewals);
		on("/Home/market/member_select", "81304", this::pickPage);
		on("/Home/pickCheckout", "81306", this::pickCheck);
		on("/Home/market/submit_select", "81305", this::pickSubmit);
		on("/Home/Order/show_pick_order_info", "81307", this::pickInfo);

		on("/Home/OrderShare/uploadPic", "81102", this::uploadPic);
		on("/Home/OrderShare/uploadShare", "81101", this::newPost);
		on("/Home/OrderShare/shareList", "81103", this::postList);
		on("/Home/OrderShare/myShare", "81104", r -> postsOf(r, "mine"));
		on("/Home/OrderShare/mycollect", "81109", r -> postsOf(r, "collect"));
		on("/Home/OrderShare/optlike", "81105", r -> toggle(r, "shareid", true));
		on("/Home/OrderShare/optcollect", "81108", r -> toggle(r, "id", false));
		on("/Home/OrderShare/comment", "81106", this::comment);
		on("/Home/OrderShare/deleteComment", "81107", this::deleteComment);

		on("/Home/ShopCenter", "81201", this::shopCentre);
		on("/Home/ShopCenter/open_shop_pause", "81209", this::pauseShop);
		on("/Home/ShopCenter/pause_shop_open", "81210", this::reopenShop);
		on("/Home/ShopCenter/shop_list", "81211", r -> shopList(need(r), o()));
	}

	// ---- account

	private Object sendSms(Req r) {
		String m = str(r.data, "mobile");
		check(!m.isEmpty(), "10001", "请输入手机号");
		check(m.matches("1\\d{10}"), "10005", "手机格式错误");
		Store.Sms s = st.sms.get(m);
		long now = System.currentTimeMillis();
		if (s != null && s.code != null && now - s.sentAt < 1000) {
			r.msg = "验证码已发送";
			return null;
		}
		if (s == null) {
			s = new Store.Sms();
			st.sms.put(m, s);
		}
		if (now - s.windowStart > 30 * 60_000L) {
			s.windowStart = now;
			s.count = 0;
		}
		check(s.count < 20, "10055", "您的操作过于频繁，请30分钟后再来");
		s.count++;
		s.sentAt = now;
		// The code is kept only in the store, where checkCode compares it. Nothing reaches the
		// phone in this stub, unlike a real SMS verification service, which sends the code as a
		// text message because that is the only way the user learns it.
		s.code = String.format("%06d", random.nextInt(1_000_000));
		r.msg = "验证码已发送";
		return null;
	}

	private void checkCode(String mobile, String code) {
		check(!mobile.isEmpty(), "10001", "请输入手机号");
		check(!code.isEmpty(), "10002", "请输入验证码");
		Store.Sms s = st.sms.get(mobile);
		check(s != null && code.equals(s.code), "10006", "验证码错误");
		check(System.currentTimeMillis() - s.sentAt < 10 * 60_000L, "10007", "验证码已失效");
	}

	private JSONObject userinfo(User u) {
		return o("user_id", u.id, "username", u.mobile, "mobile", u.mobile, "nickname", u.nickname, "headimg", img(u.headimg),
				"sex", Integer.parseInt(u.sex), "birthday", u.birthday, "integral", u.integral, "bonus_num", String.valueOf(usableCoupons(u)));
	}

	private long usableCoupons(User u) {
		return st.coupons.values().stream().filter(c -> c.userId.equals(u.id) && st.couponStatus(c) == 0).count();
	}

	/** A login-type answer: userid and token in the header. */
	private JSONObject loggedIn(Req r, User u) {
		String token = st.login(u);
		st.mergeCart(r.uuid, u);
		r.user = u;
		r.headOut.put("userid", u.id);
		r.headOut.put("token", token);
		r.msg = "登录成功";
		return o("user_id", u.id, "user_name", u.mobile, "register", true, "userinfo", userinfo(u));
	}

	private Object smsLogin(Req r) {
		String m = str(r.data, "mobile");
		check(m.matches("1\\d{10}"), "10005", "手机格式错误");
		checkCode(m, str(r.data, "identify"));
		User u = st.userByMobile(m);
		return loggedIn(r, u != null ? u : st.newUser(m));
	}

	private Object pwdLogin(Req r) {
		User u = st.userByMobile(str(r.data, "mobile"));
		if (u != null && u.loginFails >= 20) {
			throw new Fail("10008", "您尝试登录已超过20次，为保证账号安全，请联系客服");
		}
		if (u == null || u.password.isEmpty() || !u.password.equals(str(r.data, "password"))) {
			if (u != null) {
				u.loginFails++;
			}
			throw new Fail("10009", "手机号或密码错误");
		}
		return loggedIn(r, u);
	}

	private Object register(Req r) {
		String m = str(r.data, "mobile");
		check(m.matches("1\\d{10}"), "10005", "手机格式错误");
		check(st.userByMobile(m) == null, "10010", "注册失败，该手机号已注册");
		String pw = str(r.data, "password");
		check(pw.length() >= 6 && pw.length() <= 20, "10010", "注册失败，密码须为6-20位");
		checkCode(m, str(r.data, "identify"));
		User u = st.newUser(m);
		u.password = pw;
		JSONObject d = loggedIn(r, u);
		r.msg = "注册成功";
		return d;
	}

	private Object findPass(Req r) {
		String m = str(r.data, "mobile");
		if ("1".equals(str(r.data, "type"))) {
			check(need(r).mobile.equals(m), "10033", "请输入本账号绑定的手机号");
		}
		User u = st.userByMobile(m);
		check(u != null, "10033", "该手机号尚未注册");
		checkCode(m, str(r.data, "identify"));
		String pw = str(r.data, "newpassword");
		check(pw.length() >= 6 && pw.length() <= 20, "10033", "密码须为6-20位");
		u.password = pw;
		u.loginFails = 0;
		r.msg = "密码修改成功";
		return null;
	}

	private Object thirdLogin(Req r, String type, String openid) {
		check(openid.length() > 3 || "2".equals(type) && !openid.isEmpty(), "10037", "传入参数错误");
		for (User u : st.users.values()) {
			if (openid.equals("1".equals(type) ? u.wxOpenid : u.qqOpenid)) {
				return loggedIn(r, u);
			}
		}
		r.msg = "请绑定手机号";
		return o("register", false, "userinfo", o("openid", openid, "unionid", "union_" + openid, "headimgurl", img("head"),
				"nickname", "1".equals(type) ? "微信用户" : "QQ用户", "sex", 0));
	}

	private Object bindApp(Req r) {
		String m = str(r.data, "mobile");
		check(m.matches("1\\d{10}"), "10005", "手机格式错误");
		checkCode(m, str(r.data, "mcode"));
		String openid = str(r.data, "open_id");
		check(!openid.isEmpty(), "10037", "传入参数错误");
		User u = st.userByMobile(m);
		if (u == null) {
			u = st.newUser(m);
			if (!str(r.data, "nick_name").isEmpty()) {
				u.nickname = str(r.data, "nick_name");
			}
			String sex = str(r.data, "sex"); // the app sends the label (男, 女, 保密)
			u.sex = sex.equals("男") || sex.equals("1") ? "1" : sex.equals("女") || sex.equals("2") ? "2" : "0";
			if (!str(r.data, "head_img").isEmpty()) {
				u.headimg = str(r.data, "head_img");
			}
		}
		if ("1".equals(str(r.data, "type"))) {
			u.qqOpenid = openid;
		} else {
			u.wxOpenid = openid;
		}
		return loggedIn(r, u);
	}

	private Object setSex(Req r) {
		User u = need(r);
		String sex = str(r.data, "sex");
		check(sex.matches("[012]"), "10020", "请输入有效的性别ID号");
		u.sex = sex;
		r.msg = "修改成功";
		return new JSONArray();
	}

	private Object setBirthday(Req r) {
		User u = need(r);
		String b = str(r.data, "birthday");
		check(!b.isEmpty(), "10021", "请输入生日日期");
		try {
			check(!LocalDate.parse(b).isAfter(st.today()), "10021", "请输入有效的生日日期");
		} catch (java.time.format.DateTimeParseException e) {
			throw new Fail("10021", "请输入有效的生日日期");
		}
		u.birthday = b;
		r.msg = "修改成功";
		return null;
	}

	private Object setNickname(Req r) {
		User u = need(r);
		String n = str(r.data, "nickname");
		check(!n.isEmpty(), "10044", "用户昵称为空");
		check(n.length() <= 20, "10033", "昵称最多20个字");
		u.nickname = n;
		r.msg = "修改成功";
		return null;
	}

	private Object userInfo(Req r) {
		User u = need(r);
		return o("nickname", u.nickname, "headimg", img(u.headimg), "integral", String.valueOf(u.integral), "sex", u.sex,
				"birthday", u.birthday, "mobile_phone", u.mobile, "balance_num", Store.money(u.balance), "bonus_num", String.valueOf(usableCoupons(u)));
	}

	/** New avatar (fileSrc: Base64 picture); the user answers show it from now on. */
	private Object headImage(Req r) {
		User u = need(r);
		u.headimg = "up" + storePicture(str(r.data, "fileSrc"));
		r.msg = "头像已更新";
		return o("thumbnail", img(u.headimg));
	}

	private boolean isMember(User u) {
		for (Plan p : st.plans.values()) {
			if (p.userId.equals(u.id) && (st.planState(p) == 2 || st.planState(p) == 3)) {
				return true;
			}
		}
		return false;
	}

	private Object userCentre(Req r) {
		User u = r.user;
		boolean member = u != null && isMember(u);
		JSONArray rows = new JSONArray();
		rows.add(o("info", "积分", "func_name", "integral", "data", u == null ? "--" : String.valueOf(u.integral), "show_type", "2", "link_type", "link", "link_data", pageUrl("score")));
		rows.add(o("info", "余额", "func_name", "balance", "data", u == null ? "--" : Store.money(u.balance), "show_type", "2", "link_type", "link", "link_data", pageUrl("balance")));
		rows.add(o("info", "优惠券", "func_name", "bonus", "data", u == null ? "--" : String.valueOf(usableCoupons(u)), "show_type", "2", "link_type", "link", "link_data", pageUrl("bonus")));
		if (u != null) {
			// the market header's rows (show_type 1): the user, the points, the member offer
			rows.add(o("info", member ? "甄选会员" : "普通会员", "func_name", "user", "data", u.nickname, "show_type", "1", "link_type", "nav", "link_data", "10"));
			rows.add(o("info", "积分", "func_name", "integral", "data", String.valueOf(u.integral), "show_type", "1", "link_type", "link", "link_data", pageUrl("score")));
			rows.add(o("info", member ? "会员专享每周自选" : "开通会员享每周自选", "func_name", "member", "data", usableCoupons(u) + "张优惠券", "show_type", "1",
					"link_type", "link", "link_data", pageUrl("member")));
		}
		return o("nickname", u == null ? "" : u.nickname, "member_rank", member ? "甄选会员" : "普通会员", "rank_background", member ? "#7e57c2" : "#9e9e9e",
				"container_background", "#4caf50", "headimg", u == null ? "" : img(u.headimg), "is_login", u != null, "member_icon", img("member"),
				"is_member", member ? "1" : "0", "ad_info", o("info", member ? "会员专享每周自选" : "开通会员享每周自选", "link_type", "link", "link_data", pageUrl("member")),
				"user_info", rows);
	}

	private Object userMenu(Req r) {
		User u = r.user;
		JSONArray groups = new JSONArray();
		for (Object g : st.seed.getJSONArray("ucenter_menu")) {
			JSONArray group = new JSONArray();
			for (Object i : (JSONArray) g) {
				JSONObject item = (JSONObject) i;
				group.add(o("type", item.getString("type"), "title", item.getString("title"), "intro", item.getString("intro"),
						"icon", img(item.getString("icon")), "link", expand(str(item, "link")), "needlogin", item.getIntValue("needlogin"),
						"nologin_hide", str(item, "nologin_hide"), "status", item.getString("status"), "data", menuCount(u, item.getString("count"))));
			}
			groups.add(group);
		}
		JSONArray packages = new JSONArray();
		if (u != null) {
			for (Plan p : st.plans.values()) {
				if (p.userId.equals(u.id) && st.planState(p) != 5) {
					packages.add(packageCard(p));
				}
			}
		}
		return o("menu_list", groups, "package_list", packages);
	}

	private String menuCount(User u, String what) {
		if (u == null || what == null || what.isEmpty()) {
			return "";
		}
		int n = 0;
		switch (what) {
			case "plans":
			case "family1":
			case "family2":
				for (Plan p : st.plans.values()) {
					n += p.userId.equals(u.id) && (what.equals("plans") || what.equals("family" + p.pkg.getString("family"))) ? 1 : 0;
				}
				return n == 0 ? "" : n + "个";
			case "unpaid":
				for (Order o : st.orders.values()) {
					n += o.userId.equals(u.id) && !o.paid && !o.cancelled ? 1 : 0;
				}
				return n == 0 ? "" : n + "个待付款";
			case "shop_money":
				double m = 0;
				for (Shop s : st.shops.values()) {
					m += s.ownerId.equals(u.id) ? Double.parseDouble(s.money) : 0;
				}
				return Store.money(m);
			default:
				return "";
		}
	}

	// ---- addresses and regions

	private JSONArray regionTree(String only) {
		JSONArray out = new JSONArray();
		for (Object c : st.seed.getJSONArray("cities")) {
			JSONObject city = (JSONObject) c;
			if (only != null && !only.equals(city.getString("id"))) {
				continue;
			}
			JSONArray ds = new JSONArray();
			for (Object d : city.getJSONArray("districts")) {
				JSONObject dj = (JSONObject) d;
				JSONArray as = new JSONArray();
				for (Object a : dj.getJSONArray("areas")) {
					as.add(((JSONObject) a).getString("name") + "|" + ((JSONObject) a).getString("id"));
				}
				ds.add(o("n", dj.getString("name") + "|" + dj.getString("id"), "a", as));
			}
			out.add(o("n", city.getString("name") + "|" + city.getString("id"), "c", ds));
		}
		return out;
	}

	private List<Address> addressesOf(User u, String city) {
		List<Address> out = new ArrayList<>();
		for (Address a : st.addresses.values()) {
			if (a.userId.equals(u.id) && (city == null || a.city.equals(city))) {
				out.add(a);
			}
		}
		return out;
	}

	private String addressText(Address a) {
		String[] n = st.regionNames(a.city, a.district, a.area);
		return n[1] + n[2] + a.name;
	}

	private Object addressList(Req r) {
		User u = need(r);
		String city = str(r.data, "cityid");
		String filter = str(r.data, "address_filter");
		city = !filter.isEmpty() ? filter : city.isEmpty() || city.equals("-1") ? null : city;
		JSONArray list = new JSONArray();
		for (Address a : addressesOf(u, city)) {
			String[] n = st.regionNames(a.city, a.district, a.area);
			list.add(o("id", a.id, "consignee", a.consignee, "mobile", a.mobile, "clear_mobile", a.mobile.replaceAll("^(\\d{3})\\d{4}(\\d+)$", "$1****$2"),
					"tel_2", a.tel2, "city", a.city, "district", a.district, "area", a.area, "city_name", n[0], "district_name", n[1],
					"area_name", n[2], "address_name", a.name));
		}
		return o("address", list, "default_address_id", o("address_id", u.defaultAddr));
	}

	private Address ownAddress(Req r, User u) {
		String id = str(r.data, "address_id");
		check(!id.isEmpty(), "10013", "传入的地址ID为空");
		Address a = st.addresses.get(id);
		check(a != null && a.userId.equals(u.id), "10014", "请传入有效的地址ID");
		return a;
	}

	private Object defaultAddress(Req r) {
		User u = need(r);
		u.defaultAddr = ownAddress(r, u).id;
		r.msg = "已设为默认地址";
		return null;
	}

	private Object saveAddress(Req r, Address a) {
		User u = need(r);
		JSONObject d = r.data;
		check(!str(d, "consignee").isEmpty(), "10015", "请填写收货人");
		JSONObject city = st.city(str(d, "cityid"));
		check(city != null, "10012", "请输入有效城市ID号");
		String[] n = st.regionNames(str(d, "cityid"), str(d, "district"), str(d, "area"));
		check(!n[1].isEmpty(), "10016", "请选择所在地区！");
		check(!n[2].isEmpty(), "10017", "请选择所在区域！");
		check(!str(d, "address_name").isEmpty(), "10018", "请输入详细地址！");
		check(str(d, "mobile").replace("-", "").matches("1\\d{10}"), "10005", "手机格式错误");
		boolean added = a == null;
		if (added) {
			a = new Address();
			a.id = st.nextId();
			a.userId = u.id;
		}
		a.consignee = str(d, "consignee");
		a.city = str(d, "cityid");
		a.district = str(d, "district");
		a.area = str(d, "area");
		a.name = str(d, "address_name");
		a.mobile = str(d, "mobile").replace("-", "");
		a.tel2 = str(d, "tel_2").replace("-", "");
		st.addresses.put(a.id, a);
		if (u.defaultAddr.isEmpty() || st.addresses.get(u.defaultAddr) == null) {
			u.defaultAddr = a.id;
		}
		r.msg = added ? "添加成功" : "修改成功";
		return added ? o("last_insert_id", a.id) : null;
	}

	private Object editAddress(Req r) {
		return saveAddress(r, ownAddress(r, need(r)));
	}

	private Object deleteAddress(Req r) {
		User u = need(r);
		Address a = ownAddress(r, u);
		st.addresses.remove(a.id);
		if (u.defaultAddr.equals(a.id)) {
			List<Address> left = addressesOf(u, null);
			u.defaultAddr = left.isEmpty() ? "" : left.get(0).id;
		}
		r.msg = "删除成功";
		return null;
	}

	private Object showAddress(Req r) {
		User u = need(r);
		Address a = ownAddress(r, u);
		String[] n = st.regionNames(a.city, a.district, a.area);
		return o("address_id", a.id, "address_name", a.name, "consignee", a.consignee, "city", a.city, "city_name", n[0], "user_id", u.id,
				"district", a.district, "district_name", n[1], "mobile", a.mobile, "tel_2", a.tel2, "area", a.area, "area_name", n[2]);
	}

	private Object zones(Req r) {
		JSONArray out = new JSONArray();
		JSONObject city = st.city(r.city);
		for (Object d : city.getJSONArray("districts")) {
			for (Object a : ((JSONObject) d).getJSONArray("areas")) {
				JSONArray pts = new JSONArray();
				for (Object p : ((JSONObject) a).getJSONArray("polygon")) {
					pts.add(o("left", ((JSONArray) p).getDouble(0), "right", ((JSONArray) p).getDouble(1)));
				}
				out.add(o("c", o("city", r.city, "district", ((JSONObject) d).getString("id"), "area", ((JSONObject) a).getString("id")),
						"p", o("point_one", pts, "point_two", new JSONArray())));
			}
		}
		return out;
	}

	// ---- help, links, start

	private Object helpList(Req r) {
		JSONArray out = new JSONArray();
		for (Object c : st.seed.getJSONArray("help")) {
			JSONArray arts = new JSONArray();
			for (Object a : ((JSONObject) c).getJSONArray("article")) {
				arts.add(o("article_id", ((JSONObject) a).getString("article_id"), "title", ((JSONObject) a).getString("title")));
			}
			out.add(o("cat_name", ((JSONObject) c).getString("cat_name"), "article", arts));
		}
		return out;
	}

	private JSONObject article(String id) {
		for (Object c : st.seed.getJSONArray("help")) {
			for (Object a : ((JSONObject) c).getJSONArray("article")) {
				if (((JSONObject) a).getString("article_id").equals(id)) {
					return (JSONObject) a;
				}
			}
		}
		return null;
	}

	private Object helpShow(Req r) {
		JSONObject a = article(str(r.data, "helpid"));
		check(a != null, "10037", "没有这篇帮助");
		return o("title", a.getString("title"), "url", pageUrl("help/" + a.getString("article_id")));
	}

	private Object webLink(Req r) {
		String url = str(r.data, "url");
		check(url.matches("^(http|https)://.+"), "10037", "传入参数错误");
		if (r.user != null) {
			String token = null;
			for (Map.Entry<String, String> e : st.tokens.entrySet()) {
				token = e.getValue().equals(r.user.id) ? e.getKey() : token;
			}
			url += (url.contains("?") ? "&" : "?") + "userid=" + r.user.id + "&token=" + token;
		}
		return o("url", url);
	}

	private Object version(Req r) {
		JSONObject v = st.version;
		return o("type", "android", "version", v.getString("version"), "updatetime", Store.ymd(st.today()), "text", v.getString("text"),
				"download", host.get() + "/update/app.apk", "force_update", v.getIntValue("force_update"));
	}

	private Object preload(Req r) {
		JSONObject p = st.seed.getJSONObject("preload");
		JSONArray pages = new JSONArray();
		for (Object n : p.getJSONArray("pages")) {
			pages.add(o("img", img((String) n), "localpath", ""));
		}
		return o("data", pages, "show_type", p.getString("show_type"), "config", p.getJSONObject("config").clone());
	}

	/** A small HTML page for the web links the server hands out (help articles, goods, ...). */
	String page(String name) {
		String title = name;
		String body = "";
		synchronized (st) {
			if (name.startsWith("help/") && article(name.substring(5)) != null) {
				title = article(name.substring(5)).getString("title");
				body = article(name.substring(5)).getString("content");
			} else if (name.startsWith("recipe/") && st.goods(name.substring(7)) != null) {
				JSONObject g = st.goods(name.substring(7));
				String recipe = null;
				for (Object m : st.seed.getJSONObject("cookbook").getJSONArray("menus")) {
					for (Object d : (JSONArray) m) {
						recipe = recipe == null && ((JSONObject) d).getString("goods").equals(g.getString("id")) ? ((JSONObject) d).getString("recipe") : recipe;
					}
				}
				title = recipe == null ? g.getString("name") : recipe;
				body = "主料：" + g.getString("name") + " " + g.getString("spec");
			} else if (name.startsWith("goods/") && st.goods(name.substring(6)) != null) {
				JSONObject g = st.goods(name.substring(6));
				title = g.getString("name");
				body = g.getString("name_2") + "，" + g.getString("spec") + "，产地：" + str(g, "farm");
			}
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
				+ "</h1><p>" + body + "</p></body></html>";
	}

	// ---- market, goods

	/** A goods tile of the market and pick pages (MarketGoodsBean). */
	private JSONObject tile(JSONObject g, String addType, double addPrice, boolean alone) {
		String id = g.getString("id");
		int stock = g.containsKey("stock") ? g.getIntValue("stock") : 999;
		return o("goods_id", id, "goods_type_id", g.getString("type"), "tag_id", g.getString("tag"), "name", g.getString("name"),
				"name_2", str(g, "name_2").isEmpty() ? str(g, "desc") : str(g, "name_2"), "goods_spec", str(g, "spec").isEmpty() ? str(g, "plan") : str(g, "spec"),
				"shop_price", Store.money(g.getDoubleValue("price")), "market_price", Store.money(g.containsKey("market_price") ? g.getDoubleValue("market_price") : g.getDoubleValue("price")),
				"add_goods_price", Store.money(addPrice), "add_goods_type", addType, "goods_img_5", img(g.getString("img")), "goods_img_7", img(g.getString("img")),
				"intro", pageUrl("goods/" + id), "farm_name", str(g, "farm"), "is_vegetable", g.getIntValue("veg"), "integral", String.valueOf(g.getIntValue("points")),
				"max_num", String.valueOf(g.containsKey("max") ? g.getIntValue("max") : 5), "goods_number", String.valueOf(stock), "check_number", "0", "checkNumber", "0",
				"checked", false, "disable", stock <= 0, "style", "T", "layout_type", alone ? "1" : "2", "background_color", "#ffffff",
				"width_factor", alone ? "1.0" : "0.5", "height_factor", "0.6", "tip", stock <= 0 ? "已售罄" : "", "share_title", g.getString("name"),
				"share_description", str(g, "name_2"), "share_img", img(g.getString("img")), "share_link", pageUrl("goods/" + id),
				"more_number", "0", "more_promotion", "");
	}

	/** A tile of the pick page (81304): picked goods are of type 9, the type MarketPackageActivity names 81306's refused goods by. */
	private JSONObject pickTile(JSONObject g, JSONObject e) {
		JSONObject t = tile(g, str(e, "add"), e.getDoubleValue("add_price"), false);
		t.put("goods_type_id", "9");
		return t;
	}

	/** Goods rows of two columns: [[[tile], [tile]], ...]. */
	private JSONArray rows(List<JSONObject> tiles) {
		JSONArray rows = new JSONArray();
		for (int i = 0; i < tiles.size(); i += 2) {
			JSONArray row = new JSONArray();
			boolean alone = i + 1 >= tiles.size();
			for (int k = i; k < Math.min(i + 2, tiles.size()); k++) {
				JSONObject t = tiles.get(k);
				if (alone) {
					t.put("layout_type", "1");
					t.put("width_factor", "1.0");
				}
				JSONArray column = new JSONArray();
				column.add(t);
				row.add(column);
			}
			rows.add(row);
		}
		return rows;
	}

	/** Market sections (MarketGoodsList) of a city; goods entries are ids or {id, add, add_price} (pick pages). */
	private JSONArray sections(JSONArray seedSections, String city) {
		JSONArray out = new JSONArray();
		for (Object s : seedSections) {
			JSONObject sec = (JSONObject) s;
			JSONArray subs = new JSONArray();
			int count = 0;
			for (Object b : sec.getJSONArray("subs")) {
				JSONObject sub = (JSONObject) b;
				List<JSONObject> tiles = new ArrayList<>();
				for (Object e : sub.getJSONArray("goods")) {
					String id = e instanceof JSONObject ? ((JSONObject) e).getString("id") : (String) e;
					JSONObject g = st.goods(id);
					if (g != null && st.inCity(g, city)) {
						tiles.add(e instanceof JSONObject ? pickTile(g, (JSONObject) e) : tile(g, "0", 0, false));
					}
				}
				if (!tiles.isEmpty()) {
					count += tiles.size();
					subs.add(o("id", sub.getString("id"), "name", sub.getString("name"), "is_show_time", "0", "style", sec.getString("style_color"),
							"goods_list", rows(tiles), "num", String.valueOf(tiles.size()), "rest_num", "0"));
				}
			}
			if (subs.isEmpty()) {
				continue;
			}
			JSONArray tags = sec.getJSONArray("tags");
			JSONArray imgs = new JSONArray();
			for (Object i : sec.getJSONArray("imgs")) {
				imgs.add(o("img", img(((JSONObject) i).getString("img")), "link_url", expand(((JSONObject) i).getString("link"))));
			}
			out.add(o("id", sec.getString("id"), "tag_name", sec.getString("tag_name"), "tag_type", "1", "english_name", sec.getString("english_name"),
					"cityid", city, "sort_num", String.valueOf(out.size() + 1), "show_type", "1", "is_member_only", "0",
					"tag_info_1", tags.getString(0), "tag_info_2", tags.getString(1), "tag_info_3", tags.getString(2), "tag_info_4", tags.getString(3),
					"tag_link_url", pageUrl("section/" + sec.getString("id")), "style_color", sec.getString("style_color"), "show_number", count + "件",
					"count_img", img(sec.getString("icon")), "imgs", imgs, "goods_list", subs, "loop_img_height", 0.4, "loop_img_width", 1.0,
					"icon", sec.getString("icon")));
		}
		return out;
	}

	private JSONObject member(Req r, JSONObject into) {
		User u = r.user;
		boolean member = u != null && isMember(u);
		into.put("member_name", u == null ? "" : u.nickname);
		into.put("member_operate", o("is_show", u == null || !member ? "1" : "0", "operate_name", u == null ? "登录" : "开通会员", "style", 1,
				"link_type", u == null ? "nav" : "link", "link_data", u == null ? "6" : pageUrl("member")));
		into.put("member_status", member ? "甄选会员" : u == null ? "未登录" : "普通会员");
		into.put("member_tip", member ? "本周可自选" : "开通会员享每周自选");
		into.put("login", u != null);
		return into;
	}

	private Object market(Req r) {
		String city = num(r.data, "cityId") > 0 && st.city(str(r.data, "cityId")) != null ? String.valueOf(num(r.data, "cityId")) : r.city;
		JSONArray goods = sections(st.seed.getJSONArray("market"), city);
		JSONArray menus = new JSONArray();
		for (Object s : goods) {
			JSONObject sec = (JSONObject) s;
			menus.add(o("id", sec.getString("id"), "tag_name", sec.getString("tag_name"), "english_name", sec.getString("english_name"),
					"cityid", city, "show_number", sec.getString("show_number"), "supply_time", "", "icon", img(sec.getString("icon")),
					"icon_select", img(sec.getString("icon")), "go_url", ""));
			sec.remove("icon");
		}
		JSONObject ad = st.seed.getJSONObject("market_ad");
		JSONObject d = o("goods_list", goods, "menu_list", menus, "share_url", pageUrl("market/" + city), "share_title", st.city(city).getString("name") + "市集",
				"share_decription", "每日新鲜直达", "share_img", img("share"),
				"ad", o("ad_pic", img(ad.getString("img")), "ad_url", expand(ad.getString("url")), "height_factor", ad.getString("height_factor")));
		return member(r, d);
	}

	private Object packagePage(Req r) {
		JSONObject p = st.seed.getJSONObject("package_page");
		JSONArray infos = new JSONArray();
		JSONObject first = null;
		for (JSONObject pk : st.packages.values()) {
			if ("1".equals(pk.getString("family")) && st.inCity(pk, r.city)) {
				first = first == null ? pk : first;
				infos.add(o("package_id", pk.getString("id"), "dispatching_description", pk.getString("desc"), "package_goods_price", pk.getDoubleValue("price"),
						"dispatching_plan", pk.getString("name") + " " + pk.getString("plan"), "goods_thumb", img(pk.getString("img"))));
			}
		}
		check(first != null, "10023", "没有配菜信息");
		JSONObject info = o("package_goods_type", first.getString("name"), "dispatching_plan", first.getString("plan"), "dispatching_description", first.getString("desc"),
				"package_goods_price", Store.money(first.getDoubleValue("price")), "goods_type_id", first.getString("type"), "explain", p.getJSONArray("explain").clone(),
				"goods_thumb", img(first.getString("img")), "package_id", first.getString("id"), "package_info", infos);
		return o("page_title", p.getString("page_title"), "ext", expand(p.getJSONObject("ext")),
				"package_app_big_img", o("big_img", expand(p.getString("big_img")), "img_size", p.getString("img_size")), "productinfo", info);
	}

	/** The add-on page (随心订): its "goods" come as the offer's goods type (book goods_type), which checkouts price by the offer (config). */
	private Object book(Req r) {
		JSONObject b = st.seed.getJSONObject("book");
		JSONArray fish = st.seed.getJSONObject("fish_page").getJSONArray("goods");
		JSONArray goods = new JSONArray();
		JSONArray other = new JSONArray();
		for (JSONObject g : st.goods.values()) {
			if (!"1".equals(g.getString("tag")) || !st.inCity(g, r.city) || fish.contains(g.getString("id"))) {
				continue;
			}
			boolean own = b.getJSONArray("other").contains(g.getString("id"));
			JSONObject e = o("goods_id", g.getString("id"), "goods_type_id", own ? g.getString("type") : b.getString("goods_type"), "goods_name", g.getString("name"),
					"goods_price", Store.money(g.getDoubleValue("price")), "goods_number", String.valueOf(stock(g)), "goods_spec", g.getString("spec"),
					"big_img", img(g.getString("img")), "small_img", img(g.getString("img")), "scale", "1,1", "farm_name", g.getString("farm"),
					"max_num", String.valueOf(g.getIntValue("max")), "stock_number", String.valueOf(g.getIntValue("stock")),
					"is_best", b.getJSONArray("best").contains(g.getString("id")) ? "1" : "0", "is_hot", g.getIntValue("stock") < 60 ? "1" : "0",
					"is_new", String.valueOf(g.getIntValue("new")), "is_buy_gift", g.getIntValue("buy_gift"));
			(own ? other : goods).add(e);
		}
		return o("ad", expand(b.getJSONObject("ad")), "ext", "", "other", other, "goods", goods, "farm_url", pageUrl("farm"),
				"user_url", pageUrl("reviews"), "report_url", pageUrl("report"), "page_title", b.getString("page_title"), "config", b.getJSONObject("config").clone());
	}

	/** Home page groups (IndexHomePageBean) of a city: a goods page ("single") shows only where its goods is sold; an empty group is left out. */
	private Object home(Req r) {
		JSONArray out = new JSONArray();
		for (Object g : st.seed.getJSONArray("home")) {
			JSONObject group = (JSONObject) g;
			JSONArray pages = new JSONArray();
			for (Object p : group.getJSONArray("pages")) {
				JSONObject page = (JSONObject) p;
				String[] size = page.getString("size").split(",");
				String id = str(page, "id"), image = str(page, "img"), link = str(page, "link");
				if (page.containsKey("goods")) {
					JSONObject goods = st.goods(page.getString("goods"));
					if (goods == null || !st.inCity(goods, r.city)) {
						continue;
					}
					id = goods.getString("id");
					image = goods.getString("img");
					link = "page:goods/" + id;
				}
				pages.add(o("id", id, "type", page.getString("type"), "linkUrl", expand(link), "imageUrl", img(image),
						"width", Integer.parseInt(size[0]), "height", Integer.parseInt(size[1])));
			}
			if (!pages.isEmpty()) {
				out.add(o("type", group.getString("type"), "act_desc", group.getString("act_desc"), "backgroud_img", "", "backWith", 0, "backHeight", 0, "pages", pages));
			}
		}
		return out;
	}

	/** The coming delivery days of the side-dish menu: the next "count" days after today on the seed's weekdays. */
	private List<LocalDate> menuDates() {
		JSONObject c = st.seed.getJSONObject("cookbook");
		List<LocalDate> out = new ArrayList<>();
		for (LocalDate d = st.today().plusDays(1); out.size() < c.getIntValue("count"); d = d.plusDays(1)) {
			if (c.getJSONArray("weekdays").contains(d.getDayOfWeek().getValue())) {
				out.add(d);
			}
		}
		return out;
	}

	/**
	 * The dishes ({goods, recipe, dianping}) of a day in a city: the seed menus take turns, one per menu weekday, and a
	 * day between keeps the menu of the menu day before it; a dish whose goods the city lacks is left out.
	 */
	private List<JSONObject> dishes(LocalDate day, String city) {
		JSONObject c = st.seed.getJSONObject("cookbook");
		JSONArray menus = c.getJSONArray("menus");
		long turn = (day.toEpochDay() + 3) / 7 * c.getJSONArray("weekdays").size();
		for (Object w : c.getJSONArray("weekdays")) {
			turn += (Integer) w <= day.getDayOfWeek().getValue() ? 1 : 0;
		}
		List<JSONObject> out = new ArrayList<>();
		for (Object d : menus.getJSONArray((int) (turn % menus.size()))) {
			JSONObject g = st.goods(((JSONObject) d).getString("goods"));
			if (g != null && st.inCity(g, city)) {
				out.add((JSONObject) d);
			}
		}
		return out;
	}

	/** The coming menu days of a city (TopGoodsBean), as 80404.3 answers and 80407 lists them. */
	private JSONArray menuDays(String city) {
		JSONArray out = new JSONArray();
		for (LocalDate d : menuDates()) {
			List<JSONObject> dishes = dishes(d, city);
			if (dishes.isEmpty()) {
				continue;
			}
			JSONObject day = o("show_date", String.format("%02d-%02d", d.getMonthValue(), d.getDayOfMonth()), "show_week", Store.WEEK[d.getDayOfWeek().getValue() - 1],
					"update_status", 1);
			for (int i = 0; i < 6; i++) {
				day.put("goods_str" + (i + 1), i < dishes.size() ? st.goods(dishes.get(i).getString("goods")).getString("name") : "");
			}
			day.put("delivery_num", out.size() + 1);
			day.put("delivery_date", Store.ymd(d));
			out.add(day);
		}
		return out;
	}

	/** The dishes of one delivery day (delivery_date, else the first coming one) with the list of coming days. */
	private Object cookbook(Req r) {
		JSONArray days = menuDays(r.city);
		check(!days.isEmpty(), "10045", "当前没有本期配菜");
		String first = days.getJSONObject(0).getString("delivery_date");
		String asked = str(r.data, "delivery_date");
		LocalDate day;
		try {
			day = LocalDate.parse(asked.isEmpty() ? first : asked);
		} catch (java.time.format.DateTimeParseException e) {
			throw new Fail("10045", "当前没有本期配菜");
		}
		List<JSONObject> dishes = dishes(day, r.city);
		check(!dishes.isEmpty(), "10045", "当前没有本期配菜");
		JSONArray info = new JSONArray();
		for (JSONObject d : dishes) {
			JSONObject g = st.goods(d.getString("goods"));
			info.add(o("goods_name", g.getString("name"), "goods_name2", d.getString("recipe"), "goods_img_7", img(g.getString("img")),
					"goods_img_8", img(g.getString("img")), "xiachufang", pageUrl("recipe/" + g.getString("id")), "dianping", d.getJSONArray("dianping").clone()));
		}
		String pre = "", next = "";
		for (Object o : days) {
			String date = ((JSONObject) o).getString("delivery_date");
			pre = date.compareTo(Store.ymd(day)) < 0 ? date : pre;
			next = next.isEmpty() && date.compareTo(Store.ymd(day)) > 0 ? date : next;
		}
		JSONObject parm = o("showdate", String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()), "showweek", Store.WEEK[day.getDayOfWeek().getValue() - 1],
				"min_date", first, "pre_date", pre, "predate", pre, "next_date", next, "nextdate", next,
				"max_date", days.getJSONObject(days.size() - 1).getString("delivery_date"));
		return o("info", info, "img_size", st.seed.getJSONObject("cookbook").getString("img_size"), "delivery_date", Store.ymd(day), "default_date", first,
				"datelist", days, "type", num(r.data, "type"), "parm", parm);
	}

	/** One goods of the catalogue (ProductInfo) for its product page. */
	private Object goodsRow(Req r) {
		JSONObject g = st.goods(str(r.data, "goods_id"));
		check(g != null, "10033", "商品不存在");
		check(st.inCity(g, r.city), "10033", g.getString("name") + "在当前城市不可购买");
		return o("productinfo", o("goods_id", g.getString("id"), "goods_type_id", g.getString("type"), "order_type", g.getIntValue("tag"), "goods_name", g.getString("name"),
				"spec", str(g, "spec").isEmpty() ? str(g, "plan") : str(g, "spec"), "shop_price", Store.money(g.getDoubleValue("price")),
				"market_price", Store.money(g.containsKey("market_price") ? g.getDoubleValue("market_price") : g.getDoubleValue("price"))));
	}

	/** The fish page: its goods sold in the city. */
	private Object fishPage(Req r) {
		JSONObject f = st.seed.getJSONObject("fish_page");
		JSONArray list = new JSONArray();
		for (Object id : f.getJSONArray("goods")) {
			JSONObject g = st.goods((String) id);
			if (g != null && st.inCity(g, r.city)) {
				list.add(o("goods_id", g.getString("id"), "goods_name", g.getString("name"), "goods_img", img(g.getString("img")), "spec", g.getString("spec"),
						"shop_price", Store.money(g.getDoubleValue("price"))));
			}
		}
		return o("page_title", f.getString("page_title"), "title", f.getString("title"), "img_size", f.getString("img_size"), "productinfo", list);
	}

	// ---- cart

	private String cartKey(Req r) {
		String uuid = r.uuid.isEmpty() ? str(r.data, "cart_uuid") : r.uuid;
		return r.user != null ? "u:" + r.user.id : "d:" + uuid;
	}

	private static int stock(JSONObject g) {
		return g.containsKey("stock") ? g.getIntValue("stock") : 999;
	}

	/**
	 * The whole cart of a city, as every cart call answers it; cart_num counts the checked goods, which the cart screen
	 * checks out. The lines of a promotion's goods come as its group (group_goods_list), priced with what it takes off.
	 */
	private JSONObject cart(Req r, String city) {
		List<CartLine> lines = st.cart(cartKey(r));
		JSONArray list = new JSONArray(), promos = st.seed.getJSONArray("promotions");
		JSONObject[] groups = new JSONObject[promos.size()];
		double[] sums = new double[promos.size()];
		int count = 0, points = 0;
		double total = 0, saved = 0;
		boolean short_ = false;
		for (CartLine l : lines) {
			JSONObject g = st.goods(l.goodsId);
			if (!l.city.equals(city) || g == null) {
				continue;
			}
			boolean enough = stock(g) >= l.qty;
			short_ |= !enough;
			if (l.checked) {
				count += l.qty;
				total += g.getDoubleValue("price") * l.qty;
				saved += (g.containsKey("market_price") ? g.getDoubleValue("market_price") - g.getDoubleValue("price") : 0) * l.qty;
				points += g.getIntValue("points") * l.qty;
			}
			JSONObject row = o("dataId", l.goodsId, "goods_id", l.goodsId, "name", g.getString("name"), "goodsNum", l.qty, "goods_num", l.qty,
					"orderType", l.orderType, "order_type", l.orderType, "goods_type_id", l.typeId, "goodsTypeId", l.typeId, "cityid", Integer.parseInt(l.city),
					"price", g.getDoubleValue("price"), "imageUrl", img(g.getString("img")), "image_url", img(g.getString("img")),
					"webUrl", pageUrl("goods/" + l.goodsId), "linkType", "link", "stock_status", enough ? 1 : 0, "stock_info", enough ? "" : "库存不足",
					"spec", str(g, "spec").isEmpty() ? str(g, "plan") : str(g, "spec"), "goods_stock", String.valueOf(stock(g)), "index_url", "",
					"checked", l.checked, "flag", 0, "type_name", "", "item_tip", o("is_show", !enough, "icon", "", "info", enough ? "" : "库存不足"));
			int k = promos.size() - 1;
			while (k >= 0 && !promos.getJSONObject(k).getJSONArray("goods").contains(l.goodsId)) {
				k--;
			}
			if (k < 0) {
				list.add(row);
				continue;
			}
			if (groups[k] == null) {
				groups[k] = o("type_name", promos.getJSONObject(k).getString("type_name"), "checked", true, "goods_list", new JSONArray());
			}
			groups[k].getJSONArray("goods_list").add(row);
			groups[k].put("checked", groups[k].getBooleanValue("checked") && l.checked);
			sums[k] += l.checked ? g.getDoubleValue("price") * l.qty : 0;
		}
		JSONArray groupList = new JSONArray();
		double off = 0;
		for (int k = 0; k < groups.length; k++) {
			if (groups[k] != null) {
				JSONObject promo = promos.getJSONObject(k);
				double cut = Store.off(promo, sums[k]);
				off += cut;
				groups[k].put("price", Store.round(sums[k] - cut));
				groups[k].put("item_tip", o("is_show", true, "icon", "", "info", cut > 0 ? "已减" + Store.money(cut) + "元"
						: "再买" + Store.money(promo.getDoubleValue("min") - sums[k]) + "元减" + Store.money(promo.getDoubleValue("off")) + "元"));
				groupList.add(groups[k]);
			}
		}
		total = Store.round(total);
		JSONObject ship = st.seed.getJSONObject("shipping");
		double freeOver = ship.getDoubleValue("free_over");
		boolean needMore = total > 0 && total < freeOver;
		return o("cart_num", String.valueOf(count), "total_amount", Store.money(total - off), "save_money", Store.money(saved + off), "integral", String.valueOf(points),
				"market_integral", String.valueOf(points), "market_account", Store.money(total - off),
				"tip", o("is_show", needMore, "tip_info", needMore ? "再买" + Store.money(freeOver - total) + "元即可免运费" : ""),
				"shipping_info", o("shipping_fee", "运费#" + Store.money(needMore ? ship.getDoubleValue("fee") : 0) + "#元",
						"free_shipping_fee", "满#" + (int) freeOver + "#元包邮", "task_fee", (float) Math.max(0, freeOver - total), "is_show", total > 0),
				"alert_info", o("is_show", short_, "info", short_ ? "部分商品库存不足，请调整数量" : ""),
				"go_where", o("is_show", true, "show_info", "去市集逛逛", "index_url", "13", "linktype", "nav", "link_url", ""),
				"goods_list", list, "group_goods_list", groupList);
	}

	private Object cartAnswer(Req r) {
		return cart(r, r.city);
	}

	private Object cartChange(Req r, String op) {
		JSONObject d = r.data;
		String city = st.city(str(d, "city_id")) != null ? str(d, "city_id") : r.city;
		JSONObject g = st.goods(str(d, "goods_id"));
		check(g != null && st.inCity(g, city), "10033", "该商品在当前城市不可购买");
		List<CartLine> lines = st.cart(cartKey(r));
		String type = str(d, "goods_type_id").isEmpty() ? g.getString("type") : str(d, "goods_type_id");
		CartLine l = Store.find(lines, g.getString("id"), type, city);
		int n = num(d, "goods_number");
		if (op.equals("del")) {
			lines.remove(l);
			r.msg = "已删除";
			return cart(r, city);
		}
		if (op.equals("check")) {
			check(l != null, "10033", "购物袋中没有该商品");
			// the cart screen checks a promotion's group by its first line: the group's lines go with it
			JSONArray group = new JSONArray();
			for (Object p : st.seed.getJSONArray("promotions")) {
				group = ((JSONObject) p).getJSONArray("goods").contains(l.goodsId) ? ((JSONObject) p).getJSONArray("goods") : group;
			}
			for (CartLine k : lines) {
				k.checked = k == l || k.city.equals(city) && group.contains(k.goodsId) ? num(d, "checked") == 1 : k.checked;
			}
			return cart(r, city);
		}
		int qty = op.equals("add") ? (l == null ? 0 : l.qty) + n : n;
		if (qty <= 0) {
			lines.remove(l);
			return cart(r, city);
		}
		check(stock(g) > 0, "10033", g.getString("name") + "已售罄");
		check(qty <= stock(g), "10033", g.getString("name") + "库存不足");
		int max = g.containsKey("max") ? g.getIntValue("max") : 5;
		check(qty <= max, "10033", g.getString("name") + "每单限购" + max + "件");
		if (l == null) {
			l = new CartLine();
			l.goodsId = g.getString("id");
			l.typeId = type;
			l.city = city;
			l.orderType = g.getIntValue("tag");
			lines.add(l);
		}
		l.qty = qty;
		l.checked = true;
		r.msg = "已加入购物袋";
		return cart(r, city);
	}

	private Object cartAll(Req r, String op) {
		List<CartLine> lines = st.cart(cartKey(r));
		if (op.equals("clear")) {
			lines.removeIf(l -> l.city.equals(r.city));
		} else {
			for (CartLine l : lines) {
				l.checked = l.city.equals(r.city) ? op.equals("all") : l.checked;
			}
		}
		return cart(r, r.city);
	}

	private Object cartDelList(Req r) {
		List<CartLine> lines = st.cart(cartKey(r));
		for (Object o : r.data.getJSONArray("goods_info") == null ? new JSONArray() : r.data.getJSONArray("goods_info")) {
			JSONObject g = (JSONObject) o;
			lines.removeIf(l -> l.city.equals(r.city) && l.goodsId.equals(str(g, "goods_id"))
					&& (str(g, "goods_type_id").isEmpty() || l.typeId.equals(str(g, "goods_type_id"))));
		}
		r.msg = "已删除";
		return cart(r, r.city);
	}

	// ---- checkout

	private List<Line> lines(JSONArray goodsInfo) {
		List<Line> out = new ArrayList<>();
		for (Object o : goodsInfo == null ? new JSONArray() : goodsInfo) {
			JSONObject g = (JSONObject) o;
			Line l = st.line(str(g, "goods_id"), str(g, "goods_type_id"), num(g, "goods_num"));
			check(l != null, "10033", "请选择有效的商品");
			out.add(l);
		}
		check(!out.isEmpty(), "10033", "请至少选择一件商品");
		return out;
	}

	private static JSONArray goodsInfo(List<Line> lines, Function<Line, String> img) {
		JSONArray a = new JSONArray();
		for (Line l : lines) {
			a.add(o("goods_id", l.goodsId, "goods_num", l.qty, "thumb_img", img.apply(l), "scale", "1,1", "goods_name", l.name,
					"orderType", l.orderType, "goods_price", Store.money(l.price), "update_type", "", "flag", 0, "goods_type_id", l.typeId));
		}
		return a;
	}

	private boolean planOnly(List<Line> lines) {
		for (Line l : lines) {
			if (!st.packages.containsKey(l.goodsId)) {
				return false;
			}
		}
		return true;
	}

	private Coupon coupon(User u, String id, String sn) {
		Coupon c = st.coupons.get(id);
		if (c == null) {
			for (Coupon k : st.coupons.values()) {
				c = !sn.isEmpty() && k.sn.equals(sn) ? k : c;
			}
		}
		return c != null && c.userId.equals(u.id) ? c : null;
	}

	private String couponTitle(Coupon c) {
		JSONObject t = st.couponTypes.get(c.typeId);
		return "1".equals(t.getString("send_type")) ? t.getString("type_name") + " " + (int) Math.round(t.getDoubleValue("discount") * 10) + "折"
				: t.getString("type_name") + " " + t.getIntValue("money") + "元";
	}

	/** The priced checkout (C80510) that 80510, 80511 and 80513 answer. */
	private JSONObject priced(Req r, User u, Store.Checkout co) {
		List<Line> lines = lines(new JSONArray(new ArrayList<>(co.goods)));
		Price p = st.price(u, lines, co.couponId, co.useIntegral);
		if (co.card != null) {
			cardPays(p);
		}
		long usable = co.card != null ? 0 : st.coupons.values().stream().filter(c -> c.userId.equals(u.id) && st.couponStatus(c) == 0 && st.couponValue(c, p.goods) >= 0).count();
		Address a = st.addresses.get(u.defaultAddr);
		if (a == null || !a.city.equals(co.city)) {
			List<Address> own = addressesOf(u, co.city);
			a = own.isEmpty() ? null : own.get(0);
		}
		JSONObject address = a == null ? o("addr_id", "", "addr_city", Integer.parseInt(co.city), "consignee", "", "address_info", "", "tel_2", "", "mobile", "", "telphone", "")
				: o("addr_id", a.id, "addr_city", Integer.parseInt(a.city), "consignee", a.consignee, "address_info", addressText(a), "tel_2", a.tel2, "mobile", a.mobile, "telphone", "");
		Invoice inv = u.noInv ? null : st.invoices.get(u.defaultInv);
		JSONObject bonus = p.usedCoupon == null
				? o("bonus_id", "0", "bonus_title", usable > 0 ? usable + "张可用" : "无可用优惠券", "can_use", usable > 0, "bonus_money", 0.0, "bonus_sn", "", "is_code", 0)
				: o("bonus_id", p.usedCoupon.id, "bonus_title", couponTitle(p.usedCoupon), "can_use", true, "bonus_money", p.coupon, "bonus_sn", p.usedCoupon.sn, "is_code", 1);
		int perYuan = st.seed.getJSONObject("shipping").getIntValue("points_per_yuan");
		JSONObject integral = o("is_use", co.useIntegral && p.integralUsed > 0, "can_use", p.integralCan > 0, "integral_num", String.valueOf(p.integralCan),
				"integral_money", Store.money(p.integralCan / (double) perYuan), "integral_str", p.integralCan > 0 ? "可用" + p.integralCan + "积分抵扣" + Store.money(p.integralCan / (double) perYuan) + "元" : "暂无可用积分");
		LocalDate ship = planOnly(lines) ? st.today().plusDays(2) : st.today().plusDays(1);
		JSONArray ext = new JSONArray();
		if (!planOnly(lines) && co.card == null) {
			for (Object e : st.seed.getJSONArray("ext_goods")) {
				JSONObject eg = (JSONObject) e;
				List<JSONObject> tiles = new ArrayList<>();
				int chosen = 0;
				for (Object id : eg.getJSONArray("goods")) {
					JSONObject g = st.goods((String) id);
					if (g != null && st.inCity(g, co.city)) {
						JSONObject t = tile(g, "0", g.getDoubleValue("price"), false);
						int inBasket = 0;
						for (Line l : lines) {
							inBasket += l.goodsId.equals(g.getString("id")) ? l.qty : 0;
						}
						chosen += inBasket;
						t.put("check_number", String.valueOf(inBasket));
						t.put("checkNumber", String.valueOf(inBasket));
						t.put("checked", inBasket > 0);
						tiles.add(t);
					}
				}
				ext.add(o("extbuy_id", eg.getString("extbuy_id"), "total_number", String.valueOf(chosen), "can_selected", !tiles.isEmpty(),
						"min_price", eg.getString("min_price"), "goods_list", rows(tiles), "bg_color", eg.getString("bg_color"), "is_expand", false,
						"go_where", o("is_show", false, "show_info", eg.getString("title"), "index_url", "", "linktype", "nav", "link_url", "13")));
			}
		}
		JSONObject shipping = st.seed.getJSONObject("shipping");
		return o("goods_info", goodsInfo(lines, l -> img(l.img)), "pay_fee", p.pay, "discount_fee", p.discount, "coupon_fee", p.coupon,
				"shipping_fee", p.shipping, "total_fee", p.goods, "integral_fee", p.integralMoney, "ext_goods", ext,
				"invoice", inv == null ? o("inv_id", "0", "inv_title", "", "inv_content", "") : o("inv_id", inv.id, "inv_title", inv.title, "inv_content", invContentName(inv.contentId)),
				"integral", integral, "address", address, "bonus", bonus,
				"payshipping", o("payname", "在线支付", "pay_id", "1", "shipping_id", shipping.getString("id"), "shipping_name", shipping.getString("name"),
						"shipping_date_str", Store.md(ship) + Store.week(ship), "shipping_date", Store.ymd(ship)),
				"address_filter", co.city, "address_list", regionTree(co.city), "keys", co.keys, "cityid", co.city);
	}

	private Object checkout(Req r) {
		User u = need(r);
		Store.Checkout co = new Store.Checkout();
		co.keys = "K" + st.nextId() + Integer.toHexString(random.nextInt(0xffff));
		co.userId = u.id;
		co.city = r.city;
		for (Line l : lines(r.data.getJSONArray("goods_info"))) {
			JSONObject g = st.goods(l.goodsId);
			check(st.inCity(g, r.city), "10033", l.name + "在当前城市不可购买");
			co.goods.add(o("goods_id", l.goodsId, "goods_type_id", l.typeId, "goods_num", l.qty));
		}
		st.checkouts.put(co.keys, co);
		return priced(r, u, co);
	}

	/** The checkout a priced call refers to (its ext/keys), else a fresh one for the lines sent. */
	private Store.Checkout session(Req r, User u, JSONArray goodsInfo) {
		Store.Checkout co = st.checkouts.get(str(r.data, "ext"));
		if (co == null || !co.userId.equals(u.id)) {
			co = new Store.Checkout();
			co.keys = "K" + st.nextId();
			co.userId = u.id;
			co.city = r.city;
			st.checkouts.put(co.keys, co);
		}
		if (goodsInfo != null && co.card == null) {
			co.goods.clear();
			for (Line l : lines(goodsInfo)) {
				co.goods.add(o("goods_id", l.goodsId, "goods_type_id", l.typeId, "goods_num", l.qty));
			}
		}
		return co;
	}

	private void benefit(Store.Checkout co, User u, JSONObject b, double goodsTotal) {
		if (b == null) {
			return;
		}
		String id = str(b, "bonus_id");
		Coupon c = id.isEmpty() || id.equals("0") ? null : coupon(u, id, str(b, "bonus_sn"));
		if (!id.isEmpty() && !id.equals("0")) {
			check(c != null && st.couponStatus(c) == 0, "10027", "该优惠券不可用");
			check(st.couponValue(c, goodsTotal) >= 0, "10027", "订单金额不满足该优惠券的使用条件");
		}
		co.couponId = c == null ? "" : c.id;
		co.useIntegral = b.getBooleanValue("is_use_integral");
	}

	private double goodsTotal(Store.Checkout co) {
		return st.goodsTotal(lines(new JSONArray(new ArrayList<>(co.goods))));
	}

	private Object checkoutBenefit(Req r) {
		User u = need(r);
		Store.Checkout co = session(r, u, r.data.getJSONArray("goods_info"));
		benefit(co, u, r.data.getJSONObject("benefit_info"), goodsTotal(co));
		return priced(r, u, co);
	}

	private Object checkoutExt(Req r) {
		User u = need(r);
		Store.Checkout co = session(r, u, r.data.getJSONArray("goods_info"));
		JSONObject op = r.data.getJSONObject("operate_goods");
		check(op != null, "10037", "传入参数错误");
		JSONObject g = st.goods(str(op, "goods_id"));
		check(g != null && st.inCity(g, co.city), "10033", "该商品不可加购");
		JSONObject line = null;
		for (JSONObject l : co.goods) {
			line = str(l, "goods_id").equals(g.getString("id")) ? l : line;
		}
		int had = line == null ? 0 : num(line, "goods_num");
		String type = str(op, "update_type");
		int qty = type.equals("add") ? had + Math.max(1, num(op, "goods_num")) : type.equals("minus") ? had - Math.max(1, num(op, "goods_num"))
				: type.equals("set") ? num(op, "goods_num") : 0;
		check(qty <= Math.min(stock(g), g.getIntValue("max")), "10033", g.getString("name") + "每单限购" + g.getIntValue("max") + "件");
		if (line != null) {
			co.goods.remove(line);
		}
		if (qty > 0) {
			co.goods.add(o("goods_id", g.getString("id"), "goods_type_id", g.getString("type"), "goods_num", qty));
		}
		benefit(co, u, r.data.getJSONObject("benefit_info"), goodsTotal(co));
		return priced(r, u, co);
	}

	private Object payShipping(Req r) {
		need(r);
		List<Line> lines = lines(r.data.getJSONArray("goods_info"));
		JSONObject ship = st.seed.getJSONObject("shipping");
		boolean plans = planOnly(lines);
		JSONArray dates = new JSONArray();
		for (int i = 0; i < 5; i++) {
			LocalDate d = st.today().plusDays(plans ? 2 + 7L * i : 1 + i);
			String label = Store.md(d) + Store.week(d);
			dates.add(o("date", Store.ymd(d), "date_time_str", label + " 9:00-18:00", "delivery_date", plans ? Store.ymd(d) : "",
					"delivery_date_str", plans ? "首次配送 " + label : ""));
		}
		double total = st.goodsTotal(lines);
		double fee = plans || total >= ship.getDoubleValue("free_over") ? 0 : ship.getDoubleValue("fee");
		JSONArray shipping = new JSONArray();
		shipping.add(o("shipping_id", ship.getString("id"), "shipping_name", ship.getString("name"), "shipping_fee", Store.money(fee)));
		return o("pay", payShipTypes(), "shipping", shipping, "datas", dates,
				"brief", o("brief_one", "满" + ship.getIntValue("free_over") + "元包邮", "brief_two", plans ? "套餐首次配送后每周配送一次" : "配送时间 9:00-18:00"));
	}

	/** The ways of paying a checkout offers (80512): online (1), then one of payTypes, or on delivery (2). */
	private static JSONArray payShipTypes() {
		JSONArray a = new JSONArray();
		a.add(o("pay_id", "1", "pay_name", "在线支付"));
		a.add(o("pay_id", "2", "pay_name", "货到付款"));
		return a;
	}

	private static JSONArray payTypes() {
		JSONArray a = new JSONArray();
		a.add(o("pay_id", "1", "pay_name", "支付宝"));
		a.add(o("pay_id", "2", "pay_name", "微信支付"));
		return a;
	}

	private static String invContentName(String id) {
		return "2".equals(id) ? "明细" : "食品";
	}

	private Object invoices(Req r) {
		User u = need(r);
		JSONArray list = new JSONArray();
		for (Invoice i : st.invoices.values()) {
			if (i.userId.equals(u.id)) {
				list.add(o("inv_id", i.id, "inv_title", i.title, "is_default", i.id.equals(u.defaultInv) && !u.noInv ? "1" : "0", "inv_content_id", i.contentId));
			}
		}
		JSONArray contents = new JSONArray();
		contents.add(o("inv_content_id", "1", "inv_content_name", "食品"));
		contents.add(o("inv_content_id", "2", "inv_content_name", "明细"));
		return o("is_no_inv", u.noInv ? 1 : 0, "productinfo", list, "inv_cantent_list", contents);
	}

	private Object saveInvoice(Req r) {
		User u = need(r);
		String title = str(r.data, "inv_title");
		check(!title.isEmpty(), "10047", "请填写发票抬头");
		String id = str(r.data, "inv_id");
		Invoice i;
		if (id.equals("new") || id.isEmpty()) {
			i = new Invoice();
			i.id = st.nextId();
			i.userId = u.id;
			st.invoices.put(i.id, i);
		} else {
			i = st.invoices.get(id);
			check(i != null && i.userId.equals(u.id), "10047", "传入的发票或用户有误");
		}
		i.title = title;
		i.contentId = str(r.data, "inv_content_id").isEmpty() ? "1" : str(r.data, "inv_content_id");
		u.defaultInv = i.id;
		u.noInv = false;
		r.msg = "发票已保存";
		return o("inv_id", i.id);
	}

	private Object deleteInvoice(Req r) {
		User u = need(r);
		Invoice i = st.invoices.get(str(r.data, "inv_id"));
		check(i != null && i.userId.equals(u.id), "10047", "传入的发票或用户有误");
		st.invoices.remove(i.id);
		if (u.defaultInv.equals(i.id)) {
			u.defaultInv = "";
		}
		r.msg = "删除成功";
		return null;
	}

	private JSONObject chooseCoupon(Coupon c, double total) {
		JSONObject t = st.couponTypes.get(c.typeId);
		double value = Math.max(0, st.couponValue(c, total));
		return o("id", c.id, "bonus_sn", c.sn, "bonus_name", t.getString("type_name"), "bonus_id", c.typeId, "bonus_title", couponTitle(c),
				"user_id", c.userId, "money", Store.money("1".equals(t.getString("send_type")) ? value : t.getDoubleValue("money")),
				"money_format", "￥" + Store.money(value), "sub_bonus_id", "", "begin_time_str", Store.ymd(c.begin), "exp_time_str", Store.ymd(c.exp),
				"status", st.couponStatus(c), "use_rule", t.getString("use_rule"), "exp_time_str2", Store.ymd(c.begin) + "至" + Store.ymd(c.exp),
				"exp_day_str", "还剩" + Math.max(0, c.exp.toEpochDay() - st.today().toEpochDay()) + "天", "send_type", t.getString("send_type"),
				"discount", String.valueOf(t.getDoubleValue("discount")));
	}

	private Object usableCoupons(Req r) {
		User u = need(r);
		double total = st.goodsTotal(lines(r.data.getJSONArray("goods_info")));
		JSONArray out = new JSONArray();
		for (Coupon c : st.coupons.values()) {
			if (c.userId.equals(u.id) && st.couponStatus(c) == 0 && st.couponValue(c, total) >= 0) {
				out.add(chooseCoupon(c, total));
			}
		}
		return out;
	}

	private JSONObject userBonus(Coupon c) {
		JSONObject t = st.couponTypes.get(c.typeId);
		double min = t.getDoubleValue("min");
		return o("id", c.id, "exp_time", Store.ymd(c.exp), "begin_time_new", Store.ymd(c.begin), "order_sn", c.sn,
				"exp_day_str", "还剩" + Math.max(0, c.exp.toEpochDay() - st.today().toEpochDay()) + "天", "exp_time_str", "有效期至" + Store.ymd(c.exp),
				"status", st.couponStatus(c), "type_id", Integer.parseInt(c.typeId), "type_name", t.getString("type_name"), "money", t.getIntValue("money"),
				"bonus_count", 1, "discount", t.getFloatValue("discount"), "send_type", t.getIntValue("send_type"), "goods_img", "", "goods_id", 0,
				"restrict", min > 0 ? "满" + (int) min + "元可用" : "restrict", "goods_name", "", "use_rule", t.getString("use_rule"),
				"exp_time_str2", Store.ymd(c.begin) + "至" + Store.ymd(c.exp));
	}

	private Object unusableCoupons(Req r) {
		User u = need(r);
		double total = st.goodsTotal(lines(r.data.getJSONArray("goods_info")));
		JSONArray out = new JSONArray();
		for (Coupon c : st.coupons.values()) {
			if (c.userId.equals(u.id) && st.couponStatus(c) == 0 && st.couponValue(c, total) < 0) {
				out.add(userBonus(c));
			}
		}
		return o("bonus_list", out);
	}

	/** Turns a coupon code into a coupon of the user (each code once per user). */
	private Coupon redeem(User u, String code) {
		check(!code.isEmpty(), "10033", "请输入优惠码");
		String type = null;
		for (Object o : st.seed.getJSONArray("coupon_codes")) {
			type = ((JSONObject) o).getString("code").equalsIgnoreCase(code) ? ((JSONObject) o).getString("type_id") : type;
		}
		check(type != null, "10033", "优惠码无效");
		check(st.redeemed.computeIfAbsent(u.id, k -> new java.util.HashSet<>()).add(code.toUpperCase()), "10033", "该优惠码已兑换过");
		return st.giveCoupon(u, type);
	}

	private Object checkoutBindCoupon(Req r) {
		User u = need(r);
		double total = st.goodsTotal(lines(r.data.getJSONArray("goods_info")));
		Coupon c = redeem(u, str(r.data, "coupon_code"));
		double value = st.couponValue(c, total);
		check(value >= 0, "10027", "优惠券已放入您的账户，本单不满足使用条件");
		r.msg = "兑换成功";
		return o("bonus_id", c.id, "bonus_title", couponTitle(c), "coupon_money", Store.money(value), "coupon_code", c.sn);
	}

	private Object bindCoupon(Req r) {
		User u = need(r);
		Coupon c = redeem(u, str(r.data, "bonus_sn"));
		JSONObject b = userBonus(c);
		JSONObject flat = o("order_sn", c.sn, "money", b.getString("money"), "begin_time", Store.ymd(c.begin), "exp_time", Store.ymd(c.exp),
				"type_name", b.getString("type_name"), "send_type", b.getString("send_type"), "status", b.getString("status"), "goods_img", "",
				"goods_name", "", "restrict", b.getString("restrict"), "exp_day_str", b.getString("exp_day_str"), "use_rule", b.getString("use_rule"),
				"exp_time_str2", b.getString("exp_time_str2"), "discount", b.getString("discount"));
		r.msg = "兑换成功";
		return flat;
	}

	private Object submit(Req r) {
		User u = need(r);
		Store.Checkout co = st.checkouts.get(str(r.data, "ext"));
		String city = co != null && co.userId.equals(u.id) ? co.city : r.city;
		String card = co != null && co.userId.equals(u.id) ? co.card : null;
		check(card == null || !st.usedCards.containsKey(card), "10057", "该卡已经兑换过");
		List<Line> lines = lines(card != null ? new JSONArray(new ArrayList<>(co.goods)) : r.data.getJSONArray("goods_info"));
		JSONObject addr = r.data.getJSONObject("address");
		check(addr != null, "10015", "请填写收货人");
		Address a = st.addresses.get(str(addr, "addr_id"));
		check(a == null || a.userId.equals(u.id), "10014", "请传入有效的地址ID");
		check(!str(addr, "consignee").isEmpty() || a != null, "10015", "请填写收货人");
		check(!str(addr, "address_info").isEmpty() || a != null, "10018", "请输入详细地址！");
		for (Line l : lines) {
			JSONObject g = st.goods(l.goodsId);
			check(st.inCity(g, city), "10033", l.name + "在当前城市不可购买");
			check(stock(g) >= l.qty, "10033", l.name + "库存不足");
		}
		JSONObject b = card != null ? null : r.data.getJSONObject("bonus");
		String couponId = "";
		if (b != null && !str(b, "bonus_id").isEmpty() && !str(b, "bonus_id").equals("0")) {
			Coupon c = coupon(u, str(b, "bonus_id"), str(b, "bonus_sn"));
			check(c != null && st.couponStatus(c) == 0, "10027", "该优惠券不可用");
			couponId = c.id;
		}
		boolean useIntegral = card == null && r.data.getJSONObject("integral") != null && r.data.getJSONObject("integral").getBooleanValue("is_use_integral");
		Price p = st.price(u, lines, couponId, useIntegral);
		if (card != null) {
			cardPays(p);
		}
		JSONObject ps = r.data.getJSONObject("payshipping");
		JSONObject inv = r.data.getJSONObject("invoice");

		Order o = new Order();
		o.id = st.nextId();
		// A package order's sn starts with 1: OrderSubmitActivity tells package orders by it.
		o.sn = st.newSn(countPlans(lines) > 0 ? "1" : "S");
		o.userId = u.id;
		o.city = city;
		o.time = LocalDateTime.now();
		o.lines = lines;
		o.goods = p.goods;
		o.shipping = p.shipping;
		o.discount = p.discount;
		o.coupon = p.coupon;
		o.couponId = p.usedCoupon == null ? "" : p.usedCoupon.id;
		o.integralMoney = p.integralMoney;
		o.integralUsed = p.integralUsed;
		o.pay = p.pay;
		o.payId = "2".equals(str(ps, "pay_id")) ? "2" : "1";
		o.payName = card != null ? "礼品卡" : o.payId.equals("2") ? "货到付款" : "在线支付";
		o.shippingName = str(ps, "shipping_name").isEmpty() ? st.seed.getJSONObject("shipping").getString("name") : str(ps, "shipping_name");
		try {
			o.shipDate = LocalDate.parse(str(ps, "shipping_date"));
		} catch (RuntimeException e) {
			o.shipDate = st.today().plusDays(1);
		}
		if (a != null) {
			String[] n = st.regionNames(a.city, a.district, a.area);
			o.consignee = a.consignee;
			o.mobile = a.mobile;
			o.tel2 = a.tel2;
			o.addressInfo = addressText(a);
			o.addrCity = n[0];
			o.addrDistrict = n[1];
			o.addrArea = n[2];
			o.addrStreet = a.name;
		} else {
			o.consignee = str(addr, "consignee");
			o.mobile = str(addr, "mobile");
			o.addressInfo = o.addrStreet = str(addr, "address_info");
			o.addrCity = st.city(city).getString("name");
		}
		o.invTitle = str(inv, "inv_title");
		o.invContent = str(inv, "inv_content");
		o.actions.add(new String[]{Store.time(o.time), card != null ? "礼品卡" + card + "兑换订单已提交" : "订单已提交"});
		st.orders.put(o.sn, o);
		if (card != null) {
			st.usedCards.put(card, o.sn);
		}

		if (p.usedCoupon != null) {
			p.usedCoupon.usedBy = o.sn;
		}
		u.integral -= p.integralUsed;
		List<CartLine> cart = st.cart("u:" + u.id);
		for (Line l : lines) {
			JSONObject g = st.goods(l.goodsId);
			if (g.containsKey("stock")) {
				g.put("stock", g.getIntValue("stock") - l.qty);
			}
			if (card == null) {
				cart.removeIf(c -> c.goodsId.equals(l.goodsId) && c.city.equals(city));
			}
			if (st.packages.containsKey(l.goodsId)) {
				for (int i = 0; i < l.qty; i++) {
					Plan plan = new Plan();
					plan.id = st.nextId();
					plan.sn = i == 0 && countPlans(lines) == 1 ? o.sn : o.sn + "-" + plan.id;
					plan.orderId = o.id;
					plan.userId = u.id;
					plan.city = city;
					plan.pkg = g;
					st.plans.put(plan.id, plan);
				}
			}
		}
		if (o.pay <= 0) {
			st.markPaid(o);
		}
		// A gift card checkout stays, so that sending it again meets the used card.
		if (card == null) {
			st.checkouts.remove(str(r.data, "ext"));
		}
		r.msg = "订单提交成功";
		return o("order_sn", o.sn, "payed", o.paid ? "1" : "0", "ext", str(r.data, "ext"), "pay_list", payTypes(),
				"card_name", card == null ? "" : st.cards.get(card).getString("name"));
	}

	private int countPlans(List<Line> lines) {
		int n = 0;
		for (Line l : lines) {
			n += st.packages.containsKey(l.goodsId) ? l.qty : 0;
		}
		return n;
	}

	private Object payCode(Req r) {
		User u = need(r);
		Order o = st.order(str(r.data, "order_sn"));
		check(o != null && o.userId.equals(u.id), "10028", "用户订单不匹配");
		check(!o.cancelled, "10033", "订单已取消");
		check(!o.paid, "10033", "订单已支付");
		String nonce = Integer.toHexString(random.nextInt()) + Integer.toHexString(random.nextInt());
		String fee = Store.money(o.pay);
		if (num(r.data, "pay_id") == 2 || r.transid.equals("80701") && num(r.data, "pay_id") != 1) {
			o.payId = "2";
			String prepay = "wx" + o.sn + nonce.substring(0, 6);
			// The sign here is the upper-case hex of a Java hashCode of the prepay id and the fee,
			// so it has at most 8 characters. A real app-payment prepay answer carries a signature
			// made with the merchant's key instead.
			return o("return_code", "SUCCESS", "return_msg", "OK", "appid", "wx-standin-app", "mch_id", "1000000001", "nonce_str", nonce,
					"sign", Integer.toHexString((prepay + fee).hashCode()).toUpperCase(), "result_code", "SUCCESS", "prepay_id", prepay,
					"trade_type", "APP", "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "code_url", "", "total_fee", fee);
		}
		o.payId = "1";
		String subject = o.lines.get(0).name + (o.lines.size() > 1 ? "等" + o.lines.size() + "件" : "");
		// This sign is likewise the hex hashCode of the order sn and fee, though sign_type says
		// RSA. A real RSA signature is a long Base64 value computed with a private key, not a
		// 32-bit hash.
		String sign = Integer.toHexString((o.sn + fee).hashCode());
		String str = "partner=\"2088000000000000\"&seller_id=\"pay@shop.example\"&out_trade_no=\"" + o.sn + "\"&subject=\"" + subject
				+ "\"&body=\"" + subject + "\"&total_fee=\"" + fee + "\"&notify_url=\"" + host.get() + "/notify\"&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		return o("_input_charset", "utf-8", "out_trade_no", o.sn, "body", subject, "subject", subject, "it_b_pay", "30m", "payment_type", "1",
				"notify_url", host.get() + "/notify", "partner", "2088000000000000", "seller_id", "pay@shop.example", "sign_type", "RSA",
				"service", "mobile.securitypay.pay", "sign", sign, "str", str, "total_fee", fee);
	}

	// ---- coupons and wallet

	private Object myCoupons(Req r) {
		User u = need(r);
		List<String> wanted = Arrays.asList(str(r.data, "status").isEmpty() ? new String[]{"0", "1", "2"} : str(r.data, "status").split(","));
		List<JSONObject> all = new ArrayList<>();
		for (Coupon c : st.coupons.values()) {
			if (c.userId.equals(u.id) && wanted.contains(String.valueOf(st.couponStatus(c)))) {
				all.add(0, userBonus(c));
			}
		}
		int size = num(r.data, "pageSize") > 0 ? num(r.data, "pageSize") : 10;
		return o("user_bonus", page(all, num(r.data, "page"), size), "page", Math.max(1, num(r.data, "page")), "page_count", pages(all.size(), size));
	}

	private Object checkPayPass(Req r) {
		User u = need(r);
		check(u.payPass != null, "10033", "尚未设置支付密码");
		check(u.payPass.equals(str(r.data, "safecode")), "10033", "支付密码错误");
		return o("result", "1", "returnkey", Integer.toHexString((u.id + u.payPass + System.nanoTime()).hashCode()), "safecode", "",
				"validate_time", Store.time(LocalDateTime.now().plusMinutes(5)));
	}

	private Object setPayPass(Req r) {
		User u = need(r);
		String m = str(r.data, "mobile").isEmpty() ? u.mobile : str(r.data, "mobile");
		check(m.equals(u.mobile), "10033", "请使用本账号绑定的手机号");
		String p = str(r.data, "paypass");
		check(p.matches("\\d{6}"), "10033", "支付密码须为6位数字");
		check(p.equals(str(r.data, "paypass1")), "10033", "两次输入的密码不一致");
		checkCode(m, str(r.data, "mcode"));
		u.payPass = p;
		r.msg = "支付密码设置成功";
		return o("result", "1");
	}

	private Object balance(Req r) {
		User u = need(r);
		JSONArray rows = new JSONArray();
		for (Order o : st.orders.values()) {
			if (o.userId.equals(u.id) && o.paid && "balance".equals(o.kind)) {
				rows.add(o("time", Store.time(o.time), "money", Store.money(o.pay), "type_name", "充值"));
			}
		}
		return o("balance_money", Store.money(u.balance), "page_title", "余额明细", "page", 1, "page_max", 1, "page_count", rows.size(), "productinfo", rows);
	}

	/** A gift card pays the whole of its checkout, goods and shipping; no coupon or points go with it. */
	private static void cardPays(Price p) {
		p.coupon = 0;
		p.usedCoupon = null;
		p.integralMoney = 0;
		p.integralUsed = 0;
		p.integralCan = 0;
		p.discount = Store.round(p.goods + p.shipping);
		p.pay = 0;
	}

	/**
	 * A card by number and password. Two screens send it: the wallet's exchange (the newer request layer, whose header
	 * carries cart_uuid) takes recharge cards into the balance; the gift card screen (the older layer) turns a gift card
	 * into a checkout of its goods, which the card pays when the order is submitted.
	 */
	private Object redeemCard(Req r) {
		User u = need(r);
		boolean wallet = r.header.containsKey("cart_uuid");
		String sn = str(r.data, "card_sn");
		check(!sn.isEmpty(), "10050", "请输入卡号");
		JSONObject card = st.cards.get(sn);
		check(card != null && card.getString("pwd").equals(str(r.data, "card_pwd")) && card.getString("kind").equals(wallet ? "recharge" : "gift"),
				"10056", "卡号或者密码错误");
		check(!st.usedCards.containsKey(sn), "10057", "该卡已经兑换过");
		if (wallet) {
			Order o = new Order();
			o.id = st.nextId();
			o.sn = st.newSn("C");
			o.kind = "balance";
			o.userId = u.id;
			o.city = r.city;
			o.time = LocalDateTime.now();
			o.goods = o.pay = card.getDoubleValue("value");
			o.paid = true;
			o.payName = "充值卡";
			o.actions.add(new String[]{Store.time(o.time), "充值卡" + sn + "兑换"});
			st.orders.put(o.sn, o);
			st.usedCards.put(sn, o.sn);
			u.balance = Store.round(u.balance + o.pay);
			r.msg = "兑换成功";
			return o("balance", Store.money(u.balance), "card_money", Store.money(o.pay));
		}
		Store.Checkout co = new Store.Checkout();
		co.keys = "K" + st.nextId() + Integer.toHexString(random.nextInt(0xffff));
		co.userId = u.id;
		co.city = r.city;
		co.card = sn;
		for (Object o : card.getJSONArray("goods")) {
			JSONObject g = st.goods(((JSONObject) o).getString("id"));
			check(g != null && st.inCity(g, r.city), "10033", "该卡的商品在当前城市不可兑换");
			co.goods.add(o("goods_id", g.getString("id"), "goods_type_id", g.getString("type"), "goods_num", ((JSONObject) o).getIntValue("num")));
		}
		st.checkouts.put(co.keys, co);
		JSONObject d = priced(r, u, co);
		d.put("ext", co.keys);
		return d;
	}

	// ---- orders

	/** A cash-on-delivery order (80512 pay_id 2) is paid at its delivery: until then it goes on as a paid one. */
	private static boolean cod(Order o) {
		return "货到付款".equals(o.payName);
	}

	private static String orderState(Order o) {
		return o.cancelled ? "已取消" : o.paid ? "已付款" : cod(o) ? "货到付款" : "待付款";
	}

	/** dq_status_num: 0 unpaid, 1 paid or cash on delivery (shipping_status tells the step), 2 cancelled, 6 delivered. */
	private String dq(Order o) {
		if (o.cancelled) {
			return "2";
		}
		if (!o.paid && !cod(o)) {
			return "0";
		}
		return o.shipDate != null && o.shipDate.isBefore(st.today()) ? "6" : "1";
	}

	private String shippingStatus(Order o) {
		if (!o.paid && !cod(o) || o.shipDate == null || o.shipDate.isAfter(st.today())) {
			return "0";
		}
		return o.shipDate.isEqual(st.today()) ? "1" : "3";
	}

	private String dqText(Order o) {
		switch (dq(o)) {
			case "0":
				return "待付款";
			case "2":
				return "已取消";
			case "6":
				return "已送达";
			default:
				return "1".equals(shippingStatus(o)) ? "配送中" : "待配送";
		}
	}

	private int orderStatus(Order o) {
		return o.cancelled ? 2 : "0".equals(dq(o)) ? 0 : "6".equals(dq(o)) ? 6 : 1;
	}

	private Object orderList(Req r) {
		User u = need(r);
		int type = num(r.data, "type");
		List<JSONObject> all = new ArrayList<>();
		for (Order o : st.orders.values()) {
			if (!o.userId.equals(u.id) || !o.kind.equals("goods") || type == 2 && !"0".equals(dq(o)) || type == 3 && !"1".equals(dq(o))) {
				continue;
			}
			JSONArray imgs = new JSONArray();
			int count = 0;
			for (Line l : o.lines) {
				imgs.add(o("img", img(l.img), "name", l.name, "goods_number", l.qty));
				count += l.qty;
			}
			String[] last = o.actions.get(o.actions.size() - 1);
			all.add(0, o("order_id", o.id, "order_sn", o.sn, "add_time", Store.time(o.time), "count", count, "price", o.pay,
					"order_status", orderStatus(o), "pay_status", o.paid ? "1" : "0", "com_status", 1, "com_status_str", orderState(o),
					"dq_status", dqText(o), "goods_type_id", o.lines.get(0).typeId, "imgs", imgs, "order_action", o("add_time_new", last[0], "text", last[1])));
		}
		int size = num(r.data, "page_count") > 0 ? num(r.data, "page_count") : 10;
		int pages = pages(all.size(), size);
		return o("productinfo", page(all, num(r.data, "page"), size), "pay_list", payTypes(), "page_title", "全部订单",
				"page", Math.max(1, num(r.data, "page")), "page_max", pages, "page_count", pages);
	}

	private Order ownOrder(Req r, User u) {
		Order o = st.orderById(str(r.data, "order_id"));
		check(o != null && o.userId.equals(u.id), "10028", "用户订单不匹配");
		return o;
	}

	private Object orderInfo(Req r) {
		Order o = ownOrder(r, need(r));
		JSONArray goods = new JSONArray();
		for (Line l : o.lines) {
			goods.add(o("goods_name", l.name, "goods_number", String.valueOf(l.qty), "goods_price", Store.money(l.price), "img", img(l.img),
					"is_gift", "0", "promotion_info", ""));
		}
		String[] text = new String[o.actions.size()];
		for (int i = 0; i < text.length; i++) {
			text[i] = o.actions.get(i)[0] + " " + o.actions.get(i)[1];
		}
		JSONObject info = o("shipping_name", o.shippingName, "shipping_str", o.shippingName + " " + Store.ymd(o.shipDate), "shipping_detail", pageUrl("shipping/" + o.sn),
				"dq_status_num", dq(o), "district_name", o.addrDistrict, "consignee_pic", "", "is_integral", o.integralUsed > 0 ? 1 : 0, "order_sn", o.sn,
				"address", o.addrStreet, "pay_name", o.payName, "shipping_status", shippingStatus(o), "goods_amount", o.goods, "discount", o.discount,
				"money_paid", o.paid ? o.pay : 0.0, "inv_payee", o.invTitle, "city_name", o.addrCity, "area_name", o.addrArea, "inv_content", o.invContent,
				"consignee", o.consignee, "pay_status", o.paid ? 1 : 0, "mobile", o.mobile, "bonus", o.coupon, "dq_status", dqText(o),
				"time", Store.time(o.time), "text", text, "peisong_time", Store.ymd(o.shipDate), "order_status", orderStatus(o), "order_amount", o.pay,
				"is_cancel", o.cancelled || o.paid ? 0 : cod(o) ? 2 : 1, "shipping_fee", o.shipping, "integral", o.integralUsed, "agan_point", Store.money(o.integralMoney));
		return o("productInfo", info, "goods_info", goods, "pay_list", payTypes());
	}

	private Object cancelOrder(Req r) {
		User u = need(r);
		Order o = ownOrder(r, u);
		check(!o.cancelled, "10033", "订单已取消");
		check(!o.paid, "10033", "已支付的订单不能取消");
		o.cancelled = true;
		o.actions.add(new String[]{Store.time(LocalDateTime.now()), "用户取消订单"});
		Coupon c = st.coupons.get(o.couponId);
		if (c != null && o.sn.equals(c.usedBy)) {
			c.usedBy = null;
		}
		u.integral += o.integralUsed;
		for (Line l : o.lines) {
			JSONObject g = st.goods(l.goodsId);
			if (g.containsKey("stock") && !o.kind.equals("pick")) {
				g.put("stock", g.getIntValue("stock") + l.qty);
			}
		}
		r.msg = "订单已取消";
		return null;
	}

	// ---- meal plans, older screens (80333 ...): order_id = plan id, order_sn = plan sn

	private Plan ownPlan(Req r, User u, String key) {
		String v = str(r.data, key);
		Plan p = st.plan(v);
		check(p != null && p.userId.equals(u.id), "10031", "请传入订单");
		return p;
	}

	private static final String[] STATE_TEXT = {"", "待付款", "配送中", "暂停配送", "已完成", "已取消"};
	/** The action of a plan's pause_stauts (80333, 80334): 1 pause pending, 2 delivering, 3 paused. */
	private static final String[] PAUSE_ACTION = {"", "取消暂停", "我要暂停", "恢复配送"};

	private JSONObject planRow(Plan p) {
		int state = st.planState(p);
		int done = st.done(p);
		int next = st.next(p);
		Order o = st.orderById(p.orderId);
		int total = p.dates.isEmpty() ? p.pkg.getIntValue("times") : p.dates.size();
		boolean pending = st.pausePending(p);
		return o("package_name", p.pkg.getString("name"), "pause_stauts", pending ? 1 : state == 3 ? 3 : state == 2 ? 2 : 0, "goods_thumb", img(p.pkg.getString("img")),
				"order_sn", p.sn, "total_nums", total, "next_date", next < 0 ? "" : Store.ymd(p.dates.get(next)), "next_date_num", next < 0 ? "" : Store.md(p.dates.get(next)),
				"timeout_status", 0, "order_id", p.id, "has_num", done, "name_2", p.pkg.getString("desc"), "goods_img_7", img(p.pkg.getString("img")),
				"shop_price", p.pkg.getDoubleValue("price"), "consignee", o == null ? "" : o.consignee, "has_num_next", done,
				"need_pause", st.paused(p) ? 1 : 0, "com_status_str", STATE_TEXT[state], "com_status", state,
				"shipping_status", state == 4 ? 3 : done > 0 || state == 2 && next >= 0 && !p.dates.get(next).isAfter(st.today()) ? 1 : 0,
				"begin_pause_date", st.paused(p) ? Store.ymd(p.origDates.get(p.pausedFrom)) : "");
	}

	/** Plans of a MealOrderActivity tab: type 1 all, 2 unpaid, 3 delivering, 4 paused. */
	private Object planList(Req r) {
		User u = need(r);
		int type = num(r.data, "type");
		List<JSONObject> all = new ArrayList<>();
		for (Plan p : st.plans.values()) {
			int s = st.planState(p);
			if (p.userId.equals(u.id) && (type <= 1 || type == 2 && s == 1 || type == 3 && s == 2 || type == 4 && s == 3)) {
				all.add(0, planRow(p));
			}
		}
		int size = num(r.data, "page_count") > 0 ? num(r.data, "page_count") : 10;
		return o("page", o("page_count", pages(all.size(), size), "page", Math.max(1, num(r.data, "page"))), "pay_list", payTypes(),
				"page_title", "套餐订单", "productinfo", page(all, num(r.data, "page"), size));
	}

	private Object planInfo(Req r) {
		User u = need(r);
		Plan p = ownPlan(r, u, "order_id");
		Order o = st.orderById(p.orderId);
		JSONObject row = planRow(p);
		int state = st.planState(p);
		JSONArray actions = new JSONArray();
		for (String[] a : o.actions) {
			actions.add(o("add_time", a[0], "text", a[1]));
		}
		StringBuilder plan = new StringBuilder();
		for (int i = 0; i < p.dates.size(); i++) {
			plan.append(i == 0 ? "" : "，").append("第").append(i + 1).append("次 ").append(Store.ymd(p.dates.get(i)));
		}
		JSONObject d = o("user_id", u.id, "id", p.id, "order_id", p.id, "order_sn", p.sn, "add_time", Store.time(o.time), "add_time_new", Store.time(o.time),
				"begin_date", p.dates.isEmpty() ? "" : Store.ymd(p.dates.get(0)), "begin_date_new", p.dates.isEmpty() ? "" : Store.md(p.dates.get(0)),
				"next_date", row.getString("next_date"), "next_date_new", row.getString("next_date").isEmpty() ? "" : Store.md(LocalDate.parse(row.getString("next_date"))),
				"timeout_status", 0, "service_times", String.valueOf(p.pkg.getIntValue("times")), "package_brife", p.pkg.getString("desc"), "pro_num", "1",
				"shop_price", p.pkg.getDoubleValue("price"), "shipping_time", "9:00-18:00", "inv_payee", o.invTitle, "inv_content", o.invContent, "tel", o.mobile,
				"consignee_pic", "", "bouns_id", o.couponId, "link", pageUrl("goods/" + p.pkg.getString("id")), "goods_img_7", img(p.pkg.getString("img")),
				"goods_img_6", img(p.pkg.getString("img")), "package_name", p.pkg.getString("name"), "delivery_data", plan.toString(),
				"update_time", Store.time(LocalDateTime.now()), "begin_delivery_num", 1, "total_nums", row.getIntValue("total_nums"),
				"left_nums", row.getIntValue("total_nums") - row.getIntValue("has_num"), "is_need_advance", 0, "has_num", row.getIntValue("has_num"),
				"this_nums", st.next(p) < 0 ? row.getIntValue("total_nums") : st.next(p) + 1, "page_title", "套餐详情", "is_end_checked", state == 4 ? 1 : 0,
				"goods_amount_count", o.goods, "group_id", p.id, "order_pause_str_status", PAUSE_ACTION[row.getIntValue("pause_stauts")],
				"package_nums", 1, "shipping_name", o.shippingName, "shipping_fee", o.shipping, "goods_type_id", p.pkg.getString("type"),
				"order_amount", o.pay, "need_cancel_pause", row.getIntValue("need_pause"), "province", 0, "city", Integer.parseInt(p.city),
				"shipping_status", row.getIntValue("shipping_status"), "package_id", p.pkg.getString("id"), "status", state, "action_count", actions.size(),
				"area", "", "address", o.addrStreet, "pause_stauts", row.getIntValue("pause_stauts"), "consignee", o.consignee, "pay_status", o.paid ? 1 : 0,
				"pay_id", o.payId, "pay_name", o.payName, "area_name", o.addrArea, "district_name", o.addrDistrict, "city_name", o.addrCity,
				"invoice_no", "", "order_action", actions, "referer", "app", "goods_amount", o.goods, "integral_money", o.integralMoney, "district", "",
				"agency_id", "", "pay_time", o.paid ? Store.time(o.time) : "", "cardsn", "", "checked", 0, "cinfirm_time", "", "integral", String.valueOf(o.integralUsed),
				"surplus", 0.0, "money_paid", o.paid ? o.pay : 0.0, "bonus", o.coupon, "discount", o.discount);
		return d;
	}

	/** 0 running (can pause), 3 pause pending (can cancel), 1 paused (can resume), 2 no pause action (unpaid, finished, cancelled). */
	private String pauseStatus(Plan p) {
		int s = st.planState(p);
		return s == 2 ? (st.pausePending(p) ? "3" : "0") : s == 3 ? "1" : "2";
	}

	private JSONObject pauseAnswer(Plan p) {
		String s = pauseStatus(p);
		return o("pause_status", s, "pause_status_str", s.equals("0") ? "我要暂停" : s.equals("3") ? "取消暂停" : s.equals("1") ? "恢复配送" : "",
				"shipping_status", s.equals("1") ? "暂停配送至" + Store.ymd(p.restore)
						: s.equals("3") ? Store.ymd(p.origDates.get(p.pausedFrom)) + "起暂停配送" : STATE_TEXT[st.planState(p)]);
	}

	private JSONObject delivery(Plan p, int i, LocalDate d) {
		return o("delivery_date", Store.compact(d), "week_num", Store.week(d), "delivery_date_new", Store.md(d), "group_id", p.id, "delivery_num", String.valueOf(i + 1));
	}

	private void requireRunning(Plan p) {
		int s = st.planState(p);
		check(s != 3 && !st.pausePending(p), "10041", "您有正在暂停状态的订单，不能重复暂停");
		check(s != 4, "10035", "已完成订单不能暂停");
		check(s == 2, "10034", "正常配送状态的套餐才能暂停");
	}

	private Object pauseStarts(Req r) {
		Plan p = ownPlan(r, need(r), "order_id");
		requireRunning(p);
		JSONArray out = new JSONArray();
		for (int i = 0; i < p.dates.size(); i++) {
			if (!p.dates.get(i).isBefore(firstPausable())) {
				out.add(delivery(p, i, p.dates.get(i)));
			}
		}
		return out;
	}

	/** The first delivery day a pause can skip: tomorrow, or the day after once today's 18:00 has passed (assets/order1.txt). */
	private LocalDate firstPausable() {
		return st.today().plusDays(java.time.LocalTime.now().getHour() >= 18 ? 2 : 1);
	}

	/** The delivery index of a "yyyyMMdd_num" value, checked against the plan. */
	private int deliveryOf(Plan p, String v, String status, String msg) {
		String[] parts = v.split("_");
		check(parts.length == 2 && parts[1].matches("\\d+"), status, msg);
		int i = Integer.parseInt(parts[1]) - 1;
		check(i >= 0 && i < p.dates.size() && Store.compact(p.dates.get(i)).equals(parts[0]), status, msg);
		return i;
	}

	private Object pauseEnds(Req r) {
		Plan p = ownPlan(r, need(r), "order_sn");
		requireRunning(p);
		int i = deliveryOf(p, str(r.data, "delivery_num"), "10038", "传入暂停开始日期有误");
		JSONArray out = new JSONArray();
		for (int w = 1; w <= 6; w++) {
			LocalDate d = p.dates.get(i).plusWeeks(w);
			out.add(o("delivery_date", Store.ymd(d) + Store.week(d), "delivery_num", Store.compact(d)));
		}
		return out;
	}

	private Object pause(Req r) {
		Plan p = ownPlan(r, need(r), "order_sn");
		requireRunning(p);
		check(p.pauses < 3, "10036", "很遗憾 您已经没有暂停机会");
		int i = deliveryOf(p, str(r.data, "pause_delivery_num"), "10038", "传入暂停开始日期有误");
		check(!p.dates.get(i).isBefore(firstPausable()), "10038", "传入暂停开始日期有误");
		LocalDate back;
		try {
			back = LocalDate.parse(str(r.data, "restore_delivery_num"), Store.COMPACT);
		} catch (RuntimeException e) {
			throw new Fail("10039", "传入恢复配送时间有误");
		}
		check(back.isAfter(p.dates.get(i)), "10039", "传入恢复配送时间有误");
		p.origDates = new ArrayList<>(p.dates);
		for (int k = i; k < p.dates.size(); k++) {
			p.dates.set(k, back.plusWeeks(k - i));
		}
		p.pausedFrom = i;
		p.restore = back;
		p.pauses++;
		st.orderById(p.orderId).actions.add(new String[]{Store.time(LocalDateTime.now()), "暂停配送，" + Store.ymd(back) + "恢复"});
		r.msg = "暂停成功";
		return pauseAnswer(p);
	}

	private Object cancelPause(Req r) {
		Plan p = ownPlan(r, need(r), "order_sn");
		check(st.paused(p) && st.planState(p) != 5, "10033", "该套餐不在暂停状态");
		int i = p.pausedFrom;
		LocalDate first = p.origDates.get(i).isAfter(st.today()) ? p.origDates.get(i) : firstRestore(p);
		for (int k = i; k < p.dates.size(); k++) {
			p.dates.set(k, first.plusWeeks(k - i));
		}
		p.pausedFrom = -1;
		p.restore = null;
		p.origDates = null;
		st.orderById(p.orderId).actions.add(new String[]{Store.time(LocalDateTime.now()), "取消暂停，" + Store.ymd(first) + "起配送"});
		r.msg = "已取消暂停";
		return pauseAnswer(p);
	}

	/** The earliest day a paused plan can go on: two days ahead, and a week after the delivery before the pause. */
	private LocalDate firstRestore(Plan p) {
		LocalDate d = st.today().plusDays(2);
		LocalDate after = p.pausedFrom > 0 ? p.dates.get(p.pausedFrom - 1).plusWeeks(1) : d;
		return after.isAfter(d) ? after : d;
	}

	private Object restoreDates(Req r) {
		Plan p = ownPlan(r, need(r), "order_id");
		check(st.planState(p) == 3, "10033", "该套餐不在暂停状态");
		JSONArray dates = new JSONArray();
		for (int w = 0; w < 6; w++) {
			dates.add(delivery(p, p.pausedFrom, firstRestore(p).plusWeeks(w)));
		}
		int done = st.done(p);
		return o("restore_time", dates, "order_info", o("begin_date", Store.ymd(p.dates.get(0)), "package_name", p.pkg.getString("name"), "num_now", done,
				"left_nums", p.dates.size() - done, "next_date", Store.ymd(p.restore), "order_sn", p.sn), "biref", o("text", "恢复后每周配送一次"));
	}

	private Object restore(Req r) {
		Plan p = ownPlan(r, need(r), "order_sn");
		check(st.planState(p) == 3, "10033", "该套餐不在暂停状态");
		String[] v = str(r.data, "restore_delivery").split("_");
		LocalDate back;
		try {
			back = LocalDate.parse(v[0], Store.COMPACT);
		} catch (RuntimeException e) {
			throw new Fail("10039", "传入恢复配送时间有误");
		}
		check(!back.isBefore(firstRestore(p)), "10039", "传入恢复配送时间有误");
		for (int k = p.pausedFrom; k < p.dates.size(); k++) {
			p.dates.set(k, back.plusWeeks(k - p.pausedFrom));
		}
		p.pausedFrom = -1;
		p.restore = null;
		p.origDates = null;
		st.orderById(p.orderId).actions.add(new String[]{Store.time(LocalDateTime.now()), "恢复配送，" + Store.ymd(back) + "起"});
		r.msg = "恢复配送成功";
		return pauseAnswer(p);
	}

	// ---- user packages and picks (81301 ...): user_package_id = plan id, package_id = family "1"/"2"

	private Pick pickOf(Plan p, int delivery) {
		for (Pick k : p.picks) {
			if (k.delivery == delivery) {
				return k;
			}
		}
		return null;
	}

	/** Why the next delivery cannot be picked now, or null when it can. */
	private String noPick(Plan p) {
		int s = st.planState(p);
		if (s != 2) {
			return s == 1 ? "套餐尚未支付" : s == 3 ? "套餐暂停中，恢复配送后可选" : "套餐已结束";
		}
		int next = st.next(p);
		if (next < 0 || !p.dates.get(next).isAfter(st.today())) {
			return "本次配送已截止选菜";
		}
		return pickOf(p, next) != null ? "本次已选好，请等待配送" : null;
	}

	private JSONObject packageCard(Plan p) {
		Order o = st.orderById(p.orderId);
		int done = st.done(p);
		int total = p.dates.isEmpty() ? p.pkg.getIntValue("times") : p.dates.size();
		String why = noPick(p);
		JSONArray payInfo = new JSONArray();
		if (!o.paid && !o.cancelled) {
			payInfo.add(o("order_sn", o.sn, "order_id", o.id, "pay_amount", "待支付#" + Store.money(o.pay) + "#元", "pay_amount_money", Store.money(o.pay)));
		}
		JSONObject pause = pauseAnswer(p);
		return o("child_id", p.pkg.getString("id"), "mum_shop_name", "", "package_icon", img(p.pkg.getString("img")), "package_name", p.pkg.getString("name"),
				"package_id", p.pkg.getString("family"), "member_info", "收货人：" + o.consignee, "shipping_addr", o.addressInfo,
				"shipping_times", String.valueOf(done), "shipping_status", pause.getString("shipping_status"), "pause_status_str", pause.getString("pause_status_str"),
				"pause_status", pause.getString("pause_status"), "package_type", p.pkg.getString("type"), "continue_times", String.valueOf(p.renewals.size() + 1),
				"remain_times", String.valueOf(total - done), "remain_bg_color", total - done <= 1 ? "#e57373" : "#4caf50",
				"remain_times_str", "剩余#" + (total - done) + "#次", "expire_time", p.dates.isEmpty() ? "" : "有效期至" + Store.ymd(p.dates.get(p.dates.size() - 1).plusDays(30)),
				"pick_url", "", "continue_url", pageUrl("renew/" + p.id), "continue_str", "续订", "continue_type", "link", "pay_status", o.paid ? "1" : "0",
				"pay_amount", Store.money(o.pay), "tip_str", "", "tip_type", "", "tip_url", "", "pay_info", payInfo, "pay_list", payTypes(),
				"order_detail", o("link_type", "nav", "ling_type", "nav", "link_data", p.id, "order_id", p.id, "user_package_id", p.id),
				"continue_log", o("link_type", "nav", "link_data", p.id, "package_id", p.pkg.getString("family"), "user_package_id", p.id),
				"order_sn", p.sn, "order_id", p.id, "user_package_id", p.id, "pick_status", why == null, "alert_info", why == null ? "" : why, "pick_type", "nav");
	}

	private Object userPackages(Req r) {
		User u = need(r);
		String family = str(r.data, "package_id");
		List<JSONObject> all = new ArrayList<>();
		for (Plan p : st.plans.values()) {
			if (p.userId.equals(u.id) && (family.isEmpty() || family.equals(p.pkg.getString("family"))) && st.planState(p) != 5) {
				all.add(0, packageCard(p));
			}
		}
		return o("go_buy", pageUrl("package/" + (family.isEmpty() ? "1" : family)), "go_buy_type", "link", "page_count", String.valueOf(pages(all.size(), 10)),
				"pay_list", payTypes(), "order_list", page(all, num(r.data, "page"), 10));
	}

	private Plan ownPackage(Req r, User u) {
		Plan p = st.plans.get(str(r.data, "user_package_id"));
		check(p != null && p.userId.equals(u.id), "10031", "请传入订单");
		return p;
	}

	private JSONObject selectLink(String text, String color, String type, String data) {
		return o("select_str", text, "bg_color", color, "link_type", type, "link_data", data, "str_btn", text);
	}

	private Object pickLog(Req r) {
		User u = need(r);
		Plan p = ownPackage(r, u);
		List<JSONObject> all = new ArrayList<>();
		for (Pick k : p.picks) {
			JSONArray imgs = new JSONArray();
			int count = 0;
			for (Object g : k.goods) {
				JSONObject gj = (JSONObject) g;
				imgs.add(img(st.goods(gj.getString("goods_id")).getString("img")));
				count += num(gj, "goods_number");
			}
			boolean delivered = k.date.isBefore(st.today());
			JSONArray extra = new JSONArray();
			if (k.extra > 0) {
				extra.add(o("member_order_info", "加购#" + Store.money(k.extra) + "#元", "member_btn_str", k.paid ? "已支付" : "去支付",
						"link_type", "nav", "link_data", k.sn, "member_order_id", st.order(k.sn).id));
			}
			all.add(0, o("order_id", k.id, "order_status", delivered ? "2" : k.paid ? "1" : "3", "order_status_str", delivered ? "已送达" : k.paid ? "待配送" : "待支付",
					"times_info", "第#" + (k.delivery + 1) + "#次配送", "times_bg_color", "#4caf50", "add_time", Store.time(k.time),
					"order_info", "共#" + count + "#件 " + Store.ymd(k.date) + "送达", "user_package_id", p.id, "goods_img_list", imgs, "add_goods_order", extra,
					"select_other", selectLink("逛逛市集", "#ffb74d", "nav", p.id), "select_owner", selectLink("再选一次", "#4caf50", "nav", p.id)));
		}
		return o("page_count", String.valueOf(pages(all.size(), 10)), "log_list", page(all, num(r.data, "page"), 10));
	}

	private Object renewals(Req r) {
		User u = need(r);
		Plan p = ownPackage(r, u);
		List<JSONObject> all = new ArrayList<>();
		List<String> sns = new ArrayList<>();
		sns.add(st.orderById(p.orderId).sn);
		sns.addAll(p.renewals);
		for (String sn : sns) {
			Order o = st.order(sn);
			all.add(0, o("order_name", p.pkg.getString("name"), "order_sn", o.sn, "order_sn_str", "订单号：" + o.sn, "add_time", Store.time(o.time),
					"order_amount", Store.money(o.pay), "pay_status", o.paid ? "1" : "0", "pay_status_str", orderState(o)));
		}
		return o("continue_page_count", String.valueOf(pages(all.size(), 10)), "pay_list", payTypes(), "continue_list", page(all, num(r.data, "page"), 10));
	}

	private JSONArray pickSections(Plan p) {
		for (Object f : st.seed.getJSONArray("pick")) {
			if (((JSONObject) f).getString("family").equals(p.pkg.getString("family"))) {
				return ((JSONObject) f).getJSONArray("sections");
			}
		}
		return new JSONArray();
	}

	/** Pick catalogue entry ({id, add, add_price}) of a goods id, or null. */
	private JSONObject pickEntry(Plan p, String goodsId) {
		for (Object s : pickSections(p)) {
			for (Object b : ((JSONObject) s).getJSONArray("subs")) {
				for (Object e : ((JSONObject) b).getJSONArray("goods")) {
					if (((JSONObject) e).getString("id").equals(goodsId)) {
						return (JSONObject) e;
					}
				}
			}
		}
		return null;
	}

	private Object pickPage(Req r) {
		User u = need(r);
		Plan p = st.plans.get(str(r.data, "package_order_id"));
		if (p == null) {
			for (Plan q : st.plans.values()) {
				if (q.userId.equals(u.id) && q.pkg.getString("family").equals(str(r.data, "package_id")) && p == null && st.planState(q) == 2) {
					p = q;
				}
			}
		}
		check(p != null && p.userId.equals(u.id), "10031", "请传入订单");
		Order o = st.orderById(p.orderId);
		String why = noPick(p);
		int next = st.next(p);
		int done = st.done(p);
		LocalDate day = next < 0 ? null : p.dates.get(next);
		JSONArray dates = new JSONArray();
		if (day != null) {
			dates.add(o("date_str", Store.md(day) + Store.week(day), "date", Store.compact(day)));
		}
		return o("user_package_id", p.id, "package_id", p.pkg.getString("family"), "pacakge_child_id", p.pkg.getString("id"),
				"delivery_date", day == null ? "" : Store.ymd(day), "shipping_date", day == null ? "" : Store.md(day) + Store.week(day) + "送达",
				"finish_progress", done + "/" + p.dates.size(), "selected_times", String.valueOf(p.picks.size()), "random_gift", "", "show_gift", false, "gift_info", "",
				"ad", o("ad_pic", img("ad"), "ad_type", "link", "ad_url", pageUrl("member"), "height_factor", "0.25"),
				"can_select_num", String.valueOf(p.pkg.getIntValue("select")), "remain_times_str", "剩余#" + (p.dates.size() - done) + "#次",
				"remain_times", p.dates.size() - done, "continue_link_type", "link", "continue_link_data", pageUrl("renew/" + p.id), "continue_str", "续订",
				"consigneer", o.consignee, "consigneer_addr", o.addressInfo, "consigneer_city", o.addrCity, "limit_num", String.valueOf(p.pkg.getIntValue("limit")),
				"alert_info", o("alert_show", why != null, "msg", why == null ? "" : why),
				"tip_info", o("tip_show", why == null, "msg", why == null ? "本次可选" + p.pkg.getIntValue("select") + "件，加购商品另付" : "", "link_date", "", "link_type", ""),
				"shipping_date_list", dates, "goods_list", sections(pickSections(p), p.city));
	}

	/** Checks a pick; returns the ids of refused goods (empty when all is well) and fills the extra money. */
	private List<String> pickProblems(Plan p, JSONArray goods, double[] extra, String[] msg) {
		List<String> bad = new ArrayList<>();
		int included = 0;
		int limit = p.pkg.getIntValue("limit");
		for (Object g : goods == null ? new JSONArray() : goods) {
			JSONObject gj = (JSONObject) g;
			String id = str(gj, "goods_id");
			JSONObject e = pickEntry(p, id);
			JSONObject catalogue = st.goods(id);
			int n = num(gj, "goods_number");
			if (e == null || catalogue == null || !st.inCity(catalogue, p.city) || stock(catalogue) < n || n <= 0) {
				bad.add(id);
				msg[0] = "部分商品已售罄或不可选，请重新选择";
			} else if ("0".equals(e.getString("add"))) {
				included += n;
				if (n > limit) {
					bad.add(id);
					msg[0] = "每种商品最多选" + limit + "件";
				}
			} else {
				extra[0] += e.getDoubleValue("add_price") * n;
			}
		}
		if (included > p.pkg.getIntValue("select")) {
			msg[0] = "本次最多选" + p.pkg.getIntValue("select") + "件";
			for (Object g : goods) {
				JSONObject e = pickEntry(p, str((JSONObject) g, "goods_id"));
				if (e != null && "0".equals(e.getString("add"))) {
					bad.add(str((JSONObject) g, "goods_id"));
				}
			}
		}
		return bad;
	}

	private Object pickCheck(Req r) {
		User u = need(r);
		Plan p = ownPackage(r, u);
		String why = noPick(p);
		check(why == null, "10033", why);
		JSONArray goods = r.data.getJSONArray("goods_list");
		check(goods != null && !goods.isEmpty(), "10042", "请至少选择一件商品");
		double[] extra = {0};
		String[] msg = {""};
		List<String> bad = pickProblems(p, goods, extra, msg);
		if (!bad.isEmpty()) {
			r.msg = msg[0];
			return o("goods_list", bad);
		}
		Order o = st.orderById(p.orderId);
		LocalDate day = p.dates.get(st.next(p));
		JSONArray dates = new JSONArray();
		dates.add(o("date_str", Store.md(day) + Store.week(day), "date", Store.compact(day)));
		return o("consigneer", o.consignee, "consigneer_addr", o.addressInfo, "consigneer_city", o.addrCity, "total_account", Store.money(extra[0]),
				"shipping_date_list", dates);
	}

	private Object pickSubmit(Req r) {
		User u = need(r);
		Plan p = ownPackage(r, u);
		String why = noPick(p);
		check(why == null, "10033", why);
		JSONArray goods = r.data.getJSONArray("goods_list");
		check(goods != null && !goods.isEmpty(), "10042", "请至少选择一件商品");
		double[] extra = {0};
		String[] msg = {""};
		check(pickProblems(p, goods, extra, msg).isEmpty(), "10033", msg[0]);
		// the delivery of the date chosen (81306's shipping_date_list, yyyyMMdd), one still to come and not yet picked
		int next = -1;
		for (int i = st.next(p); i < p.dates.size(); i++) {
			next = next < 0 && Store.compact(p.dates.get(i)).equals(str(r.data, "delivery_date")) && pickOf(p, i) == null ? i : next;
		}
		check(next >= 0, "10038", "请选择配送日期");
		Pick k = new Pick();
		k.id = st.nextId();
		k.delivery = next;
		k.date = p.dates.get(next);
		k.time = LocalDateTime.now();
		k.goods = new JSONArray();
		k.extra = Store.round(extra[0]);
		Order o = null;
		for (Object g : goods) {
			JSONObject gj = (JSONObject) g;
			JSONObject e = pickEntry(p, str(gj, "goods_id"));
			JSONObject c = st.goods(str(gj, "goods_id"));
			boolean add = "1".equals(e.getString("add"));
			k.goods.add(o("goods_id", c.getString("id"), "goods_name", c.getString("name"), "goods_number", String.valueOf(num(gj, "goods_number")),
					"goods_price", Store.money(add ? e.getDoubleValue("add_price") : 0), "add_goods_type", add ? "1" : "0", "goods_img_7", img(c.getString("img"))));
			if (add) {
				if (o == null) {
					o = new Order();
					o.id = st.nextId();
					o.sn = st.newSn("P");
					o.kind = "pick";
					o.userId = u.id;
					o.city = p.city;
					o.time = k.time;
					o.shipDate = k.date;
					o.planId = p.id;
					Order base = st.orderById(p.orderId);
					o.consignee = base.consignee;
					o.mobile = base.mobile;
					o.addressInfo = base.addressInfo;
					o.addrCity = base.addrCity;
					o.addrDistrict = base.addrDistrict;
					o.addrArea = base.addrArea;
					o.addrStreet = base.addrStreet;
					o.actions.add(new String[]{Store.time(o.time), "加购订单已提交"});
				}
				Line l = st.line(c.getString("id"), c.getString("type"), num(gj, "goods_number"));
				l.price = e.getDoubleValue("add_price");
				o.lines.add(l);
			}
		}
		if (o != null) {
			o.goods = k.extra;
			o.pay = k.extra;
			st.orders.put(o.sn, o);
			k.sn = o.sn;
		} else {
			k.sn = "";
			k.paid = true;
		}
		p.picks.add(k);
		r.msg = "选菜成功";
		int left = p.dates.size() - st.done(p);
		return o("total_account", Store.money(k.extra), "user_package_Id", p.id, "package_id", p.pkg.getString("family"), "order_sn", k.sn,
				"delivery_date", "将于#" + Store.md(k.date) + Store.week(k.date) + "#送达，剩余" + (left - 1) + "次", "pay_list", payTypes(),
				"continue_url", o("link_type", "link", "link_data", pageUrl("renew/" + p.id), "str_btn", "续订套餐"),
				"select_other", o("link_type", "nav", "link_data", p.id, "str_btn", "逛逛市集"),
				"ad", o("ad_type", "link", "ad_pic", img("ad"), "ad_url", pageUrl("member"), "height_factor", "0.25"));
	}

	private Object pickInfo(Req r) {
		User u = need(r);
		Plan p = ownPackage(r, u);
		Pick k = null;
		for (Pick q : p.picks) {
			k = q.id.equals(str(r.data, "order_id")) || q.sn.equals(str(r.data, "order_id")) && !q.sn.isEmpty() ? q : k;
		}
		check(k != null, "10028", "用户订单不匹配");
		Order base = st.orderById(p.orderId);
		return o("cosigneer", base.consignee, "cosigneer_addr", base.addressInfo, "order_sn", k.sn.isEmpty() ? "P" + k.id : k.sn, "add_time", Store.time(k.time),
				"shipping_date", Store.ymd(k.date) + Store.week(k.date), "order_status", k.date.isBefore(st.today()) ? "已送达" : k.paid ? "待配送" : "待支付",
				"total_num", String.valueOf(st.done(p)), "rest_num", String.valueOf(p.dates.size() - st.done(p)), "goods_list", k.goods.clone());
	}

	// ---- share posts

	/** Stores a Base64 picture (a data: URL too) as "up<id>" and returns the id. */
	private String storePicture(String pic) {
		pic = pic.contains(",") && pic.startsWith("data:") ? pic.substring(pic.indexOf(',') + 1) : pic;
		check(!pic.isEmpty(), "10029", "请上传图片");
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(pic);
		} catch (IllegalArgumentException e) {
			throw new Fail("10029", "请上传图片");
		}
		check(bytes.length > 0, "10029", "请上传图片");
		String id = st.nextId();
		st.pictures.put("up" + id, bytes);
		return id;
	}

	private Object uploadPic(Req r) {
		need(r);
		String id = storePicture(str(r.data, "pic"));
		r.msg = "上传成功";
		return o("picid", id, "thumbnail", img("up" + id));
	}

	private JSONObject postView(Post p, User viewer) {
		User author = st.users.get(p.userId);
		JSONArray pics = new JSONArray();
		for (String id : p.pics) {
			pics.add(o("small", img("up" + id), "large", img("up" + id)));
		}
		JSONArray likes = new JSONArray();
		for (String id : p.likes) {
			likes.add(o("user_id", id, "nickname", st.users.get(id).nickname));
		}
		JSONArray comments = new JSONArray();
		for (Comment c : p.comments) {
			User cu = st.users.get(c.userId);
			comments.add(o("comment_id", c.id, "userid", c.userId, "nickname", cu.nickname, "headpic", img(cu.headimg), "content", c.content,
					"reply_user", c.replyUser, "reply_id", c.replyId, "add_time_str", Store.time(c.time)));
		}
		return o("id", p.id, "user_id", p.userId, "username", author.nickname, "headpic", img(author.headimg), "content", p.content, "pics", pics,
				"from", "来自" + st.city(p.city).getString("name"), "add_time_str", Store.time(p.time), "status", "已通过",
				"islike", viewer != null && p.likes.contains(viewer.id) ? "1" : "0", "iscollect", viewer != null && p.collects.contains(viewer.id) ? "1" : "0",
				"like_list", likes, "comment", comments);
	}

	private Object newPost(Req r) {
		User u = need(r);
		String content = str(r.data, "content");
		List<String> pics = new ArrayList<>();
		for (String id : str(r.data, "pics").split(",")) {
			if (!id.trim().isEmpty()) {
				check(st.pictures.containsKey("up" + id.trim()), "10029", "图片上传失败，请重新上传");
				pics.add(id.trim());
			}
		}
		check(!content.isEmpty() || !pics.isEmpty(), "10033", "请填写晒单内容");
		Post p = new Post();
		p.id = st.nextId();
		p.userId = u.id;
		p.city = st.city(str(r.data, "city_id")) != null ? str(r.data, "city_id") : r.city;
		p.content = content;
		p.pics = pics;
		p.time = LocalDateTime.now();
		st.posts.put(p.id, p);
		r.msg = "晒单成功";
		return postView(p, u);
	}

	private JSONObject postPage(Req r, List<Post> posts, boolean config) {
		List<JSONObject> all = new ArrayList<>();
		for (Post p : posts) {
			all.add(0, postView(p, r.user));
		}
		int size = num(r.data, "pagesize") > 0 ? num(r.data, "pagesize") : 10;
		JSONObject d = o("totalnum", String.valueOf(all.size()), "data_list", page(all, num(r.data, "page"), size));
		if (config) {
			JSONObject c = st.seed.getJSONObject("share_config");
			JSONArray nav = new JSONArray();
			for (Object n : c.getJSONArray("nav")) {
				nav.add(o("pic", img((String) n)));
			}
			d.put("config", o("nav", nav, "nav_height", c.getFloatValue("nav_height")));
		}
		return d;
	}

	private Object postList(Req r) {
		String city = st.city(str(r.data, "cityid")) != null ? str(r.data, "cityid") : r.city;
		String kw = str(r.data, "keyword");
		List<Post> found = new ArrayList<>();
		for (Post p : st.posts.values()) {
			if (p.city.equals(city) && (kw.isEmpty() || p.content.contains(kw) || st.users.get(p.userId).nickname.contains(kw))) {
				found.add(p);
			}
		}
		return postPage(r, found, true);
	}

	private Object postsOf(Req r, String which) {
		User u = need(r);
		List<Post> found = new ArrayList<>();
		for (Post p : st.posts.values()) {
			if (which.equals("mine") ? p.userId.equals(u.id) : p.collects.contains(u.id)) {
				found.add(p);
			}
		}
		return postPage(r, found, false);
	}

	private Object toggle(Req r, String idKey, boolean like) {
		User u = need(r);
		Post p = st.posts.get(str(r.data, idKey));
		check(p != null, "10033", "晒单不存在");
		boolean on = num(r.data, "type") == 1;
		java.util.Set<String> set = like ? p.likes : p.collects;
		if (on) {
			set.add(u.id);
		} else {
			set.remove(u.id);
		}
		r.msg = on ? (like ? "点赞成功" : "收藏成功") : (like ? "已取消点赞" : "已取消收藏");
		return o("status", set.contains(u.id) ? "1" : "2");
	}

	private Object comment(Req r) {
		User u = need(r);
		Post p = st.posts.get(str(r.data, "shareid"));
		check(p != null, "10033", "晒单不存在");
		String content = str(r.data, "content");
		check(!content.isEmpty(), "10033", "请输入评论内容");
		Comment c = new Comment();
		c.id = st.nextId();
		c.userId = u.id;
		c.content = content;
		c.replyUser = str(r.data, "reply_user");
		c.replyId = str(r.data, "replyid");
		c.time = LocalDateTime.now();
		p.comments.add(c);
		r.msg = "评论成功";
		return o("id", c.id);
	}

	private Object deleteComment(Req r) {
		User u = need(r);
		String id = str(r.data, "commentid");
		for (Post p : st.posts.values()) {
			for (Comment c : p.comments) {
				if (c.id.equals(id)) {
					check(c.userId.equals(u.id) || p.userId.equals(u.id), "10033", "只能删除自己的评论");
					p.comments.remove(c);
					r.msg = "删除成功";
					return null;
				}
			}
		}
		throw new Fail("10033", "评论不存在");
	}

	// ---- shop centre

	private List<Shop> shopsOf(User u) {
		List<Shop> out = new ArrayList<>();
		for (Shop s : st.shops.values()) {
			if (s.ownerId.equals(u.id)) {
				out.add(s);
			}
		}
		return out;
	}

	private JSONObject shopList(User u, JSONObject into) {
		JSONArray list = new JSONArray();
		for (Shop s : shopsOf(u)) {
			list.add(o("shop_id", Integer.parseInt(s.id), "shop_name", s.name, "city_id", s.city, "status", "1", "finish_url", ""));
		}
		into.put("shop_list", list);
		into.put("shop_number", st.seed.getString("shop_number"));
		into.put("open_shop_url", pageUrl("open-shop"));
		return into;
	}

	/** Pause choices of a shop: the next three days at 12:00 and 18:00. */
	private JSONArray pauseChoices() {
		JSONArray out = new JSONArray();
		for (int i = 1; i <= 3; i++) {
			LocalDate d = st.today().plusDays(i);
			for (String h : new String[]{"12", "18"}) {
				out.add(o("date", Store.ymd(d), "hour", h, "date_text", Store.md(d) + Store.week(d) + " " + h + ":00起暂停营业", "tip_info", "暂停期间顾客将无法在您的店铺下单"));
			}
		}
		return out;
	}

	private JSONObject shopInfo(User u, Shop s) {
		JSONObject d = o();
		if (s != null) {
			int sold = 0;
			for (Order o : st.orders.values()) {
				sold += o.paid && o.city.equals(s.city) && !o.kind.equals("balance") ? 1 : 0;
			}
			d = o("shop_id", s.id, "shop_name", s.name, "shop_status", s.paused ? "3" : "1", "shop_status_str", s.paused ? "暂停营业中" : "营业中",
					"pause_status", s.paused ? "恢复营业" : "暂停营业", "next_shipping_time", Store.md(st.today().plusDays(1)) + "配送",
					"shop_thumb_img", img("shop"), "can_take_money", s.money, "shop_ad_pic", img("ad"),
					"shop_ad_pic_url", pageUrl("shop/" + s.id), "shop_share_title", s.name, "shop_share_description", "来" + s.name + "买新鲜蔬菜",
					"shop_url", pageUrl("shop/" + s.id), "shop_share_pic", img("shop"), "take_money_url", pageUrl("shop/" + s.id + "/money"),
					"restore_info", o("date_text", s.paused ? Store.ymd(LocalDate.parse(s.pauseDate)) + " " + s.pauseHour + ":00起暂停营业" : "", "pause_id", s.paused ? s.pauseId : ""),
					"pause_info", pauseChoices());
			JSONArray row1 = new JSONArray();
			row1.add(o("menu_name", "可提现", "type", 1, "font_color", "#e57373", "menu_desc", "元", "data", s.money, "icon", img("shop"), "go_url", pageUrl("shop/" + s.id + "/money")));
			row1.add(o("menu_name", "本城订单", "type", 2, "font_color", "#4caf50", "menu_desc", "单", "data", String.valueOf(sold), "icon", img("icon_order"), "go_url", pageUrl("shop/" + s.id + "/orders")));
			JSONArray menus = new JSONArray();
			menus.add(row1);
			d.put("menu_list", menus);
		} else {
			d.put("shop_id", "");
			d.put("pause_info", new JSONArray());
			d.put("menu_list", new JSONArray());
		}
		return shopList(u, d);
	}

	private Shop ownShop(Req r, User u) {
		Shop s = st.shops.get(str(r.data, "shop_id"));
		check(s != null && s.ownerId.equals(u.id), "10033", "店铺不存在");
		return s;
	}

	private Object shopCentre(Req r) {
		User u = need(r);
		String id = str(r.data, "shop_id");
		Shop s = null;
		if (id.isEmpty() || id.equals("0")) {
			for (Shop k : shopsOf(u)) {
				s = s == null || k.city.equals(r.city) && !s.city.equals(r.city) ? k : s;
			}
		} else {
			s = ownShop(r, u);
		}
		return shopInfo(u, s);
	}

	private Object pauseShop(Req r) {
		User u = need(r);
		Shop s = ownShop(r, u);
		check(!s.paused, "10033", "店铺已在暂停中");
		String[] v = str(r.data, "pause_date").split("_");
		boolean ok = false;
		for (Object c : pauseChoices()) {
			ok |= v.length == 2 && ((JSONObject) c).getString("date").equals(v[0]) && ((JSONObject) c).getString("hour").equals(v[1]);
		}
		check(ok, "10038", "传入暂停开始日期有误");
		s.paused = true;
		s.pauseDate = v[0];
		s.pauseHour = v[1];
		s.pauseId = st.nextId();
		r.msg = "店铺将暂停营业";
		return shopInfo(u, s);
	}

	private Object reopenShop(Req r) {
		User u = need(r);
		Shop s = ownShop(r, u);
		check(s.paused && s.pauseId.equals(str(r.data, "pause_id")), "10033", "店铺不在暂停中");
		s.paused = false;
		s.pauseId = null;
		r.msg = "店铺已恢复营业";
		return shopInfo(u, s);
	}
}
