package com.share.imdroid.utils;

import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.ProtostuffIOUtil;
import com.dyuproject.protostuff.Schema;
import com.dyuproject.protostuff.runtime.RuntimeSchema;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;

public class Serialize {

	/**
	 * One scratch buffer shared by all serialization, held softly so the GC can reclaim it under
	 * memory pressure. It is recreated on demand and only touched while holding the
	 * Serialize.class lock.
	 */
	private static SoftReference<LinkedBuffer> bufferRef = null;
	/**
	 * Serialization of objects to byte array
	 * 
	 * @param object
	 *            Objects to be serialized
	 * @return Byte array
	 */
	@SuppressWarnings("unchecked")
	public static byte[] toByteArray(Object object) {
		synchronized (Serialize.class) {
			LinkedBuffer buffer;
			// The cached buffer is reused if it still exists. It is cleared first so that no bytes
			// from the previous write are carried over.
			if(bufferRef==null || (buffer=bufferRef.get())==null)
			{
				buffer = LinkedBuffer.allocate(32000);
				bufferRef = new SoftReference<LinkedBuffer>(buffer);
			}else{
				buffer.clear();
			}
			Schema schema = RuntimeSchema.getSchema(object.getClass());
			return ProtostuffIOUtil.toByteArray(object, schema, buffer);
		}
	}
	
	/**
	 * Serializing objects to File
	 * @param f
	 * @param object
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static int writeTo(File f,Object object) throws Exception{
		// Any existing file is deleted before a new output stream is opened on it, so the file
		// holds only this object.
		if(f.exists()){
			f.delete();
		}
		FileOutputStream os = new FileOutputStream(f);
		try {
		synchronized (Serialize.class) {
			LinkedBuffer buffer;
			if(bufferRef==null || (buffer=bufferRef.get())==null)
			{
				buffer = LinkedBuffer.allocate(32000);
				bufferRef = new SoftReference<LinkedBuffer>(buffer);
			}else{
				buffer.clear();
			}
			Schema schema = RuntimeSchema.getSchema(object.getClass());
			return ProtostuffIOUtil.writeTo(os, object, schema, buffer);
		}
		} finally {
			os.close();
		}
	}
	

	/**
	 * Deserialization of byte array to object
	 * 
	 * @param bytes
	 *            Byte array
	 * @return Objects
	 */
	@SuppressWarnings("unchecked")
	public static Object toObject(byte[] bytes,Class<?> clazz) throws Exception
	{
		// clazz needs an accessible no-arg constructor. mergeFrom then fills the fresh instance,
		// so fields absent from the bytes keep their constructor values.
		Object object = clazz.newInstance();
		Schema schema = RuntimeSchema.getSchema(object.getClass());
		ProtostuffIOUtil.mergeFrom(bytes, object, schema);
		return object;
	}


	
	/**
	 * Deserialization of Bytes from File to object
	 * @param f File, Byte Array
	 * @return Objects
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static Object toObject(File f,Class<?> clazz) throws Exception{
		Object object = clazz.newInstance();
		Schema schema = RuntimeSchema.getSchema(object.getClass());
		FileInputStream is = new FileInputStream(f);
		try {
			ProtostuffIOUtil.mergeFrom(is,object, schema);
		} finally {
			is.close();
		}
		return object;
	}
}
