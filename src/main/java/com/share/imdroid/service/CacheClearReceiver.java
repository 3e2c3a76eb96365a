/*
 * Frees SD card space when the alarm broadcast arrives. The receiver hands the work to a
 * background executor. There, isLowSpace() works out how many bytes to drop from the download
 * directory, and releaseCacheFiles() deletes the oldest files until that much is gone.
 */
package com.share.imdroid.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.share.imdroid.ShareCookie;
import com.share.imdroid.utils.ApplicationUtil;
import com.share.imdroid.utils.LogUtil;
import com.share.imdroid.utils.ShareExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 清除缓存文件：SD卡空间不足时，按修改时间从旧到新删除超出（缓存+可用空间）30%的那部分缓存
 *
 */
public class CacheClearReceiver extends BroadcastReceiver {
	private static final String LOG_TAG = CacheClearReceiver.class.getSimpleName();
	public static final String CACHE_CLEAR_ACTION = "com.share.imdroid.action_cache_clear";
	/**SD卡空间大小检测下限*/
    private static final long SUFFICIENT_SPACE_SIZE = 512 * 1024l * 1024l;
    /**冗余空间百分比*/
    private static final float CACHEDIRPERCENT = 0.3f;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(CACHE_CLEAR_ACTION)) {
			LogUtil.i(LOG_TAG, "action_cache_clear onReceive.");
			// The directory scan and deletions run on the executor, keeping them off the thread
			// that delivers broadcasts.
			ShareExecutor.getInstance().submit(new DetectThread());
		}
	}
	
	/**
	 * Returns 0 unless free space is at most 512 MiB; otherwise the cache size minus 30% of cache
	 * plus free space. Example: 400 MB cache, 100 MB free gives 400 - 500*0.3 = 250 MB to free;
	 * 100 MB cache, 400 MB free gives -50, so nothing is deleted.
	 */
	private long isLowSpace() {
		long res = 0l;
		//SDCard可用空间
		long vailableBytes = ApplicationUtil.getSDCardAvalibleSpace();
		if (vailableBytes <= SUFFICIENT_SPACE_SIZE) {
			File file = new File(ShareCookie.getDownloadPath());
			if (file.exists()) {
				File[] fileArray = file.listFiles();
				long cacheDirSpace = 0l;
				for (File fileIn : fileArray) {
					cacheDirSpace += fileIn.length();
				}
				LogUtil.d(LOG_TAG, "cache driectory total size : " + cacheDirSpace);
				res = (long) (cacheDirSpace - (cacheDirSpace + vailableBytes) * CACHEDIRPERCENT);
			}
		}

		return res;
	}
	
	private class DetectThread implements Runnable {

		@Override
		public void run() {
			long needreleaseSpace = isLowSpace();
			if (needreleaseSpace > 0l) {
				releaseCacheFiles(needreleaseSpace);
			}
		}

	}
	
	
	/**
	 * 找到最后修改日期早的文件一一删除，直到释放出所需空间
	 */
	public static boolean releaseCacheFiles(long needReleaseSpace) {
		LogUtil.d(LOG_TAG, "releaseCacheFiles:" + needReleaseSpace);
		boolean res = false;
		File file = new File(ShareCookie.getDownloadPath());
		if (file.exists()) {
			File[] fileArray = file.listFiles();
			List<File> fileList = new ArrayList<File>();
			for (File fileIn : fileArray) {
				fileList.add(fileIn);
			}
			// Ascending by last-modified time, so the oldest files are deleted first.
			Collections.sort(fileList, new Comparator<File>() {
				
				@Override
				public int compare(File lhs, File rhs) {
					return lhs.lastModified() > rhs.lastModified() ? 1 : (lhs.lastModified() < rhs.lastModified() ? -1 : 0);
				}
			});
			long deletedSpace = 0l;
			for (File fileIn : fileList) {
				long fileInLength = fileIn.length();
				// Only files actually deleted count toward the target; true is returned once the
				// target is reached, false if the list runs out first.
				boolean result = fileIn.delete();
				if (result) {
					deletedSpace += fileInLength;
					if (deletedSpace >= needReleaseSpace) {
						res = true;
						break;
					}
				}
			}
		}
		
		return res;
	}
	
	

}
