/*
 * Small string and time helpers: a shared minute-precision formatter for the current time,
 * null-or-blank checks and zero-padded durations. Two relative-time formatters parse a timestamp
 * and, by elapsed milliseconds, return a month-day clock string, an hour count or fixed resource
 * text.
 */
package com.share.imdroid.utils;

import com.share.imdroid.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StringUtil {
	private static SimpleDateFormat mFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	public static String getCurrentTime() {
		return mFormat.format(new Date());
	}

	public static boolean isNullOrEmpty(String inputString) {
		// Whitespace-only input counts as empty, so "  " gives true.
		return (inputString == null) || inputString.trim().equals("");
	}
	
	public static boolean compareEquals(String arg1, String arg2) {
		// Any two null or blank values count as equal, e.g. null and "  ". Otherwise the match is
		// exact, so "a" and "a " differ.
		if(isNullOrEmpty(arg1)){ return isNullOrEmpty(arg2); }
		return arg1.equals(arg2);
		
	}
	public static String copy(String inputString) {
		return inputString == null ? null : new String(inputString);
	}
	
	

	/**
	 * format Duration，format hh:mm:ss
	 * 
	 * @param hour
	 * @param min
	 * @param sec
	 * @return
	 */
	public static String formatDuration(int hour, int min, int sec) {
		StringBuilder strBuider = new StringBuilder();
		// Only values below 10 get a leading zero, e.g. (1, 5, 30) gives 01:05:30, while 100 hours
		// prints as 100.
		if (hour < 10) {
			strBuider.append(0);
		}
		strBuider.append(hour).append(":");
		if (min < 10) {
			strBuider.append(0);
		}
		strBuider.append(min).append(":");
		if (sec < 10) {
			strBuider.append(0);
		}
		strBuider.append(sec);
		return strBuider.toString();
	}
	
	public static Calendar timeToCalendar(String time){//Parse the time into a calendar; on failure, the current month's first day
		
		// The input must match yyyy-MM-dd HH:mm:ss. On ParseException the calendar keeps the
		// current date and time, but the day of month is set to 1.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar = Calendar.getInstance();
        try {
			Date date = sdf.parse(time);
			calendar.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
	        calendar.set(Calendar.DATE,1);
		}
        
		return calendar;
	}
	
	public static String ourTime(String time) throws ParseException{
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	      // Unlike timeToCalendar, input not matching the pattern throws ParseException to the
	      // caller.
	      Date date = sdf.parse(time);
	      Calendar calendar = Calendar.getInstance();
	      calendar.setTime(date);
	     long temp = System.currentTimeMillis() - date.getTime();
	     String result; 
	     if (temp>24*60*60*1000) {
	    	result = time(calendar.get(Calendar.MONTH)+1)+"-"+time(calendar.get(Calendar.DAY_OF_MONTH))+" "+time(calendar.get(Calendar.HOUR_OF_DAY))+":"+time(calendar.get(Calendar.MINUTE));
		}else if (temp>=60*60*1000&&temp<=24*60*60*1000) {
			result = (temp/1000/60/60)+ApplicationUtil.getApplicationContext().getString(R.string.bbs_time_hours);
		  
		} else if(60*60*1000>temp&&temp>=0){
			result = (temp/1000/60/60+1)+ApplicationUtil.getApplicationContext().getString(R.string.bbs_time_minute);
		}else {
			result = ApplicationUtil.getApplicationContext().getString(R.string.bbs_time_minute1);
		}
		return result;
	} 
	
	public static String time(String time) throws ParseException{
		 // Uses the same branching as ourTime but parses English day and month names with a
		 // numeric zone offset. Input that does not match throws ParseException.
		 SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy",Locale.US);
	      Date date = sdf.parse(time);
	      Calendar calendar = Calendar.getInstance();
	      calendar.setTime(date);
	     long temp = System.currentTimeMillis() - date.getTime();
	     String result; 
	     if (temp>24*60*60*1000) {
	    	result = time(calendar.get(Calendar.MONTH)+1)+"-"+time(calendar.get(Calendar.DAY_OF_MONTH))+" "+time(calendar.get(Calendar.HOUR_OF_DAY))+":"+time(calendar.get(Calendar.MINUTE));
		}else if (temp>=60*60*1000&&temp<=24*60*60*1000) {
			result = (temp/1000/60/60)+ApplicationUtil.getApplicationContext().getString(R.string.bbs_time_hours);
		  
		} else if(60*60*1000>temp&&temp>=0){
			result = (temp/1000/60/60+1)+ApplicationUtil.getApplicationContext().getString(R.string.bbs_time_minute);
		}else {
			result = ApplicationUtil.getApplicationContext().getString(R.string.bbs_time_minute1);
		}
		return result;
	} 
	/**
	 * Pads to two digits, e.g. 7 gives "07" and 12 stays "12".
	 */
	private static  String time(int time){
		if(time<10)
			return "0"+time;
		else
		    return ""+time;
		}	

}
