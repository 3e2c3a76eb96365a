/*
 * Singleton ObjLoader for files whose getMaxObj returns 0.
 */
package com.share.imdroid.download;

import java.io.File;

public class MeidaLoader extends ObjLoader<File> {
	private static MeidaLoader instance = null;

	public static MeidaLoader getInstance() {
		if (instance == null) {
			instance = new MeidaLoader();
		}
		return instance;
	}

	private MeidaLoader() {
	}

	@Override
	protected int getMaxObj() {
		return 0;
	}

	@Override
	protected File getObjFromFile(File f) throws Throwable {
		// No decoding: the loaded object is the file itself.
		return f;
	}
}
