package com.jaldara.gamehelper.lib.bitmapfun;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jaldara.gamehelper.lib.GlobalApplication;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images into ImageViews off the main thread. Subclasses make the bitmap in processBitmap.
 */
public abstract class ImageWorker {
	protected Context mContext;

	/**
	 * The data each view was last asked to show. Only used on the main thread.
	 */
	private final Map<ImageView, Object> wanted = new WeakHashMap<ImageView, Object>();

	protected ImageWorker(Context context) {
		mContext = context;
	}

	/**
	 * Makes the bitmap for data on GlobalApplication.EXECUTOR and sets it on the view on the main
	 * thread, unless the view has been given other data meanwhile (a recycled list row) or no
	 * bitmap came out.
	 */
	public void loadImage(final Object data, final ImageView imageView) {
		wanted.put(imageView, data);
		GlobalApplication.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = processBitmap(data, imageView);
				GlobalApplication.getHandler().post(new Runnable() {
					@Override
					public void run() {
						Object current = wanted.get(imageView);
						if (bitmap != null && (current == null ? data == null : current.equals(data))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * Runs on a background thread.
	 * 
	 * @return the bitmap for data, or null
	 */
	protected abstract Bitmap processBitmap(Object data, ImageView imageView);
}
