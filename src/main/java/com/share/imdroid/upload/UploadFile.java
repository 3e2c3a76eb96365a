/*
 * Uploads one local file synchronously to a URL as a multipart body and returns the server's reply
 * text.
 */
package com.share.imdroid.upload;

import com.share.imdroid.net.AsyncHttpClient;
import com.share.imdroid.net.RequestParams;

import java.io.File;
import java.io.IOException;

// Uploads a file as the multipart part "FILE"; the reply is e.g. {"Success":true,"Msg":"name"}
public class UploadFile {

	public static String postFile(String url, String path) throws IOException {
		RequestParams params = new RequestParams();
		// put throws FileNotFoundException, an IOException, when the path is not a regular file,
		// before any network call.
		params.put("FILE", new File(path));
		// Blocks the calling thread until the reply arrives.
		return AsyncHttpClient.getInstance().syncPost(url, params);
	}
}
