/*
 * One piece of a download kept in its own file, described by its start offset, the bytes it holds
 * and a cap (maxLength) on how far it may grow. Chunks sort by start, then length, then file name,
 * so a sorted set visits them in file order. merge folds an overlapping or adjacent later chunk
 * into this chunk's file.
 */
package com.share.imdroid.download;

import com.share.imdroid.ShareCookie;
import com.share.imdroid.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public final class DownloadChunk implements Comparable<DownloadChunk> {
	private long start;
	private long length;
	private String fileName;
	private long maxLength = Long.MAX_VALUE;

	public DownloadChunk() {
	}

	/**
	 * Each new chunk gets a fresh random file name in the download directory; the file itself is
	 * not created here.
	 */
	public DownloadChunk(long startTmp) {
		this.start = startTmp;
		length = 0;
		fileName = new File(ShareCookie
				.getDownloadPath(), "chunk."
				+ UUID.randomUUID().toString()).getAbsolutePath();
	}

	public String getFileName() {
		return this.fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getStart() {
		return this.start;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public long getLength() {
		return this.length;
	}

	public void setLength(long end) {
		this.length = end;
	}

	public int hashCode() {
		int prime = 31;
		int result = 1;
		result = prime * result + (int) (this.length ^ this.length >>> 32);
		result = prime * result
				+ (this.fileName == null ? 0 : this.fileName.hashCode());
		result = prime * result + (int) (this.start ^ this.start >>> 32);
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DownloadChunk other = (DownloadChunk) obj;
		if (this.length != other.length)
			return false;
		if (this.fileName == null) {
			if (other.fileName != null)
				return false;
		} else if (!this.fileName.equals(other.fileName))
			return false;
		if (this.start != other.start)
			return false;
		return true;
	}

	/**
	 * Chunks with the same start and length differ only by file name, so a TreeSet keeps both.
	 */
	public int compareTo(DownloadChunk another) {
		if (this.start < another.start)
			return -1;
		if (this.start > another.start)
			return 1;
		if (this.length < another.length)
			return -1;
		if (this.length > another.length)
			return 1;
		return this.fileName.compareTo(another.fileName);
	}

	/**
	 * Reloads the length from disk; an empty file is deleted and the chunk reported invalid.
	 */
	public boolean valid() {
		boolean flag = false;
		File f = new File(this.fileName);
		if (f.exists()) {
			setLength(f.length());
			if (getLength() <= 0L)
				f.delete();
			else
				flag = true;
		}
		return flag;
	}

	private void setLength() {
		File f = new File(this.fileName);
		if (f.exists())
			this.length = f.length();
		else
			this.length = 0;
	}

	boolean merge(DownloadChunk another) throws IOException {
		boolean merged = false;
		// Example: this chunk at 0 with 100 bytes and another at 80 give gap 20, so the merge goes
		// ahead; another at 150 gives gap -50, a hole, and nothing is merged.
		long gap = getStart() + getLength() - another.getStart();

		if (gap < 0) {
			merged = false;
		}
		else {
			FileUtils.concat(another.getFileName(), gap, this.fileName);
			// Length is re-read from the file instead of summed; the cap is lifted until the next
			// walk sets it again.
			setLength();
			maxLength = Long.MAX_VALUE;
			merged = true;
		}
		return merged;
	}

	public void delete() {
		new File(this.fileName).delete();
		length = 0;
	}

	public void setMaxLength(long maxLength) {
		this.maxLength = maxLength;
	}

	public long getMaxLength() {
		return maxLength;
	}

	public void incLength(int length) {
		this.length += length;
	}

	/**
	 * With the default cap of Long.MAX_VALUE this holds only once a cap has been set.
	 */
	public boolean isComplete() {
		return getLength() == getMaxLength();
	}

	public String toString() {
		return getStart() + ":" + getLength() + ":" + getMaxLength();
	}
}
