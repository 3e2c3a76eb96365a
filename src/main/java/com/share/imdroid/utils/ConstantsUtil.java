/*
 * Shared constants: preference keys for login, chat and cart data, the preferences file name, UI
 * result codes, server return strings, and a few mutable static fields for build info and IDs
 * passed between screens. The static block fills the list of status codes treated as errors.
 */
package com.share.imdroid.utils;

import com.share.imdroid.mode.BuildInfoEntity;

import java.util.ArrayList;

public class ConstantsUtil {
    /**
     * 保存登录用户的信息
     */
    public static final String COOKIE_USER_TYPE = "usertype";
    public static final String COOKIE_USER_NAME = "username";
    public static final String COOKIE_USER_FIRST = "firstrun";
    public static final String COOKIE_USER_NICK = "usernick";
    public static final String COOKIE_USER_PASS = "userpass";
    public static final String COOKIE_USER_JID = "_loginjid";
    public static final String COOKIE_CHAT_JID = "_chatjid";//当前进入会话页面的chatjid
    public static final String COOKIE_ADDRESS_ID = "_address";// 默认地址id
    public static final String COOKIE_USER_SID = "_serverid";
    public static final String COOKIE_SAVE_EXPRISE = "exprise";
    public static final String COOKIE_SAVE_PWD = "_savepassword";//点击记住密码标记
    public static final String COOKIE_SAVE_AUTO = "_auto";//点击自动登录标记
    public static final String COOKIE_SAVE_ACCESS_TOKEN = "token";//登录成功返回token
    public static final String COOKIE_LOGIN_AUTH = "authuor";//登录验证标记
    public static final String COOKIE_SAVE_MUTE = "_mute";//屏蔽群消息

    /**
     * File name passed to getSharedPreferences by ApplicationUtil's boolean preference helpers.
     */
    public static final String COOKIE_STORE_XML = "storexml";
    public static final String COOKIE_RWMARKS = "_rwmarks";


    /**
     * Flag key that setCacheClearAlarm checks so the cache-clear alarm is set only once.
     */
    public static final String KEY_CACHE_CLEAR = "key_clear_cache_file";
    public static final String COOKIE_DIFFERENCE = "_difference";//差价
    public static final String COOKIE_COMMODITY_INFO = "_commodity";//购物车商品数量缓存
    public static final String COOKIE_QQTOKEN = "qqtoken";//QQToken


    /**
     * Result codes 0 through 6 are all distinct, so a new code needs a new number.
     */
    public static final int CODE_FAILED = 0; // 无法得到服务器数据或者发布失败
    public static final int CODE_SUCCED = 1;   // 成功获取到数据
    public static final int CODE_EMPTY = 2;     // 暂无数据
    public static final int CODE_ERROR = 3;     // 服务器返回错误信息
    public static final int CODE_NOTIFY = 4;    // SharePagerActivity 过虑消息
    public static final int CODE_MESSAGE = 5;   // ChatActivity
    public static final int CODE_CLEAR = 6;   // 清除UI显示提示数字

    /**
     * These string statuses do not match the int codes: RETURN_ERROR is "2" while CODE_ERROR is 3,
     * so the two sets cannot be swapped.
     */
    public static final String RETURN_FAILED = "0";
    public static final String RETURN_SUCCED = "1";
    public static final String RETURN_ERROR = "2";

    public static final String KEY_OBJECT = "key_object";
    /**
     * Mutable and not final, so any code can replace it; it starts as null.
     */
    public static BuildInfoEntity mAppBuildEntity = null; //AppEntity

    /**
     * Negative values keep these local errors apart from real HTTP status codes.
     */
    public static final int HTTP_ERROR = -1; // 网络不给力
    public static final int FILE_NOT_FOUND = -2;

    public static String BundleId = null; // 若方法 startActivity(int requestcode ) 无需考虑此标记 ，只需要 抛出异常即可。

    public static String ActivityId = null; // 传递activity ID

    public static String ID = null; // id

    public static String isQQauth = "qqauth";

    /**
     * Public and mutable; it is filled once by the static block below when the class loads.
     */
    public static ArrayList<Integer> HTTP_ERROR_CODE = null; // 服务器异常


    static {
        HTTP_ERROR_CODE = new ArrayList<Integer>();
        // Holds -1 alongside 400, 401, 415 and 500, so a local network failure can be checked with
        // the same contains call as a server error status.
        HTTP_ERROR_CODE.add(HTTP_ERROR);
        HTTP_ERROR_CODE.add(400);
        HTTP_ERROR_CODE.add(401);// NOT login
        HTTP_ERROR_CODE.add(415);
        HTTP_ERROR_CODE.add(500);
    }
}
