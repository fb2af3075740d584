// Stand-in for the app's backend on 127.0.0.1: takes index.php?s=<path> POSTs (form field json), answers through Api; serves /img, /page and the update file.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Start in-process with {@code StandInServer.start(0)} (a free port), point the app at {@link #url()} (system
 * property ralrovia.host), and stop with {@link #stop()}. Alone: {@code java stubs.server.StandInServer <port>}.
 */
public final class StandInServer {

	private static final byte[] KEY = "ralrovia-key-016".getBytes(StandardCharsets.UTF_8);
	private static final byte[] IV = "ralrovia-iv-0016".getBytes(StandardCharsets.UTF_8);
	/** An empty zip: the update file that 80525 points at once a test announces a newer version. */
	private static final byte[] UPDATE_FILE = {0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	private final HttpServer http;
	private final Store store = new Store();
	private final Api api;

	private StandInServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		api = new Api(store, this::host);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
	}

	public static StandInServer start(int port) {
		try {
			return new StandInServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server cannot listen on port " + port, e);
		}
	}

	public static void main(String[] args) {
		StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
		System.out.println("stand-in server at " + s.url());
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
	}

	/** The host the handed-out URLs use: ralrovia.host when set, else this server. */
	String host() {
		String h = System.getProperty("ralrovia.host");
		return h == null || h.isEmpty() ? url() : h.replaceAll("/+$", "");
	}

	// ---- test hooks

	/** The last SMS code sent to a phone (none is really sent), or null. */
	public String lastSmsCode(String phone) {
		synchronized (store) {
			Store.Sms s = store.sms.get(phone);
			return s == null ? null : s.code;
		}
	}

	/** Ends every session of a phone's user, as an expiry would: its calls then get 10024. */
	public void expireSessions(String phone) {
		synchronized (store) {
			Store.User u = store.userByMobile(phone);
			store.tokens.values().removeIf(id -> u != null && id.equals(u.id));
		}
	}

	/** Marks an order paid, as a payment notice would; false when there is no such order. */
	public boolean markPaid(String orderSn) {
		synchronized (store) {
			Store.Order o = store.order(orderSn);
			if (o == null) {
				return false;
			}
			store.markPaid(o);
			return true;
		}
	}

	/** Makes 80525 announce a newer version (e.g. "9.9.9"); null goes back to "no newer version". */
	public void setLatestVersion(String version, boolean force) {
		synchronized (store) {
			JSONObject v = new JSONObject(true);
			v.put("version", version == null ? "0" : version);
			v.put("text", version == null ? "" : "新版本 " + version);
			v.put("force_update", force ? 1 : 0);
			store.version = v;
		}
	}

	/** Moves the server's calendar (delivery progress, pauses, coupon expiry); null goes back to the real date. */
	public void setToday(LocalDate day) {
		synchronized (store) {
			store.today = day;
		}
	}

	/** Gives a phone's user coupons of a type (coupon_types), as a campaign of the shop would; false if the user is unknown. */
	public boolean giveCoupons(String phone, String typeId, int count) {
		synchronized (store) {
			Store.User u = store.userByMobile(phone);
			for (int i = 0; u != null && i < count; i++) {
				store.giveCoupon(u, typeId);
			}
			return u != null;
		}
	}

	/** Sn of the newest order of a user's phone, or null. */
	public String lastOrderSn(String phone) {
		synchronized (store) {
			Store.User u = store.userByMobile(phone);
			String sn = null;
			for (Store.Order o : store.orders.values()) {
				if (u != null && o.userId.equals(u.id)) {
					sn = o.sn;
				}
			}
			return sn;
		}
	}

	/** What the server holds for a phone's user (profile, addresses, cart, orders, plans, coupons, posts, shops), as JSON; null if unknown. */
	public String userState(String phone) {
		synchronized (store) {
			Store.User u = store.userByMobile(phone);
			if (u == null) {
				return null;
			}
			JSONObject j = new JSONObject(true);
			j.put("user_id", u.id);
			j.put("nickname", u.nickname);
			j.put("sex", u.sex);
			j.put("birthday", u.birthday);
			j.put("integral", u.integral);
			j.put("balance", u.balance);
			j.put("pay_password", u.payPass != null);
			j.put("push_token", u.pushToken);
			j.put("default_address", u.defaultAddr);
			JSONArray list = new JSONArray();
			for (Store.Address a : store.addresses.values()) {
				if (a.userId.equals(u.id)) {
					list.add(a.id + " " + a.consignee + " " + a.mobile + " " + String.join("", store.regionNames(a.city, a.district, a.area)) + a.name);
				}
			}
			j.put("addresses", list);
			list = new JSONArray();
			for (Store.CartLine l : store.cart("u:" + u.id)) {
				list.add("city " + l.city + " goods " + l.goodsId + " x" + l.qty + (l.checked ? "" : " unchecked"));
			}
			j.put("cart", list);
			list = new JSONArray();
			for (Store.Order o : store.orders.values()) {
				if (o.userId.equals(u.id)) {
					list.add(o.sn + " " + o.kind + " " + (o.cancelled ? "cancelled" : o.paid ? "paid" : "unpaid") + " " + Store.money(o.pay));
				}
			}
			j.put("orders", list);
			list = new JSONArray();
			for (Store.Plan p : store.plans.values()) {
				if (p.userId.equals(u.id)) {
					list.add(p.id + " " + p.sn + " " + p.pkg.getString("name") + " state " + store.planState(p) + " done " + store.done(p) + "/" + p.dates.size()
							+ " picks " + p.picks.size() + (p.restore != null ? " paused until " + Store.ymd(p.restore) : ""));
				}
			}
			j.put("plans", list);
			list = new JSONArray();
			for (Store.Coupon c : store.coupons.values()) {
				if (c.userId.equals(u.id)) {
					list.add(c.id + " " + c.sn + " type " + c.typeId + " status " + store.couponStatus(c));
				}
			}
			j.put("coupons", list);
			list = new JSONArray();
			for (Store.Post p : store.posts.values()) {
				if (p.userId.equals(u.id)) {
					list.add(p.id + " likes " + p.likes.size() + " collects " + p.collects.size() + " comments " + p.comments.size() + " pics " + p.pics.size() + " " + p.content);
				}
			}
			j.put("posts", list);
			list = new JSONArray();
			for (Store.Shop s : store.shops.values()) {
				if (s.ownerId.equals(u.id)) {
					list.add(s.id + " " + s.name + (s.paused ? " paused from " + s.pauseDate + " " + s.pauseHour + ":00" : " open"));
				}
			}
			j.put("shops", list);
			return j.toJSONString();
		}
	}

	// ---- cipher (mirrors util.AESCryptNoPadding)

	public static String decrypt(String base64) {
		try {
			Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
			byte[] b = c.doFinal(Base64.getMimeDecoder().decode(base64.trim()));
			int n = b.length;
			while (n > 0 && b[n - 1] == 0) {
				n--;
			}
			return new String(b, 0, n, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	// ---- HTTP

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/img/")) {
				byte[] b = image(path.substring(5));
				send(ex, b == null ? 404 : 200, "image/png", b == null ? new byte[0] : b);
			} else if (path.startsWith("/page/")) {
				send(ex, 200, "text/html; charset=utf-8", api.page(path.substring(6)).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/update/")) {
				send(ex, 200, "application/vnd.android.package-archive", UPDATE_FILE);
			} else {
				String s = query(ex.getRequestURI().getRawQuery(), "s");
				if (s == null) {
					send(ex, 404, "text/plain", "no route".getBytes(StandardCharsets.UTF_8));
					return;
				}
				byte[] body = Store.readAll(ex.getRequestBody());
				String json = formJson(ex.getRequestHeaders().getFirst("Content-Type"), body);
				if (json != null && !json.trim().startsWith("{")) {
					json = decrypt(json);
				}
				String answer = api.answer(s, json);
				send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private byte[] image(String file) {
		String name = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
		synchronized (store) {
			byte[] up = store.pictures.get(name);
			if (up != null) {
				return up;
			}
		}
		return name.matches("[A-Za-z0-9_]+") ? Store.resource("img/" + name + ".png") : null;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static String query(String raw, String name) {
		if (raw == null) {
			return null;
		}
		for (String kv : raw.split("&")) {
			int eq = kv.indexOf('=');
			String k = eq < 0 ? kv : kv.substring(0, eq);
			if (k.equals(name)) {
				return eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	/** The json field of a urlencoded or multipart body (81102 comes as multipart). */
	static String formJson(String type, byte[] body) {
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			int b = type.indexOf("boundary=");
			String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
			String all = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
				int headEnd = part.indexOf("\r\n\r\n");
				if (headEnd < 0 || !part.substring(0, headEnd).matches("(?s).*name=\"?json\"?(;|\\s|$).*")) {
					continue;
				}
				String v = part.substring(headEnd + 4);
				if (v.endsWith("\r\n")) {
					v = v.substring(0, v.length() - 2);
				}
				return new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			}
			return null;
		}
		return query(new String(body, StandardCharsets.UTF_8), "json");
	}
}
