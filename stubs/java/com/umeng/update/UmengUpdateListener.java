// Stand-in for the Umeng update SDK: the callback of UmengUpdateAgent.update.
package com.umeng.update;

public interface UmengUpdateListener {

	/** code 0: an update exists (resp describes it), 1: no update, other: the query failed. */
	public void onUpdateReturned(int code, UpdateResponse resp);
}
