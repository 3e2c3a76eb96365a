package com.share.imdroid.sina;

import android.content.Context;

import java.io.IOException;

/**
 * Runs Weibo requests with the token held by the given Weibo instance.
 */
public class AsyncWeiboRunner {

	public interface RequestListener {
		void onComplete(String response);

		void onIOException(IOException e);

		void onError(WeiboException e);
	}

	private Weibo mWeibo;

	public AsyncWeiboRunner(Weibo weibo) {
		mWeibo = weibo;
	}

	/**
	 * The request runs on a new background thread, and the listener callbacks are invoked on that
	 * thread after this method has returned.
	 */
	public void request(final Context context, final String url,
			final WeiboParameters params, final String httpMethod,
			final RequestListener listener) {
		new Thread() {
			public void run() {
				try {
					String resp = mWeibo.request(context, url, params,
							httpMethod, mWeibo.getAccessToken());
					if (listener != null) {
						listener.onComplete(resp);
					}
				} catch (WeiboException e) {
					if (listener != null) {
						listener.onError(e);
					}
				}
			}
		}.start();
	}
}
