/*
 * Stand-in for the servers the app calls and that can't be had here: the app server
 * (appserver.example:8080/app/, with the ad service under /ads/), the theme server
 * (skins.example:8088/theme/) and the call-back server (calls.example:80/chs/apicallback.jsp).
 * Accounts, cards and records live in memory, seeded from data.json beside this file; every
 * answer is computed from the request and that state. Payment (Alipay, recharge cards) is a
 * billing service: an order it takes stays unpaid.
 * The call-back server only answers; it connects no calls. A hosts file (stubs/hosts, handed to
 * the JVM with -Djdk.net.hosts.file) points the three host names at this machine.
 */
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StubServers {

	static class Account {
		String name, pwd, balance, endtime, rategroup;
		List<String> signs = new ArrayList<>();
		List<Map<String, String>> cdr = new ArrayList<>();
		List<Payment> payments = new ArrayList<>();
	}

	static class Payment {
		String order, paytime, type, money;
		boolean paid;
	}

	static class Card {
		String id, pwd, money;
		boolean used;
	}

	static class Ads {
		String message, messageurl;
		List<Integer> pics;
		List<String> urls;
	}

	static class Data {
		List<Account> accounts;
		List<Card> cards;
		String defaultRate, kefu, site;
		Map<String, Object> version;
		Ads ads;
		List<String> themes;
	}

	/** Names of the files a skin holds, as the app reads them. */
	static final String[] SKIN_FILES = { "main_title.png", "home_board_bg.jpg", "home_delete_bg.png",
			"home_menu_bg.jpg", "home_dial.png", "home_dial_xia.png", "home_contant.png", "home_contant_ck.png",
			"home_call.png" };
	static final String[] KEYS = { "0_ic", "1_ic", "2_ic", "3_ic", "4_ic", "5_ic", "6_ic", "7_ic", "8_ic", "9_ic", "_hf",
			"_xin", "_jin", "_zt" };

	static final Gson GSON = new Gson();
	static Data data;
	static int orders;
	static boolean started;
	/** The request a test has made slow (answered after 1.5 s) and the one it has made fail. */
	static volatile String slow = "", fail = "";

	/** Starts the three servers once; a port already taken is taken as the servers already running. */
	public static synchronized void start() {
		if (started) {
			return;
		}
		started = true;
		reset();
		serve(8080, "/", StubServers::app);
		serve(8088, "/theme/", StubServers::theme);
		serve(80, "/chs/", StubServers::callBack);
	}

	static synchronized void reset() {
		orders = 0;
		slow = fail = "";
		try {
			File file = new File(System.getProperty("stubs.dir", "stubs"), "server/data.json");
			data = GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Data.class);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	interface Route {
		Object answer(String path, Map<String, String> q) throws IOException;
	}

	static void serve(int port, String context, Route route) {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 16);
			server.createContext(context, new HttpHandler() {
				@Override
				public void handle(HttpExchange ex) throws IOException {
					String path = ex.getRequestURI().getPath();
					if (!fail.isEmpty() && path.endsWith("/" + fail)) {
						ex.close();
						return;
					}
					if (!slow.isEmpty() && path.endsWith("/" + slow)) {
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							throw new IOException(e);
						}
					}
					Object body;
					synchronized (StubServers.class) {
						body = route.answer(path, query(ex.getRequestURI().getRawQuery()));
					}
					byte[] bytes = body == null ? new byte[0]
							: body instanceof byte[] ? (byte[]) body
									: (body instanceof String ? (String) body : GSON.toJson(body))
											.getBytes(StandardCharsets.UTF_8);
					ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
					OutputStream out = ex.getResponseBody();
					out.write(bytes);
					out.close();
				}
			});
			server.start();
		} catch (BindException e) {
			System.out.println("port " + port + " is taken: its stub server is taken as already running");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	static Map<String, Object> answer(boolean ok, String message) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("boo", String.valueOf(ok));
		m.put("message", message);
		return m;
	}

	static Account account(String name) {
		for (Account a : data.accounts) {
			if (a.name.equals(name)) {
				return a;
			}
		}
		return null;
	}

	static Card card(String id, String pwd) {
		for (Card c : data.cards) {
			if (c.id.equals(id) && c.pwd.equals(pwd)) {
				return c;
			}
		}
		return null;
	}

	static Account newAccount(String name, String pwd, String balance) {
		Account a = new Account();
		a.name = name;
		a.pwd = pwd;
		a.balance = balance;
		a.endtime = LocalDate.now().plusYears(1).toString();
		a.rategroup = data.defaultRate;
		data.accounts.add(a);
		return a;
	}

	static void credit(Account a, String money) {
		a.balance = new BigDecimal(a.balance).add(new BigDecimal(money)).setScale(2).toPlainString();
	}

	static Payment pay(Account a, String type, String money, boolean paid) {
		Payment p = new Payment();
		p.order = (paid ? "V" : "P") + (++orders);
		p.paytime = LocalDate.now().toString();
		p.type = type;
		p.money = new BigDecimal(money).setScale(2).toPlainString();
		p.paid = paid;
		a.payments.add(p);
		if (paid) {
			credit(a, money);
		}
		return p;
	}

	/** A record's date lies between the bounds; a bound that is no date is left out. */
	static boolean within(String time, Map<String, String> q) {
		String day = time.substring(0, 10), from = q.get("bingtime"), to = q.get("endtime");
		return !(from != null && from.matches("\\d{4}-\\d{2}-\\d{2}") && day.compareTo(from) < 0)
				&& !(to != null && to.matches("\\d{4}-\\d{2}-\\d{2}") && day.compareTo(to) > 0);
	}

	static Object app(String path, Map<String, String> q) throws IOException {
		String op = path.substring(path.lastIndexOf('/') + 1);
		if (path.startsWith("/admin/")) {
			return admin(op, q);
		}
		if (path.startsWith("/ads/")) {
			return ads(op);
		}
		if (op.equals("versionlpk.txt")) {
			return data.version;
		}
		String name = q.getOrDefault("name", "");
		Account a = account(name);
		switch (op) {
		case "help":
			return data.ads == null ? answer(false, "暂无广告") : answer(true, "http://appserver.example:8080/ads/adv.json");
		case "Registered":
			if (!name.matches("1\\d{10}")) {
				return answer(false, "手机号格式不正确");
			}
			if (a != null) {
				return answer(false, "该手机号已注册");
			}
			newAccount(name, name.substring(5), "0.00");
			return answer(true, "注册成功，初始密码为手机号后六位");
		case "Registeredid": {
			Card c = card(q.get("accid"), q.get("accpwd"));
			if (c == null || c.used) {
				return answer(false, c == null ? "卡号或密码错误" : "该卡已使用");
			}
			if (a != null || !name.matches("1\\d{10}")) {
				return answer(false, a != null ? "该手机号已注册" : "手机号格式不正确");
			}
			c.used = true;
			newAccount(name, c.pwd, c.money);
			return answer(true, "注册成功，登录密码为卡密，余额" + c.money + "元");
		}
		}
		if (a == null) {
			return answer(false, "账号不存在");
		}
		switch (op) {
		case "QueryAccout":
			return a.pwd.equals(q.get("pwd")) ? answer(true, "登录成功") : answer(false, "密码错误");
		case "UpdatePassword":
			if (!a.pwd.equals(q.get("oldpwd"))) {
				return answer(false, "原密码错误");
			}
			a.pwd = q.get("newpwd");
			return answer(true, "密码修改成功，请重新登录");
		case "kef":
			return answer(true, data.kefu);
		case "gongsi":
			return answer(true, data.site);
		case "QueryMoney":
			return answer(true, a.balance);
		case "QueryEndtime":
			return answer(true, a.endtime);
		case "Queryfeerategroup":
			return answer(true, a.rategroup);
		case "Qiandao": {
			String today = LocalDate.now().toString();
			if (a.signs.contains(today)) {
				return answer(false, "今天已经签到过了，明天再来吧");
			}
			a.signs.add(today);
			long month = a.signs.stream().filter(d -> d.startsWith(today.substring(0, 7))).count();
			return answer(true, "签到成功，本月已签到" + month + "天");
		}
		case "Balance":
			if (q.containsKey("cardNo")) {
				Card c = card(q.get("cardNo"), q.get("cardPwd"));
				if (c == null || c.used) {
					return answer(false, c == null ? "卡号或密码错误" : "该卡已使用");
				}
				c.used = true;
				pay(a, "V客卡", c.money, true);
				return answer(true, "充值成功，到账" + c.money + "元，当前余额" + a.balance + "元");
			}
			return order(a, "支付宝", q.get("money"));
		case "yibao":
			return order(a, q.get("lexing") + "充值卡", q.get("money"));
		case "QueryCdr": {
			List<Map<String, String>> rows = new ArrayList<>();
			for (Map<String, String> r : a.cdr) {
				if (within(r.get("starttime"), q)) {
					rows.add(r);
				}
			}
			Map<String, Object> m = answer(true, rows.size() + "条话单");
			m.put("tuijian", rows);
			return m;
		}
		case "QueryPayhistory": {
			List<Payment> rows = new ArrayList<>();
			for (Payment p : a.payments) {
				if (p.paid && within(p.paytime, q)) {
					rows.add(p);
				}
			}
			Map<String, Object> m = answer(true, rows.size() + "条充值记录");
			m.put("payhistory", rows);
			return m;
		}
		default:
			return null;
		}
	}

	static Object order(Account a, String type, String money) {
		if (money == null || !money.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(money).signum() <= 0) {
			return answer(false, "充值金额不正确");
		}
		Payment p = pay(a, type, money, false);
		return answer(true, "订单" + p.order + "已提交，等待支付结果");
	}

	/**
	 * Calls only a test makes: set the published version, stop the ads, choose the ad pictures,
	 * make one request slow or make it fail, reload the data file.
	 */
	static Object admin(String op, Map<String, String> q) {
		switch (op) {
		case "version":
			String code = q.getOrDefault("code", "");
			if (code.isEmpty()) {
				data.version = null;
			} else {
				data.version.put("versionCode", Integer.parseInt(code));
			}
			return answer(true, code);
		case "adsoff":
			data.ads = null;
			return answer(true, "adsoff");
		case "pics":
			data.ads.pics = new ArrayList<>();
			for (String n : q.get("n").split(",")) {
				data.ads.pics.add(Integer.valueOf(n));
			}
			return answer(true, "pics");
		case "slow":
			slow = q.get("op");
			return answer(true, "slow");
		case "fail":
			fail = q.get("op");
			return answer(true, "fail");
		case "reset":
			reset();
			return answer(true, "reset");
		default:
			return null;
		}
	}

	/** The ad service: an ad set with pic1..pic16 ("false" for none) and url1..url15. */
	static Object ads(String op) throws IOException {
		if (op.equals("adv.json")) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("message", data.ads.message);
			m.put("messageurl", data.ads.messageurl);
			for (int i = 1; i <= 16; i++) {
				m.put("pic" + i, data.ads.pics.contains(i) ? "http://appserver.example:8080/ads/p" + i + ".png" : "false");
			}
			for (int i = 1; i <= 15; i++) {
				m.put("url" + i, i <= data.ads.urls.size() ? data.ads.urls.get(i - 1) : "false");
			}
			return m;
		}
		int n = Integer.parseInt(op.replaceAll("\\D", ""));
		return data.ads.pics.contains(n) ? image(Color.getHSBColor(n / 7f, 0.6f, 0.9f), "png") : null;
	}

	static Object theme(String path, Map<String, String> q) throws IOException {
		String op = path.substring(path.lastIndexOf('/') + 1);
		if (op.equals("themename.php")) {
			Map<String, Object> m = answer(true, "");
			for (int i = 0; i < data.themes.size(); i++) {
				m.put("theme" + (i + 1), data.themes.get(i));
			}
			return m;
		}
		if (op.equals("versionlpk.txt")) {
			return data.version;
		}
		int n = Integer.parseInt(op.replaceAll("\\D", ""));
		if (n < 1 || n > data.themes.size()) {
			return null;
		}
		Color color = Color.getHSBColor(n / 5f, 0.7f, 0.8f);
		if (op.endsWith(".jpg")) {
			return image(color, "jpg");
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		List<String> names = new ArrayList<>(List.of(SKIN_FILES));
		for (String k : KEYS) {
			names.add("num" + k + "_fs.png");
			names.add("num" + k + "_ck.png");
		}
		for (String name : names) {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(image(name.contains("_ck") ? color.darker() : color, name.substring(name.length() - 3)));
			zip.closeEntry();
		}
		zip.close();
		return bytes.toByteArray();
	}

	static Object callBack(String path, Map<String, String> q) {
		Account a = account(q.getOrDefault("name", ""));
		String callNo = q.getOrDefault("callno", "");
		if (a == null || !a.pwd.equals(q.get("pwd"))) {
			return answer(false, "账号或密码错误，无法回拨");
		}
		if (callNo.isEmpty() || callNo.equals("null")) {
			return answer(false, "被叫号码不能为空");
		}
		if (new BigDecimal(a.balance).signum() <= 0) {
			return answer(false, "余额不足，请充值");
		}
		return answer(true, "回拨已发起，请留意来电，接听后为您接通" + callNo);
	}

	/** A plain placeholder picture of one colour. */
	static byte[] image(Color color, String format) throws IOException {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				img.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, format, out);
		return out.toByteArray();
	}
}
