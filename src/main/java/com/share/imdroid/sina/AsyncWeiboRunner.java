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
	 * Because run() is called instead of start(), the request and the listener callbacks finish on
	 * the caller's thread before this method returns.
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
		}.run();
	}
}
