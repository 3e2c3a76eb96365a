/*
 * Stand-in for the Tencent Weibo SDK V1 class OAuth (com.tencent.weibo.oauthv1 style, copied into
 * this package): the base of OAuthV1.
 */
package com.share.imdroid.qq;

import java.io.Serializable;

/**
 * The sign-in state shared by the OAuth versions.
 */
public class OAuth implements Serializable {

	private static final long serialVersionUID = 1L;

	private String msg;

	private int status;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
