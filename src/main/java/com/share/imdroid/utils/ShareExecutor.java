package com.share.imdroid.utils;

import android.os.Process;

/**
 * Process-wide singleton backed by a single thread (super(1)), so submitted tasks run one at a
 * time.
 */
public class ShareExecutor extends ScheduledPriThreadPoolExecutor {
	static final String LOG_TAG = ShareExecutor.class.getSimpleName();

	private static ShareExecutor mInstance = new ShareExecutor();

	public static ShareExecutor getInstance() {
		return mInstance;
	}

	/**
	 * This class is intended to run a task repeatedly. Each run lowers the
	 * thread priority to background and restores it afterwards; the task is
	 * resubmitted while runOnce() returns true and it is not cancelled.
	 */
	public static abstract class RoundRobin implements Runnable {
		private boolean cancel = false;
		private boolean isDone = false;

		public void cancel() {
			cancel = true;
		}

		@Override
		public void run() {
			// The thread's priority is saved and restored in finally, so the pool thread does not
			// stay at background priority after this round.
			int pri = Process.getThreadPriority(Process.myTid());
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			try {
				if (!cancel) {
					if (runOnce()) {
						// Each round is resubmitted instead of looped, so other queued tasks get a
						// turn between rounds.
						getInstance().execute(this);
					} else {
						isDone = true;
					}
				} else {
					isDone = true;
				}
			} catch (Throwable t) {
				isDone = true;
				t.printStackTrace();
			} finally {
				Process.setThreadPriority(pri);
			}
		}

		public boolean isDone() {
			return isDone;
		}

		public abstract boolean runOnce() throws Exception;
	}

	private ShareExecutor() {
		super(1);
	}
}
