/*
 * Stand-in for the app's web server: the weibo services that the Sina and Tencent SDK stand-ins call.
 *   Sina (API base {web}/weibo/2/, OAuth2 implicit grant at {web}/weibo/oauth2/authorize):
 *     statuses/user_timeline.json, comments/show.json, statuses/update.json, statuses/upload.json,
 *     statuses/repost.json, comments/create.json; access_token as parameter or "Authorization: OAuth2 <token>".
 *   Tencent (API base {web}/qq/api, sign-in page {web}/qq/oauth/authorize):
 *     t/add, t/add_pic (oauth_token = the token from the sign-in), statuses/broadcast_timeline.
 * What is posted is kept in memory; the enterprise account and its first statuses come from seed.json ("weibo").
 */
package com.share.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static com.share.server.Api.obj;

final class Weibo {
	private final Store s;
	private final List<JSONObject> statuses = new ArrayList<>(), comments = new ArrayList<>(), qqPosts = new ArrayList<>();
	private final Map<String, JSONObject> users = new HashMap<>();
	private final Map<String, String> tokens = new HashMap<>(), qqAccess = new HashMap<>();
	private long nextId = 3500000000000000L;

	Weibo(Store s) {
		this.s = s;
		JSONObject w = s.seed.getJSONObject("weibo");
		if (w == null) return;
		String uid = w.getString("uid");
		user(uid, w.getString("name"));
		JSONArray seeded = w.getJSONArray("statuses");
		for (int i = seeded.size() - 1; i >= 0; i--) {
			JSONObject st = seeded.getJSONObject(i);
			JSONObject n = status(uid, st.getString("text"), st.getString("pic"), null, (i + 1) * 3600_000L);
			if (st.getJSONArray("comments") != null)
				for (Object c : st.getJSONArray("comments")) comment(n, uid, String.valueOf(c));
		}
	}

	private JSONObject user(String uid, String name) {
		JSONObject u = obj("id", Long.parseLong(uid), "idstr", uid, "screen_name", name, "name", name, "profile_image_url", "/ImgUpload/weibo_" + uid + ".png");
		users.put(uid, u);
		return u;
	}

	private static String date(long msAgo) {
		return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date(System.currentTimeMillis() - msAgo));
	}

	private JSONObject status(String uid, String text, String pic, JSONObject retweeted, long msAgo) {
		long id = ++nextId;
		JSONObject o = obj("created_at", date(msAgo), "id", id, "idstr", String.valueOf(id), "text", text, "source", "<a href=\"/\">web</a>");
		if (pic != null && !pic.isEmpty())
			for (String k : new String[]{"thumbnail_pic", "bmiddle_pic", "original_pic"}) o.put(k, "/Wap/ImgUpload/" + pic);
		o.putAll(obj("reposts_count", 0, "comments_count", 0, "user", users.get(uid)));
		if (retweeted != null) {
			o.put("retweeted_status", retweeted);
			retweeted.put("reposts_count", retweeted.getIntValue("reposts_count") + 1);
		}
		statuses.add(0, o);
		return o;
	}

	private JSONObject comment(JSONObject st, String uid, String text) {
		long id = ++nextId;
		JSONObject c = obj("created_at", date(0), "id", id, "idstr", String.valueOf(id), "text", text, "user", users.get(uid), "status", st);
		st.put("comments_count", st.getIntValue("comments_count") + 1);
		comments.add(0, c);
		return c;
	}

	void route(Req r) {
		String p = r.path;
		if (p.startsWith("/weibo/oauth2/")) { oauth2(r, p.substring(14)); return; }
		if (p.startsWith("/qq/")) { qq(r, p.substring(4)); return; }
		String t = r.p("access_token");
		String auth = r.header("Authorization");
		if (t.isEmpty() && auth != null) t = auth.replaceFirst("(?i)^(OAuth2|Bearer)\\s+", "").trim();
		String me = tokens.get(t);
		if (me == null) { error(r, 401, 21332, "invalid_access_token"); return; }
		JSONObject st = find(r.p("id"));
		switch (p) {
		case "/weibo/2/statuses/user_timeline.json": {
			String uid = r.p("uid").isEmpty() ? me : r.p("uid");
			List<JSONObject> mine = Api.where(statuses, o -> o.getJSONObject("user").getString("idstr").equals(uid));
			r.json(view(r, obj("statuses", slice(r, mine), "total_number", mine.size())));
			return;
		}
		case "/weibo/2/comments/show.json": {
			if (st == null) { error(r, 400, 20101, "target weibo does not exist!"); return; }
			List<JSONObject> of = Api.where(comments, c -> c.getJSONObject("status") == st);
			r.json(view(r, obj("comments", slice(r, of), "total_number", of.size())));
			return;
		}
		case "/weibo/2/statuses/update.json": case "/weibo/2/statuses/upload.json": {
			String text = r.p("status");
			if (text.isEmpty() || text.length() > 140) { error(r, 400, 20012, "text too long or empty"); return; }
			String pic = null;
			if (p.endsWith("upload.json")) {
				if (r.files.isEmpty()) { error(r, 400, 20008, "content is null"); return; }
				pic = s.saveFile(r.files.get(0).fileName, r.files.get(0).data, ".jpg");
			}
			r.json(view(r, status(me, text, pic, null, 0)));
			return;
		}
		case "/weibo/2/statuses/repost.json": {
			if (st == null) { error(r, 400, 20101, "target weibo does not exist!"); return; }
			String text = r.p("status").isEmpty() ? "转发微博" : r.p("status");
			JSONObject orig = st.containsKey("retweeted_status") ? st.getJSONObject("retweeted_status") : st;
			JSONObject n = status(me, text, null, orig, 0);
			if (r.p("is_comment").matches("[123]")) comment(st, me, text);
			r.json(view(r, n));
			return;
		}
		case "/weibo/2/comments/create.json": {
			if (st == null) { error(r, 400, 20101, "target weibo does not exist!"); return; }
			if (r.p("comment").isEmpty() || r.p("comment").length() > 140) { error(r, 400, 20012, "text too long or empty"); return; }
			r.json(view(r, comment(st, me, r.p("comment"))));
			return;
		}
		default: r.notFound();
		}
	}

	private JSONObject find(String id) {
		for (JSONObject o : statuses) if (o.getString("idstr").equals(id)) return o;
		return null;
	}

	private static List<JSONObject> slice(Req r, List<JSONObject> l) {
		int count = r.pi("count", 20), from = Math.min((r.pi("page", 1) - 1) * count, l.size());
		return l.subList(from, Math.min(from + count, l.size()));
	}

	/** A copy for output, with this server's address before the local picture paths. */
	private static Object view(Req r, Object v) {
		if (v instanceof List) {
			List<Object> l = new ArrayList<>();
			for (Object o : (List<?>) v) l.add(view(r, o));
			return l;
		}
		if (!(v instanceof JSONObject)) return v;
		JSONObject o = new JSONObject(true);
		for (Map.Entry<String, Object> e : ((JSONObject) v).entrySet()) {
			Object x = view(r, e.getValue());
			if (x instanceof String && ((String) x).startsWith("/") && (e.getKey().endsWith("_pic") || e.getKey().endsWith("_url"))) x = r.base() + x;
			o.put(e.getKey(), x);
		}
		return o;
	}

	private static void error(Req r, int code, int errorCode, String msg) {
		r.json(obj("error", msg, "error_code", errorCode, "request", r.rawPath));
		r.code = code;
	}

	private static String token() { return UUID.randomUUID().toString().replace("-", ""); }

	/** OAuth2 implicit grant: authorize issues a token for a new weibo user and redirects to redirect_uri#access_token=... */
	private void oauth2(Req r, String step) {
		if (!step.equals("authorize")) { r.notFound(); return; }
		// Any authorize request gets a token for a newly created user at once, ignoring client_id
		// and response_type and showing no sign-in or consent page, whereas Sina's authorize
		// endpoint requires a valid client_id and has the user log in and grant access before it
		// redirects.
		String uid = String.valueOf(2000000001L + users.size()), t = token(), redirect = r.p("redirect_uri");
		user(uid, "微博用户" + uid.substring(6));
		tokens.put(t, uid);
		String frag = "access_token=" + t + "&expires_in=86400&remind_in=86400&uid=" + uid;
		if (redirect.isEmpty()) r.html("<html><body><p>" + frag + "</p></body></html>");
		else r.redirect(redirect + "#" + frag);
	}

	/**
	 * Tencent: the sign-in page (the client makes its own request token; no signature check) redirects to
	 * oauth_callback with a new access token that t/add and t/add_pic then accept as oauth_token.
	 */
	private void qq(Req r, String p) {
		String t = r.p("oauth_token"), name = qqAccess.get(t);
		if (p.equals("oauth/authorize")) {
			String cb = r.p("oauth_callback"), access = token(), user = "qquser" + (qqAccess.size() + 1);
			qqAccess.put(access, user);
			String q = "oauth_token=" + access + "&oauth_token_secret=" + token() + "&oauth_verifier=" + (100000 + qqAccess.size()) + "&name=" + user;
			if (cb.startsWith("http")) r.redirect(cb + (cb.contains("?") ? "&" : "?") + q);
			else r.html("<html><body><p>" + q + "</p></body></html>");
			return;
		}
		// A blank oauth_token is still let through for the timeline, and the filter below then
		// returns every account's posts, whereas Tencent's broadcast_timeline needs an authorized
		// request and lists only the signed-in user's own posts.
		if (name == null && !(t.isEmpty() && p.endsWith("timeline"))) { r.json(obj("ret", 3, "errcode", 1, "msg", "check sign error")); return; }
		switch (p) {
		case "api/t/add": case "api/t/add_pic": {
			String text = r.p("content");
			if (text.isEmpty() || text.length() > 140) { r.json(obj("ret", 1, "errcode", 4, "msg", "content error")); return; }
			JSONObject post = obj("id", String.valueOf(++nextId), "text", text, "origtext", text, "timestamp", System.currentTimeMillis() / 1000,
					"name", name, "nick", name, "from", r.p("clientip"));
			if (p.endsWith("add_pic") && !r.files.isEmpty())
				post.put("image", List.of(r.base() + "/Wap/ImgUpload/" + s.saveFile(r.files.get(0).fileName, r.files.get(0).data, ".jpg")));
			qqPosts.add(0, post);
			r.json(obj("ret", 0, "errcode", 0, "msg", "ok", "data", obj("id", post.getString("id"), "time", post.getLongValue("timestamp"))));
			return;
		}
		case "api/statuses/broadcast_timeline": {
			List<JSONObject> mine = Api.where(qqPosts, post -> t.isEmpty() || post.getString("name").equals(name));
			int n = r.pi("reqnum", 20);
			r.json(obj("ret", 0, "errcode", 0, "msg", "ok", "data",
					obj("info", new ArrayList<>(mine.subList(0, Math.min(n, mine.size()))), "totalnum", mine.size(), "hasnext", mine.size() > n ? 0 : 1)));
			return;
		}
		default: r.notFound();
		}
	}
}
