/*
 * Immutable pair of a response status code and its HTTP entity, both fixed at construction and
 * read through getters.
 */
package com.share.imdroid.http;

import org.apache.http.HttpEntity;

/**
 * @Description : 网络请求返回的结果类
 */
public class PageEntity {

	private final int code;
	private final HttpEntity httpEntity;

	public PageEntity(int code, HttpEntity httpEntity) {
		this.code = code;
		this.httpEntity = httpEntity;
	}

	public int getCode() {
		return code;
	}

	public HttpEntity getHttpEntity() {
		return httpEntity;
	}

}
