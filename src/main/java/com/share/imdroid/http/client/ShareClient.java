/*
 * Has two paths. getPageEntity fills a UrlConstant template's #name# placeholders, resolves the
 * result against the web server base and runs it on a fresh DefaultHttpClient. It turns I/O or URI
 * errors into an HTTP_ERROR page. DownloadConn streams one remote file into a .part file while
 * readers obtained from seek() wait on its monitor until the bytes they want are written. The
 * downloader calls process() repeatedly, and finish() renames the part file to dst and wakes all
 * waiters.
 */
package com.share.imdroid.http.client;

import com.share.imdroid.ShareCookie;
import com.share.imdroid.download.DownloadChunk;
import com.share.imdroid.download.DownloadChunkSet;
import com.share.imdroid.http.HttpMethod;
import com.share.imdroid.http.PageEntity;
import com.share.imdroid.http.UrlConstant;
import com.share.imdroid.http.entity.SendEntity;
import com.share.imdroid.utils.ConstantsUtil;
import com.share.imdroid.utils.LogUtil;
import com.share.imdroid.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

// All requests to the web server, and resumable file downloads for DownloadManager
public class ShareClient {
	private static final String LOG_TAG = ShareClient.class.getSimpleName();
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int SO_TIMEOUT = 30000;
	/**
	 * Captures the word-character name between two hashes, so "#uid#" yields "uid".
	 */
	private static final Pattern PLACEHOLDER = Pattern.compile("#(\\w+)#");

	private static ShareClient mInstance;

	/**
	 * Lazily created under the class lock; getDownloadConn is the only method that needs the
	 * instance.
	 */
	public static synchronized ShareClient getInstance() {
		if (mInstance == null) {
			mInstance = new ShareClient();
		}
		return mInstance;
	}

	public static PageEntity getPageEntity(UrlConstant url,
			HashMap<String, String> query, boolean flag) {
		return getPageEntity(url, query, null, flag);
	}

	// Fills #name# from query (UTF-8 encoded; unknown or null gives ""), POSTs body as a form and
	// returns the status with the unread entity, or HTTP_ERROR. flag is unused (always false)
	public static PageEntity getPageEntity(UrlConstant url,
			HashMap<String, String> query, List<SendEntity> body, boolean flag) {
		try {
			// Template "a?id=#id#&n=#name#" with query {id: "5"} becomes "a?id=5&n=", since
			// missing names give empty strings.
			String path = fillPlaceholders(url.getUrl(), query);
			URI uri = new URI(toAbsolute(ShareCookie.getWebServerBaseUri(), path));
			if (body != null) {
				for (SendEntity entity : body) {
					// Replaced in place, so the caller's SendEntity objects are changed too.
					if (entity.getContenBody() == null) {
						entity.setContenBody("");
					}
				}
			}
			HttpRequestBase request = url.getHttpMethod().getHttpRequestBase(uri, body);
			// each request has its own client, so the connection is not kept for reuse
			request.addHeader("Connection", "close");
			// A fresh client per call applies the timeouts to each request; the response entity is
			// returned unread for the caller.
			HttpResponse response = newHttpClient().execute(request);
			return new PageEntity(response.getStatusLine().getStatusCode(), response.getEntity());
		} catch (IOException e) {
			LogUtil.e(LOG_TAG, url.getUrl() + ": " + e);
		} catch (URISyntaxException e) {
			LogUtil.e(LOG_TAG, url.getUrl() + ": " + e);
		}
		return new PageEntity(ConstantsUtil.HTTP_ERROR, null);
	}

	public DownloadConn getDownloadConn(String src, String dst) {
		return new DownloadConn(src, dst);
	}

	private static String fillPlaceholders(String template,
			HashMap<String, String> query) throws IOException {
		Matcher m = PLACEHOLDER.matcher(template);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String value = query == null ? null : query.get(m.group(1));
			// Form encoding turns a space into "+" and "&" into "%26", so a value cannot break the
			// query.
			String encoded = value == null ? "" : URLEncoder.encode(value, "UTF-8");
			// quoteReplacement makes the replacement text literal rather than a group reference.
			m.appendReplacement(sb, Matcher.quoteReplacement(encoded));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	// Joins a server-relative path to base; absolute http(s) urls are kept as they are
	private static String toAbsolute(String base, String path) {
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		// Exactly one slash is kept at the join: base "x/" with path "/p" and base "x" with path
		// "p" both give "x/p".
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		return base + (path.startsWith("/") ? "" : "/") + path;
	}

	// Quotes characters such as spaces that file names may bring into a url
	private static URI toUri(String url) throws IOException {
		try {
			// Well-formed urls pass straight through; only after a syntax error is the url split
			// and rebuilt, letting the multi-argument URI constructor quote illegal characters.
			return new URI(url);
		} catch (URISyntaxException e) {
			// new URL throws MalformedURLException, an IOException, for a string it cannot parse
			// at all.
			URL u = new URL(url);
			try {
				return new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(),
						u.getPath(), u.getQuery(), null);
			} catch (URISyntaxException e1) {
				throw new IOException("bad url: " + url);
			}
		}
	}

	private static HttpClient newHttpClient() {
		HttpParams params = new BasicHttpParams();
		// 15 s to connect and 30 s between reads, for both page requests and downloads.
		HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
		return new DefaultHttpClient(params);
	}

	// Downloads src to dst + ".part", renamed to dst when whole; each connect() resumes with Range.
	// A src that is not an http(s) url is a path on file_server_address (else the web server)
	public static class DownloadConn {
		private static final int BUFFER_SIZE = 8192;

		private final String src;
		private final File dst;
		private final DownloadChunkSet chunks = new DownloadChunkSet();
		private final byte[] buffer = new byte[BUFFER_SIZE];
		private DownloadChunk chunk;
		private HttpClient client;
		private HttpRequestBase request;
		private InputStream input;
		private OutputStream output;
		/**
		 * True once dst exists, either at construction or after finish.
		 */
		private boolean complete;
		/**
		 * Set by abort and cleared by connect; readers that find nothing to read fail while it is
		 * set.
		 */
		private boolean aborted;
		/**
		 * Open Streamers: seek increments it and Streamer.close decrements it.
		 */
		private int streamers;

		private DownloadConn(String src, String dst) {
			this.src = src;
			this.dst = new File(dst);
			// An existing dst counts as a finished download, so connect and process do nothing for
			// it.
			this.complete = this.dst.exists();
		}

		// Opens the connection unless the file is complete or a connection is already open
		public synchronized void connect() throws IOException {
			// Returning while input is set keeps a second connect from opening another transfer.
			if (complete || input != null) {
				return;
			}
			// A new connect clears an earlier abort so readers can wait again.
			aborted = false;
			if (chunk == null) {
				chunk = new DownloadChunk();
				chunk.setFileName(dst.getPath() + ".part");
				// takes the length of a part file left by an earlier run
				chunk.valid();
				chunks.add(chunk);
			}
			// Bytes already in the part file: 4096 stored sends "Range: bytes=4096-".
			long offset = chunk.getLength();
			client = newHttpClient();
			request = HttpMethod.GET.getHttpRequestBase(toUri(resolve(src)), (List<SendEntity>) null);
			if (offset > 0) {
				request.addHeader("Range", "bytes=" + offset + "-");
			}
			HttpResponse response = client.execute(request);
			int code = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			long total = totalLength(response);
			if (code == 416 && offset > 0 && total == offset) {
				// the part file already holds everything
				chunks.setLength(total);
				release();
				finish();
				return;
			}
			if (code != 200 && code != 206) {
				if (code == 416) {
					// Any other 416 means the stored part does not match the remote file, so it is
					// discarded before the error.
					chunk.delete();
				}
				release();
				throw new HttpResponseException(code, response.getStatusLine().getReasonPhrase());
			}
			if (code == 200 && offset > 0) {
				// the server ignored the range: start again
				chunk.delete();
				offset = 0;
			}
			long length = entity == null ? -1 : entity.getContentLength();
			if (total < 0) {
				// Without Content-Range the total is offset plus body length: a 206 of 6000 bytes
				// after 4000 stored gives 10000, and an unknown body length leaves -1.
				total = length < 0 ? -1 : offset + length;
			}
			chunks.setLength(total);
			input = entity == null ? null : entity.getContent();
			// Opened in append mode so new bytes follow the stored ones.
			output = new FileOutputStream(chunk.getFileName(), true);
			// A response without a body is treated as complete at once.
			if (input == null) {
				release();
				finish();
			}
		}

		// Copies one buffer from the connection; false once the file is complete
		public boolean process() throws IOException {
			// The blocking read runs outside the lock, so abort, disconnect and readers are not
			// held up by a slow network.
			InputStream in;
			synchronized (this) {
				if (complete) {
					return false;
				}
				if (input == null) {
					throw new IOException("not connected: " + src);
				}
				in = input;
			}
			int n = in.read(buffer);
			synchronized (this) {
				// release clears output, so a disconnect or abort during the read is caught here.
				if (output == null) {
					throw new IOException("download aborted: " + src);
				}
				if (n < 0) {
					// An end of stream before the known length is an error, not completion; with
					// an unknown length (-1) any end counts as complete.
					if (chunks.length() >= 0 && chunk.getLength() < chunks.length()) {
						throw new IOException("connection closed early: " + src);
					}
					release();
					finish();
					return false;
				}
				output.write(buffer, 0, n);
				chunk.incLength(n);
				// Wakes Streamers blocked in waitFor now that more bytes exist.
				notifyAll();
				return true;
			}
		}

		// Closes the connection; the data so far is kept for the next connect()
		public synchronized void disconnect() throws IOException {
			if (request != null && !complete) {
				// dropping the connection avoids reading the rest of the body
				request.abort();
			}
			release();
		}

		public synchronized boolean hasStreamers() {
			return streamers > 0;
		}

		public synchronized int percentComplete() {
			if (complete) {
				return 100;
			}
			long length = chunks.length();
			if (length <= 0) {
				return 0;
			}
			// 2500 of 10000 bytes gives 25.
			return (int) (chunk.getLength() * 100 / length);
		}

		// Stops at once after a failure; the part file stays for a later resume
		public synchronized void abort() {
			aborted = true;
			if (request != null) {
				request.abort();
			}
			try {
				release();
			} catch (IOException e) {
				LogUtil.e(LOG_TAG, "abort " + src + ": " + e);
			}
			// release errors are only logged, so abort does not throw; notifyAll lets waiting
			// readers see aborted and fail.
			notifyAll();
		}

		// A stream over the file from pos on; reads wait for the download to reach them
		public synchronized InputStream seek(long pos) throws IOException {
			if (pos < 0) {
				throw new IOException("negative position " + pos);
			}
			// Counted so hasStreamers can tell whether anyone still reads this download.
			streamers++;
			return new Streamer(pos);
		}

		// Bytes that can be read from start on without waiting
		public synchronized long available(long start) throws IOException {
			return Math.max(0, availableAt(start));
		}

		// The downloaded file, or null while it is not complete
		public File completeFile() {
			// Checks the file itself rather than complete, so a dst that existed before this
			// connection is returned too.
			return dst.exists() ? dst : null;
		}

		private String resolve(String path) {
			if (path.startsWith("http://") || path.startsWith("https://")) {
				return path;
			}
			// Relative paths go to the file server when one is set, falling back to the web
			// server.
			String base = ShareCookie.getFileServerAddress();
			if (StringUtil.isNullOrEmpty(base)) {
				base = ShareCookie.getWebServerBaseUri();
			}
			return toAbsolute(base, path);
		}

		// Total size from "Content-Range: bytes a-b/total", or -1
		private static long totalLength(HttpResponse response) {
			Header header = response.getFirstHeader("Content-Range");
			if (header != null) {
				String value = header.getValue();
				// Takes the part after the last "/": "bytes 0-99/1000" gives 1000.
				int slash = value.lastIndexOf('/');
				if (slash >= 0) {
					try {
						return Long.parseLong(value.substring(slash + 1).trim());
					} catch (NumberFormatException e) {
						// "*": unknown
					}
				}
			}
			return -1;
		}

		private void release() throws IOException {
			// Fields are cleared before anything is closed, so process, waiting readers and a
			// later connect see the disconnected state even if a close throws.
			InputStream in = input;
			OutputStream out = output;
			input = null;
			output = null;
			request = null;
			if (client != null) {
				// Shutting down the connection manager frees the connection held by this
				// per-download client.
				client.getConnectionManager().shutdown();
				client = null;
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// the connection is gone anyway
				}
			}
			if (out != null) {
				out.close();
			}
		}

		private void finish() throws IOException {
			File part = new File(chunk.getFileName());
			// An empty download still leaves a part file to rename, so dst exists after a
			// successful finish.
			if (!part.exists()) {
				part.createNewFile();
			}
			// An older dst is removed first so the rename has a free target.
			if (dst.exists()) {
				dst.delete();
			}
			if (!part.renameTo(dst)) {
				throw new IOException("cannot rename " + part + " to " + dst);
			}
			complete = true;
			notifyAll();
		}

		private long availableAt(long pos) {
			if (complete) {
				// Once complete, every byte up to the file end is readable; a pos past the end
				// gives a negative count, which waitFor treats as end of file.
				return dst.length() - pos;
			}
			if (chunk != null && chunks.isAvailable(pos)) {
				// Readable bytes run from pos to the end of what the chunk has written.
				return chunk.getStart() + chunk.getLength() - pos;
			}
			return 0;
		}

		// Bytes readable at pos, waiting for them; -1 at the end of a complete file
		private synchronized long waitFor(long pos) throws IOException {
			// Loops because notifyAll wakes every reader; the one-second timeout also rechecks the
			// state if a notification is missed.
			while (true) {
				long n = availableAt(pos);
				if (n > 0) {
					return n;
				}
				if (complete) {
					return -1;
				}
				if (aborted) {
					throw new IOException("download aborted: " + src);
				}
				try {
					wait(1000);
				} catch (InterruptedException e) {
					// An interrupt becomes InterruptedIOException so callers see it through the
					// InputStream contract.
					throw new InterruptedIOException();
				}
			}
		}

		private synchronized File currentFile() {
			// The part file while downloading, dst once finished.
			return complete ? dst : new File(chunk.getFileName());
		}

		private class Streamer extends InputStream {
			private long pos;
			private RandomAccessFile file;
			private boolean closed;

			Streamer(long pos) {
				this.pos = pos;
			}

			@Override
			public int read() throws IOException {
				byte[] b = new byte[1];
				// Masks to 0..255 so bytes above 127 are not mistaken for end of stream (-1).
				return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
			}

			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				if (closed) {
					throw new IOException("stream closed");
				}
				if (len == 0) {
					return 0;
				}
				// Blocks until the download reaches pos; the read is then capped to what is
				// available.
				long n = waitFor(pos);
				if (n < 0) {
					return -1;
				}
				if (file == null) {
					// a part file that is renamed later stays readable through this handle
					file = new RandomAccessFile(currentFile(), "r");
				}
				// Seeks on every read because pos is this stream's own position, independent of
				// other Streamers.
				file.seek(pos);
				int r = file.read(b, off, (int) Math.min(len, n));
				if (r > 0) {
					pos += r;
				}
				return r;
			}

			@Override
			public void close() throws IOException {
				if (closed) {
					return;
				}
				closed = true;
				// streamers belongs to the DownloadConn, so it is changed under that monitor.
				synchronized (DownloadConn.this) {
					streamers--;
				}
				if (file != null) {
					file.close();
				}
			}
		}
	}
}
