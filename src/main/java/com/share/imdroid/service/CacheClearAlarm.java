/*
 * Schedules the periodic cache check: a repeating wake-up alarm broadcasts CACHE_CLEAR_ACTION,
 * which CacheClearReceiver handles.
 */
package com.share.imdroid.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CacheClearAlarm {
	private static final String LOG_TAG = CacheClearAlarm.class.getSimpleName();
    /**
     * 259200000 ms is 72 hours; the first alarm fires one period after the call, then repeats at
     * that interval.
     */
    private static final long CLEAR_CACHE_DELAY = 259200000L;
	private Intent intent = new Intent(CacheClearReceiver.CACHE_CLEAR_ACTION);
	private AlarmManager mAlarmManager;
	
	public void startAlarmManger(Context context) {
		Log.i(LOG_TAG, "call start cache clear alarm method...  " + CLEAR_CACHE_DELAY);
		// The same request code and intent yield the same PendingIntent each call, so calling
		// again replaces the alarm rather than adding one.
		final PendingIntent senderClearCache = PendingIntent.getBroadcast(context, 0, intent, 0);
		mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + CLEAR_CACHE_DELAY, CLEAR_CACHE_DELAY, senderClearCache);
	}

}
