/*
 * Callbacks a loader uses to report a url's start, result, failure and progress.
 */
package com.share.imdroid.download;

public interface LoadableObj<T> {
	String getUrl();

	void onStartLoad(String url);

	boolean onComplete(String url, T obj);

	void onFail(String url, Exception err);

	void onProgress(String url, int percent);
}
