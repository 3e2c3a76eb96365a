/*
 * Carries the outcome of one request back to its caller. The request thread calls
 * sendFailureMessage, which packs the error into a Message. sendMessage then either posts it to
 * the Handler made at construction or, when there is no Looper, handles it at once on the request
 * thread.
 */
package com.share.imdroid.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.apache.http.HttpResponse;

// Result of an AsyncHttpClient request, handled on the creating thread if it has a Looper.
// Message what 1 (failure) carries {file name of the url, error, body}
public abstract class AsyncHttpResponseHandler {
	protected static final int FAILURE_MESSAGE = 1;

	// request url, set by AsyncHttpClient before the request runs
	String requestUrl;
	private Handler handler;

	public AsyncHttpResponseHandler() {
		// Checked because creating a Handler on a thread without a Looper throws; callbacks then
		// run on the request thread.
		if (Looper.myLooper() != null) {
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					AsyncHttpResponseHandler.this.handleMessage(msg);
				}
			};
		}
	}

	public void onFailure(Throwable error) {
	}

	// Called on the request thread; the client releases the entity afterwards
	abstract void sendResponseMessage(String url, HttpResponse response);

	protected void sendFailureMessage(Throwable e, byte[] responseBody) {
		String url = requestUrl == null ? "" : requestUrl;
		// Example: a url ending in /voice/a.amr gives a.amr; a url with no slash stays whole,
		// since lastIndexOf returns -1.
		String name = url.substring(url.lastIndexOf("/") + 1);
		sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] { name, e, responseBody }));
	}

	protected void handleMessage(Message msg) {
		if (msg.what == FAILURE_MESSAGE) {
			// Only the error reaches onFailure; the name and body in the array are dropped here.
			onFailure((Throwable) ((Object[]) msg.obj)[1]);
		}
	}

	protected void sendMessage(Message msg) {
		if (handler != null) {
			handler.sendMessage(msg);
		} else {
			handleMessage(msg);
		}
	}

	protected Message obtainMessage(int what, Object obj) {
		if (handler != null) {
			return handler.obtainMessage(what, obj);
		}
		return Message.obtain(null, what, obj);
	}
}
