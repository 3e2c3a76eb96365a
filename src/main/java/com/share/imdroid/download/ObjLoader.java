/*
 * Loads objects of type T for a URL through DownloadManager, turns the downloaded file or stream
 * into an object through subclass hooks, and keeps the results in a size-bounded
 * least-recently-used map. load answers a cache hit at once, on the calling thread. On a miss, a
 * LoaderNotify listener receives the download events, decodes and caches the result, and posts
 * completion, failure or progress back through a Handler. Subclasses supply the decoding, the
 * entry limit and a recycle hook that is called when a cached object is replaced or evicted.
 */
package com.share.imdroid.download;

import android.os.Handler;

import com.share.imdroid.utils.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Description : 将文件中的资源加载到内存中的统一方式，并提供缓存管理。
 */
public abstract class ObjLoader<T> {
	private LoadableObjCache objCache = new LoadableObjCache();
	/**
	 * Built with the no-argument constructor, so it posts to the Looper of the thread that
	 * constructs the loader; every download callback reaches the container on that thread.
	 */
	private Handler handler = new Handler();

	/**
	 * A null or empty url fails at once with a null exception, and onStartLoad is not called.
	 * Repeated loads that miss the cache each start their own LoaderNotify; later arrivals skip
	 * decoding if an earlier one already filled the cache.
	 */
	public void load(String url, LoadableObj<T> container) {
		if (StringUtil.isNullOrEmpty(url)) {
			container.onFail(url, null);
			return;
		}
		container.onStartLoad(url);
		// 判断是否已经缓存，未缓存就开始下载
		T obj = objCache.get(url);
		if (obj == null) {
			LoaderNotify notify = new LoaderNotify(container, url);
			notify.start();
		}
		// 已缓存时直接回调onComplete
		else {
			container.onComplete(url, obj);
		}
	}
	
	public void release(LoadableObj<T> container) {
		objCache.release(container);
	}
	
	protected int getCacheSize(){
		return objCache.size();
	}

	/**
	 * Holds the container weakly, so a pending download doesn't keep it alive. Events for a
	 * container that has been collected, or whose getUrl() has since changed, are dropped with no
	 * callback at all.
	 */
	private class LoaderNotify implements DownloadStream {
		private WeakReference<LoadableObj<T>> ref;
		// 回调时再判断一次是否存在有效的引用，同时判断url是否相同
		private String url;

		public LoaderNotify(LoadableObj<T> container, String url) {
			ref = new WeakReference<LoadableObj<T>>(container);
			this.url = url;
		}

		/** 开始下载 */
		public void start() {
			DownloadManager.getInstance().download(url, this);
		}

		@Override
		public void onComplete(String url, File f) {
			LoadableObj<T> container = ref.get();
			if (container == null)
				return;
			// Decoding runs on whichever thread calls this listener; only delivery of the result
			// goes through the handler. Any Throwable from decoding, including an Error, is
			// wrapped in an Exception and reported as a failure.
			try {
				if (url.equals(container.getUrl())) {
					// 已经在缓存中的情况下略过
					T obj = objCache.get(url);
					if (obj == null) {
						obj = getObjFromFile(f);
						// A null decode result is stored as well, but get treats it as a miss, so
						// the next load decodes again; this caller gets a FailRun with an empty
						// Exception.
						objCache.put(url, obj);
					}
					if (obj != null)
						handler.post(new CompleteRun(container, url, obj));
					else
						handler.post(new FailRun(container, url, new Exception()));
				}
			} catch (Throwable e) {
				handler.post(new FailRun(container, url, new Exception(e)));
			}
		}

		@Override
		public void onFail(String url, Exception e) {
			LoadableObj<T> container = ref.get();
			if (container == null)
				return;
			if (url.equals(container.getUrl())) {
				handler.post(new FailRun(container, url, e));
			}
		}

		@Override
		public void onProgress(String url, int percent) {
			LoadableObj<T> container = ref.get();
			if (container == null)
				return;
			if (url.equals(container.getUrl())) {
				handler.post(new ProgressRun(container, url, percent));
			}
		}

		/**
		 * The stream carries no url, so the check uses the one given at construction. The default
		 * getObjFromStream returns null, so without an override this path always ends in a
		 * FailRun.
		 */
		@Override
		public void onComplete(InputStream is) {
			LoadableObj<T> container = ref.get();
			if (container == null)
				return;
			try {
				if (url.equals(container.getUrl())) {
					// 在缓存内略过
					T obj = objCache.get(url);
					if (obj == null) {
						obj = getObjFromStream(is);
						objCache.put(url, obj);
					}
					if (obj != null)
						handler.post(new CompleteRun(container, url, obj));
					else
						handler.post(new FailRun(container, url, new Exception()));
				}
			} catch (Throwable e) {
				handler.post(new FailRun(container, url, new Exception(e)));
			}
		}
	}

	/**
	 * Replays a result on the handler thread and holds the container strongly until it runs.
	 */
	private class CompleteRun implements Runnable {
		private LoadableObj<T> container;
		private String url;
		private T obj;

		public CompleteRun(LoadableObj<T> container, String url, T obj) {
			this.container = container;
			this.url = url;
			this.obj = obj;
		}

		@Override
		public void run() {
			container.onComplete(url, obj);
		}

	}

	private class ProgressRun implements Runnable {
		private LoadableObj<T> container;
		private String url;
		private int progress;

		public ProgressRun(LoadableObj<T> container, String url, int progress) {
			this.container = container;
			this.url = url;
			this.progress = progress;
		}

		@Override
		public void run() {
			container.onProgress(url, progress);
		}
	}

	private class FailRun implements Runnable {
		private LoadableObj<T> container;
		private String url;
		private Exception e;

		public FailRun(LoadableObj<T> container, String url, Exception e) {
			this.container = container;
			this.url = url;
			this.e = e;
		}

		@Override
		public void run() {
			container.onFail(url, e);
		}
	}

	/**
	 * Every method locks on this instance, so put, get and size see a consistent map across
	 * threads.
	 */
	private class LoadableObjCache {
		private Cache cache = new Cache();

		/**
		 * 将对象放入内存缓存，替换时回收旧对象
		 */
		public void put(String url, T obj) {
			synchronized (this) {
				T oldObj = cache.get(url);
				if (oldObj != null) {
					// Storing the same instance again must not recycle it, since it stays cached.
					if (oldObj != obj)
						objRecycle(oldObj);
				}
				cache.put(url, obj);
			}
		}

		/**
		 * 获取缓存对象，并将其移到最近使用的位置
		 */
		public T get(String url) {
			synchronized (this) {
				T obj = cache.get(url);
				if (obj != null) {
					// The map keeps insertion order, so removing and re-inserting moves the entry
					// to the tail while eviction takes the head. The size is unchanged, so this
					// re-insert never evicts anything.
					cache.remove(url);
					cache.put(url, obj);
				}
				return obj;
			}
		}
		
		public void release(LoadableObj<T> container) {
		}
		
		public int size(){
			synchronized (this) {
				return cache.size();
			}
		}

		private class Cache extends LinkedHashMap<String, T> {
			private static final long serialVersionUID = -5799711774094074561L;

			@Override
			protected boolean removeEldestEntry(
					java.util.Map.Entry<String, T> eldest) {
				boolean result;
				// LinkedHashMap calls this after each put. With a getMaxObj() of 1000, inserting
				// the 1001st distinct url makes the size 1001, so the least recently used entry is
				// recycled and removed, leaving 1000.
				if (size() > getMaxObj()) {		
					T obj = eldest.getValue();
					if (obj != null) {
						objRecycle(obj);
					}					
					result = true;
				} else {
					result = false;
				}
				return result;
			}
		}

	}

	/**
	 * Called on a cache miss with the downloaded file; anything it throws becomes a failure
	 * callback.
	 */
	protected abstract T getObjFromFile(File f) throws Throwable;

	protected T getObjFromStream(InputStream is) throws Exception {
		return null;
	}

	/**
	 * Does nothing by default; overrides free the resources of objects that leave the cache
	 * through replacement or eviction.
	 */
	protected void objRecycle(T obj) {
	}

	protected abstract int getMaxObj();
	
	double getAvailableMemory() {
		return 0;
	}
}
