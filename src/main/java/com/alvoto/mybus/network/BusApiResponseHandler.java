/*
 * Turns an HTTP response into text under the Apache HttpClient ResponseHandler contract.
 * handleResponse delegates to parseResponse, which wraps gzip bodies in GzipEntity, reads the
 * entity fully and decodes it with the declared charset or UTF-8.
 */
package com.alvoto.mybus.network;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

/**
 * Returns the body as a String, or null when the response has no entity.
 */
class BusApiResponseHandler implements ResponseHandler {

	public String parseResponse(HttpResponse response) throws IOException {
		String result = null;
		HttpEntity entity = null;
		HttpEntity temp = response.getEntity();
		if (temp != null) {
			Header encoding = temp.getContentEncoding();
			// With no Content-Encoding header, the body is read as sent.
			if (encoding != null) {
				String contentEncoding = encoding.getValue();
				// Any Content-Encoding containing "gzip" is unwrapped; other encodings pass
				// through as-is.
				if (contentEncoding != null && contentEncoding.contains("gzip")) {
					entity = new GzipEntity(temp);
				}
			}
			if (entity == null) {
				entity = temp;
			}
			String charset = EntityUtils.getContentCharSet(entity);
			// Without a declared charset the body is decoded as UTF-8.
			if (charset == null) {
				charset = "UTF-8";
			}
			// The whole body is buffered in memory before decoding.
			byte[] data = EntityUtils.toByteArray(entity);
			// An unknown charset name makes this constructor throw UnsupportedEncodingException,
			// an IOException that is passed on to the caller.
			result = new String(data, charset);
		}
		return result;
	}

	public Object handleResponse(HttpResponse response) throws IOException {
		return parseResponse(response);
	}
}
