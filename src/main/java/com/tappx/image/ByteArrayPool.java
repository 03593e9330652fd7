/*
 * Recycles byte arrays within a total byte budget. Each returned buffer goes into two lists: one
 * in return order, used for eviction, and one sorted by length, used for lookup. getBuffer hands
 * out the shortest pooled buffer that is at least the requested length, which may be longer than
 * asked, or allocates a new buffer of the exact size.
 */
package com.tappx.image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ByteArrayPool {

	protected static final Comparator sizeComparator = new Comparator() {

		public int compareLength(byte[] lhs, byte[] rhs) {
			return lhs.length - rhs.length;
		}

		@Override
		public int compare(Object o1, Object o2) {
			return this.compareLength((byte[]) o1, (byte[]) o2);
		}
	};
	private final List recentBuffers = new ArrayList();
	private final List sortedBuffers = new ArrayList(64);
	private int currentSize = 0;
	private final int sizeLimit;

	public ByteArrayPool(int sizeLimit) {
		this.sizeLimit = sizeLimit;
	}

	public synchronized byte[] getBuffer(int length) {
		for (int i = 0; i < sortedBuffers.size(); ++i) {
			byte[] buf = (byte[]) sortedBuffers.get(i);
			if (buf.length >= length) {
				currentSize -= buf.length;
				sortedBuffers.remove(i);
				recentBuffers.remove(buf);
				return buf;
			}
		}

		return new byte[length];
	}

	public synchronized void returnBuffer(byte[] buffer) {
		// Null buffers are ignored, and so is any single buffer longer than the whole limit,
		// because it could never fit.
		if (buffer != null && buffer.length <= sizeLimit) {
			recentBuffers.add(buffer);
			int pos = Collections.binarySearch(sortedBuffers, buffer, sizeComparator);
			// binarySearch returns -(insertion point) - 1 when no equal length exists, so for
			// example -3 becomes index 2; when an equal length exists, the buffer goes in at the
			// index found.
			if (pos < 0) {
				pos = -pos - 1;
			}

			sortedBuffers.add(pos, buffer);
			currentSize += buffer.length;
			trimToSize();
		}
	}

	// Evicts the oldest returned buffers until the pool fits its size limit
	private synchronized void trimToSize() {
		while (currentSize > sizeLimit) {
			byte[] removed = (byte[]) recentBuffers.remove(0);
			sortedBuffers.remove(removed);
			currentSize -= removed.length;
		}

	}

}
