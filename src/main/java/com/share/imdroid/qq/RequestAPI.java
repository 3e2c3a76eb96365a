/*
 * The transport contract behind BasicAPI: post form data, post files with data, or fetch a
 * resource, each with OAuth credentials, plus connection release.
 */
package com.share.imdroid.qq;

import java.util.List;

import org.apache.http.NameValuePair;

public interface RequestAPI {
	public String postContent(String serverURL, List<NameValuePair> data, OAuth auth) throws Exception;

	public String postFile(String url, List<NameValuePair> data, List<NameValuePair>files, OAuth auth) throws Exception;

	public String getResource(String serverURL, List<NameValuePair> data, OAuth auth) throws Exception;

	public void shutdownConnection();
}
