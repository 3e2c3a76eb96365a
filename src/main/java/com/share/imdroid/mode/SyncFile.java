/*
 * Groups int codes for item kinds: 0 is unknown, 1 a folder, 2 a generic file, and 3 to 6 more
 * specific file kinds. The seven values are distinct, so no two switch cases over them can clash.
 */
package com.share.imdroid.mode;

public class SyncFile {
	
	/**
	 * 未知文件类型
	 */
	public static final int TYPE_UNKNOW = 0;
	/**
	 * 文件夹类型
	 */
	public static final int TYPE_FOLDER = 1;
	/**
	 * 文件（音频文件 图片文件 视频文件 文本文件等）
	 */
	public static final int TYPE_FILE = 2;
	
	public static final int TYPE_FILE_PHOTO = 3;
	
	public static final int TYPE_FILE_AUDIO = 4;
	
	public static final int TYPE_FILE_VIDEO = 5;
	
	public static final int TYPE_FILE_VOICE = 6;

}
