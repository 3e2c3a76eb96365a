/*
 * Stand-in for the app's web server (contract: ../shared/gaps/data.md section A). Tests call
 * WebServer.start(port) / stop() in-process; the start command runs main [port] (default 8080, the app's
 * web_server_port). It listens on 127.0.0.1 only and keeps its data in memory; seed content: see Store.load.
 */
package com.share.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WebServer {
	public static final int DEFAULT_PORT = 8080;
	private static HttpServer server;
	private static ExecutorService pool;
	private static boolean seededOnXmpp;

	private WebServer() {
	}

	/** Starts a fresh server (new in-memory data from the seed) on 127.0.0.1:port; a running one is stopped first. */
	public static synchronized void start(int port) {
		stop();
		Store store = Store.load();
		if (!seededOnXmpp) { // the seeded users get their XMPP accounts as registered users do; prosody keeps them
			for (JSONObject u : store.users) Xmpp.createAccount(u);
			seededOnXmpp = true;
		}
		Api api = new Api(store);
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
		} catch (IOException e) {
			throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
		}
		server.createContext("/", ex -> {
			try {
				Req r = new Req(ex);
				synchronized (store) {
					api.route(r);
				}
				r.send();
			} catch (Throwable t) {
				t.printStackTrace();
				byte[] b = String.valueOf(t).getBytes(java.nio.charset.StandardCharsets.UTF_8);
				try {
					ex.sendResponseHeaders(500, b.length);
					ex.getResponseBody().write(b);
				} catch (IOException ignored) { // headers already sent or client gone
				}
				ex.close();
			}
		});
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "web-server-stub");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.start();
	}

	public static synchronized void stop() {
		if (server == null) return;
		server.stop(0);
		pool.shutdownNow();
		server = null;
		pool = null;
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		start(port);
		System.out.println("web server stand-in listening on http://127.0.0.1:" + port);
	}
}
