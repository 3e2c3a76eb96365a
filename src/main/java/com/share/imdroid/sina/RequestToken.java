/*
 * A Token built by passing the response string unchanged to Token's constructor.
 */
package com.share.imdroid.sina;

public class RequestToken extends Token {
	
	public RequestToken(String response){
		super(response);
	}
}
