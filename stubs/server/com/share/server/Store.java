/*
 * Stand-in for the app's web server: everything it keeps. Company content (news, categories, shop,
 * buildings, ...) comes from the seed file seed.json; users, posts, comments, addresses, orders, follows,
 * read marks, feedback and uploads are written by the requests and kept in memory.
 */
package com.share.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
	static final String COMPANY = "39";
	/** Domain of the XMPP accounts: login name + "17" @ this (the app's xmpp_service_name). */
	static final String XMPP_DOMAIN = System.getProperty("stubserver.xmpp.domain", "localhost");

	final JSONObject seed;
	private final Map<String, List<JSONObject>> lists = new HashMap<>();
	final List<JSONObject> users = new ArrayList<>(), posts = new ArrayList<>(), comments = new ArrayList<>(),
			addresses = new ArrayList<>(), orders = new ArrayList<>(), lines = new ArrayList<>(), follows = new ArrayList<>(),
			feedback = new ArrayList<>(), partake = new ArrayList<>(), joins = new ArrayList<>();
	final Map<String, Set<String>> readPush = new HashMap<>(), delivered = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	private int seq = 1000;

	/**
	 * Reads the seed: the file named by -Dstubserver.seed, else stubs/server/seed.json under the working
	 * directory (the repository root), else the class-path resource /seed.json.
	 */
	static Store load() {
		try {
			String prop = System.getProperty("stubserver.seed");
			Path f = Paths.get(prop != null ? prop : "stubs/server/seed.json");
			String text;
			if (Files.isRegularFile(f)) text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
			else try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
				if (in == null) throw new IllegalStateException("seed.json not found (looked at " + f.toAbsolutePath() + " and the class path)");
				text = new String(Req.readAll(in), StandardCharsets.UTF_8);
			}
			return new Store(JSON.parseObject(text, Feature.OrderedField));
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	Store(JSONObject seed) {
		this.seed = seed;
		for (String k : seed.keySet()) {
			if (!(seed.get(k) instanceof JSONArray)) continue;
			List<JSONObject> l = new ArrayList<>();
			for (Object o : seed.getJSONArray(k)) {
				if (!(o instanceof JSONObject)) continue;
				((JSONObject) o).putIfAbsent("compId", COMPANY);
				l.add((JSONObject) o);
			}
			lists.put(k, l);
		}
		for (JSONObject u : list("users")) {
			JSONObject n = register(u.getString("login"), u.getString("pwd"), u.getString("Name"), COMPANY, u);
			if (u.getBooleanValue("kefu")) n.put("kefu", true);
		}
		for (JSONObject p : list("posts")) {
			JSONObject u = user(p.getString("author"));
			if (u != null) addPost(u.getString("Id"), p.getString("Info"), p.getString("Img"), p.getString("ShopID"), p.getString("Position"), "", "");
		}
	}

	List<JSONObject> list(String name) { return lists.getOrDefault(name, new ArrayList<>()); }

	String id() { return String.valueOf(++seq); }

	static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	static JSONObject find(List<JSONObject> l, String key, String val) {
		for (JSONObject o : l) if (val != null && !val.isEmpty() && val.equals(o.getString(key))) return o;
		return null;
	}

	// ---- users ----

	/** The account name is acc + company id, as the login sends it; returns null when it exists. */
	JSONObject register(String acc, String pwd, String name, String comId, Map<String, ?> extra) {
		String account = acc + (comId.isEmpty() ? COMPANY : comId);
		if (find(users, "Account", account) != null) return null;
		JSONObject u = new JSONObject(true);
		u.put("Id", id());
		u.put("Account", account);
		u.put("Login", acc);
		u.put("Pwd", pwd);
		u.put("Jid", acc + "17@" + XMPP_DOMAIN);
		u.put("Name", name == null || name.isEmpty() ? acc : name);
		u.put("Username", acc);
		for (String k : new String[]{"Headphoto", "Signature", "Birthday", "Email", "Phone", "AccCode", "CompanyName", "Duty", "Course", "Propelling"})
			u.put(k, str(extra, k));
		u.put("Sex", "1".equals(str(extra, "Sex")) || "true".equalsIgnoreCase(str(extra, "Sex")));
		u.put("State", "1".equals(str(extra, "State")) ? 1 : 0);
		users.add(u);
		return u;
	}

	private static String str(Map<String, ?> m, String k) {
		if (m == null) return "";
		for (Map.Entry<String, ?> e : m.entrySet())
			if (e.getKey().equalsIgnoreCase(k) && e.getValue() != null) return String.valueOf(e.getValue());
		return "";
	}

	/** A user by uid, account, login name, XMPP local part or jid. */
	JSONObject user(String key) {
		if (key == null || key.isEmpty()) return null;
		for (JSONObject u : users)
			for (String f : new String[]{"Id", "Account", "Login"})
				if (key.equalsIgnoreCase(u.getString(f))) return u;
		for (JSONObject u : users)
			if (u.getString("Jid").equalsIgnoreCase(key) || u.getString("Jid").toLowerCase().startsWith(key.toLowerCase() + "@")) return u;
		return null;
	}

	/** The public profile (ContactItemValues). */
	static JSONObject contact(JSONObject u) {
		JSONObject c = new JSONObject(true);
		for (String k : new String[]{"Id", "Jid", "Name", "Username", "Headphoto", "Signature", "Sex", "Birthday", "Email", "Phone", "State"})
			c.put(k, u.get(k));
		c.put("Online", false);
		return c;
	}

	/**
	 * The friends of a user: the entries of its XMPP roster joined with the stored users by jid, each with
	 * the roster name (the user's remark for that friend) as Username.
	 */
	List<JSONObject> rosterOf(JSONObject u) {
		List<JSONObject> l = new ArrayList<>();
		String jid = u.getString("Jid");
		for (String[] e : Xmpp.roster(jid.substring(0, jid.indexOf('@')), u.getString("Pwd"))) {
			JSONObject f = user(e[0]);
			if (f == null) continue;
			JSONObject c = contact(f);
			c.put("Username", e[1]);
			l.add(c);
		}
		return l;
	}

	List<JSONObject> kefu() {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject u : users) if (u.getBooleanValue("kefu")) l.add(contact(u));
		return l;
	}

	// ---- posts and comments ----

	JSONObject addPost(String uid, String info, String img, String shopId, String position, String jd, String wd) {
		JSONObject p = Api.obj("ID", id(), "CompanyID", COMPANY, "SendDate", now(), "SendCreate", uid, "Info", info == null ? "" : info,
				"Img", img == null ? "" : img, "ShopID", shopId == null || shopId.isEmpty() ? "0" : shopId,
				"Position", position == null || position.isEmpty() ? "0" : position, "MapJD", jd, "MapWD", wd, "Comments", "0");
		posts.add(0, p);
		return p;
	}

	/**
	 * A post or comment joined with its author (headphoto, username = the account, login + company id,
	 * which the app compares with its own login name + "39", name) and store (StoreName).
	 */
	JSONObject joined(JSONObject row) {
		JSONObject u = find(users, "Id", row.getString("SendCreate"));
		JSONObject r = Api.with(row, "headphoto", u == null ? "" : u.getString("Headphoto"), "username", u == null ? "" : u.getString("Account"),
				"name", u == null ? "" : u.getString("Name"));
		if (row.containsKey("ShopID")) {
			JSONObject s = find(list("stores"), "ID", row.getString("ShopID"));
			r.put("StoreName", s == null ? "" : s.getString("StoreName"));
		}
		return r;
	}

	void countComments(String bbsId) {
		JSONObject p = find(posts, "ID", bbsId);
		if (p == null) return;
		int n = 0;
		for (JSONObject c : comments) if (bbsId.equals(c.getString("BBSID"))) n++;
		p.put("Comments", String.valueOf(n));
	}

	// ---- categories ----

	/** True when category `id` is `ancestor` or below it in `table` (rows with ID and ParentID). */
	boolean under(String table, String id, String ancestor) {
		for (int guard = 0; id != null && guard < 20; guard++) {
			if (id.equals(ancestor)) return true;
			JSONObject c = find(list(table), "ID", id);
			id = c == null ? null : c.getString("ParentID");
		}
		return false;
	}

	// ---- push messages ----

	/** The push messages addressed to a user (rows without Userid go to everybody). */
	List<JSONObject> pushesFor(String uid) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject m : list("pushes")) {
			String to = m.getString("Userid");
			if (to == null || to.isEmpty() || to.equals(uid)) l.add(m);
		}
		return l;
	}

	boolean isRead(String uid, String pid) { return readPush.getOrDefault(uid, Set.of()).contains(pid); }

	// ---- files ----

	/** Stores an upload under a new unique name and returns that name. */
	String saveFile(String original, byte[] data, String defExt) {
		String ext = defExt;
		int dot = original == null ? -1 : original.lastIndexOf('.');
		if (dot >= 0 && original.substring(dot).matches("\\.[A-Za-z0-9]{1,5}")) ext = original.substring(dot).toLowerCase();
		String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id() + ext;
		files.put(name, data);
		return name;
	}

	/** An uploaded file, else a seeded text file (repeated up to 8 KB so that downloads have some length). */
	byte[] file(String name) {
		byte[] b = files.get(name);
		if (b != null) return b;
		JSONObject seeded = seed.getJSONObject("files");
		String t = seeded == null ? null : seeded.getString(name);
		if (t == null) return null;
		StringBuilder s = new StringBuilder(t);
		while (s.length() < 8192) s.append('\n').append(t);
		return s.toString().getBytes(StandardCharsets.UTF_8);
	}
}
