package com.quarevia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import com.quarevia.presentation.MainActivity;

/**
 * Decodes moment pictures scaled down to the size they are shown at, and keeps the decoded
 * pictures in a small cache so lists and grids do not decode the same file again.
 */
public enum BitmapManager {
	INSTANCE;

	// Decoded pictures by path and requested size, up to an eighth of the heap.
	private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		// The limit above is in bytes, so the size here is too. For example, a 64 MB heap allows 8
		// MB of pictures.
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	/**
	 * Shows the picture at path in view, decoded to about width by height; 0 takes the view's
	 * own size, and when that is 0 too, the file's. A null path shows no picture.
	 */
	public void loadBitmap(String path, ImageView view, int width, int height) {
		if (path == null) {
			view.setImageBitmap(null);
			return;
		}
		if (width <= 0) {
			// A view not yet laid out has size 0, and then no limit is set on that side.
			width = view.getWidth();
		}
		if (height <= 0) {
			height = view.getHeight();
		}
		// The size is part of the key, so the same file at another size is decoded separately.
		String key = path + ":" + width + "x" + height;
		Bitmap bitmap = mCache.get(key);
		if (bitmap == null) {
			bitmap = decodeSampledBitmapFromFile(path, width, height);
			// A file that cannot be decoded is not cached.
			if (bitmap != null) {
				mCache.put(key, bitmap);
			}
		}
		view.setImageBitmap(bitmap);
	}

	/**
	 * Decodes the picture scaled down to fit the screen measured by MainActivity.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path) {
		return decodeSampledBitmapFromFile(path, MainActivity.SCREEN_WIDTH,
				MainActivity.SCREEN_HEIGHT);
	}

	// Reads only the bounds first, then decodes every inSampleSize-th pixel so the picture fits
	// in reqWidth by reqHeight; a size of 0 sets no limit on that side.
	private static Bitmap decodeSampledBitmapFromFile(String path,
			int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int inSampleSize = 1;
		// The sample size doubles until the picture fits. For example, 4000x3000 into 1080x1920
		// gives 4, which decodes to 1000x750.
		while ((reqWidth > 0 && options.outWidth / inSampleSize > reqWidth)
				|| (reqHeight > 0 && options.outHeight / inSampleSize > reqHeight)) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
