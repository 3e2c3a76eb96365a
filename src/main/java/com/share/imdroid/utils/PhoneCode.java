/*
 * Reads telephony details from the platform's TelephonyManager, fetched once in the constructor,
 * and returns each as a string. Most methods forward a single call, and int-valued readings are
 * turned into decimal text. getProvidersName maps the subscriber ID's prefix to one of three fixed
 * provider labels.
 */
package com.share.imdroid.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Native phone related information
 */
public class PhoneCode {
	private TelephonyManager tm;
	/**
	 * Holds the subscriber ID from the latest getProvidersName call and is overwritten on each
	 * call.
	 */
	private String IMSI;

	public PhoneCode(Context context) {
		tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getNativePhoneNumber() {
		return tm.getLine1Number();
	}

	/**
	 * to judge providers
	 */
	public String getProvidersName() {
		String ProvidersName = "N/A";
		try {
			// A null ID or a platform exception lands in the catch below, so the result stays N/A.
			// An ID matching none of the listed prefixes also yields N/A.
			IMSI = tm.getSubscriberId();
			System.out.println(IMSI);
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
				ProvidersName = "中国移动";
			} else if (IMSI.startsWith("46001")) {
				ProvidersName = "中国联通";
			} else if (IMSI.startsWith("46003")) {
				ProvidersName = "中国电信";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ProvidersName;
	}

	public String getDeviceId() {
		return tm.getDeviceId();
	}

	public String getDeviceSoftwareVersion() {
		return tm.getDeviceSoftwareVersion();
	}

	public String getNetworkCountryIso() {
		return tm.getNetworkCountryIso();
	}

	public String getNetworkOperator() {
		return tm.getNetworkOperator();
	}

	public String getNetworkOperatorName() {
		return tm.getNetworkOperatorName();
	}

	public String getNetworkType() {
		// Returns the platform's numeric code as text, not a readable name.
		return tm.getNetworkType() + "";
	}

	/**
	 * get phone type
	 */
	public String getPhoneType() {
		return tm.getPhoneType() + "";
	}

	public String getSimCountryIso() {
		return tm.getSimCountryIso();
	}

	public String getSimOperator() {
		return tm.getSimOperator();
	}

	public String getSimOperatorName() {
		return tm.getSimOperatorName();
	}

	public String getSimSerialNumber() {
		return tm.getSimSerialNumber();
	}

	public String getSimState() {
		return tm.getSimState() + "";
	}

	public String getSubscriberId() {
		return tm.getSubscriberId();
	}

	public String getVoiceMailNumber() {
		return tm.getVoiceMailNumber();
	}

}
