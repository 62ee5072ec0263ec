/*
 * Wraps the Universal Image Loader singleton to show dish images in a list and pauses loading
 * while that list scrolls. getImageLoader stores the list and its scroll listener in static fields
 * and returns one shared instance, so the most recent caller's list is the one used.
 * displayDishItemImage then configures the global loader on first use, starts the image load and
 * installs the pause-on-scroll listener.
 */
package com.valmezo.nncc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class DishImageLoader {

	private static DishImageLoader dishImageLoader = new DishImageLoader();
	private DisplayImageOptions options;
	private static ImageLoader imageLoader;
	private ImageLoaderConfiguration config;
	private static AbsListView.OnScrollListener m_ScrollListener;
	private static ListView m_ListView;

	/**
	 * Must be called before displayDishItemImage, which uses m_ListView without checking it.
	 */
	public static DishImageLoader getImageLoader (
			ListView listView, AbsListView.OnScrollListener pListener) {
		m_ScrollListener = pListener;
		m_ListView = listView;
		imageLoader = ImageLoader.getInstance();
		return dishImageLoader;
	}

	/**
	 * 异步加载图片并显示
	 * 
	 * @param url
	 * @param imageView
	 */
	public void displayDishItemImage (String url, ImageView imageView) {
		// Options are rebuilt on every call. Empty URLs and failed loads both show the same
		// fallback image, and loaded images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.item_loading)
				.showImageForEmptyUri(R.mipmap.merchant_logo_failed)
				.showImageOnFail(R.mipmap.merchant_logo_failed)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		init(App.getInstance());
		imageLoader.displayImage(url, imageView, options);
		// Re-set for each displayed image. The two true flags pause loading during both touch
		// scrolls and flings, and scroll events are still forwarded to the listener given to
		// getImageLoader.
		m_ListView.setOnScrollListener (new PauseOnScrollListener(imageLoader, true, true, m_ScrollListener));
	}

	/**
	 * 初始化图片异步加载组件
	 * 
	 * @param context
	 */
	private void init (Context context) {
		// The global loader is configured at most once per process, and later calls pass straight
		// through. The config object is built here on first use.
		if (!imageLoader.isInited()) {
			if (config == null) {
				// Limits: 6 worker threads, a 10 MB in-memory LRU cache (10 * 1024 * 1024 =
				// 10,485,760 bytes), and a 50 MB disk cache capped at 100 files. The newest
				// requests are served first.
				config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.threadPoolSize(6)
				// denyCacheImageMultipleSizesInMemory() 拒绝缓存多个图片。
				.denyCacheImageMultipleSizesInMemory()
				// 设置缓存策略
				.memoryCache(new LruMemoryCache(10 * 1024 * 1024))
				// 缓存的文件名称
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				// 设置程序任务优先级按照先进后出的原则。
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				// 设置磁盘缓存的大小
				.diskCacheSize(50 * 1024 * 1024)
				// 设置在缓存中的图片文件的数量。
				.diskCacheFileCount(100)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.build();
			}
			imageLoader.init(config);
		}
	}
}
