package com.jaldara.gamehelper.lib.bitmapfun;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.ImageView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.lib.utils.SecurityUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * A simple subclass of {@link ImageResizer} that fetches and resizes images fetched from a URL.
 */
public class ImageFetcher extends ImageResizer {
	private static final String TAG = "ImageFetcher";
	private static final int HTTP_CACHE_SIZE = 10 * 1024 * 1024; // 10MB
	public static final String HTTP_CACHE_DIR = "http";
	/**
	 * Shared by every instance and keyed by the three-character prefix that downloadBitmap reads.
	 */
	private static HashMap<String, BitmapLoader> loaders=new HashMap<String,BitmapLoader>();
	
	public static void register(String type,BitmapLoader loader){
		// The first loader registered for a type is kept; later registrations under the same type
		// are ignored.
		if(!loaders.containsKey(type)){
		    loaders.put(type,loader);	
		}
	}

	/**
	 * Initialize providing a single target image size (used for both width and height);
	 * 
	 * @param context
	 * @param imageSize
	 */
	public ImageFetcher(Context context, int imageSize) {
		super(context, imageSize);
		init(context);
	}

	/**
	 * Initialize providing a target image width and height.
	 * 
	 * @param context
	 * @param imageWidth
	 * @param imageHeight
	 */
	public ImageFetcher(Context context, int imageWidth, int imageHeight) {
		super(context, imageWidth, imageHeight);
		init(context);
	}

	private void init(Context context) {
		checkConnection(context);
	}

	/**
	 * Simple network connection check.
	 * 
	 * @param context
	 */
	private void checkConnection(Context context) {
		final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// This only logs; construction goes on and fetches are still attempted without a
		// connection.
		if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
			Log.e(TAG, "checkConnection - no connection found");
		}
	}

	/**
	 * Fetches the image for the given data and decodes it at the view's target size.
	 * 
	 * @param data
	 *            An http or https URL, a "files:" path or a loader key followed by a value
	 * @return The downloaded and resized bitmap
	 */
	private Bitmap processBitmap(String data,ImageView imageView) {
		try {
			Log.d(TAG, "processBitmap - " + data);
			if(data.contains("ipmsg")){
				System.out.println("sadas");
			}
			// The download runs before the size tags are read, so the file is already cached even
			// if parsing a tag later fails.
			File f = downloadBitmap(mContext, data);
			int myWidth=-1;
			int myHeight=-1;
			Object widthTag=imageView.getTag(R.id.mzw_image_width);
			Object heightTag=imageView.getTag(R.id.mzw_image_height);
			if(widthTag!=null){
				// Any tag whose string form is an integer works, such as Integer 120 or "120".
				// Other text throws, and the outer catch then returns null.
				myWidth=Integer.valueOf(String.valueOf(widthTag));
			}
			if(heightTag!=null){
				myHeight=Integer.valueOf(String.valueOf(heightTag));
			}
			if (f != null) {
				boolean adjust=false;
				try{
					Object tag=imageView.getTag(R.id.mzw_image_adjust_tag);
					if(tag==null){
					  adjust=false;	
					}else{
						// The tag's value is ignored; its presence alone turns adjustment on.
						adjust=true;
					}
				}catch(Throwable m){
					m.printStackTrace();
				}
				// A -1 means no tag was set, so the fetcher's own width or height is used.
				return decodeSampledBitmapFromFile(f.toString(),myWidth==-1?mImageWidth:myWidth, myHeight==-1?mImageHeight:myHeight, adjust);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return null;
	}
	@Override
	protected Bitmap processBitmap(Object data,ImageView imageView) {
		// A null here becomes the string "null".
		return processBitmap(String.valueOf(data),imageView);
	}

	/**
	 * Download a bitmap from a URL, write it to a disk and return the File pointer. This implementation uses a simple disk cache.
	 * 
	 * @param context
	 *            The context to use
	 * @param urlString
	 *            The URL to fetch
	 * @return A File pointing to the fetched bitmap, or null on failure
	 */
	public static File downloadBitmap(Context context, String urlString) {
		final DiskLruCache cache;
		File cacheDir;

		try {
			cacheDir = DiskLruCache.getDiskCacheDir(context, HTTP_CACHE_DIR);
		} catch (Exception e1) {
			e1.printStackTrace();
			return null;
		}

		cache = DiskLruCache.openCache(context, cacheDir, HTTP_CACHE_SIZE);
		// The cache file name is the MD5 of the whole data string, so each distinct string gets
		// its own file.
		final File cacheFile = new File(cache.createFilePath(SecurityUtils.getMd5(urlString)));

		if (cache.containsKey(urlString)) {
			Log.d(TAG, "downloadBitmap - found in http cache - " + urlString);
			return cacheFile;
		}

		Log.d(TAG, "downloadBitmap - downloading - " + urlString);
		InputStream in = null;
		BufferedOutputStream out = null;
		HttpURLConnection urlConnection = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(cacheFile), 8192);
			if(urlString.startsWith("http://") || urlString.startsWith("https://")){
			   Utils.disableConnectionReuseIfNecessary();
			   urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
			   in = new BufferedInputStream(urlConnection.getInputStream(), 8192);   		
			}else if(urlString.startsWith("files:")){
			   // This strips the six-character "files:" prefix, so "files:/sdcard/a.png" opens
			   // "/sdcard/a.png".
			   in=new FileInputStream(urlString.substring(6));
			}else{
			  // three-character loader key, a separator, then the value passed to that loader
			  String type=urlString.substring(0,3);
			  // Index 3 is skipped as the separator: "abc:42" gives key "abc" and value "42". A
			  // string shorter than four characters throws and ends in a null return.
			  String valueId=urlString.substring(4);
			  BitmapLoader loader=loaders.get(type);
			  Bitmap bm=loader.getBitmap(valueId);
			  if(bm!=null){
			    bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			  }
			  // The finally block closes out before the caller gets the file, so the PNG bytes are
			  // flushed by then.
			  return cacheFile;
			}

			int b;
			// This copies byte by byte; both streams are buffered at 8192 bytes.
			while ((b = in.read()) != -1) {
				out.write(b);
			}
			return cacheFile;
		} catch (final Throwable e) {
			Log.e(TAG, "Error in downloadBitmap - " + e);
			// A part-written file would count as cached from now on.
			cacheFile.delete();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (final Throwable e) {
				e.printStackTrace();
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (final Throwable e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
