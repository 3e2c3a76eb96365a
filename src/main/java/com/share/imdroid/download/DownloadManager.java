/*
 * Runs downloads on one background thread. Callers turn a url into a destination path, add a Job
 * to a sorted set while holding the worker thread's monitor, then notify the worker. The worker
 * keeps taking the set's first Job and calling runOnce. That pumps the connection for a slice of
 * about 10 ms and continues while the job stays first, so queued jobs take turns. A job is dropped
 * from the set on completion, failure or content-URI delivery, and each of these reports to the
 * job's own DownloadObj list and to the weakly held global listeners. Content URIs are not
 * fetched; their data goes to DownloadStream listeners as a stream.
 */
package com.share.imdroid.download;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.webkit.URLUtil;

import com.share.imdroid.ShareCookie;
import com.share.imdroid.http.client.ShareClient;
import com.share.imdroid.utils.ApplicationUtil;
import com.share.imdroid.utils.HashCodeUtil;
import com.share.imdroid.utils.ShareExecutor;
import com.share.imdroid.utils.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadManager {
	private static DownloadManager instance = null;
	/**
	 * Also the lock guarding jobList: every access to jobList synchronizes on it, and the worker
	 * waits on it.
	 */
	private Worker workerThread = null;
	private JobList jobList = new JobList();
	/**
	 * Weak keys let a listener drop out once nothing else references it; values are the url given
	 * at registration.
	 */
	private WeakHashMap<DownloadObj, String> mDownloadListeners = new WeakHashMap<DownloadObj, String>();

	private class Worker extends Thread {
		public Worker() {
			super("DownloadMgr");
		}

		@Override
		public void run() {
			setPriority(Thread.NORM_PRIORITY);
			while (true) {
				Job job;
				// The size is re-checked after each wakeup, so a notify with an empty set just
				// waits again.
				synchronized (this) {
					while (jobList.size() <= 0) {
						try {
							this.wait();
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
					}
					// The job is read, not removed, so it stays queued and is picked again unless
					// runOnce took it out; runOnce runs outside the lock so callers can add jobs
					// meanwhile.
					job = jobList.first();
					assert job != null;
				}
				job.runOnce();
			}
		}
	}
	/**
	 * TreeSet locates and removes elements by compareTo, not equals, so a job's ordering fields
	 * must not change while it sits in the set.
	 */
	private class JobList extends TreeSet<Job> {
		private static final long serialVersionUID = 2281795450637893279L;

		public Job add(String src, String dst) {
			return add(src, dst, null);
		}

		public Job add(String src, String dst, DownloadObj obj) {
			// newOrGet takes an existing job out before add(obj) changes its lastUpdate; the
			// re-add below puts it back at its new place.
			Job j = newOrGet(src, dst);
			if (obj != null) {
				j.add(obj);
			}
			add(j);
			return j;
		}

		public InputStream addStream(String src, String dst, long pos)
				throws Exception {
			InputStream is = null;
			Job j = newOrGet(src, dst);
			try {
				is = j.stream(pos);
			} finally {
				// Re-added in finally so the job stays queued even if the seek throws.
				add(j);
			}
			return is;
		}

		private Job newOrGet(String src, String dst) {
			Job j = null;
			// Matches on src alone, so a second request for the same url reuses the first job and
			// its destination.
			j = get(src);
			if (j != null) {
				remove(j);
			} else {
				j = new Job(src, dst);
			}
			return j;
		}

		public Job get(String src) {
			Iterator<Job> it = iterator();
			while (it.hasNext()) {
				Job j = it.next();
				if (j.src.equals(src)) {
					return j;
				}
			}
			return null;
		}
	}
	private class Job extends ShareExecutor.RoundRobin implements Comparable<Job> {

		private String src;
		private String dst;
		private ShareClient.DownloadConn conn;
		/**
		 * Set by stream(); while true the job sorts after every job without an open stream.
		 */
		private boolean openStream = false;
		/**
		 * Time the last listener was added; 0 for a job made without one, which therefore sorts
		 * ahead of listener-added jobs.
		 */
		private long lastUpdate = 0;
		private boolean isContent;
		/**
		 * Copy-on-write because the worker iterates it during callbacks while other threads may
		 * add listeners; each loop sees a snapshot.
		 */
		private List<DownloadObj> objList = new CopyOnWriteArrayList<DownloadObj>();
		/**
		 * Starts at 0, so a connection still at 0% sends no progress event.
		 */
		private int percent = 0;

		public Job(String src, String dst) {
			isContent = isContentUri(src);
			this.src = src;
			this.dst = dst;
			conn = ShareClient.getInstance().getDownloadConn(src, dst);
		}

		public void add(DownloadObj obj) {
			objList.add(obj);
			lastUpdate = System.currentTimeMillis();
		}

		/**
		 * True means stay queued for another slice, false means the job completed or failed; the
		 * worker ignores the result. A false from process() is taken as completion, and after a
		 * slice the connection is disconnected and reconnected on the next pass.
		 */
		@Override
		public boolean runOnce() {
			try {
				if (!isContent) {
					conn.connect();
					long start = System.currentTimeMillis();
					onProgress();
					while (keepRunning(start)) {
						if (!conn.process()) {
							complete();
							return false;
						}
						onProgress();
						updateStreamingState();
					}
					conn.disconnect();
					return true;
				} else {
					getContentStream();
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including one thrown by a listener callback, ends the job as
				// failed.
				fail(e);
			}
			return false;
		}

		/**
		 * When the last streamer of an open stream is gone, the flag is cleared and the job
		 * re-added so its place is recomputed.
		 */
		private void updateStreamingState() {
			if (openStream) {
				if (!conn.hasStreamers()) {
					openStream = false;
					synchronized (workerThread) {
						jobList.remove(this);
						jobList.add(this);
					}
				}
			}
		}

		/**
		 * Every listener of a content job must implement DownloadStream; otherwise the cast throws
		 * and runOnce's catch reports a failure. download sets dst to the url for content URIs,
		 * and each listener gets its own descriptor.
		 */
		private void getContentStream() {
			// Removed before delivery so the worker does not pick it again.
			removeJob();
			try {
				for (DownloadObj obj : objList) {
					AssetFileDescriptor f = ApplicationUtil
							.getApplicationContext().getContentResolver()
							.openAssetFileDescriptor(Uri.parse(dst), "r");
					try {
						((DownloadStream) obj).onComplete(f.createInputStream());
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						f.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				fail(e);
			}
		}

		/**
		 * The first 10 ms of a slice run unconditionally; after that the job continues only while
		 * it is first. Example: a listener-less job added by available() has lastUpdate 0, sorts
		 * ahead of a listener-added job, and takes over once 10 ms have passed.
		 */
		private boolean keepRunning(long start) {
			if ((System.currentTimeMillis() - start) < 10) {
				return true;
			} else {
				synchronized (workerThread) {
					return jobList.first() == this;
				}
			}
		}

		private void onProgress() {
			int p = conn.percentComplete();
			if(p!=percent){
				this.percent = p;
				for (DownloadObj obj : objList) {
					obj.onProgress(src, percent);
				}
				DownloadManager.this.notifyProgress(src, percent);
			}
		}

		/**
		 * Disconnect errors are printed so the listeners are still told. Listeners get the File
		 * even if nothing exists at dst, and global listeners receive 100.
		 */
		private void complete() {
			try {
				conn.disconnect();
			} catch (Exception x) {
				x.printStackTrace();
			}
			removeJob();
			File f = new File(dst);
			if (f.exists()) {
				f.setLastModified(System.currentTimeMillis());
			}
			for (DownloadObj obj : objList) {
				obj.onComplete(src, f);
			}
			DownloadManager.this.notifyProgress(src, 100);
		}

		/**
		 * abort comes first, then removeJob, which also tries a disconnect; the same exception
		 * goes to the job's listeners and the global ones.
		 */
		private void fail(Exception e) {
			try {
				conn.abort();
			} catch (Exception x) {
				x.printStackTrace();
			}
			removeJob();
			for (DownloadObj obj : objList) {
				obj.onFail(src, e);
			}
			DownloadManager.this.notifyFail(src, e);
		}

		private void removeJob() {
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			synchronized (workerThread) {
				jobList.remove(this);
			}
			// conn is null from here on, so this Job must not run again; a later request for the
			// same src builds a new Job because this one is out of the set.
			conn = null;
		}

		/**
		 * hashCode and equals use src and dst, but the TreeSet goes by compareTo.
		 */
		@Override
		public int hashCode() {
			int result = 23;
			result = HashCodeUtil.hash(result, src);
			result = HashCodeUtil.hash(result, dst);
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Job other = (Job) obj;
			if (dst == null) {
				if (other.dst != null)
					return false;
			} else if (!dst.equals(other.dst))
				return false;
			if (src == null) {
				if (other.src != null)
					return false;
			} else if (!src.equals(other.src))
				return false;
			return true;
		}

		@Override
		public int compareTo(Job another) {
			if (openStream && !another.openStream) {
				return 1;
			}
			if (!openStream && another.openStream) {
				return -1;
			}
			if (lastUpdate > another.lastUpdate) {
				return 1;
			} else if (lastUpdate < another.lastUpdate) {
				return -1;
			} else {
				return src.compareTo(another.src);
			}
		}

		/**
		 * If the seek throws, openStream keeps its old value.
		 */
		public InputStream stream(long pos) throws Exception {
			InputStream is = conn.seek(pos);
			openStream = true;
			return is;
		}

		public long available(long start) throws IOException {
			return conn.available(start);
		}
	}

	/**
	 * Runs on the first getInstance call: ensures both directories exist and starts the worker.
	 */
	private DownloadManager() {
		createDir(ShareCookie.SHARE_TMP_PATH);
		createDir(ShareCookie.getDownloadPath());
		workerThread = new Worker();
		workerThread.start();
	}

	/**
	 * A plain file at the path is deleted and replaced by a directory.
	 */
	private void createDir(String dir) {
		File f = new File(dir);
		if (!f.exists()) {
			f.mkdirs();
		} else if (!f.isDirectory()) {
			f.delete();
			f.mkdirs();
		}
	}

	public static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * An existing local path or a content URI is used as the destination unchanged; anything else
	 * maps under the download directory. A url already queued gets obj added to its job.
	 */
	public void download(String url, DownloadObj obj) {
		String dst = null;
		if(isLocalFile(url)){
			dst = url;
		}else if(isContentUri(url)){
			dst = url;
		}else{
			dst = urlToLocalPath(url);
		}
		synchronized (workerThread) {
			jobList.add(url, dst, obj);
			workerThread.notify();
		}
	}

	/**
	 * Same choice as download, minus the content-URI case.
	 */
	private String getDstUrl(String url){
		String dst = null;
		if(isLocalFile(url)){
			dst = url;
		}else{
			dst = urlToLocalPath(url);
		}
		return dst;
	}
	
	/**
	 * Moves an existing file to the path urlToLocalPath derives for url, which download uses as
	 * the destination of a remote url. Null or empty arguments do nothing.
	 */
	public void renameLocalFile(String localPath , String url)
	{
		try{
			if(!StringUtil.isNullOrEmpty(url) && !StringUtil.isNullOrEmpty(localPath))
			{
				String dst = urlToLocalPath(url);
				File f = new File(localPath);
				if(f.exists())
					f.renameTo(new File(dst));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	private String urlToLocalPath(String url) {
		String[] part = url.split("/");
		String dst = ShareCookie.getDownloadPath();
		for (int i = 0; i < part.length; i++) {
			dst += "_" + part[i];
		}
		if (URLUtil.isHttpUrl(url)) {
			dst = ShareCookie.getDownloadPath() + dst.replace("http:", "").replace("/", "");
		}
		return dst;
	}

	/**
	 * Any existing path counts, directories included.
	 */
	private boolean isLocalFile(String url) {
		return new File(url).exists();
	}
	
	private boolean isContentUri(String url){
		return url.startsWith("content:");
	}
	
	/**
	 * Listeners receive progress and failures for every job; the url only drives the replay below,
	 * where a job already past 0% reports its percent at once. With no job, getProgress gives -1
	 * and nothing is sent.
	 */
	public void registerDownloadListener(DownloadObj downloadListener,
			String url) {
		if (!StringUtil.isNullOrEmpty(url)) {
			synchronized (mDownloadListeners) {
				mDownloadListeners.put(downloadListener, url);
			}
			final int progress = getProgress(url);
			if (progress > 0) {
				downloadListener.onProgress(url, progress);
			}
		}
	}

	private int getProgress(String url) {
		synchronized (workerThread) {
			Job job = jobList.get(url);
			return job != null ? job.percent : -1;
		}
	}

	/**
	 * Removes a listener added by registerDownloadListener.
	 */
	public void unRegisterUploadListener(DownloadObj listener) {
		if (listener != null) {
			synchronized (mDownloadListeners) {
				mDownloadListeners.remove(listener);
			}
		}
	}

	private void notifyProgress(String url, int percent) {
		Set<DownloadObj> list;
		synchronized (mDownloadListeners) {
			// Copied so callbacks run outside the lock; they run on the worker thread.
			list = new HashSet<DownloadObj>(this.mDownloadListeners.keySet());
		}
		if (list != null) {
			for (DownloadObj downloadListener : list) {
				downloadListener.onProgress(url, percent);
			}
		}
	}

	/**
	 * Creates or reuses the url's job, seeks it to start and marks it streamed under the worker
	 * lock, then wakes the worker; seek exceptions reach the caller.
	 */
	public InputStream openStream(String url, long start) throws Exception {
		String dst = getDstUrl(url);
		synchronized (workerThread) {
			InputStream is = jobList.addStream(url, dst, start);
			workerThread.notify();
			return is;
		}
	}

	/**
	 * Queues the url like a listener-less download, then asks the job's connection outside the
	 * lock.
	 */
	public long available(String url, long start) throws Exception {
		String dst = getDstUrl(url);
		Job j;
		synchronized (workerThread) {
			j = jobList.add(url, dst);
			workerThread.notify();
		}
		return j.available(start);
	}

	/**
	 * Uses a separate ShareClient connection and leaves the queue untouched.
	 */
	public File openFile(String url) {
		String dst = getDstUrl(url);
		ShareClient.DownloadConn c = ShareClient.getInstance().getDownloadConn(
				url, dst);
		return c.completeFile();
	}

	private void notifyFail(String url, Exception e) {
		Set<DownloadObj> list;
		synchronized (mDownloadListeners) {
			list = new HashSet<DownloadObj>(this.mDownloadListeners.keySet());
		}
		if (list != null) {
			for (DownloadObj downloadListener : list) {
				downloadListener.onFail(url, e);
			}
		}
	}
}
