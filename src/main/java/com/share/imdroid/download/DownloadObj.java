/*
 * Callbacks for a download: progress percent, finished file, or failure.
 */
package com.share.imdroid.download;

import java.io.File;

public interface DownloadObj {
	void onProgress(String url, int percent);

	void onComplete(String url, File file);

	void onFail(String url, Exception err);
}
