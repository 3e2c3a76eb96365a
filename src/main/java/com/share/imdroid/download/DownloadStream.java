/*
 * Download callback that can also receive a content URI's data as a stream.
 */
package com.share.imdroid.download;

import java.io.InputStream;

public interface DownloadStream extends DownloadObj{
	void onComplete(InputStream input);
}
