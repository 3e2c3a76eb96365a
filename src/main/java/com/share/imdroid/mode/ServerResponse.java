/*
 * Pairs a success flag with a message string. success reads false and msg null until set, so an
 * envelope that was never filled looks like a failure.
 */
package com.share.imdroid.mode;

// Envelope of most replies, {"Success":true,"Msg":"..."}; an object Msg arrives as JSON text
public class ServerResponse {

	private boolean success;
	private String msg;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
