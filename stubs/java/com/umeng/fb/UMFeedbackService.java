// Stand-in for the Umeng feedback SDK: logs the calls and counts how often the feedback screen
// was asked for.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class UMFeedbackService {
	private static final String TAG = "umeng";

	/** Number of openUmengFeedbackSDK calls, for tests. */
	public static int count;

	public static void enableNewReplyNotification(Context context, NotificationType type) {
		Log.i(TAG, "enableNewReplyNotification " + type);
	}

	public static void openUmengFeedbackSDK(Context context) {
		count++;
		Log.i(TAG, "openUmengFeedbackSDK");
	}
}
