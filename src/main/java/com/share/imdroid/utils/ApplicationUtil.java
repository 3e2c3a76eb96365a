/*
 * Static helpers over the Android application context. They read version and description data from
 * the package manager, store boolean flags in one private preferences file, arm the cache-clear
 * alarm once, exit the app, and check storage, network, screen lock and foreground state. Several
 * helpers fall back to the application context from ShareApplication when no context is passed.
 * Package lookups catch NameNotFoundException and return a default value instead of throwing.
 */
package com.share.imdroid.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.provider.ShareApplication;
import com.share.imdroid.service.CacheClearAlarm;
import com.share.imdroid.service.ShareService;

import java.io.File;
import java.util.List;

public class ApplicationUtil {

    /**
     * 当前应用程序 Context
     */
    public static Context getApplicationContext() {
        return ShareApplication.getInstance().getApplicationContext();
    }

    /**
     * 版本名字
     */
    public static String getSoftwareVersion(Context context) {
        // Stays empty if the package is not found.
        String sv = "";
        PackageInfo pkinfo;
        try {
            // Queries the running app's own package name, whereas getVerCode and getVerName ask
            // about the name from AppClassInfoFactory.
            pkinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            sv = pkinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sv;
    }

    /**
     * 获取版本名字
     */
    public static String getSoftwareVersion() {
        return getSoftwareVersion(getApplicationContext());
    }

    /**
     * 获取版本号(内部识别号)
     */
    public static int getVerCode(Context context) {
        // Stays -1 when the package lookup fails.
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(
                    AppClassInfoFactory.getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * 获取版本名称
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    AppClassInfoFactory.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 工程名称
     */
    public static String getProjectName(Context context) {
        String verName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            // loadDescription loads the application's description text from the package info.
            verName = packageManager.getPackageInfo(
                    AppClassInfoFactory.getInstance().getPackageName(), 0).applicationInfo.loadDescription(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 退出软件
     */
    public static void onExitApplication(final Context context) {
        try {
            ShareCookie.setLoginAuth(false);
            context.stopService(new Intent(context, ShareService.class));
            Intent intent = new Intent();
            // The action is the package name followed by .ExitApplication, so it addresses
            // receivers registered for this app's own exit action.
            intent.setAction(context.getApplicationContext().getPackageName()
                    + ".ExitApplication");
            context.sendBroadcast(intent);
            // The Handler binds to the calling thread's Looper, so this must be called from a
            // thread that has one, such as the main thread.
            Handler handler = new Handler();
            // The 800 ms delay lets the broadcast and the service stop go out before System.exit
            // ends the process.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 800);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取保存的boolean数据
     */
    public static boolean getBooleanPref(Context context, String keys) {
        // Both preference helpers use the same private file named by COOKIE_STORE_XML, and a
        // missing key reads as false.
        SharedPreferences sp = context.getSharedPreferences(
                ConstantsUtil.COOKIE_STORE_XML, Context.MODE_PRIVATE);
        return sp.getBoolean(keys, false);
    }

    /**
     * 保存boolean数据
     */
    public static void saveBooleanPref(Context context, String keys, boolean save) {
        SharedPreferences sp = context.getSharedPreferences(
                ConstantsUtil.COOKIE_STORE_XML, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(keys, save);
        // commit writes synchronously and blocks the caller until the file is saved.
        editor.commit();
    }

    /**
     * 设置缓存清除定时器
     */
    public static void setCacheClearAlarm() {
        Context context = ShareApplication.getInstance();
        boolean isAlarmSetted = ApplicationUtil.getBooleanPref(context,
                ConstantsUtil.KEY_CACHE_CLEAR);
        // The flag is saved before the alarm starts, so the alarm is armed only the first time
        // this runs unless the flag is later cleared.
        if (!isAlarmSetted) {// 如果没有设置定时，设置定时。
            ApplicationUtil.saveBooleanPref(context,
                    ConstantsUtil.KEY_CACHE_CLEAR, true);
            CacheClearAlarm clearAlarm = new CacheClearAlarm();
            clearAlarm.startAlarmManger(context);
        }
    }

    /**
     * 获取SD卡的可用空间
     *
     */
    public static long getSDCardAvalibleSpace() {
        File path = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(path.getAbsolutePath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getAvailableBlocks();
        // Free bytes are block size times available blocks; for example, 4096 times 1,000,000
        // gives 4,096,000,000 bytes. Both values are long, so the product does not overflow an
        // int.
        long availCount = blockSize * blockCount;
        return availCount;
    }

    /**
     * 应用是否在前台运行
     */
    protected static boolean isAppRunning() {
        boolean running = false;
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if(appProcesses != null){
            for(ActivityManager.RunningAppProcessInfo appProcess : appProcesses){
                // A process counts if it has foreground importance and its name contains the
                // package name, so secondary processes whose names extend it also match.
                if(appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.contains(AppClassInfoFactory.getInstance().getPackageName())){
                    running = true;
                }
            }
        }
        return running;
    }

    /**
     * 检测网络连接
     * @param ctx
     * @return true or false
     */
    public static final boolean isNetWorkConnected(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo network = manager.getActiveNetworkInfo();
        // Returns false when there is no active network, and otherwise requires both isConnected
        // and the CONNECTED state.
        return network != null && network.isConnected() && network.getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * 获取KeyguardManager对象，查询键盘锁的状态
     *
     * @return true 为键盘锁处于锁定状态，false 为键盘锁处于非锁定状态
     */
    public static final boolean isScreenLocked() {
        KeyguardManager mKeyguardManager = (KeyguardManager) getApplicationContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard is in restricted input mode.
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * 检查当前的应用程序是否在前台运行
     *
     * @return true 为当前应用程序位于前台，false 为当前应用程序位于后台
     */
    public static boolean isAppOnScreen() {
        // The lock check runs first, so the process list is queried only when the screen is not
        // locked.
        return !isScreenLocked() && isAppRunning();
    }

}
