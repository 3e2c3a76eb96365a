/*
 * Static helpers that save and restore the app's login and account state. Most values are flags
 * and strings in one private SharedPreferences file named storexml; each setter writes with a
 * synchronous commit and each getter supplies a default for an absent key. Two contact objects are
 * written with Java serialization to the private files user.ini and user_info.ini and read back as
 * null on any failure. Server addresses come from string resources, and the path constants fix
 * where caches and saved media sit on external storage.
 */
package com.share.imdroid;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;

import com.share.imdroid.mode.ContactItemEMBA;
import com.share.imdroid.mode.ContactItemValues;
import com.share.imdroid.mode.User;
import com.share.imdroid.net.PushToTalkPresence;
import com.share.imdroid.provider.ShareApplication;
import com.share.imdroid.qq.OAuthV1;
import com.share.imdroid.utils.ApplicationUtil;
import com.share.imdroid.utils.ConstantsUtil;
import com.share.imdroid.utils.StringUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ShareCookie {

	/**
	 * Computed once when the class loads; the other cache paths append to it, so changing it moves
	 * them all.
	 */
	public static final String SHARE_CACHE_PATH = Environment.getExternalStorageDirectory()+"/.ShareIM/data";
	public static final String SHARE_PHOTO_PATH = SHARE_CACHE_PATH+"/.photoCache/";
	public static final String SHARE_THUMBNAIL_PATH = SHARE_CACHE_PATH+"/.photoThumbCache/";
	/**
	 * Unlike its neighbours this path has no trailing slash, so callers must add a separator
	 * before a file name.
	 */
	public static final String SHARE_CAMERA_PHOTO_PATH = SHARE_CACHE_PATH+"/.CameraPhotoCache";
	public static final String SHARE_TMP_PATH = SHARE_CACHE_PATH+"/.tmp/";

	// 数据持久化存储目录地址
	public static final String SHARE_STORAGE_PATH = Environment.getExternalStorageDirectory()+"/ShareIM";
	/**
	 * Only the voice path ends with a slash; the photo, video and audio paths need a separator
	 * added by the caller.
	 */
	public static final String SHARE_STORAGE_VOICE_PATH = SHARE_STORAGE_PATH+"/Voice/data/";
	public static final String SHARE_STORAGE_PHOTO_PATH = SHARE_STORAGE_PATH+"/Photo";
	public static final String SHARE_STORAGE_VIDEO_PATH = SHARE_STORAGE_PATH+"/Video";
	public static final String SHARE_STORAGE_AUDIO_PATH = SHARE_STORAGE_PATH+"/Audio";
	
	
	/**
	 * Public and mutable, shared by every caller; it starts as the string form of the ONLINE
	 * constant.
	 */
	public static String ONLINEMODE = PushToTalkPresence.ShareOnlineMode.ONLINE.toString();
	
	public static void setFirstStart(boolean isfirst) {
		SharedPreferences pre = ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE);
        Editor edt = pre.edit();
        edt.putBoolean("firstrun", isfirst);
        edt.commit();
	}
	
	/**
	 * Defaults to true, so the app counts as starting for the first time until
	 * setFirstStart(false) is called.
	 */
	public static boolean isFirstStart() {
		SharedPreferences pre = ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE);
        return pre.getBoolean("firstrun", true);
	}

	
	public static String getDownloadPath() {
		// Builds the app-specific cache directory from the running package name, ending in
		// "/cache/".
		return Environment.getExternalStorageDirectory()+"/Android/data/"+ShareApplication.getInstance().getPackageName()+"/cache/";
	}
	
	public static String getFileServerAddress() {
	    return ApplicationUtil.getApplicationContext().getString(R.string.file_server_address);
	}
	
	public static String getWebServerScheme() {
	    return ApplicationUtil.getApplicationContext().getString(R.string.web_server_scheme);
	}
	
	public static String getWebServerIp() {
	    return ApplicationUtil.getApplicationContext().getString(R.string.web_server_ip);
	}
	
	public static String getWebServerPort() {
	    return ApplicationUtil.getApplicationContext().getString(R.string.web_server_port);
	}
	
	public static String getWebServerBaseUri() {
	    StringBuilder builder = new StringBuilder();
	    builder.append(getWebServerScheme()+"://");
	    builder.append(getWebServerIp()+":");
	    builder.append(getWebServerPort());
	    
	    return builder.toString();
	}

	public static String getXmppServiceName() {
		return ApplicationUtil.getApplicationContext().getString(R.string.xmpp_service_name);
	}
	
	public static String getXmppServerIp() {
		return ApplicationUtil.getApplicationContext().getString(R.string.xmpp_server_ip);
	}
	
	/**
	 * The port comes back as a string; a caller needing a number has to parse it.
	 */
	public static String getXmppServerPort() {
		return ApplicationUtil.getApplicationContext().getString(R.string.xmpp_server_port);
	}
	
	
	/**
	 * Both name and password are trimmed, and a null for either throws before anything is written;
	 * the signature key is left untouched when StringUtil.isNullOrEmpty rejects it, so the earlier
	 * signature survives.
	 */
	public static void saveUserInfo(String userName, String password, String signature) {
		SharedPreferences pre = ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE);
        Editor edt = pre.edit();
        edt.putString("username", userName.toString().trim());
        edt.putString("userpass", password.toString().trim());
        
        if(!StringUtil.isNullOrEmpty(signature)) {
        	edt.putString("_rwmarks", signature.toString().trim());
        }
        edt.commit();
	}
	
	/**
	 * Writes all five fields as given, without trimming, and returns false without writing when
	 * user is null; the image name goes under the "_address" key.
	 */
	public static boolean saveUserInfo(User user) {
		boolean result = false;
		if(user != null) {
			SharedPreferences pre = ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE);
	        Editor edt = pre.edit();
	        edt.putString("username", user.getUserName());
	        edt.putString("userpass", user.getPassword());
	        edt.putString("usernick", user.getNickName());
	        edt.putString("_rwmarks", user.getSignature());
	        edt.putString("_address", user.getImageName());
	        edt.commit();
	        result = true;
		}
		return result;
	}

	/**
	 * Never returns null: absent keys become empty strings, so a caller tells "no saved login"
	 * apart only by checking for an empty user name.
	 */
	public static User getLoginUser() {
		SharedPreferences pref = ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE);
		String userName = pref.getString("username", "");
		String password = pref.getString("userpass", "");
		String nickName = pref.getString("usernick", "");
		String imageName = pref.getString("_address", "");
		String signature = pref.getString("_rwmarks", "");
		User usr = new User(userName, password, nickName);
		usr.setSignature(signature);
		usr.setImageName(imageName);
		return usr;
	}
	
	/**
	 * Returns true once writeObject finishes without an IOException; a failure is swallowed and
	 * only shows as a false result.
	 */
	public static boolean saveUserInfo(ContactItemEMBA contact) {
		boolean result = false;
		if (contact != null) {
			FileOutputStream os = null;
		    ObjectOutputStream oos = null;
		    try {
		        // MODE_PRIVATE replaces any earlier contents of user.ini rather than appending.
		        os = ShareApplication.getInstance().getApplicationContext().openFileOutput("user.ini", Context.MODE_PRIVATE);
		        oos = new ObjectOutputStream(os);
		        oos.writeObject(contact);
		        result = true;
		    } catch (IOException e) {
	
		    } 
		    if (os != null) { 
	            try { 
	            	os.close(); 
	            } catch (IOException e) { 
	                e.printStackTrace(); 
	            } 
	        } 
		    
		}
		return result;
	}
	
	/**
	 * Returns null when user.ini is missing or unreadable or holds another class, since the
	 * ClassCastException is caught with every other Exception.
	 */
	public static ContactItemEMBA getUserInfo() {
	    ContactItemEMBA contact = null; 
	    FileInputStream fin = null; 
	    ObjectInputStream ois = null; 
	    try { 
	        fin = ShareApplication.getInstance().getApplicationContext().openFileInput("user.ini"); 
	        ois = new ObjectInputStream(fin); 
	        contact = (ContactItemEMBA) ois.readObject(); 
	    } catch (Exception e) { 

	    } 
	    if (fin != null) { 
	        try { 
	            fin.close(); 
	        } catch (IOException e) { 
	            e.printStackTrace(); 
	        } 
	    }
	    return contact; 
	} 
	
	/**
	 * Same steps as the ContactItemEMBA overload but with user_info.ini, so the two objects are
	 * kept in separate files.
	 */
	public static boolean saveUserContact(ContactItemValues contact) {
		boolean result = false;
		if (contact != null) {
			FileOutputStream os = null;
		    ObjectOutputStream oos = null;
		    try {
		        os = ShareApplication.getInstance().getApplicationContext().openFileOutput("user_info.ini", Context.MODE_PRIVATE);
		        oos = new ObjectOutputStream(os);
		        oos.writeObject(contact);
		        result = true;
		    } catch (IOException e) {
	
		    } 
		    if (os != null) { 
	            try { 
	            	os.close(); 
	            } catch (IOException e) { 
	                e.printStackTrace(); 
	            } 
	        } 
		}
		return result;
	}
	
	/**
	 * 读取登录用户的个人信息
	 */
	public static ContactItemValues getUserContact() {
	    // Stays null unless user_info.ini opens and deserializes to a ContactItemValues; every
	    // exception is swallowed.
	    ContactItemValues contact = null; 
	    FileInputStream fin = null; 
	    ObjectInputStream ois = null; 
	    try { 
	        fin = ShareApplication.getInstance().getApplicationContext().openFileInput("user_info.ini"); 
	        ois = new ObjectInputStream(fin); 
	        contact = (ContactItemValues) ois.readObject(); 
	    } catch (Exception e) { 

	    } 
	    if (fin != null) { 
	        try { 
	            fin.close(); 
	        } catch (IOException e) { 
	            e.printStackTrace(); 
	        } 
	    }
	    return contact; 
	} 
	
	public static void setQQAuth(boolean is) {
		SharedPreferences pre = ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE);
        Editor edt = pre.edit();
        edt.putBoolean(ConstantsUtil.isQQauth,is);
        edt.commit();
	}
	
	/**
	 * The key comes from ConstantsUtil.isQQauth and must match the one setQQAuth writes; the
	 * default is false.
	 */
	public static boolean getQQAuth() {
		SharedPreferences pre = ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE);
		return pre.getBoolean(ConstantsUtil.isQQauth, false);
	}
	
	/**
	 * With a null oauth, commit runs with no changes.
	 */
	public static void setQQtoken(OAuthV1 oauth) {
		SharedPreferences pre = ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE);
        Editor edt = pre.edit();
        if(oauth != null){
        	// Each OAuth field has its own key, and getQQtoken reads the same keys back, so
        	// renaming one means changing both places.
        	edt.putString("msg", oauth.getMsg());
        	edt.putString("vercode", oauth.getOauthVerifier());
        	edt.putString("qqtoken", oauth.getOauthToken());
        	edt.putString("tokensert", oauth.getOauthTokenSecret());
        	edt.putInt("state", oauth.getStatus());
        	edt.putString("key", oauth.getOauthConsumerKey());
        	edt.putString("keysert", oauth.getOauthConsumerSecret());
        }
        edt.commit();
	}
	
	/**
	 * Fills the object returned by OAuthV1.getInstance rather than building a new one; msg
	 * defaults to null, the other strings to empty and the status to 0.
	 */
	public static OAuthV1 getQQtoken() {
		OAuthV1 oauth = OAuthV1.getInstance();
		SharedPreferences pre = ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE);
		oauth.setMsg(pre.getString("msg", null));
		oauth.setOauthVerifier(pre.getString("vercode", ""));
		oauth.setOauthToken(pre.getString("qqtoken", ""));
		oauth.setOauthTokenSecret(pre.getString("tokensert", ""));
		oauth.setStatus(pre.getInt("state", 0));
		oauth.setOauthConsumerKey(pre.getString("key", ""));
		oauth.setOauthConsumerSecret(pre.getString("keysert", ""));
		return oauth;
	}
	
	public static void setLoginAuth(boolean is) {
		SharedPreferences pre = ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE);
        Editor edt = pre.edit();
        edt.putBoolean("authuor",is);
        edt.commit();
	}
	
	/**
	 * The flag is stored under "authuor" by setLoginAuth and defaults to false.
	 */
	public static boolean isLoginAuth() {
		SharedPreferences pre = ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE);
		return pre.getBoolean("authuor", false);
	}
	
	public static void setServierUserUid(String uid) {
		SharedPreferences pre = ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE);
        Editor edt = pre.edit();
        edt.putString("_serverid",uid);
        edt.commit();
	}
	
	public static String getServierUserUid() {
		// "-1" means no server uid has been saved yet.
		return ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE).getString("_serverid", "-1");
	}
	
	public static void setLoginJid(String jid) {
		SharedPreferences pre = ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE);
        Editor edt = pre.edit();
        edt.putString("_loginjid",jid);
        edt.commit();
	}
	
	public static String getLoginJid() {
		// An empty string means no login JID has been saved.
		return ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE).getString("_loginjid", "");
	}
	
	public static void setSavePassword(boolean isAuth) {
		SharedPreferences pre = ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE);
        Editor edt = pre.edit();
        edt.putBoolean("_savepassword",isAuth);
        edt.commit();
	}
	
	public static boolean isSavePassword() {
		// Defaults to false until setSavePassword(true) is called.
		return ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE).getBoolean("_savepassword", false);
	}
	
	public static void setAutoLogin(boolean isAuth) {
		SharedPreferences pre = ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE);
        Editor edt = pre.edit();
        edt.putBoolean("_auto",isAuth);
        edt.commit();
	}
	public static boolean isAutoLogin() {
		// Defaults to false until setAutoLogin(true) is called.
		return ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE).getBoolean("_auto", false);
	}
	
	/**
	 * The flag written here is read back by isMuteLogin further down.
	 */
	public static void setMuteLogin(boolean isAuth) {
		SharedPreferences pre = ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE);
        Editor edt = pre.edit();
        edt.putBoolean("_mute",isAuth);
        edt.commit();
	}
	
	/**
	 * This returns "token:expiry", with each part defaulting to "-1", so nothing stored gives
	 * "-1:-1".
	 */
	public static String getAccess_Token() {
		SharedPreferences pre = ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE);
        String token = pre.getString("token", "-1");
		// The expiry part holds what setAccess_Token stored: an absolute time in epoch
		// milliseconds, or "0".
		String exprise = pre.getString("exprise", "-1");
		return token+":"+exprise;
	}
	
	public static void setAccess_Token(String access_token,String expires_in) {
		String netxTime;
		// Turns a relative lifetime in seconds into an absolute epoch-millisecond time: expires_in
		// "3600" at a current time of 1000000 ms stores "4600000". The 1000L keeps the
		// multiplication in long arithmetic so large lifetimes do not overflow int. A null or "0"
		// lifetime stores "0", and a non-numeric one throws NumberFormatException before anything
		// is written.
		if(expires_in != null && !expires_in.equals("0"))
		netxTime =String.valueOf(System.currentTimeMillis()
				+ Integer.parseInt(expires_in) * 1000L);
		else
			netxTime = "0";
		SharedPreferences pre = ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE);
        Editor edt = pre.edit();
        // Per the SharedPreferences contract, a null token removes the key, so getAccess_Token
        // then reports "-1" for that part.
        edt.putString("token",access_token);
        edt.putString("exprise", netxTime);
        edt.commit();
	}
	
	public static boolean isMuteLogin() {
		// Defaults to false until setMuteLogin(true) is called.
		return ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE).getBoolean("_mute", false);
	}
	
	
	public static boolean isInternalUser() {
		// The "usertype" flag defaults to false, so a user counts as internal only after
		// setInternalUser(true).
		return ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE).getBoolean("usertype", false);
	}
	
	public static void setInternalUser(boolean isInside) {
		SharedPreferences pre = ApplicationUtil.getApplicationContext().getSharedPreferences("storexml", Context.MODE_PRIVATE);
        Editor edt = pre.edit();
        edt.putBoolean("usertype",isInside);
        edt.commit();
	}

}
