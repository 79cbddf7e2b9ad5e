/*
 * Gives the image fetcher an item's icon: the value is split at its first '#', the installed
 * package's icon is tried by name, and when that package is not installed the archive at the path
 * is parsed for its icon. The drawable is then drawn into a bitmap of its own size.
 */
package com.jaldara.gamehelper.installer.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.jaldara.gamehelper.lib.GlobalApplication;
import com.jaldara.gamehelper.lib.bitmapfun.BitmapLoader;

/**
 * Loads the icon of a scanned item. The value is "packagename#savepath": the installed
 * package's icon, else the icon inside the archive at savepath.
 */
public class IconBitmapLoader implements BitmapLoader {

	@Override
	public Bitmap getBitmap(String value) {
		try {
			// Without a '#', index is -1 and substring throws, which the outer catch turns into
			// null.
			int index = value.indexOf('#');
			String packageName = value.substring(0, index);
			String path = value.substring(index + 1);
			PackageManager pm = GlobalApplication.getContext().getPackageManager();
			Drawable icon;
			try {
				icon = pm.getApplicationIcon(packageName);
			} catch (PackageManager.NameNotFoundException e) {
				PackageInfo info = pm.getPackageArchiveInfo(path, 0);
				if (info == null) {
					return null;
				}
				// the icon is loaded from the archive itself
				info.applicationInfo.sourceDir = path;
				info.applicationInfo.publicSourceDir = path;
				icon = info.applicationInfo.loadIcon(pm);
			}
			return toBitmap(icon);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	private Bitmap toBitmap(Drawable drawable) {
		// Drawables without an intrinsic size report -1, so each side is clamped to at least 1
		// pixel.
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
