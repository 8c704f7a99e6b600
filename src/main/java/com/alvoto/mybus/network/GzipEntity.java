/*
 * Wraps a response entity with a gzip-compressed body so that readers get the decompressed stream.
 */
package com.alvoto.mybus.network;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipEntity extends HttpEntityWrapper {
	public GzipEntity(HttpEntity entity) {
		super(entity);
	}

	@Override
	public InputStream getContent() {
		try {
			// Each call opens a new GZIPInputStream on the wrapped content, and I/O failures pass
			// on unchecked through rethrow.
			InputStream instream  = wrappedEntity.getContent();
			return new GZIPInputStream(instream);
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Override
	public long getContentLength() {
		// -1 means the length is unknown, because the decompressed size is not known in advance.
		return -1;
	}
	
	// Rethrows any exception, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
