/*
 * A scheduled thread pool that passes only its core size to ScheduledThreadPoolExecutor and adds
 * no behaviour of its own.
 */
package com.share.imdroid.utils;

import java.util.concurrent.ScheduledThreadPoolExecutor;

// Base of ShareExecutor; the tasks set their own thread priority (ShareExecutor.RoundRobin)
public class ScheduledPriThreadPoolExecutor extends ScheduledThreadPoolExecutor {

	public ScheduledPriThreadPoolExecutor(int corePoolSize) {
		super(corePoolSize);
	}
}
