/*
 * Stand-in for the app's web server (see ../shared/gaps/data.md section A): one HTTP request and its
 * reply. Parameters come from the query and from a form or multipart body, names match case-insensitively,
 * a trailing "?" is stripped from values; file parts of any name are collected in `files`.
 */
package com.share.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Req {
	/** An uploaded file part. */
	static final class Part {
		final String field, fileName;
		final byte[] data;
		Part(String field, String fileName, byte[] data) { this.field = field; this.fileName = fileName; this.data = data; }
	}

	final HttpExchange ex;
	final String method, path, rawPath;
	final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	final List<Part> files = new ArrayList<>();
	int code = 200;
	String type = "text/plain; charset=utf-8";
	byte[] body = new byte[0];
	String location, contentRange;

	Req(HttpExchange ex) throws IOException {
		this.ex = ex;
		method = ex.getRequestMethod().toUpperCase();
		String uri = ex.getRequestURI().toString(); // not getPath(): "//x/y" would read as host "x"
		int q = uri.indexOf('?');
		rawPath = ("/" + dec((q < 0 ? uri : uri.substring(0, q)).replace("+", "%2B"))).replaceAll("/{2,}", "/");
		path = rawPath.toLowerCase();
		parseForm(q < 0 ? null : uri.substring(q + 1));
		byte[] in = readAll(ex.getRequestBody());
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (ct.toLowerCase().startsWith("multipart/")) parseMultipart(in, ct);
		else if (in.length > 0) parseForm(new String(in, StandardCharsets.UTF_8));
	}

	/** The value of a parameter, "" when absent; trimmed, without a trailing "?". */
	String p(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	int pi(String name, int def) {
		try {
			int v = Integer.parseInt(p(name));
			return v > 0 ? v : def;
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** "http://host:port" as the client addressed this server. */
	String base() {
		String h = ex.getRequestHeaders().getFirst("Host");
		return "http://" + (h == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : h);
	}

	String header(String name) { return ex.getRequestHeaders().getFirst(name); }

	private void put(String k, String v) {
		v = v.trim();
		while (v.endsWith("?")) v = v.substring(0, v.length() - 1).trim();
		if (k.isEmpty() || (params.containsKey(k) && !params.get(k).isEmpty())) return; // first non-empty value wins
		params.put(k, v);
	}

	private void parseForm(String s) {
		if (s == null) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
		}
	}

	private static String dec(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) { // a stray "%" and the like: keep the text as sent
			return s;
		}
	}

	private void parseMultipart(byte[] in, String ct) {
		int b = ct.toLowerCase().indexOf("boundary=");
		if (b < 0) return;
		String boundary = ct.substring(b + 9).split(";")[0].trim().replace("\"", "");
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(in, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < in.length && in[start] == '-' && in[start + 1] == '-') break;
			int next = indexOf(in, delim, start);
			if (next < 0) break;
			int hEnd = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (hEnd < 0 || hEnd > next) break;
			String head = new String(in, start, hEnd - start, StandardCharsets.UTF_8);
			int dEnd = next - 2 >= hEnd + 4 ? next - 2 : next; // drop the CRLF before the delimiter
			byte[] data = java.util.Arrays.copyOfRange(in, hEnd + 4, dEnd);
			String name = attr(head, "name"), file = attr(head, "filename");
			String pct = "";
			for (String line : head.split("\r\n"))
				if (line.toLowerCase().startsWith("content-type:")) pct = line.substring(13).trim().toLowerCase();
			if (file != null || (!pct.isEmpty() && !pct.startsWith("text/")))
				files.add(new Part(name == null ? "" : name, file == null ? "" : file, data));
			else if (name != null) put(name, new String(data, StandardCharsets.UTF_8));
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] a, byte[] n, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= a.length - n.length; i++) {
			for (int j = 0; j < n.length; j++) if (a[i + j] != n[j]) continue outer;
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
		return o.toByteArray();
	}

	// ---- replies ----

	void json(Object o) { reply(200, "application/json; charset=utf-8", JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect)); }

	void text(String s) { reply(200, "text/plain; charset=utf-8", s); }

	void html(String s) { reply(200, "text/html; charset=utf-8", s); }

	void notFound() { reply(404, "text/plain; charset=utf-8", "not found: " + rawPath); }

	void reply(int code, String type, String s) { reply(code, type, s.getBytes(StandardCharsets.UTF_8)); }

	void reply(int code, String type, byte[] b) { this.code = code; this.type = type; this.body = b; }

	void redirect(String url) { code = 302; location = url; body = new byte[0]; }

	/** A file, honouring "Range: bytes=a-b" (206 + Content-Range) so that downloads can resume. */
	void file(String type, byte[] data) {
		String range = header("Range");
		reply(200, type, data);
		if (range == null || !range.trim().startsWith("bytes=")) return;
		String[] ab = range.trim().substring(6).split(",")[0].split("-", 2);
		try {
			long a, e;
			if (ab[0].trim().isEmpty()) { // suffix form "bytes=-n"
				a = Math.max(0, data.length - Long.parseLong(ab[1].trim()));
				e = data.length - 1;
			} else {
				a = Long.parseLong(ab[0].trim());
				e = ab.length < 2 || ab[1].trim().isEmpty() ? data.length - 1 : Math.min(Long.parseLong(ab[1].trim()), data.length - 1);
			}
			if (a >= data.length || a > e) {
				reply(416, type, new byte[0]);
				contentRange = "bytes */" + data.length;
				return;
			}
			reply(206, type, java.util.Arrays.copyOfRange(data, (int) a, (int) e + 1));
			contentRange = "bytes " + a + "-" + e + "/" + data.length;
		} catch (NumberFormatException ignored) { // unreadable range: whole file
		}
	}

	void send() throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (location != null) ex.getResponseHeaders().set("Location", location);
		if (contentRange != null) ex.getResponseHeaders().set("Content-Range", contentRange);
		boolean head = method.equals("HEAD");
		if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
		ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
		if (!head && body.length > 0) try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
		ex.close();
	}
}
