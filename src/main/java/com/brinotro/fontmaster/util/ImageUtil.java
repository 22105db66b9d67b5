/*
 * Bitmap helpers: render a view into its drawing cache at full screen size, and scale a bitmap
 * with a matrix, freeing the source bitmap when a new one is made.
 */
package com.brinotro.fontmaster.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.brinotro.fontmaster.FontMaster;

public final class ImageUtil {

	private static final Uri SCREEN_IMAGE_CAPTURE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	public static Bitmap captureView(View view) {
		// Measuring and laying out at the screen size first gives even an unattached view a size
		// before the cache is built; the returned bitmap belongs to the view's drawing cache.
		view.setDrawingCacheEnabled(true);
		view.measure(View.MeasureSpec.makeMeasureSpec(FontMaster.screenWidth, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(FontMaster.screenHeight, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	public static BitmapDrawable scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
		int oldWidth = origin.getWidth();
		int oldHeight = origin.getHeight();
		Matrix matrix = new Matrix();
		// Each axis is scaled on its own, so 200x100 to 100x100 gives 0.5 and 1.0 and the aspect
		// ratio changes.
		float scaleWidth = (float) newWidth / oldWidth;
		float scaleHeight = (float) newHeight / oldHeight;
		matrix.postScale(scaleWidth, scaleHeight);
		try {
			Bitmap newBitmap = Bitmap.createBitmap(origin, 0, 0, oldWidth, oldHeight, matrix, true);
			// createBitmap may return the source itself when nothing changes; recycling it then
			// would destroy the result.
			if (newBitmap != origin) {
				origin.recycle();
			} else {
				Log.d("ImageUtil", "Same bitmap object, shouldn't recycle");
			}

			// On any exception or out-of-memory error, the method returns null and the source
			// bitmap is left as it was.
			return new BitmapDrawable(newBitmap);
		} catch (OutOfMemoryError e) {
		} catch (Exception e) {
		}

		return null;
	}

	private ImageUtil() {
	}
}
