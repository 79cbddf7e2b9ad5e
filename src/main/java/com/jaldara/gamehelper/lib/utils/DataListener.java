package com.jaldara.gamehelper.lib.utils;

/**
 * Callbacks of a background load: it starts, reports progress, and ends completed, failed or
 * cancelled.
 */
public interface DataListener {

	void onPrepare();

	/** Progress of the load, with a text about the current step (e.g. the path being read). */
	void onProgress(long progress, long max, String extra);

	void onComplete(Object obj);

	void onError(int resultCode, Throwable ex, Object obj);

	void onCancel();

	/** A listener that ignores every callback; subclasses override the ones they need. */
	public static abstract class GeneralDataListener implements DataListener {

		@Override
		public void onPrepare() {
		}

		@Override
		public void onProgress(long progress, long max, String extra) {
		}

		@Override
		public void onComplete(Object obj) {
		}

		@Override
		public void onError(int resultCode, Throwable ex, Object obj) {
		}

		@Override
		public void onCancel() {
		}
	}
}
