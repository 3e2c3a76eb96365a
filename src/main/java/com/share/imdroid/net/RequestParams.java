/*
 * Collects named files and turns them into an Apache HttpClient entity that writes a
 * multipart/form-data body: for each file a boundary line, headers, the raw bytes and a CRLF, then
 * a closing boundary. The entity snapshots the map when built and sums its length from the same
 * header bytes it writes, so getContentLength and writeTo agree while the files stay unchanged.
 */
package com.share.imdroid.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.entity.AbstractHttpEntity;

// Files for a multipart/form-data POST; putting a key again replaces its file
public class RequestParams {
	/**
	 * LinkedHashMap keeps insertion order, so parts are written in the order keys were first put.
	 */
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	public void put(String key, File file) throws FileNotFoundException {
		// Rejects null, missing paths and directories up front; the exception message is the path,
		// or "null".
		if (file == null || !file.isFile()) {
			throw new FileNotFoundException(String.valueOf(file));
		}
		files.put(key, file);
	}

	/**
	 * Each call makes a new entity with its own random boundary.
	 */
	HttpEntity getEntity() {
		return new MultipartEntity(files);
	}

	// Streams the parts from the files; the length is known in advance
	private static class MultipartEntity extends AbstractHttpEntity {
		private static final byte[] CRLF = { '\r', '\n' };
		/**
		 * A new random boundary per entity: four dashes plus 32 hex digits, so the footer is
		 * always 42 bytes.
		 */
		private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
		private final Map<String, File> files;

		MultipartEntity(Map<String, File> files) {
			// Copied so later puts on RequestParams cannot change a body that is being sent.
			this.files = new LinkedHashMap<String, File>(files);
			setContentType("multipart/form-data; boundary=" + boundary);
		}

		private byte[] header(String key, File file) {
			String h = "--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"" + key + "\"; filename=\""
					+ file.getName() + "\"\r\n"
					+ "Content-Type: application/octet-stream\r\n\r\n";
			// Encoded as UTF-8, so a non-ASCII file name takes more bytes than characters; the
			// length sum uses these same bytes.
			return utf8(h);
		}

		private byte[] footer() {
			return utf8("--" + boundary + "--\r\n");
		}

		private static byte[] utf8(String s) {
			try {
				return s.getBytes("UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public boolean isRepeatable() {
			return true;
		}

		@Override
		public long getContentLength() {
			// Example: one part with a 60-byte header and a 1000-byte file gives 60 + 1000 + 2 +
			// 42 = 1104.
			long length = footer().length;
			for (Map.Entry<String, File> e : files.entrySet()) {
				// Files must not change between this call and writeTo, since the length comes from
				// File.length rather than from the bytes actually read.
				length += header(e.getKey(), e.getValue()).length + e.getValue().length()
						+ CRLF.length;
			}
			return length;
		}

		@Override
		public InputStream getContent() throws IOException {
			// Buffers the whole body in memory; writeTo is the streaming path.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			writeTo(out);
			return new ByteArrayInputStream(out.toByteArray());
		}

		@Override
		public void writeTo(OutputStream out) throws IOException {
			byte[] buffer = new byte[8192];
			for (Map.Entry<String, File> e : files.entrySet()) {
				out.write(header(e.getKey(), e.getValue()));
				// Opened and closed per part, so only one file is open at a time.
				InputStream in = new FileInputStream(e.getValue());
				try {
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
				out.write(CRLF);
			}
			out.write(footer());
			out.flush();
		}

		@Override
		public boolean isStreaming() {
			// Not a one-shot stream; with isRepeatable true, the body can be written again, for
			// example on a retried request.
			return false;
		}
	}
}
