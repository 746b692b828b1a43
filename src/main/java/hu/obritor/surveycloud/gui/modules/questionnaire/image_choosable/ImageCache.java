/*
 * Keeps decoded drawables in an LruCache sized in kilobytes, so the least recently used ones are
 * evicted once the total passes the limit. getInstance ties one cache to a fragment manager
 * through a viewless retained fragment, so a re-created activity gets the same cache back.
 * Parameters apply only when that fragment has no cache yet.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.image_choosable;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.LruCache;

/**
 * Memory cache of the decoded icons, keyed by file name. One cache is kept per activity in a
 * retained fragment, so it survives a configuration change.
 */
public class ImageCache {

	/**
	 * Also the tag the retained fragment is added and found under.
	 */
	private static final String TAG = "ImageCache";

	private final LruCache<String, BitmapDrawable> memoryCache;

	private ImageCache(ImageCacheParams cacheParams) {
		// Sizes are counted in kilobytes.
		memoryCache = new LruCache<String, BitmapDrawable>(cacheParams.memCacheSize) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				// A 100 by 100 ARGB_8888 bitmap has 40000 bytes, which counts as 39 KB; anything
				// under 1024 bytes would count as 0, so it is counted as 1 and still takes room.
				int size = value.getBitmap().getByteCount() / 1024;
				return size == 0 ? 1 : size;
			}
		};
	}

	/**
	 * Returns the cache kept in the fragment manager, creating it with the given parameters the
	 * first time.
	 */
	public static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams cacheParams) {
		RetainFragment retainFragment = (RetainFragment) fragmentManager.findFragmentByTag(TAG);
		// First call for this manager: the fragment is added with commitAllowingStateLoss, so the
		// add is not refused after the activity state has been saved.
		if (retainFragment == null) {
			retainFragment = new RetainFragment();
			fragmentManager.beginTransaction().add(retainFragment, TAG).commitAllowingStateLoss();
		}
		// A fragment found after re-creation already holds its cache, so cacheParams is ignored
		// then.
		if (retainFragment.imageCache == null) {
			retainFragment.imageCache = new ImageCache(cacheParams);
		}
		return retainFragment.imageCache;
	}

	public void addBitmapToCache(String key, BitmapDrawable value) {
		memoryCache.put(key, value);
	}

	/**
	 * Returns null when the image is not in the cache.
	 */
	public BitmapDrawable getBitmapFromMemCache(String key) {
		return memoryCache.get(key);
	}

	public void clearCache() {
		memoryCache.evictAll();
	}

	public static class ImageCacheParams {
		/** Cache size in kilobytes; 5 MB unless set. */
		private int memCacheSize = 5 * 1024;

		/**
		 * Sets the cache size as a share of the memory the app may use, for example 0.25f for a
		 * quarter of it.
		 */
		public void setMemCacheSizePercent(float percent) {
			// With maxMemory of 64 MB (67108864 bytes) and 0.25f, this gives 16384 KB; the value
			// is only read when a cache is first built.
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
		}
	}

	/**
	 * Holds the cache across activity re-creation; it has no view.
	 */
	public static class RetainFragment extends Fragment {
		private ImageCache imageCache;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Keeps this instance, and so its imageCache, when the activity is destroyed and
			// re-created.
			setRetainInstance(true);
		}
	}
}
