/*
 * Shares one lazily built Apache HttpClient, with a thread-safe pool of up to ten connections,
 * between two paths: a background GET that reports through an AsyncHttpResponseHandler, and a
 * blocking POST that returns the body. Both paths consume the response entity when done, so the
 * pooled connection is freed. release shuts the pool down and clears the client, and the next
 * request rebuilds it through getHttpClient.
 */
package com.share.imdroid.net;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

// Chat media transfers: background downloads (get) and blocking multipart uploads (syncPost)
public class AsyncHttpClient {
	private static final int MAX_CONNECTIONS = 10;
	private static final int CONNECT_TIMEOUT = 15000;
	/**
	 * Milliseconds a socket read may stay idle before it fails.
	 */
	private static final int SO_TIMEOUT = 60000;

	private static AsyncHttpClient mInstance;

	/**
	 * Cached pool: each concurrent get gets a thread, new if none is idle, while connections stay
	 * capped by the pool settings.
	 */
	private final ExecutorService mExecutor = Executors.newCachedThreadPool();
	private DefaultHttpClient mHttpClient;

	/**
	 * Synchronized so two threads calling at once cannot create two instances.
	 */
	public static synchronized AsyncHttpClient getInstance() {
		if (mInstance == null) {
			mInstance = new AsyncHttpClient();
		}
		return mInstance;
	}

	private AsyncHttpClient() {
	}

	// Fetches url in the background and hands the response to handler
	public void get(final String url, final AsyncHttpResponseHandler handler) {
		// Set before the task is queued, so a failure message can name the file of this url.
		handler.requestUrl = url;
		mExecutor.execute(new Runnable() {
			public void run() {
				HttpEntity entity = null;
				try {
					HttpResponse response = getHttpClient().execute(new HttpGet(url));
					entity = response.getEntity();
					// Runs on the pool thread while the entity is still open; the finally below
					// consumes it, so the handler must read the body within this call.
					handler.sendResponseMessage(url, response);
				} catch (Exception e) {
					// Any exception, including a bad url, a timeout or one thrown by the handler
					// itself, becomes a failure message with no body.
					handler.sendFailureMessage(e, null);
				} finally {
					consume(entity);
				}
			}
		});
	}

	// Multipart POST of the files of params; returns the body, throws on a status of 300 or more
	public String syncPost(String url, RequestParams params) throws IOException {
		HttpPost post = new HttpPost(url);
		post.setEntity(params.getEntity());
		HttpResponse response = getHttpClient().execute(post);
		HttpEntity entity = response.getEntity();
		try {
			int code = response.getStatusLine().getStatusCode();
			// Example: a 404 throws HttpResponseException carrying 404, while a 200 goes on to
			// read the body.
			if (code >= 300) {
				throw new HttpResponseException(code, response.getStatusLine().getReasonPhrase());
			}
			// A reply without an entity yields an empty string rather than null.
			return entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
		} finally {
			// Runs after the body is read or the exception is thrown, so the connection returns to
			// the pool on both paths.
			consume(entity);
		}
	}

	// Closes the pooled connections; the next request opens new ones
	public synchronized void release() {
		if (mHttpClient != null) {
			mHttpClient.getConnectionManager().shutdown();
			// Cleared so that getHttpClient builds a fresh client on the next call.
			mHttpClient = null;
		}
	}

	/**
	 * Synchronized so concurrent first calls, or a call racing release, see one consistent client.
	 */
	private synchronized DefaultHttpClient getHttpClient() {
		if (mHttpClient == null) {
			HttpParams params = new BasicHttpParams();
			ConnManagerParams.setMaxTotalConnections(params, MAX_CONNECTIONS);
			// The per-route cap equals the total, so all ten connections may go to a single host.
			ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(MAX_CONNECTIONS));
			HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			mHttpClient = new DefaultHttpClient(
					new ThreadSafeClientConnManager(params, registry), params);
		}
		return mHttpClient;
	}

	// Returns the connection to the pool
	private static void consume(HttpEntity entity) {
		if (entity != null) {
			try {
				entity.consumeContent();
			} catch (IOException e) {
				// the connection is closed instead
			}
		}
	}
}
