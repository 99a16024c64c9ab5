/*
 * Builds a device identifier from the platform's ANDROID_ID setting, using "" when it is null,
 * followed by a random number kept in a SecuredPreference under DEVICE_RANDOM.
 */
package com.melverio.utils.net;

import android.content.Context;
import android.provider.Settings;

import com.melverio.api.security.SecuredPreference;

import java.util.Random;

public class Utils {
	public static final String DEVICE_RANDOM = "DEVICE_RANDOM";
	public static String getDeviceId(Context context, String config) {
		StringBuilder sb = new StringBuilder();
		String deviceId = Settings.System.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (deviceId == null) {
			deviceId = "";
		}
		sb.append(deviceId);
		SecuredPreference sp = new SecuredPreference(context, config);
		String dataRanNum = sp.getString(DEVICE_RANDOM, "");
		// The number is made once, seeded from the clock, and committed, so later calls return the
		// same string; nextInt may be negative, so the result can be the id followed by "-" and
		// digits.
		if (dataRanNum == null || dataRanNum.length() == 0) {
			Random random = new Random(System.currentTimeMillis());
			dataRanNum = String.valueOf(random.nextInt());
			sp.edit().putString(DEVICE_RANDOM, dataRanNum).commit();
		}
		sb.append(dataRanNum);
		return sb.toString();

	}
}
