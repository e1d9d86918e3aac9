/*
 * Stand-in for Tapjoy's SDK (an offerwall ad service that can't be had here): it only records
 * the connect request as a log line.
 */
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		// Only logs here, while the real Tapjoy connects to its server.
		Log.i("TapjoyConnect", "requestTapjoyConnect " + appId + " for " + context.getPackageName());
	}
}
