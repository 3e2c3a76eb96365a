/*
 * Delivers an HTTP response body as raw bytes to callbacks on the handler's thread. Each response
 * is tagged with a stored list position and the last path segment of the request URL.
 * sendResponseMessage runs on the request side: it checks the Content-Type header count, buffers
 * the body, picks success or failure by status code and posts message 0 or 1. handleMessage later
 * unpacks that message and routes it to onSuccess or onFailure, adding the position.
 */
package com.share.imdroid.net;

import android.os.Message;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

public class BinaryHttpResponseHandler extends AsyncHttpResponseHandler {

	/**
	 * Fires when the request worked, may or may not have found something.
	 * @param binaryData the body of the HTTP response from the server
	 */
	public void onSuccess(int position,String rootUrl,byte[] binaryData) {}

	/**
	 * Fired when the request is failed
	 * @param error the underlying cause of the failure
	 * @param binaryData the response body, if any
	 */
	public void onFailure(int position,String rootUrl,Throwable error, byte[] binaryData) {
		// Drops position, url and body and passes only the error on to the one-argument onFailure.
		onFailure(error);
	}
	
	/**
	 * Passed unchanged to both callbacks, so a caller can tell which item a response belongs to;
	 * it stays 0 when the no-argument constructor is used.
	 */
	private int position;
	public BinaryHttpResponseHandler(int position){
		this.position = position;
	}
	
	public BinaryHttpResponseHandler(){		
	}

	public BinaryHttpResponseHandler(String[] allowedContentTypes){
		this();
	}
	
	//
	// Pre-processing of messages (executes in background threadpool thread)
	//

	protected void sendSuccessMessage( String url,byte[] responseBody) {
		String rurl = url.substring(url.lastIndexOf("/")+1);
		// What code 0 marks success; handleMessage reads the array back in this same order.
		sendMessage(obtainMessage(0, new Object[] { rurl, responseBody }));
	}

	protected void sendFailureMessage(String url, Throwable e, byte[] responseBody) {
		String rurl = url.substring(url.lastIndexOf("/")+1);		
		// What code 1 marks failure, carrying name, error and body in that order.
		sendMessage(obtainMessage(1, new Object[] { rurl, e, responseBody }));
	}

	//
	// Pre-processing of messages (in original calling thread, typically the UI thread)
	//

	protected void handleSuccessMessage(String url, byte[] responseBody) {
		onSuccess(position,url,responseBody);
	}

	protected void handleFailureMessage( String url, Throwable e, byte[] responseBody) {
		onFailure(position,url,e, responseBody);
	}
	
    // Interface to AsyncHttpRequest
    
	@Override
    protected void handleMessage(Message msg) {
        Object[] response;
        
        switch(msg.what) {
            case 0:
            	
                response = (Object[])msg.obj;
                // Indices must match the array built in sendSuccessMessage.
                handleSuccessMessage(response[0].toString(),(byte[])response[1]);
            	
                break;
            case 1:
                response = (Object[])msg.obj;
                // Indices must match the array built in sendFailureMessage: name, error, body.
                handleFailureMessage((String)response[0],(Throwable)response[1], (byte[])response[2]);
                break;
            default:
            	// Any other message code is left to the superclass.
            	super.handleMessage(msg);
                break;
        }
    }
	
    @Override
    void sendResponseMessage(String url,HttpResponse response) {
            StatusLine status = response.getStatusLine();
            //判断服务器返回的文件头“content-Type”
            Header[] contentTypeHeaders = response.getHeaders("Content-Type");
            
            byte[] responseBody = (byte[])null;
            
            // Exactly one Content-Type header is required; zero or several fail before the body is
            // read.
            if(contentTypeHeaders.length != 1) {
                //无文件头，或者文件类型不止一个
                sendFailureMessage(new HttpResponseException(status.getStatusCode(), "None, or more than one, Content-Type Header found!"), responseBody);
                return;
            }
            try {
                HttpEntity entity = null;
                HttpEntity temp = response.getEntity();
                if(temp != null) {
                    // Buffering reads the whole stream into memory before toByteArray copies it
                    // out.
                    entity = new BufferedHttpEntity(temp);
                }
                responseBody = EntityUtils.toByteArray(entity);
            } catch(IOException e) {
                // A read error is reported with no body.
                sendFailureMessage(e, (byte[]) null);
                return;
            }
            
            // Any status from 300 up counts as failure, e.g. 404 is sent with its reason phrase
            // and the body that was read, while 200 goes to success.
            if(status.getStatusCode() >= 300) {
                sendFailureMessage(url,new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()), responseBody);
            } else {
                sendSuccessMessage(url,responseBody);
            }
    }    
}
