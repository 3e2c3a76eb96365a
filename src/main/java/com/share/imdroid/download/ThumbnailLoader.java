/*
 * Singleton ObjLoader for Bitmap thumbnails. It creates the thumbnail directory on first use,
 * caches up to 1000 bitmaps and recycles those that leave the cache. Files are decoded according
 * to their type; streams are decoded with BitmapFactory.
 */
package com.share.imdroid.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.share.imdroid.ShareCookie;
import com.share.imdroid.utils.BitmapUtil;
import com.share.imdroid.utils.FileUtils;

import java.io.File;
import java.io.InputStream;

public class ThumbnailLoader extends ObjLoader<Bitmap>{
	private static ThumbnailLoader instance = null;
	
	private ThumbnailLoader(){
		File path = new File(ShareCookie.SHARE_THUMBNAIL_PATH);
		if(!path.exists())
			path.mkdirs();
	}
	
	public static ThumbnailLoader getInstance(){
		if(instance== null)
			instance = new ThumbnailLoader();
		return instance;
	}

	@Override
	protected void objRecycle(Bitmap obj) {
		// Runs for each bitmap that is replaced in or evicted from the cache.
		obj.recycle();
	}
	
	protected int getMaxObj() {
		return 1000;
	}

	@Override
	protected Bitmap getObjFromFile(File f) throws Throwable {
		Bitmap result = null;
		int fileType = FileUtils.getFileType(f.getAbsolutePath());
		// A null result here makes ObjLoader report a failure for this url.
		if(fileType == 5) {
			result = null;
		} else if(fileType == 3 && f.length() > 5000) {// 大于5000字节的文件按最大尺寸解码
			result = BitmapUtil.decodeFileIfLargeThenMaxSize(f, 640);
		} else {
			result = BitmapUtil.decodeFile(f, 128);
		}
		return result;
	}

	@Override
	protected Bitmap getObjFromStream(InputStream is) throws Exception {
		// BitmapFactory returns null for undecodable data, which ObjLoader turns into a failure
		// callback.
		Bitmap b = BitmapFactory.decodeStream(is);
	    is.close();
	    return b;
	}
}
