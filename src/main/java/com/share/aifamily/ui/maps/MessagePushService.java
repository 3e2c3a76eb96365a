/*
 * Runs in the background to poll a web service for push messages and raise a system notification
 * for each one. onCreate sets up a location client whose callback keeps the latest address in
 * useraddress, prepares one shared Notification template, and starts MessageThread. The thread
 * calls getServerMessage, which leaves the response body or "0" in remsg, parses that JSON into
 * rows, and for each row calls initNotiIntent to set mPendingIntent before posting the
 * notification. onDestroy stops the loop through the isRunning flag and an interrupt.
 */
package com.share.aifamily.ui.maps;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.share.aifamily.AppConfig;
import com.share.aifamily.R;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.http.UrlConstant;
import com.share.imdroid.mode.PushEntity;
import com.share.imdroid.mode.PushEntityWrapper;
import com.share.imdroid.ui.ActNewsWebView;
import com.share.imdroid.utils.ApplicationUtil;
import com.share.imdroid.utils.JsonUtil;
import com.share.imdroid.utils.PhoneCode;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.net.URLEncoder;

public class MessagePushService extends Service {

	private LocationClient mLocationClient = null;
	private Notification mNotification = null;
	private NotificationManager mNotifyManager = null;
	private Intent mIntent = null;
	private PendingIntent mPendingIntent = null;
	/**
	 * Written by the location callback and read by the polling thread; it stays empty until the
	 * first location callback.
	 */
	private String useraddress = "";// 存放用户所在的地址

	private MessageThread mMsgThread = null;
	/**
	 * Used both as the notification id and as the PendingIntent request code, and raised by one
	 * after every notification, so the first message posts as 100 and the next as 101, and earlier
	 * notifications are not replaced.
	 */
	private int messageNotificationID = 100;
	/**
	 * Response of the last poll; "0" marks no usable reply and makes the thread skip parsing.
	 */
	private String remsg = "0";
	String mPushUri;
	String mPushUriVal;
	Context context;

	private PhoneCode dif;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppClassInfoFactory.init(new AppConfig());
		context = this;
		dif = new PhoneCode(this);
		mLocationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPriority(2); // 设置网络优先
		option.setProdName("sharegft"); // 设置产品线名称
		// 5 * 60000 ms is a five-minute interval between location fixes.
		option.setScanSpan(5 * 60000);
		mLocationClient.setLocOption(option);
		// 注册监听函数
		mLocationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					useraddress = location.getAddrStr();
				}
			}

		});
		if (mLocationClient != null) {
			// Toggles the client: a client already running is stopped, otherwise it is started.
			if (mLocationClient.isStarted()) {
				mLocationClient.stop();
			} else {
				mLocationClient.start();
			}
			// 设置通知相关参数
			mNotification = new Notification(
					R.drawable.push_logo,
					getString(R.string.app_name) + "推送",
					System.currentTimeMillis());
			mNotification.defaults = Notification.DEFAULT_SOUND;
			mNotification.defaults |= Notification.DEFAULT_VIBRATE;
			// 一旦点击清除系统栏上的对应消息
			mNotification.flags = Notification.FLAG_AUTO_CANCEL;
			mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Pattern in milliseconds: wait 0, vibrate 100, pause 200, vibrate 300.
			long[] vibrate = { 0, 100, 200, 300 };
			mNotification.vibrate = vibrate;

			// 开始消息推送
			if (mMsgThread == null) {
				mMsgThread = new MessageThread();
				mMsgThread.isRunning = true;
				mMsgThread.start();
			}
		}
	}

	// 获取服务器端推送的消息
	public void getServerMessage() {
		SharedPreferences sUserInto = getSharedPreferences("userinfo",
				MODE_PRIVATE);
		try {
			// Reset first so that a skipped request, a non-200 reply or an exception leaves "0"
			// and the thread posts nothing.
			remsg = "0";
			String useraddressVal = sUserInto.getString("useraddressVal", "");
			// The real address is sent only when it differs from the last one stored under
			// useraddressVal; the new value is saved first and then sent. When it matches,
			// Position=0 is sent. Before any location callback both sides are empty, so the second
			// branch runs.
			if (!useraddressVal.equals(useraddress)) {
				sUserInto.edit().putString("useraddressVal", useraddress)
						.commit();
				if (ApplicationUtil.isNetWorkConnected(this)) {
					// The stored int ists, default 1, goes out as the type parameter.
					String ists = sUserInto.getInt("ists", 1) + "";
					String uid = ShareCookie.getServierUserUid();
					String urlpath = ShareCookie.getWebServerBaseUri()
							+ "/Service/PropelList.aspx?Position="
							+ URLEncoder.encode(String.valueOf(useraddress), "UTF-8") + "&type=" + ists + "&ComID="
							+ UrlConstant.ENTERPRISE_ID + "&MCode="
							+ dif.getDeviceId() + "&userid=" + uid + "";
					remsg = requestByHttpGet(urlpath);
				}
			} else {
				if (ApplicationUtil.isNetWorkConnected(this)) {
					String ists = sUserInto.getInt("ists", 1) + "";
					String uid = ShareCookie.getServierUserUid();
					String urlpath = ShareCookie.getWebServerBaseUri()
							+ "/Service/PropelList.aspx?Position=0&type="
							+ ists + "&ComID=" + UrlConstant.ENTERPRISE_ID
							+ "&MCode=" + dif.getDeviceId() + "&userid=" + uid
							+ "";
					remsg = requestByHttpGet(urlpath);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送http get请求，返回响应内容，失败时返回"0"
	 */
	public String requestByHttpGet(String strUrl) throws Exception {
		// Any status other than 200 returns "0", the same marker getServerMessage uses for no
		// message; network errors propagate to the caller.
		String result = "0";
		HttpGet get = new HttpGet(strUrl);
		HttpClient client = new DefaultHttpClient();
		HttpResponse resp = client.execute(get);
		if (resp.getStatusLine().getStatusCode() == 200) {
			result = EntityUtils.toString(resp.getEntity(), "UTF-8");
		}
		return result;
	}

	public void initNotiIntent(PushEntity entity) {
		Bundle bundledetail;
		// typeid picks the branch: 0 adds the propel id as messgetype besides newsId; every other
		// value opens the same screen with newsId only.
		int ty = Integer.parseInt(entity.typeid);
		bundledetail = new Bundle();
		String id = entity.getCorrelativeID();
		System.out.println("======================> 推送的 消息id" + id);
		System.out.println("======================> 推送的ty  id" + ty);
		System.out.println("======================>推送消息的" + entity.getPropelid());
		switch (ty) {
		case 0:
			mIntent = new Intent(MessagePushService.this, ActNewsWebView.class);
			bundledetail.putString("messgetype", entity.getPropelid());
			bundledetail.putString("newsId", id);
			break;
		case 1:
			mIntent = new Intent(MessagePushService.this, ActNewsWebView.class);
			bundledetail.putString("newsId", id);
			break;
		case 2:
			mIntent = new Intent(MessagePushService.this, ActNewsWebView.class);
			bundledetail.putString("newsId", id);
			break;
		case 3:
			mIntent = new Intent(MessagePushService.this, ActNewsWebView.class);
			bundledetail.putString("newsId", id);
			break;
		case 4:
			mIntent = new Intent(MessagePushService.this, ActNewsWebView.class);
			bundledetail.putString("newsId", id);
			break;
		case 6:
		default:
			mIntent = new Intent(MessagePushService.this, ActNewsWebView.class);
			bundledetail.putString("newsId", id);
			break;
		}
		mIntent.putExtras(bundledetail);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Must run before the notification is filled in, since the thread passes the
		// mPendingIntent field set here; FLAG_UPDATE_CURRENT with a fresh request code each time
		// keeps each notification's own extras.
		mPendingIntent = PendingIntent.getActivity(this, messageNotificationID, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mMsgThread != null) {
			// The loop checks this flag between polls; the interrupt wakes it from its sleep.
			mMsgThread.isRunning = false;
			mMsgThread.interrupt();
		}
	}

	class MessageThread extends Thread {
		public boolean isRunning = true;

		@Override
		public void run() {
			while (isRunning) {
				try {
					getServerMessage();
					String mServerMsg = remsg;
					if (mServerMsg != null && !"0".equals(mServerMsg)
							&& !mServerMsg.equals("")) {
						PushEntityWrapper s = null;
						try {
							s = JsonUtil.getObject(mServerMsg,
									PushEntityWrapper.class);
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (s != null) {
							if (s.getRows().size() > 0) {
								for (PushEntity t : s.getRows()) {
									initNotiIntent(t);
									// The single template is refilled with this row's title and
									// intent and then posted; sound, vibration and auto-cancel
									// come from onCreate.
									mNotification
											.setLatestEventInfo(
													MessagePushService.this,
													context.getString(R.string.app_name)
															+ "推送",
													t.getPtitle(),
													mPendingIntent);
									mNotifyManager.notify(
											messageNotificationID,
											mNotification);
									messageNotificationID++;
								}
							}
						}
					}
					// Waits 3 * 60000 ms, three minutes, between polls whatever the outcome.
					Thread.sleep(3 * 60000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
