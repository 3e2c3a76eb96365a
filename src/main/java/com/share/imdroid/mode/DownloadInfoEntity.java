/*
 * Describes one download's progress. The full constructor takes every column, and the two-argument
 * one starts a fresh entry. After creation only the down flag can change, so a progress update
 * needs a new instance.
 */
package com.share.imdroid.mode;

// One row of the local download_info table (see DownloadDao)
public class DownloadInfoEntity {

	/**
	 * Stays 0 for an entry made by the two-argument constructor; the class has no getter or setter
	 * for it.
	 */
	private int id;
	private String name;
	private int filesize;
	private int endPos;
	private int compeleteSize;
	private String url;
	private boolean complete;
	private boolean down;

	// A new download: nothing loaded yet, marked as downloading
	public DownloadInfoEntity(String name, String url) {
		this(0, name, 0, 0, 0, url, false, true);
	}

	/**
	 * Stores the values as given; no range check ties compeleteSize to filesize or endPos.
	 */
	public DownloadInfoEntity(int id, String name, int filesize, int endPos,
			int compeleteSize, String url, boolean complete, boolean down) {
		this.id = id;
		this.name = name;
		this.filesize = filesize;
		this.endPos = endPos;
		this.compeleteSize = compeleteSize;
		this.url = url;
		this.complete = complete;
		this.down = down;
	}

	public String getName() {
		return name;
	}

	public int getFilesize() {
		return filesize;
	}

	public int getEndPos() {
		return endPos;
	}

	public int getCompeleteSize() {
		return compeleteSize;
	}

	public String getUrl() {
		return url;
	}

	public boolean isComplete() {
		return complete;
	}

	public boolean isDown() {
		return down;
	}

	public void setDown(boolean down) {
		this.down = down;
	}
}
