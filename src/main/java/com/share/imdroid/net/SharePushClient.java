/*
 * Holds one push client, built when the class loads, that ties PushConnection to the
 * PushToTalkPresence handler and starts or stops the connection for the logged-in user.
 */
package com.share.imdroid.net;

import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.mode.User;

import org.jivesoftware.smack.XMPPException;

public class SharePushClient {
	
	private static SharePushClient mInstance;
	private PushConnection mPushConnect;
	private PushToTalkPresence mPush2TalkPresence;
	
	static{
		mInstance = new SharePushClient();
	}
	
	public SharePushClient() {
		mPushConnect = PushConnection.getInstance();
		mPushConnect.initPushConfiguration();
		mPush2TalkPresence = PushToTalkPresence.getInstance();
		mPushConnect.setPushToTalkPresence(mPush2TalkPresence);
	}
	
	public static SharePushClient getInstance() {
		return mInstance;
	}
	
	/**
	 *  初始化PushClient 
	 * @throws XMPPException 
	 */
	public boolean startPushClient() throws XMPPException{
		User user = ShareCookie.getLoginUser();
		
		// The login name is the user name with the enterprise ID appended, e.g. "bob" and "e1"
		// give "bobe1"; a logged-in user must exist in ShareCookie.
		return mPushConnect.startPushConnect(user.getUserName()+AppClassInfoFactory.getInstance().getEnterpriseId(), user.getPassword());
	
	}
	
	public void freePushClient(){
		mPushConnect.stopPushConnect();
	}
}
