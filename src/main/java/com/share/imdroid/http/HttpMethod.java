/*
 * Enum of HTTP verbs, each building an Apache HttpClient request from a URI plus parameters. GET
 * and DELETE put SendEntity pairs into the query string. POST and PUT put them into a UTF-8
 * form-encoded body, or take a ready HttpEntity. Only POST implements the Map variant, which also
 * executes the request and returns the body text; the other constants return null for variants
 * they don't support.
 */
package com.share.imdroid.http;

import com.share.imdroid.http.entity.SendEntity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * @Description : 建立方法枚举，Java1.5特性，包含GET POST,PUT,DELETE等方法
 */
public enum HttpMethod {

	/** GET请求 */
	GET {
		@Override
		public HttpRequestBase getHttpRequestBase(URI uri,
				List<SendEntity> sendEntities) {
			// The parameters are appended to the whole URI string. If the result fails to parse,
			// the stack trace is printed and the request goes to the original URI without them.
			if (sendEntities != null && sendEntities.size() > 0) {
				String params = getParams(sendEntities);
				try {
					uri = new URI(uri.toString() + params);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
			HttpGet httpGet = new HttpGet(uri);
			return httpGet;
		}
		
		@Override
		public HttpRequestBase getHttpRequestBase(URI uri,
				HttpEntity sendEntities) {
			return null;
		}

		@Override
		public String getHttpRequestBase(URI uri, Map<String, String> params) {
			return null;
		}
	},

	/** Post请求 */
	POST {
		@Override
		public HttpRequestBase getHttpRequestBase(URI uri,
				List<SendEntity> sendEntities) {
			// A null or empty list gives no entity, so the POST is sent without a body.
			HttpPost httpost = new HttpPost(uri);
			HttpEntity entity = getEntity(sendEntities);
			if (entity != null) {
				httpost.setEntity(entity);
			}
			return httpost;
		}
		
		@Override
		public HttpRequestBase getHttpRequestBase(URI uri,
				HttpEntity sendEntities) {
			HttpPost httpost = new HttpPost(uri);
			httpost.setEntity(sendEntities);
			return httpost;
		}

		@Override
		public String getHttpRequestBase(URI url, Map<String, String> params) {
			// Runs synchronously on the calling thread, with a new DefaultHttpClient for each
			// call. The body is returned, decoded as UTF-8, only for status 200 with an entity;
			// any other status, or a protocol or I/O error, yields null.
			String result = null;
			try {
				HttpClient client = new DefaultHttpClient();
				HttpUriRequest request = getRequest(url, params);
				HttpResponse response = client.execute(request);
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						result = EntityUtils.toString(entity, "utf-8");
					}
				}
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			}
			return result;
		}
		
	},

	/** PUT请求 */
	PUT {
		@Override
		public HttpRequestBase getHttpRequestBase(URI uri,
				List<SendEntity> sendEntities) {
			HttpPut httpPut = new HttpPut(uri);
			HttpEntity entity = getEntity(sendEntities);
			if (entity != null) {
				httpPut.setEntity(entity);
			}
			return httpPut;
		}
		
		@Override
		public HttpRequestBase getHttpRequestBase(URI uri,
				HttpEntity sendEntities) {
			// The given entity is set as is, even when it is null.
			HttpPut httpPut = new HttpPut(uri);
			httpPut.setEntity(sendEntities);
			return httpPut;
		}

		@Override
		public String getHttpRequestBase(URI uri, Map<String, String> params) {
			return null;
		}
	},

	/** DELETE请求 */
	DELETE {
		@Override
		public HttpRequestBase getHttpRequestBase(URI uri,
				List<SendEntity> sendEntities) {
			// Builds the query string the same way as GET; a DELETE carries no body.
			if (sendEntities != null && sendEntities.size() > 0) {
				String params = getParams(sendEntities);
				try {
					uri = new URI(uri.toString() + params);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
			HttpDelete httpdeDelete = new HttpDelete(uri);
			return httpdeDelete;
		}
		
		@Override
		public String getHttpRequestBase(URI uri, Map<String, String> params) {
			return null;
		}

		@Override
		public HttpRequestBase getHttpRequestBase(URI uri,
				HttpEntity sendEntities) {
			return null;
		}
	};
	
	/**
	 * Despite its name, this variant executes the request and returns the response text rather
	 * than a request object.
	 */
	public abstract String getHttpRequestBase(URI url,
			Map<String, String> params);

	/**
	 * @Description：获得请求对象HttpRequestBase
	 */
	public abstract HttpRequestBase getHttpRequestBase(URI uri,
			List<SendEntity> sendEntities);
	
	/**
	 * Uses the given entity as the request body; GET and DELETE return null here.
	 */
	public abstract HttpRequestBase getHttpRequestBase(URI uri,
			HttpEntity sendEntities);
	
	/**
	 * @Description：POST、PUT请求的表单实体
	 */
	private static UrlEncodedFormEntity getEntity(List<SendEntity> sendEntities) {
		// A null or empty list yields null rather than an empty entity. If UTF-8 is rejected, the
		// trace is printed and null is returned.
		if (sendEntities != null && sendEntities.size() > 0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			for (SendEntity entity : sendEntities) {
				params.add(new BasicNameValuePair(entity.getParaName(), entity
						.getContenBody().toString()));
			}
			UrlEncodedFormEntity formEntity = null;
			try {
				formEntity = new UrlEncodedFormEntity(params, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return formEntity;
		}
		return null;
	}

	/**
	 * Builds a POST with the map as a form body; a null map gives an empty form. An encoding
	 * failure is rethrown as a RuntimeException, so callers need not handle a checked exception.
	 */
	private static HttpUriRequest getRequest(URI url, Map<String, String> params) {

		List<NameValuePair> listParams = new ArrayList<NameValuePair>();

		if (params != null) {
			for (String key : params.keySet()) {
				listParams.add(new BasicNameValuePair(key, params.get(key)));
			}
		}
		try {
			UrlEncodedFormEntity uef = new UrlEncodedFormEntity(listParams,
					"utf-8");
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(uef);
			return httpPost;
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * @Description：GET、DELETE请求的查询参数
	 */
	private static String getParams(List<SendEntity> sendEntities) {
		// Starts with "?" and puts "&" before every pair, so entities a=1 and b=2 give
		// "?&a=1&b=2". Names and values go in as their string forms.
		StringBuilder sBuilder = new StringBuilder("?");
		if (sendEntities != null && sendEntities.size() > 0) {
			for (SendEntity params : sendEntities) {
				sBuilder.append("&" + params.getParaName() + "="
						+ params.getContenBody());
			}
		}
		return sBuilder.toString();
	}
}
