/*
 * Static helpers for files on external storage: checking that storage is mounted and writable,
 * hashing strings with a 64-bit CRC, trimming the thumbnail and photo caches, classifying paths by
 * extension, copying, appending and deleting files, asking the media scanner to index files,
 * fetching a micro thumbnail through a scan, and unzipping an archive. Most methods work directly
 * on java.io.File and the storage root from Environment. clearCache relies on hasStorage, and
 * getBitmap relies on getFileType to choose between an image and a video thumbnail. Two pieces of
 * shared static state are built lazily on first use: the CRC lookup table and the
 * extension-to-type map.
 */
package com.share.imdroid.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.share.imdroid.ShareCookie;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {

	/**
	 * Extension keys include the leading dot and are lowercase, which is the form getFileType
	 * extracts from a path; FILE_EXTENSION_M4A is uppercase and is lowered when it is registered.
	 */
	public final static String FILE_EXTENSION_BMP = ".bmp";
	public final static String FILE_EXTENSION_GIF = ".gif";
	public final static String FILE_EXTENSION_JPG = ".jpg";
	public final static String FILE_EXTENSION_PNG = ".png";
	public final static String FILE_EXTENSION_JPEG = ".jpeg";
	public final static String FILE_EXTENSION_SVG = ".svg";
	public final static String FILE_EXTENSION_PIC = ".pic";
	public final static String FILE_EXTENSION_RLE = ".rle";
	public final static String FILE_EXTENSION_DWG = ".dwg";
	public final static String FILE_EXTENSION_PSD = ".psd";
	public final static String FILE_EXTENSION_SWF = ".swf";
	public final static String FILE_EXTENSION_DXF = ".dxf";
	public final static String FILE_EXTENSION_DMF = ".dmf";
	public final static String FILE_EXTENSION_WMF = ".wmf";
	public final static String FILE_EXTENSION_EMF = ".emf";
	public final static String FILE_EXTENSION_LBM = ".lbm";
	public final static String FILE_EXTENSION_EPS = ".eps";
	public final static String FILE_EXTENSION_TIFF = ".tiff";
	public final static String FILE_EXTENSION_DXB = ".dxb";
	public final static String FILE_EXTENSION_TIF = ".tif";
	public final static String FILE_EXTENSION_RCP = ".rcp";
	public final static String FILE_EXTENSION_BW = ".bw";
	public final static String FILE_EXTENSION_MAG = ".mag";
	public final static String FILE_EXTENSION_ICO = ".ico";
	public final static String FILE_EXTENSION_COL = ".col";

	/**
	 * Audio extensions, mapped to type 4 by initHashMap, except that .dat is never put in the map,
	 * so it classifies as the default type 2, and .mpg is registered as video.
	 */
	public static final String FILE_EXTENSION_MP1 = ".mp1";
	public final static String FILE_EXTENSION_MP2 = ".mp2";
	public final static String FILE_EXTENSION_MP3 = ".mp3";
	public final static String FILE_EXTENSION_AMR = ".amr";
	public final static String FILE_EXTENSION_WMA = ".wma";
	public final static String FILE_EXTENSION_WAV = ".wav";
	public final static String FILE_EXTENSION_MID = ".mid";
	public final static String FILE_EXTENSION_RMI = ".rmi";
	public final static String FILE_EXTENSION_MOD = ".mod";
	public final static String FILE_EXTENSION_VOC = ".voc";
	public final static String FILE_EXTENSION_SND = ".snd";
	public final static String FILE_EXTENSION_DAT = ".dat";
	public final static String FILE_EXTENSION_AU = ".au";
	public final static String FILE_EXTENSION_AAC = ".aac";
	public final static String FILE_EXTENSION_AIF = ".aif";
	public final static String FILE_EXTENSION_AIFF = ".aiff";
	public final static String FILE_EXTENSION_CDA = ".cda";
	public final static String FILE_EXTENSION_CMF = ".cmf";
	public final static String FILE_EXTENSION_RM = ".rm";
	public final static String FILE_EXTENSION_RAM = ".ram";
	public final static String FILE_EXTENSION_RA = ".ra";
	public final static String FILE_EXTENSION_APE = ".ape";
	public final static String FILE_EXTENSION_MPG = ".mpg";
	public final static String FILE_EXTENSION_AC3 = ".ac3";
	public final static String FILE_EXTENSION_OGG = ".ogg";
	public final static String FILE_EXTENSION_FLAC = ".flac";
	public final static String FILE_EXTENSION_M4A = ".M4A";
	public final static String FILE_EXTENSION_PCM = ".pcm";
	public final static String FILE_EXTENSION_MKA = ".mka";
	
	/**
	 * Video extensions, mapped to type 5 by initHashMap.
	 */
	public final static String FILE_EXTENSION_MP4 = ".mp4";
	public final static String FILE_EXTENSION_AVI = ".avi";
	public final static String FILE_EXTENSION_MPEG = ".mpeg";
	public final static String FILE_EXTENSION_RMVB = ".rmvb";
 	public final static String FILE_EXTENSION_MLV = ".mlv";
 	public final static String FILE_EXTENSION_VOB = ".vob";
 	public final static String FILE_EXTENSION_M2V = ".m2v";
 	public final static String FILE_EXTENSION_MPE = ".mpe";
 	public final static String FILE_EXTENSION_MOV = ".mov";
 	public final static String FILE_EXTENSION_QT = ".qt";
 	public final static String FILE_EXTENSION_WMV = ".wmv";
	public final static String FILE_EXTENSION_MKV = ".mkv";
 	public final static String FILE_EXTENSION_DIVX = ".divx";
 	public final static String FILE_EXTENSION_XVID = ".xvid";
 	public final static String FILE_EXTENSION_3GP = ".3gp";
 	public final static String FILE_EXTENSION_FLV = ".flv";
 	public final static String FILE_EXTENSION_F4V = ".f4v";
 	public final static String FILE_EXTENSION_MTS = ".mts";
 	public final static String FILE_EXTENSION_TS = ".ts";
 	public final static String FILE_EXTENSION_OGM = ".ogm";
 	public final static String FILE_EXTENSION_M2TS = ".m2ts";	

	/**
	 * Tag for the debug logging in unzip.
	 */
	private static final String LOG_TAG = FileUtils.class.getSimpleName();

	/**
	 * Root of external storage as reported by Environment; getSDCardPath returns its absolute
	 * path.
	 */
	public static File getSDcardDirection() {
		return Environment.getExternalStorageDirectory();
	}

	public static String getSDCardPath() {
		File sdcardDir = getSDcardDirection();
		return sdcardDir.getAbsolutePath();

	}

	/**
	 * Is external storage mounted, and writable if write access is required?
	 */
	@SuppressWarnings("deprecation")
	public static boolean hasStorage(boolean requireWriteAccess) {
		// A mounted volume counts as usable for reads straight away, and for writes only if
		// checkFsWritable can actually create its probe file.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			if (requireWriteAccess) {
				boolean writable = checkFsWritable();
				return writable;
			} else {
				return true;
			}
		} else if (!requireWriteAccess
				&& Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// A read-only mount is accepted only when no write access is asked for; any other
			// state, such as removed or unmounted, falls through to false.
			return true;
		}
		return false;
	}

	/**
	 * Proves writability by real file creation rather than by the reported mount state. It creates
	 * the ShareJKT folder under the storage root if needed, and a failed mkdirs or any IOException
	 * yields false.
	 */
	private static boolean checkFsWritable() {
		// Create a temporary file to see whether a volume is really writeable.
		String directoryName = Environment.getExternalStorageDirectory()
				.toString() + "/ShareJKT";
		File directory = new File(directoryName);
		if (!directory.isDirectory()) {
			if (!directory.mkdirs()) {
				return false;
			}
		}
		File f = new File(directoryName, ".probe");
		try {
		
			// A leftover probe from an earlier call is removed first, because createNewFile
			// returns false when the file already exists and the volume would then be reported as
			// not writable.
			if (f.exists()) {
				f.delete();
			}
			
			// The probe is deleted again right away, so a successful check leaves only the folder
			// behind.
			if (f.createNewFile()) {
				f.delete();
				return true;
			}
		
		} catch (IOException ex) {
			
		}
		return false;
	}

	/**
	 * Constant XORed into a table entry each time the bit shifted out is 1 while the table is
	 * built.
	 */
	private static final long POLY64REV = 0x95AC9329AC4BC9B5L;
	/**
	 * Starting register value, with all 64 bits set.
	 */
	private static final long INITIALCRC = 0xFFFFFFFFFFFFFFFFL;
	/**
	 * Set once CRCTable has been filled, so the table is built only on the first Crc64Long call
	 * with non-empty input and reused after that.
	 */
	private static boolean init = false;
	/**
	 * One entry per possible byte value, 256 in all, holding the register change for that byte.
	 */
	private static long[] CRCTable = new long[0x100];

	/**
	 * Returns 0 for null or empty input without touching the table, so such input cannot be told
	 * apart from a string whose CRC happens to be 0.
	 */
	public static final long Crc64Long(String data) {
		if ((data == null) || (data.length() == 0)) {
			return 0;
		}
		long retval = INITIALCRC;

		// Build the lookup table on first use
		if (!init) {
			// For each byte value, shift right eight times, XORing in the polynomial whenever the
			// low bit is set.
			for (int i = 0; i < 0x100; i++) {
				long part = i;
				for (int j = 0; j < 8; j++) {
					int value = ((int) part & 1);
					if (value != 0) {
						part = (part >> 1) ^ POLY64REV;
					} else {
						part >>= 1;
					}
				}
				CRCTable[i] = part;
			}
			init = true;
		}

		int length = data.length();
		for (int i = 0; i < length; i++) {
			char c = data.charAt(i);
			// Only the low byte of each char enters the hash through the & 0xff mask, so 'A'
			// (0x41) and U+0141 pick the same table index when the register holds the same value.
			retval = CRCTable[((int) retval ^ c) & 0xff] ^ (retval >> 8);
		}
		return retval;
	}

	/**
	 * Formats the 64-bit CRC as hex: the high 32 bits followed by the low 32 bits, each printed by
	 * Integer.toHexString as unsigned and without zero padding. For example, 0x0000000100000ABC
	 * gives "1" + "abc" = "1abc", so the result length varies and the split between the halves is
	 * lost. Null input returns null, and empty input returns "00" because Crc64Long gives 0.
	 */
	public static String Crc64(String s){
		if (s == null) return null;
		long v = FileUtils.Crc64Long(s);
		int lowerBits = (int) v;
		int higherBits = (int) (v >> 32);
		lowerBits = lowerBits & 0xFFFFFFFF;
		higherBits = higherBits & 0xFFFFFFFF;
		String sStr = String.valueOf(Integer.toHexString(higherBits))
				+ Integer.toHexString(lowerBits);
		return sStr;
	};
	
	/**
	 * Keeps the 1000 most recently modified entries in the thumbnail folder and the 10 most recent
	 * in the photo folder, deleting the rest. Each folder is trimmed only when it exists and the
	 * storage passes the write probe.
	 */
	public  static void clearCache(){
		// Orders newest first: a later lastModified sorts earlier, so after sorting, the entries
		// past the keep limit are the oldest.
		Comparator comparable = new Comparator<File>() {
			@Override
			public int compare(File o1, File o2) {
				int flag = 0;
				if (o1.lastModified() > o2.lastModified()) {
					flag = -1;
				} else if (o1.lastModified() < o2.lastModified()) {
					flag = 1;
				} else {
					flag = 0;
				}
				return flag;
			}
		};
		File file = new File(ShareCookie.SHARE_THUMBNAIL_PATH);
		if (file.exists()&& hasStorage(true)){
			 File[] files = file.listFiles();
			 // listFiles returns null when the path cannot be listed, and with 1000 or fewer
			 // entries nothing is deleted. Example: with 1003 files, indexes 1000 to 1002, the
			 // three oldest, are deleted.
			 if (files != null && files.length > 1000) {
				Arrays.sort(files, comparable);
				for (int i = 1000; i < files.length; i++) {
		    		// Delete results are ignored, and a subfolder that still has content is not
		    		// removed.
		    		files[i].delete();
		    	}
			 }
		}
		
		File file2 = new File(ShareCookie.SHARE_PHOTO_PATH);
		if (file2.exists()&& hasStorage(true)){
			 File[] files = file2.listFiles();
			 // The same trimming, with a limit of 10, for the photo folder.
			 if (files != null && files.length > 10) {
				Arrays.sort(files, comparable);
				for (int i = 10; i < files.length; i++) {
		    		files[i].delete();
		    	}
			 }
		}
	}
	
	/**
	 * Index of each size unit label in sizeMap, from B up to G.
	 */
	private static final int B_SIZE = 0;
	private static final int KB_SIZE = 1;
	private static final int M_SIZE = 2;
	private static final int G_SIZE = 3;
	private static Map<Integer, String> sizeMap = new HashMap<Integer, String>();
	static {
		sizeMap.put(B_SIZE, "B");
		sizeMap.put(KB_SIZE, "KB");
		sizeMap.put(M_SIZE, "M");
		sizeMap.put(G_SIZE, "G");
	};

	/**
	 * Maps each extension to a file type; getFileType creates and fills it on its first call, and
	 * it stays null until then.
	 */
	private static Map<String, Integer> typeMap = null;

	/**
	 * Registers audio as 4, video as 5 and pictures as 3. typeMap must already be non-null, so
	 * this is meant to be called from getFileType after the map is created; a second call only
	 * overwrites the same keys.
	 */
	public static void initHashMap() {
		// audio
		typeMap.put(FILE_EXTENSION_MP1, 4);
		typeMap.put(FILE_EXTENSION_MP2, 4);
		typeMap.put(FILE_EXTENSION_MP3, 4);
		typeMap.put(FILE_EXTENSION_AMR, 4);
		typeMap.put(FILE_EXTENSION_WMA, 4);
		typeMap.put(FILE_EXTENSION_WAV, 4);
		typeMap.put(FILE_EXTENSION_MID, 4);
		typeMap.put(FILE_EXTENSION_RMI, 4);
		typeMap.put(FILE_EXTENSION_MOD, 4);
		typeMap.put(FILE_EXTENSION_VOC, 4);
		typeMap.put(FILE_EXTENSION_SND, 4);
		typeMap.put(FILE_EXTENSION_AU, 4);
		typeMap.put(FILE_EXTENSION_AIF, 4);
		typeMap.put(FILE_EXTENSION_AIFF, 4);
		typeMap.put(FILE_EXTENSION_CMF, 4);
		typeMap.put(FILE_EXTENSION_AAC, 4);
		typeMap.put(FILE_EXTENSION_CDA, 4);
		typeMap.put(FILE_EXTENSION_RA, 4);
		typeMap.put(FILE_EXTENSION_RAM, 4);
		typeMap.put(FILE_EXTENSION_RCP, 4);
		typeMap.put(FILE_EXTENSION_APE, 4);
		typeMap.put(FILE_EXTENSION_AC3, 4);
		typeMap.put(FILE_EXTENSION_OGG, 4);
		typeMap.put(FILE_EXTENSION_FLAC, 4);
		// Lowered so the key matches the lowercased lookup in getFileType.
		typeMap.put(FILE_EXTENSION_M4A.toLowerCase(), 4);
		typeMap.put(FILE_EXTENSION_PCM, 4);
		typeMap.put(FILE_EXTENSION_MKA, 4);

		// video
		typeMap.put(FILE_EXTENSION_MP4, 5);
 		typeMap.put(FILE_EXTENSION_AVI, 5);
 		typeMap.put(FILE_EXTENSION_MPG, 5);
 		typeMap.put(FILE_EXTENSION_MPEG, 5);
 		typeMap.put(FILE_EXTENSION_RM, 5);
 		typeMap.put(FILE_EXTENSION_MLV, 5);
 		typeMap.put(FILE_EXTENSION_VOB, 5);
 		typeMap.put(FILE_EXTENSION_M2V, 5);
 		typeMap.put(FILE_EXTENSION_MPE, 5);
 		typeMap.put(FILE_EXTENSION_RMVB, 5);
 		typeMap.put(FILE_EXTENSION_MOV, 5);
 		typeMap.put(FILE_EXTENSION_QT, 5);
 		typeMap.put(FILE_EXTENSION_WMV, 5);
		typeMap.put(FILE_EXTENSION_MKV, 5);
 		typeMap.put(FILE_EXTENSION_DIVX, 5);
 		typeMap.put(FILE_EXTENSION_XVID, 5);
 		typeMap.put(FILE_EXTENSION_3GP, 5);
 		typeMap.put(FILE_EXTENSION_FLV, 5);
 		typeMap.put(FILE_EXTENSION_F4V, 5);
 		typeMap.put(FILE_EXTENSION_MTS, 5);
 		typeMap.put(FILE_EXTENSION_OGM, 5);
 		typeMap.put(FILE_EXTENSION_M2TS, 5);
 		typeMap.put(FILE_EXTENSION_TS, 5);

		// picture
		typeMap.put(FILE_EXTENSION_JPEG, 3);
		typeMap.put(FILE_EXTENSION_BMP, 3);
		typeMap.put(FILE_EXTENSION_JPG, 3);
		typeMap.put(FILE_EXTENSION_GIF, 3);
		typeMap.put(FILE_EXTENSION_PSD, 3);
		typeMap.put(FILE_EXTENSION_PNG, 3);
		typeMap.put(FILE_EXTENSION_SWF, 3);
		typeMap.put(FILE_EXTENSION_SVG, 3);
		typeMap.put(FILE_EXTENSION_DXF, 3);
		typeMap.put(FILE_EXTENSION_DMF, 3);
		typeMap.put(FILE_EXTENSION_WMF, 3);
		typeMap.put(FILE_EXTENSION_EMF, 3);
		typeMap.put(FILE_EXTENSION_TIFF, 3);
		typeMap.put(FILE_EXTENSION_RLE, 3);
		typeMap.put(FILE_EXTENSION_TIF, 3);
		typeMap.put(FILE_EXTENSION_BW, 3);
		typeMap.put(FILE_EXTENSION_COL, 3);
		typeMap.put(FILE_EXTENSION_DWG, 3);
		typeMap.put(FILE_EXTENSION_DXB, 3);
		typeMap.put(FILE_EXTENSION_EPS, 3);
		typeMap.put(FILE_EXTENSION_ICO, 3);
		typeMap.put(FILE_EXTENSION_LBM, 3);
		typeMap.put(FILE_EXTENSION_MAG, 3);
		typeMap.put(FILE_EXTENSION_PIC, 3);
	}

	/**
	 * Classifies a path by its last extension, ignoring case: 3 for picture, 4 for audio, 5 for
	 * video, and 2 for anything unknown or without an extension. Example: "/a/Song.MP3" yields
	 * ".mp3" and so 4. A dot at index 0, as in ".mp3", counts as no extension and gives 2. A null
	 * path throws NullPointerException.
	 */
	public static int getFileType(String localPath) {
		int type = 2;

		int pos = localPath.lastIndexOf(".");
		if (pos < 1)
			return type;
		// substring keeps the dot, which matches the form of the map keys.
		String strExt = localPath.substring(pos).toLowerCase();
		if (typeMap == null) {
			typeMap = new HashMap<String, Integer>();
			initHashMap();
		}
		Integer obj = typeMap.get(strExt);
		if (obj != null)
			type = obj.intValue();
		return type;
	}

	public static void openPhoto(Context context, String param) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "image/*");
		context.startActivity(intent);
	}

	public static void openAudioFile(Context context, String param) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("oneshot", 0);
		intent.putExtra("configchange", 0);
		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "audio/*");
		context.startActivity(intent);
	}

	/** SD卡全局扫描 */
	public static void systemScan(Context context) {
		// Broadcasts ACTION_MEDIA_MOUNTED for the storage root to request a rescan of the whole
		// volume.
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_MOUNTED,
				Uri.parse("file://" + Environment.getExternalStorageDirectory())));
	}

	/** 单个文件扫描 */
	public static void fileScan(Context context, String file) {
		Uri data = Uri.parse("file://" + file);
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
	}

	/** 扫描一个文件夹 */
	public static void folderScan(Context context, String path) {
		// Sends one scan request for the path itself, whether or not it is a directory.
		File file = new File(path);
		if (file.isDirectory()) {
			File[] array = file.listFiles();
			for (int i = 0; i < array.length; i++) {
				File f = array[i];
				if (f.isFile()) {
					String fileName = f.getName();
				}
			}
		}
		fileScan(context, file.getAbsolutePath());
	}

	/** 扫描某个文件夹下面的所有文件，子文件夹整体扫描 */
	public static void folderScanRecursive(Context context, String path) {
		// Scans each direct file one by one and passes each subfolder to folderScan as a single
		// request, so the walk goes only one level deep. Nothing is sent if the path is not a
		// directory.
		File file = new File(path);
		if (file.isDirectory()) {
			File[] array = file.listFiles();
			for (int i = 0; i < array.length; i++) {
				File f = array[i];
				if (f.isFile()) {
					String fileName = f.getName();
					fileScan(context, f.getAbsolutePath());
				} else {
					folderScan(context, f.getAbsolutePath());
				}
			}
		}
	}

	/**
	 * Appends 1, 2, 3 and so on straight onto the path, with no separator, and returns the first
	 * result that does not exist. Example: if "/x/a.jpg1" exists but "/x/a.jpg2" does not, the
	 * result is "/x/a.jpg2". The timestamp suffix is used only after every counter up to
	 * Integer.MAX_VALUE - 1 is taken. Nothing is created.
	 */
	static public String getNextValidNewFileName(String filePath) {
		for (int i = 1; i < Integer.MAX_VALUE; i++) {
			String nextFilePath = filePath + i;
			File nextFile = new File(nextFilePath);
			if (!nextFile.exists()) {
				return nextFilePath;
			}
		}
		String nextFilePath = filePath + "_" + System.currentTimeMillis();

		return nextFilePath;
	}

	/**
	 * Overwrites destFile with the bytes of srcFile through file channels, then throws if the two
	 * lengths differ. Throws before opening anything when destFile is an existing directory.
	 */
	public static void copy(File srcFile, File destFile) throws IOException {
		if (destFile.exists() && destFile.isDirectory()) {
			throw new IOException("Destination '" + destFile
					+ "' exists but is a directory");
		}
		FileInputStream fis = null;
		FileOutputStream fos = null;
		FileChannel input = null;
		FileChannel output = null;
		try {
			fis = new FileInputStream(srcFile);
			fos = new FileOutputStream(destFile);
			input = fis.getChannel();
			output = fos.getChannel();
			long size = input.size();
			long pos = 0;
			long count = 0;

			while (pos < size) {
				// Moves at most 4096 bytes per call, and pos advances by what transferFrom
				// actually moved. Example: a 10000-byte file goes in chunks of 4096, 4096 and
				// 1808.
				count = size - pos > 1024 * 4 ? 1024 * 4 : size - pos;
				pos += output.transferFrom(input, pos, count);
			}
		} finally {
			if (output != null) {
				// force(true) pushes data and metadata to the device before the channel closes.
				output.force(true);
				output.close();
			}
			if (fos != null) {
				fos.flush();
				fos.close();
			}

			if (input != null) {
				input.close();
			}
			if (fis != null) {
				fis.close();
			}
		}
		// Runs after all streams are closed, so destFile.length() reflects the finished write.
		if (srcFile.length() != destFile.length()) {
			throw new IOException("Failed to copy full contents from '"
					+ srcFile + "' to '" + destFile + "'");
		}
	}

	/**
	 * Appends srcFile from offsetBytes to its end onto destFile, creating destFile if it is
	 * absent. An offset past the end returns without opening destFile; an offset equal to the
	 * length opens destFile but writes nothing. Example: a 10000-byte source with offset 6000
	 * appends 4000 bytes in one transfer.
	 */
	public static void concat(File srcFile, long offsetBytes, File destFile)
			throws IOException {
		if (destFile.exists() && destFile.isDirectory()) {
			throw new IOException("Destination '" + destFile
					+ "' exists but is a directory");
		}
		FileOutputStream fos = null;
		FileChannel input = null;
		FileChannel output = null;
		// Opened before the try, so a missing source throws without the finally block running.
		RandomAccessFile rif = new RandomAccessFile(srcFile, "r");
		try {
			long fileSize = rif.length();
			if (offsetBytes > fileSize) {
				// skip the content
				return;
			}
			long pos = offsetBytes;
			long count = 0;
			// transferFrom reads from the current position of the source channel, so this seek is
			// what makes the copy start at offsetBytes.
			rif.seek(pos);
			fos = new FileOutputStream(destFile, true);
			input = rif.getChannel();
			output = fos.getChannel();
			while (pos < fileSize) {
				count = fileSize - pos > 1024 * 4 ? 1024 * 4 : fileSize - pos;
				// Writes at output.size(), the current end, so each chunk lands after whatever
				// destFile already held.
				pos += output.transferFrom(input, output.size(), count);
			}
		} finally {
			if (output != null) {
				output.force(true);
				output.close();
			}
			if (fos != null) {
				fos.flush();
				fos.close();
			}
			if (input != null) {
				input.close();
			}
			if (rif != null) {
				rif.close();
			}
		}
	}

	/**
	 * Returns the text after the last dot. With no dot, or with the dot as the last character, the
	 * input comes back unchanged: "a.tar.gz" gives "gz", but "readme" gives "readme" and "a."
	 * gives "a.". Null and empty input are returned as is.
	 */
	public static String getExtensionName(String filename) {
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			if ((dot > -1) && (dot < (filename.length() - 1))) {
				return filename.substring(dot + 1);
			}
		}
		return filename;
	}

	/**
	 * Deletes everything under dirPath depth first, so each subfolder is empty before its own
	 * delete, but leaves dirPath itself in place. Returns at once when dirPath cannot be listed,
	 * and failed deletes are not reported to the caller.
	 */
	public static void deleteDir(File dirPath) {
		File[] files = dirPath.listFiles();
		if (files == null) {
			return;
		}
		boolean success = true;
		for (File file : files) {
			if (file.isDirectory()) {
				deleteDir(file);

			}
			if (!success || !file.delete())
				success = false;
		}
	}

	/**
	 * Deletes the single file or empty folder at the path and returns the result of File.delete.
	 */
	public static boolean deleteFile(String avatar) {

		File f = new File(avatar);

		return f.delete();
	}

	/**
	 * True for a non-empty path that starts with "/" and is not under the external storage root; a
	 * storage path or a relative one gives false. Whether the file exists is not checked.
	 */
	public static boolean isServerFile(String filePath) {

		if (StringUtil.isNullOrEmpty(filePath)) {
			return false;
		}

		if (filePath.startsWith(Environment.getExternalStorageDirectory()
				.toString())) {
			return false;
		}

		return filePath.startsWith("/");

	}

	/**
	 * True only for a path that starts with the external storage root, as a plain string prefix,
	 * and exists on disk.
	 */
	public static boolean isLocalFile(String filePath) {

		if (StringUtil.isNullOrEmpty(filePath)) {
			return false;
		}

		if (filePath.startsWith(Environment.getExternalStorageDirectory()
				.toString())) {
			File file = new File(filePath);
			return file.exists();
		}

		return false;

	}

	/**
	 * String-path form of concat, following the same rules.
	 */
	public static void concat(String srcStr, long offsetBytes, String strDest)
			throws IOException {
		File src = new File(srcStr);
		File dest = new File(strDest);
		concat(src, offsetBytes, dest);
	}

	/**
	 * Blocks the caller until the media scanner has connected and finished scanning f, then
	 * returns its micro thumbnail. Returns null if the scan gave no URI, the file is neither a
	 * picture nor a video, or the connection wait was interrupted. The connection is disconnected
	 * in finally.
	 */
	public static Bitmap getBitmap(Context c, File f) {
		SyncMediaScannerClient client = new SyncMediaScannerClient(c);
		MediaScannerConnection mScanner = new MediaScannerConnection(c, client);
		mScanner.connect();
		try {
			return client.getBitmap(mScanner, f);
		} finally {
			mScanner.disconnect();
		}
	}

	/**
	 * Turns the scanner's asynchronous callbacks into a blocking call: each callback sets a flag
	 * under this object's lock and calls notifyAll, and getBitmap waits on the same lock.
	 */
	private static class SyncMediaScannerClient implements
			MediaScannerConnection.MediaScannerConnectionClient {

		/**
		 * Content URI delivered by onScanCompleted; it stays null if the scan produced none.
		 */
		private Uri uri;
		private boolean done = false;
		private boolean connected = false;
		private Context context;

		public SyncMediaScannerClient(Context c) {
			context = c;
		}

		/**
		 * Order matters: scanFile is sent only after onMediaScannerConnected has set connected. An
		 * interrupt while waiting for the connection returns null; an interrupt during the scan
		 * wait falls through with whatever uri holds.
		 */
		public Bitmap getBitmap(MediaScannerConnection conn, File f) {
			synchronized (this) {
				if (!connected) {
					try {
						this.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
						return null;
					}
				}

				conn.scanFile(f.getAbsolutePath(), null);

				// wait releases the lock, which lets onScanCompleted, blocked on the same lock,
				// store the uri and wake this thread.
				if (!done) {
					try {
						this.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				return (uri != null) ? getThumbnailFromUri(
						FileUtils.getFileType(f.getAbsolutePath()),
						uri.toString()) : null;
			}
		}

		@Override
		public void onScanCompleted(String path, Uri uri) {
			synchronized (this) {
				this.uri = uri;
				done = true;
				notifyAll();
			}
		}

		@Override
		public void onMediaScannerConnected() {
			synchronized (this) {
				connected = true;
				notifyAll();
			}
		}

		/**
		 * Reads the numeric id from the last path segment of the content URI and asks MediaStore
		 * for a micro thumbnail: images for type 3, videos for type 5, and null for any other
		 * type. Example: ".../images/media/42" gives id 42. A non-numeric tail or a failed lookup
		 * is printed and yields null.
		 */
		private Bitmap getThumbnailFromUri(int type, String uri) {
			Bitmap bitmap = null;
			try {
				int idPos = uri.lastIndexOf('/');
				long id = Long.parseLong(uri.substring(idPos + 1));
				switch (type) {
				case 3:
					bitmap = MediaStore.Images.Thumbnails.getThumbnail(
							context.getContentResolver(), id,
							MediaStore.Images.Thumbnails.MICRO_KIND, null);
					break;
				case 5:
					bitmap = MediaStore.Video.Thumbnails.getThumbnail(
							context.getContentResolver(), id,
							MediaStore.Video.Thumbnails.MICRO_KIND, null);
					break;
				default:
					break;
				}
	
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return bitmap;
		}
	}

	
	/**
	 * Extracts every file entry into the folder that holds the zip, creating subfolders as needed
	 * and overwriting files of the same name. Any IOException ends extraction and is printed, and
	 * files already written stay in place.
	 */
	public static void unzip(String strZipFile) {
		try {
			File fSourceZip = new File(strZipFile);
			File parent = fSourceZip.getParentFile();
			final String zipPath = parent.getAbsolutePath();
			// The canonical form resolves ".." and links, so it can be compared with each entry's
			// canonical destination.
			final String canonicalZipPath = parent.getCanonicalPath();

			LogUtil.d(LOG_TAG, "unzip " + strZipFile);
			ZipFile zipFile = new ZipFile(fSourceZip);
			Enumeration<?> e = zipFile.entries();
			while (e.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) e.nextElement();
				// Example: an entry named "../x.txt" resolves outside the zip's folder and is
				// skipped. The added separator also rejects a sibling such as "/sd/dir2" when the
				// target is "/sd/dir".
				File destinationFilePath = new File(zipPath, entry.getName());
				// Skip entries that would end up outside the target folder
				if (!destinationFilePath.getCanonicalPath().startsWith(
						canonicalZipPath + File.separator)) {
					continue;
				}
				// Folder entries are never created themselves; folders appear as the parents of
				// the files inside them.
				destinationFilePath.getParentFile().mkdirs();
				if (entry.isDirectory()) {
					continue;
				} else {
					LogUtil.d(LOG_TAG, "Extracting " + destinationFilePath);
					BufferedInputStream bis = new BufferedInputStream(
							zipFile.getInputStream(entry));
					int b;
					byte[] buffer = new byte[1024];

					FileOutputStream fos = new FileOutputStream(
							destinationFilePath);
					BufferedOutputStream bos = new BufferedOutputStream(fos,
							1024);

					// Copies in 1024-byte blocks until read returns -1.
					while ((b = bis.read(buffer, 0, 1024)) != -1) {
						bos.write(buffer, 0, b);
					}

					bos.flush();
					bos.close();
					bis.close();
				}

			}
		} catch (IOException ioe) {
			System.out.println("IOError :" + ioe);
			return;
		}
	}
}
