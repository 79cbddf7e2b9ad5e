package com.jaldara.gamehelper.lib.bitmapfun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * An ImageWorker that decodes images at a target size, sampling them down as they are read.
 */
public abstract class ImageResizer extends ImageWorker {
	protected int mImageWidth;
	protected int mImageHeight;

	/**
	 * One target size used for both width and height.
	 */
	public ImageResizer(Context context, int imageSize) {
		this(context, imageSize, imageSize);
	}

	public ImageResizer(Context context, int imageWidth, int imageHeight) {
		super(context);
		mImageWidth = imageWidth;
		mImageHeight = imageHeight;
	}

	/**
	 * Decodes the file with the largest power-of-two sample size that keeps it at least reqWidth x
	 * reqHeight. With adjust, the result is then scaled to exactly reqWidth wide, keeping its
	 * aspect ratio.
	 * 
	 * @return the bitmap, or null when the file is not an image
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight, boolean adjust) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (adjust && bitmap != null && bitmap.getWidth() > 0 && reqWidth > 0) {
			int height = Math.max(1, Math.round(bitmap.getHeight() * (float) reqWidth / bitmap.getWidth()));
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, reqWidth, height, true);
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		return bitmap;
	}

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		if (reqWidth <= 0 || reqHeight <= 0) {
			return inSampleSize;
		}
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
