/*
 * Stores the media facts of one file as four plain fields with getters and setters. Nothing checks
 * them against each other, so a picture can still carry a nonzero duration.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

// The media file of a chat message; also sent as JSON in the message's "property" extension
public class FileMetadata implements Serializable {

	private static final long serialVersionUID = 1L;

	private String path;
	/**
	 * A long, so sizes beyond Integer.MAX_VALUE fit.
	 */
	private long size;
	// seconds
	private int duration;
	// 1 voice, 4 picture
	private int type;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
