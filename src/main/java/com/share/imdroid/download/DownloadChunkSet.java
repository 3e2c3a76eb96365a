/*
 * Tracks the chunks of one download in start order, with the total size (-1 while unknown) and the
 * bytes held so far. The overridden collection methods all act on the inner set field, not on the
 * inherited TreeSet storage. normalize and validate walk the chunks, cap each one at the next
 * one's start and recount bytesRead, which isComplete then reads.
 */
package com.share.imdroid.download;

import java.io.IOException;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public final class DownloadChunkSet extends TreeSet<DownloadChunk> {

	private static final long serialVersionUID = -4909797775428998217L;
	private TreeSet<DownloadChunk> set;
	private long bytesRead;
	private long size;

	public DownloadChunkSet() {
		this.bytesRead = 0;
		this.size = -1;
		this.set = new TreeSet<DownloadChunk>();
	}

	public DownloadChunkSet(long size) {
		this.bytesRead = 0;
		this.size = -1;
		this.set = new TreeSet<DownloadChunk>();
		this.size = size;
	}

	public boolean equals(Object object) {
		return this.set.equals(object);
	}

	public boolean removeAll(Collection<?> collection) {
		return this.set.removeAll(collection);
	}

	public boolean add(DownloadChunk object) {
		return this.set.add(object);
	}

	public boolean addAll(Collection<? extends DownloadChunk> collection) {
		return this.set.addAll(collection);
	}

	public Comparator<? super DownloadChunk> comparator() {
		return this.set.comparator();
	}

	public boolean containsAll(Collection<?> collection) {
		return this.set.containsAll(collection);
	}

	public boolean contains(Object object) {
		return this.set.contains(object);
	}

	public DownloadChunk first() {
		return (DownloadChunk) this.set.first();
	}

	public boolean isEmpty() {
		return this.set.isEmpty();
	}

	public Iterator<DownloadChunk> iterator() {
		Iterator<DownloadChunk> it = this.set.iterator();
		return it;
	}

	public DownloadChunk last() {
		return (DownloadChunk) this.set.last();
	}

	public boolean remove(Object object) {
		return this.set.remove(object);
	}

	public int size() {
		return this.set.size();
	}

	public SortedSet<DownloadChunk> subSet(DownloadChunk start,
			DownloadChunk end) {
		return this.set.subSet(start, end);
	}

	public SortedSet<DownloadChunk> tailSet(DownloadChunk start) {
		return this.set.tailSet(start);
	}

	public boolean retainAll(Collection<?> collection) {
		return this.set.retainAll(collection);
	}

	public Object[] toArray() {
		return this.set.toArray();
	}

	public <T> T[] toArray(T[] contents) {
		return this.set.toArray(contents);
	}

	/**
	 * Skips the per-file checks and uses each chunk's stored length.
	 */
	long normalize() throws IOException {
		return walk(true);
	}

	/**
	 * Checks each chunk's file first, deleting and removing empty or missing ones.
	 */
	long validate() throws IOException {
		return walk(false);
	}

	// Drops invalid chunks, merges overlapping neighbours and recomputes the bytes read
	private long walk(boolean fastCheck) throws IOException {
		long bytesRead = 0;
		this.bytesRead = 0;
		try {
			Iterator<DownloadChunk> it = iterator();
			DownloadChunk previous = null;
			while (it.hasNext()) {
				DownloadChunk chunk = (DownloadChunk) it.next();
				if (fastCheck || chunk.valid()) {
					// previous is the last chunk kept; it absorbs each later chunk it reaches,
					// whose file is deleted and which is removed, so it may absorb several chunks
					// in a row.
					if (previous != null) {
						if (previous.merge(chunk)) {
							chunk.delete();
							it.remove();
						} else {
							// Example: total 1000 with chunks at 0 (300 bytes) and 700 (100 bytes)
							// gives gap -400, so 300 is counted and the first chunk is capped at
							// 700; the last one adds 100, for bytesRead 400, and is capped at 1000
							// - 700 = 300.
							this.bytesRead += previous.getLength();
							previous.setMaxLength(chunk.getStart()
									- previous.getStart());
							previous = chunk;
						}
					} else
						previous = chunk;
				} else {
					chunk.delete();
					it.remove();
				}

			}

			if (previous != null) {
				this.bytesRead += previous.getLength();
				// With an unknown total the last chunk stays uncapped.
				if (length() < 0L)
					previous.setMaxLength(9223372036854775807L);
				else
					previous.setMaxLength(length() - previous.getStart());
			}
			return this.bytesRead;
		} catch (Exception e) {
			e.printStackTrace();
			clear();
		}
		return bytesRead;
	}

	public void clear() {
		// A chunk whose file cannot be deleted is skipped silently so the rest are still removed.
		Iterator<DownloadChunk> i = iterator();
		while (i.hasNext()) {
			DownloadChunk t = (DownloadChunk) i.next();
			try {
				t.delete();
			} catch (Exception localException) {
			}
		}

		this.set.clear();
	}

	public long length() {
		return this.size;
	}

	public boolean isComplete() {
		// False while the total is unknown (-1).
		return (this.size >= 0L) && (this.bytesRead == this.size);
	}

	public long getBytesRead() {
		return this.bytesRead;
	}

	public boolean isAvailable(long position) {
		boolean b = false;
		Iterator<DownloadChunk> it = iterator();
		while (it.hasNext()) {
			DownloadChunk chunk = (DownloadChunk) it.next();
			// The end is inclusive: a chunk at 100 holding 50 bytes accepts positions 100 through
			// 150.
			if ((position >= chunk.getStart())
					&& (position <= chunk.getStart() + chunk.getLength())) {
				b = true;
				break;
			}
		}
		return b;
	}

	public void setLength(long contentLength) {
		this.size = contentLength;
	}

	public void incLength(int length) {
		this.bytesRead += length;
	}

	/**
	 * Lists chunks as "C0:start:length:max C1:..." in start order, or "empty".
	 */
	public String toString() {
		if (size() > 0) {
			StringBuilder sb = new StringBuilder();
			Iterator<DownloadChunk> it = iterator();
			int nr = 0;
			while (it.hasNext()) {
				DownloadChunk chunk = (DownloadChunk) it.next();
				sb.append('C');
				sb.append(nr++);
				sb.append(':');
				sb.append(chunk.toString());
				sb.append(' ');
			}

			return sb.toString();
		}

		return "empty";
	}
}
