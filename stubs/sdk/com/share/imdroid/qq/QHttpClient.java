/*
 * Stand-in for the Tencent Weibo SDK V1 class QHttpClient: a small HTTP client over
 * HttpURLConnection.
 */
package com.share.imdroid.qq;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * GET, form POST, and multipart POST when files (name = form field, value = file path) are given.
 * Any status but 200 throws.
 */
public class QHttpClient {

	public String httpGet(String url, List<NameValuePair> params) throws Exception {
		return read(open(url + "?" + encode(params)));
	}

	public String httpPost(String url, List<NameValuePair> params, List<NameValuePair> files)
			throws Exception {
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		if (files == null || files.isEmpty()) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(encode(params).getBytes("UTF-8"));
			out.close();
			return read(conn);
		}
		String boundary = "----qq" + System.currentTimeMillis();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		for (NameValuePair p : params) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getName()
					+ "\"\r\n\r\n" + p.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (NameValuePair f : files) {
			File file = new File(f.getValue());
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getName()
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n")
					.getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			copy(in, out);
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	/**
	 * Each request closes its own connection, so nothing is left to shut.
	 */
	public void shutdownConnection() {
	}

	private static String encode(List<NameValuePair> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair p : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws IOException {
		int code = conn.getResponseCode();
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			copy(in, body);
		}
		conn.disconnect();
		if (code != 200) {
			throw new IOException("HTTP " + code + ": " + body.toString("UTF-8"));
		}
		return body.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		in.close();
	}
}
