/*
 * Stand-in for the app's web server: the routes of ../shared/gaps/data.md section A (/Service/*.aspx,
 * /InterFace/ajax*.aspx, pages, uploaded and seeded files). Paths match case-insensitively.
 */
package com.share.server;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

final class Api {
	private final Store s;
	private final Weibo weibo;
	private static final Map<String, byte[]> PNG = new HashMap<>();

	Api(Store s) { this.s = s; this.weibo = new Weibo(s); }

	/** The envelope that both the lower-case and the capitalised readers of data.md A.0.5 understand. */
	static JSONObject env(boolean ok, Object msg) { return obj("success", ok, "msg", msg, "Success", ok, "Msg", msg); }

	/** {"results": total, "rows": page cpage (1-based) of pagesize rows}. */
	static JSONObject page(Req r, List<?> rows) {
		int size = r.pi("pagesize", 10), from = Math.min((r.pi("cpage", 1) - 1) * size, rows.size());
		return wrap(rows.size(), rows.subList(from, Math.min(from + size, rows.size())));
	}

	static JSONObject wrap(int total, List<?> rows) { return obj("results", total, "rows", new ArrayList<>(rows)); }

	/** A new ordered object from key, value pairs. */
	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	/** A copy of `src` with the given key, value pairs added. */
	static JSONObject with(JSONObject src, Object... kv) {
		JSONObject o = new JSONObject(true);
		o.putAll(src);
		o.putAll(obj(kv));
		return o;
	}

	static <T> List<T> where(List<T> l, Predicate<T> f) { return l.stream().filter(f).collect(Collectors.toList()); }

	private static boolean all(String v) { return v.isEmpty() || v.equalsIgnoreCase("all") || v.equalsIgnoreCase("null"); }

	private static boolean eq(JSONObject o, String key, String v) { return v.isEmpty() || v.equals(o.getString(key)); }

	private JSONObject byId(String uid) { return Store.find(s.users, "Id", uid); }

	void route(Req r) throws IOException {
		String p = r.path;
		if (p.startsWith("/weibo/") || p.startsWith("/qq/")) { weibo.route(r); return; }
		if (fileRoute(r)) return;
		if (p.startsWith("/service/jmbank/")) p = "/service/newlist.aspx";
		switch (p) {
		case "/service/userservers.aspx": case "/service/userserver.aspx": userServer(r); break;
		case "/service/userdetail.aspx": {
			JSONObject u = byId(r.p("id"));
			if (u == null) r.notFound(); else r.json(Store.contact(u));
			break;
		}
		case "/service/userinfo.aspx": {
			JSONObject u = byId(r.p("id"));
			if (u != null) update(u, r, "Headphoto", "Signature", "Name", "Sex", "Birthday", "Email");
			r.json(u == null ? env(false, 2) : env(true, u.getString("Id")));
			break;
		}
		case "/service/myrosterlist.aspx": {
			JSONObject u = s.user(r.p("username"));
			r.json(obj("myfriend", u == null ? new ArrayList<>() : s.rosterOf(u), "mykf", s.kefu()));
			break;
		}
		case "/service/bbslist.aspx": {
			List<JSONObject> rows = where(s.posts, o -> eq(o, "SendCreate", r.p("userid")) && eq(o, "ShopID", r.p("ShopID")));
			r.json(page(r, rows.stream().map(s::joined).collect(Collectors.toList())));
			break;
		}
		case "/service/bbs.aspx": bbs(r); break;
		case "/service/bbscommentlist.aspx": {
			List<JSONObject> rows = where(s.comments, o -> eq(o, "BBSID", r.p("bbs")) && eq(o, "SendCreate", r.p("userid")));
			r.json(page(r, rows.stream().map(s::joined).collect(Collectors.toList())));
			break;
		}
		case "/service/bbscomment.aspx": comment(r); break;
		case "/service/noticeindex.aspx": r.json(obj("image", s.list("adverts"), "message", s.list("courses"))); break;
		case "/service/storelist.aspx": r.json(page(r, s.list("stores"))); break;
		case "/service/detail.aspx": detail(r); break;
		case "/service/listpage.aspx": listPage(r); break;
		case "/service/partake.aspx": {
			boolean ok = byId(r.p("uid")) != null && Store.find(s.list("discounts"), "ActivityId", r.p("aid")) != null;
			JSONObject row = obj("uid", r.p("uid"), "aid", r.p("aid"));
			if (ok && !s.partake.contains(row)) s.partake.add(row);
			r.json(env(ok, ok ? "1" : "2"));
			break;
		}
		case "/service/isopropellist.aspx": {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject m : s.pushesFor(r.p("userid"))) rows.add(with(m, "State", s.isRead(r.p("userid"), m.getString("Propelid")) ? "2" : "1"));
			r.json(page(r, rows));
			break;
		}
		case "/service/bqedu/isonum.aspx": {
			String uid = r.p("userid");
			r.text(byId(uid) == null ? "0" : String.valueOf(where(s.pushesFor(uid), m -> !s.isRead(uid, m.getString("Propelid"))).size()));
			break;
		}
		case "/service/propellist.aspx": poll(r); break;
		case "/service/newlist.aspx": {
			String type = r.p("Type"), dic = r.p("TypeDic"), comp = r.p("compId");
			List<JSONObject> rows = where(s.list("news"), n -> eq(n, "compId", comp) && (all(type) || type.equals(n.getString("Type")))
					&& (all(dic) || s.under("categories", n.getString("TypeDic"), dic)));
			rows.sort(Comparator.comparing((JSONObject n) -> n.getString("CreateDate")).thenComparing(n -> n.getIntValue("newsId")).reversed());
			r.json(page(r, rows));
			break;
		}
		case "/service/company.aspx": r.json(s.seed.getJSONObject("company")); break;
		case "/service/shoplist.aspx": {
			String type = r.p("Type"), q = r.p("ShopName");
			r.json(page(r, where(s.list("items"), i -> (all(type) || s.under("shopTypes", i.getString("Type"), type)) && i.getString("newsTitle").contains(q))));
			break;
		}
		case "/service/shopdetail.aspx": {
			JSONObject i = Store.find(s.list("items"), "ID", r.p("shopid"));
			if (i == null) { r.notFound(); break; }
			i.put("hitNum", String.valueOf(i.getIntValue("hitNum") + 1));
			r.json(i);
			break;
		}
		case "/service/shoppiclist.aspx": {
			JSONObject i = Store.find(s.list("items"), "ID", r.p("ShopID"));
			List<JSONObject> rows = new ArrayList<>();
			if (i != null && i.getJSONArray("ShopImg") != null)
				for (Object pic : i.getJSONArray("ShopImg")) rows.add(obj("PicUrl", pic));
			r.json(page(r, rows));
			break;
		}
		case "/service/shoptype.aspx": {
			String parent = r.p("ParentID").isEmpty() ? "-1" : r.p("ParentID");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject t : where(s.list("shopTypes"), t -> parent.equals(t.getString("ParentID"))))
				rows.add(with(t, "IsHaveChild", Store.find(s.list("shopTypes"), "ParentID", t.getString("ID")) != null));
			r.json(page(r, rows));
			break;
		}
		case "/service/addresslist.aspx": {
			List<JSONObject> rows = where(s.addresses, a -> a.getString("userid").equals(r.p("userid")));
			r.json(wrap(rows.size(), rows));
			break;
		}
		case "/service/addressinfo.aspx": address(r); break;
		case "/service/orderadd.aspx": order(r); break;
		case "/service/orderlist.aspx": {
			r.json(page(r, where(s.orders, o -> o.getString("userid").equals(r.p("userid")))));
			break;
		}
		case "/service/ordershop.aspx": {
			if (r.p("cpage").isEmpty() && r.p("pagesize").isEmpty()) { // getDownLoadInfo: one news row by its id
				JSONObject n = Store.find(s.list("news"), "newsId", r.p("OrderID"));
				if (n == null) r.notFound(); else r.json(n);
				break;
			}
			JSONObject o = Store.find(s.orders, "OrderID", r.p("OrderID"));
			if (o == null) o = Store.find(s.orders, "ID", r.p("OrderID"));
			String id = o == null ? "-" : o.getString("OrderID");
			r.json(page(r, where(s.lines, l -> l.getString("OrderID").equals(id))));
			break;
		}
		case "/service/advertlist.aspx": r.json(page(r, s.list("adverts"))); break;
		case "/service/vidoeslist.aspx": r.json(page(r, s.list("videos"))); break;
		case "/service/alumnalist.aspx": case "/service/showalumna.aspx": {
			r.json(page(r, where(s.list("alumni"), a -> a.getString("Name").contains(r.p("name")))));
			break;
		}
		case "/service/noticelist.aspx": {
			r.json(page(r, where(s.list("courses"), c -> all(r.p("type")) || r.p("type").equals(c.getString("type")))));
			break;
		}
		case "/service/noticeinfo.aspx": {
			JSONObject c = Store.find(s.list("courses"), "ID", r.p("id"));
			if (c == null) { r.notFound(); break; }
			r.json(with(c, "IsJoin", s.joins.contains(obj("userid", r.p("userid"), "noticeid", r.p("id")))));
			break;
		}
		case "/service/usernotice.aspx": {
			boolean ok = byId(r.p("userid")) != null && Store.find(s.list("courses"), "ID", r.p("noticeid")) != null;
			JSONObject row = obj("userid", r.p("userid"), "noticeid", r.p("noticeid"));
			if (ok && !s.joins.contains(row)) s.joins.add(row);
			r.json(env(ok, ok ? "1" : "2"));
			break;
		}
		case "/service/feedback.aspx": {
			if (r.p("Info").isEmpty()) { r.json(env(false, "反馈内容不能为空")); break; }
			s.feedback.add(with(new JSONObject(new HashMap<>(r.params)), "CreateDate", Store.now()));
			r.json(env(true, "1"));
			break;
		}
		case "/interface/ajaximg.aspx": case "/interface/ajaxamr.aspx": {
			if (r.files.isEmpty()) { r.json(env(false, "没有收到文件")); break; }
			String name = null;
			for (Req.Part f : r.files) {
				String n = s.saveFile(f.fileName, f.data, p.contains("amr") ? ".amr" : ".jpg");
				if (name == null) name = n;
			}
			r.json(env(true, name));
			break;
		}
		case "/service/version.aspx": { // not in the contract: the current app version, for the update check
			r.json(s.seed.getJSONObject("version"));
			break;
		}
		default: pages(r, p);
		}
	}

	/** Copies the listed parameters that were sent into the user (Sex as a boolean). */
	private static void update(JSONObject u, Req r, String... keys) {
		for (String k : keys) {
			if (!r.params.containsKey(k)) continue;
			String v = r.p(k);
			u.put(k, k.equals("Sex") ? (Object) (v.equals("1") || v.equalsIgnoreCase("true")) : v);
		}
	}

	private void userServer(Req r) {
		switch (r.p("type").toLowerCase()) {
		case "login": {
			JSONObject u = Store.find(s.users, "Account", r.p("acc"));
			boolean ok = u != null && u.getString("Pwd").equals(r.p("pwd"));
			r.json(ok ? env(true, Store.contact(u)) : env(false, 2));
			return;
		}
		case "reg": {
			if (r.p("acc").isEmpty() || r.p("pwd").isEmpty()) { r.json(env(false, "账号和密码不能为空")); return; }
			Map<String, String> extra = new HashMap<>(r.params);
			extra.put("Phone", r.p("acc"));
			extra.put("Course", r.p("text1"));
			extra.put("Propelling", r.p("text2"));
			JSONObject u = s.register(r.p("acc"), r.p("pwd"), r.p("name"), r.p("comID"), extra);
			if (u != null) Xmpp.createAccount(u);
			r.json(u == null ? env(false, "该账号已注册") : env(true, u.getString("Id")));
			return;
		}
		case "uppwd": {
			JSONObject u = Store.find(s.users, "Account", r.p("acc"));
			if (u == null || !u.getString("Pwd").equals(r.p("oldpwd"))) r.json(env(false, "原密码不正确"));
			else if (r.p("pwd").isEmpty()) r.json(env(false, "新密码不能为空"));
			else {
				u.put("Pwd", r.p("pwd"));
				r.json(env(true, u.getString("Id")));
			}
			return;
		}
		case "isosave": {
			JSONObject u = byId(r.p("uid")), m = Store.find(s.list("pushes"), "Propelid", r.p("pid"));
			if (u == null || m == null) { r.json(env(false, 2)); return; }
			s.readPush.computeIfAbsent(u.getString("Id"), k -> new LinkedHashSet<>()).add(m.getString("Propelid"));
			r.json(env(true, Store.contact(u)));
			return;
		}
		case "userbuild": case "notbuild": {
			JSONObject u = byId(r.p("UID")), b = Store.find(s.list("buildings"), "buildId", r.p("BuildID"));
			if (u == null || b == null) { r.json(env(false, 2)); return; }
			s.follows.removeIf(f -> f.getString("UserID").equals(u.getString("Id")) && f.getString("buildId").equals(b.getString("buildId")));
			if (r.p("type").equalsIgnoreCase("userbuild")) {
				s.follows.add(0, obj("UserID", u.getString("Id"), "buildId", b.getString("buildId"), "addtime", Store.now()));
			}
			r.json(env(true, b.getString("buildId")));
			return;
		}
		case "up": {
			JSONObject u = byId(r.p("userid"));
			if (u != null) update(u, r, "Headphoto", "Sex", "Email", "Name", "Phone", "CompanyName", "Birthday", "Signature", "Duty", "CodeNo");
			r.json(u == null ? env(false, 2) : env(true, u.getString("Id")));
			return;
		}
		default: r.json(env(false, 2));
		}
	}

	private void bbs(Req r) {
		if (r.p("type").equalsIgnoreCase("del")) {
			JSONObject p = Store.find(s.posts, "ID", r.p("bbsid"));
			boolean ok = p != null && p.getString("SendCreate").equals(r.p("SendCreate"));
			if (ok) {
				s.posts.remove(p);
				s.comments.removeIf(c -> c.getString("BBSID").equals(p.getString("ID")));
			}
			r.json(env(ok, ok ? "1" : "2"));
			return;
		}
		if (byId(r.p("SendCreate")) == null) { r.json(env(false, 2)); return; }
		if (r.p("Info").isEmpty() && r.p("Img").isEmpty()) { r.json(env(false, "内容不能为空")); return; }
		JSONObject p = s.addPost(r.p("SendCreate"), r.p("Info"), r.p("Img"), r.p("ShopID"), r.p("Position"), r.p("MapJD"), r.p("MapWD"));
		r.json(env(true, p.getString("ID")));
	}

	private void comment(Req r) {
		if (r.p("type").equalsIgnoreCase("del")) {
			JSONObject c = Store.find(s.comments, "ID", r.p("bbscommentid"));
			boolean ok = c != null && c.getString("SendCreate").equals(r.p("SendCreate")) && eq(c, "BBSID", r.p("bbsid"));
			if (ok) {
				s.comments.remove(c);
				s.countComments(c.getString("BBSID"));
			}
			r.json(env(ok, ok ? "1" : "2"));
			return;
		}
		JSONObject post = Store.find(s.posts, "ID", r.p("BBSID"));
		if (byId(r.p("SendCreate")) == null || post == null) { r.json(env(false, 2)); return; }
		if (r.p("Info").isEmpty()) { r.json(env(false, "内容不能为空")); return; }
		JSONObject c = obj("ID", s.id(), "BBSID", post.getString("ID"), "SendCreate", r.p("SendCreate"), "Info", r.p("Info"), "Img", r.p("Img"),
				"Position", r.p("Position"), "MapJD", r.p("MapJD"), "MapWD", r.p("MapWD"), "SendDate", Store.now(), "CompanyID", Store.COMPANY);
		s.comments.add(0, c);
		s.countComments(post.getString("ID"));
		r.json(env(true, c.getString("ID")));
	}

	private void detail(Req r) {
		if (r.p("type").equalsIgnoreCase("Activity")) {
			JSONObject d = Store.find(s.list("discounts"), "ActivityId", r.p("ActivityId"));
			if (d == null) r.notFound(); else r.json(d);
			return;
		}
		JSONObject b = Store.find(s.list("buildings"), "buildId", r.p("BuildID"));
		if (b == null) { r.notFound(); return; }
		r.json(with(b, "IsBuild", !where(s.follows, f -> f.getString("UserID").equals(r.p("UID")) && f.getString("buildId").equals(b.getString("buildId"))).isEmpty()));
	}

	/** The generic table lister: dispatch on tname, filter by the simple "col=val [and col=val]" sql, sort, page. */
	private void listPage(Req r) {
		List<JSONObject> src;
		switch (r.p("tname")) {
		case "7823321":
			src = new ArrayList<>();
			for (JSONObject f : s.follows) {
				JSONObject b = Store.find(s.list("buildings"), "buildId", f.getString("buildId"));
				src.add(with(f, "buildName", b.get("buildName"), "ImgUrl", b.get("ImgUrl"), "buildAddress", b.get("buildAddress"), "compId", b.get("compId")));
			}
			break;
		case "26203453": src = s.list("news"); break;
		case "26213453": src = s.list("buildings"); break;
		case "123442": src = s.list("categories"); break;
		case "2622117": src = s.list("discounts"); break;
		default: src = new ArrayList<>();
		}
		List<JSONObject> rows = new ArrayList<>();
		String[] conds = r.p("sql").trim().isEmpty() ? new String[0] : r.p("sql").trim().split("(?i)\\s+and\\s+");
		next:
		for (JSONObject o : src) {
			for (String c : conds) {
				String[] kv = c.split("=", 2);
				if (kv.length < 2) continue;
				String v = ci(o, kv[0].trim());
				if (v == null || !v.equalsIgnoreCase(kv[1].trim().replace("'", ""))) continue next;
			}
			rows.add(o);
		}
		String[] sort = r.p("sort").trim().split("\\s+");
		if (!sort[0].isEmpty()) {
			Comparator<JSONObject> cmp = Comparator.comparing(o -> String.valueOf(ci(o, sort[0])));
			boolean desc = r.p("dir").equalsIgnoreCase("desc") || (sort.length > 1 && sort[1].equalsIgnoreCase("desc"));
			rows.sort(desc ? cmp.reversed() : cmp);
		}
		r.json(page(r, rows));
	}

	/** A field by name, ignoring case. */
	private static String ci(JSONObject o, String k) {
		for (String key : o.keySet()) if (key.equalsIgnoreCase(k)) return o.getString(key);
		return null;
	}

	private void address(Req r) {
		String type = r.p("type").toLowerCase(), uid = r.p("userid");
		if (byId(uid) == null) { r.json(env(false, 2)); return; }
		JSONObject a = where(s.addresses, o -> o.getString("ID").equals(r.p("AddressID")) && o.getString("userid").equals(uid)).stream().findFirst().orElse(null);
		if (type.equals("del")) {
			if (a != null) s.addresses.remove(a);
			r.json(a != null ? env(true, a.getString("ID")) : env(false, "地址不存在"));
			return;
		}
		if (!type.equals("add") && !type.equals("up")) { r.json(env(false, 2)); return; }
		if (type.equals("up") && a == null) { r.json(env(false, "地址不存在")); return; }
		if (r.p("LinkName").isEmpty() || r.p("Address").isEmpty() || r.p("Phone").isEmpty()) { r.json(env(false, "请填写完整的收货信息")); return; }
		if (a == null) {
			s.addresses.add(a = obj("ID", s.id(), "userid", uid));
		}
		for (String k : new String[]{"LinkName", "Address", "Phone", "ECode"}) a.put(k, r.p(k));
		r.json(env(true, a.getString("ID")));
	}

	/** Creates an order from "id,count|id,count": one line per item, money from the items' prices. */
	private void order(Req r) {
		String uid = r.p("userid");
		if (byId(uid) == null) { r.json(env(false, 2)); return; }
		JSONObject addr = Store.find(s.addresses, "ID", r.p("addid"));
		if (addr == null || !addr.getString("userid").equals(uid)) { r.json(env(false, "请选择收货地址")); return; }
		List<JSONObject> ls = new ArrayList<>();
		double money = 0;
		for (String e : r.p("ordershop").split("\\|")) {
			if (e.trim().isEmpty()) continue;
			String[] ic = e.split(",");
			JSONObject item = Store.find(s.list("items"), "ID", ic[0].trim());
			int n;
			try { n = Integer.parseInt(ic[1].trim()); } catch (RuntimeException x) { n = 0; }
			if (item == null || n <= 0) { r.json(env(false, "商品或数量有误")); return; }
			if (item.getBooleanValue("IsSoldOut")) { r.json(env(false, "商品已售完")); return; }
			float price = item.getFloatValue("PreferentialPrice") > 0 ? item.getFloatValue("PreferentialPrice") : item.getFloatValue("Price");
			money += price * n;
			ls.add(obj("ShopID", item.getString("ID"), "ShopName", item.getString("newsTitle"), "topPic", item.getString("topPic"), "Info", item.getString("Info"),
					"Integral", item.getIntValue("Integral"), "ShopNumber", n, "Price", item.getFloatValue("Price"), "PreferentialPrice", item.getFloatValue("PreferentialPrice")));
		}
		if (ls.isEmpty()) { r.json(env(false, "购物车是空的")); return; }
		String id = s.id();
		JSONObject o = obj("ID", id, "OrderID", Store.now().substring(0, 10).replace("-", "") + id, "OrderMoney", String.format(java.util.Locale.ROOT, "%.2f", money),
				"OrderTime", Store.now(), "State", "0", "userid", uid, "addid", addr.getString("ID"), "Rwmarks", r.p("Rwmarks"));
		s.orders.add(0, o);
		for (JSONObject l : ls) {
			l.put("OrderID", o.getString("OrderID"));
			s.lines.add(l);
		}
		r.json(env(true, o.getString("OrderID")));
	}

	/** The push poll: "0" when nothing is new for this user or device, else the new messages, each once. */
	private void poll(Req r) {
		if (r.p("type").equals("0")) { r.text("0"); return; }
		String uid = byId(r.p("userid")) == null ? "" : r.p("userid");
		Set<String> seen = s.delivered.computeIfAbsent(uid.isEmpty() ? "M" + r.p("MCode") : uid, k -> new LinkedHashSet<>());
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject m : s.pushesFor(uid)) {
			String pid = m.getString("Propelid");
			if (s.isRead(uid, pid) || !seen.add(pid)) continue;
			rows.add(obj("typeid", m.get("typeid"), "CorrelativeID", m.get("CorrelativeID"), "Propelid", pid, "Ptitle", m.get("Ptitle")));
		}
		if (rows.isEmpty()) r.text("0"); else r.json(wrap(rows.size(), rows));
	}

	// ---- pages and files ----

	private void pages(Req r, String p) {
		JSONObject o;
		switch (p) {
		case "/system/news/newsshow.aspx": case "/service/onlynew.aspx":
			o = Store.find(s.list("news"), "newsId", p.contains("onlynew") ? r.p("newid") : r.p("id"));
			if (o != null) r.html(html(o.getString("newsTitle"), o.getString("CreateDate"), o.getString("topPic"), o.getString("newsInfo")));
			break;
		case "/system/news/shopshow.aspx":
			o = Store.find(s.list("items"), "ID", r.p("id"));
			if (o != null) r.html(html(o.getString("newsTitle"), "¥" + o.getString("PreferentialPrice") + " (" + o.getString("Price") + ")", o.getString("topPic"), o.getString("newsInfo")));
			break;
		case "/system/news/companyshow.aspx":
			o = s.seed.getJSONObject("company");
			r.html(html(o.getString("CompanyName"), o.getString("CompanyAddress") + " " + o.getString("CompanyPhone"), null, o.getString("Aboutus")));
			break;
		case "/system/propel/propeshow.aspx":
			o = Store.find(s.list("pushes"), "Propelid", r.p("id"));
			// CorrelativeID "0": the push is its own message, with no news to link to
			if (o != null) r.html(html(o.getString("Ptitle"), o.getString("Createdate"), null, o.getString("Info")
					+ ("0".equals(o.getString("CorrelativeID")) ? ""
					: "<p><a href=\"/System/News/NewsShow.aspx?id=" + o.getString("CorrelativeID") + "\">&gt;&gt;</a></p>")));
			break;
		case "/service/advertinfo.aspx":
			o = Store.find(s.list("adverts"), "ID", r.p("id"));
			if (o != null) r.html(html(o.getString("Title"), "", o.getString("Pic"), o.getString("Info")));
			break;
		default: o = null;
		}
		if (o == null) r.notFound();
	}

	private static String html(String title, String sub, String pic, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
				+ "</title></head><body><h2>" + esc(title) + "</h2><p style=\"color:#888\">" + esc(sub) + "</p>"
				+ (pic == null || pic.isEmpty() ? "" : "<img src=\"/ImgUpload/" + esc(pic) + "\" style=\"max-width:100%\">")
				+ "<div>" + (body == null ? "" : body) + "</div></body></html>";
	}

	private static String esc(String t) {
		return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static final String[] FILE_DIRS = {"/wap/imgupload/bigimg/b_", "/wap/imgupload/", "/wap/amrupload/", "/imgupload/",
			"/smallimg/", "/uploadfile/imgupload/", "/uploadfile/videos/", "/updatefile/"};

	/** Uploaded and seeded files under every folder the app reads; unknown image names get a generated PNG. */
	private boolean fileRoute(Req r) throws IOException {
		for (String d : FILE_DIRS) {
			if (!r.path.startsWith(d)) continue;
			String name = r.rawPath.substring(d.length());
			if (name.isEmpty() || name.contains("/")) { r.notFound(); return true; }
			String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
			byte[] b = s.file(name);
			if (b == null && ext.matches("png|jpe?g|gif|bmp")) { b = png(name); ext = "png"; }
			if (b == null) r.notFound();
			else r.file(MIME.getOrDefault(ext, "application/octet-stream"), b);
			return true;
		}
		return false;
	}

	private static final Map<String, String> MIME = Map.of("png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "gif", "image/gif",
			"amr", "audio/amr", "mp4", "video/mp4", "3gp", "video/3gpp", "pdf", "application/pdf", "txt", "text/plain; charset=utf-8",
			"apk", "application/vnd.android.package-archive");

	/** A small placeholder picture whose colours follow the name. */
	static synchronized byte[] png(String name) throws IOException {
		byte[] b = PNG.get(name);
		if (b != null) return b;
		int h = name.hashCode(), w = 96;
		BufferedImage img = new BufferedImage(w, w, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < w; y++)
			for (int x = 0; x < w; x++) {
				int dx = x - w / 2, dy = y - w / 2;
				img.setRGB(x, y, dx * dx + dy * dy < w * w / 9 ? ~h & 0xffffff : h & 0xffffff);
			}
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ImageIO.write(img, "png", o);
		PNG.put(name, b = o.toByteArray());
		return b;
	}
}
