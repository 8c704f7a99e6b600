/*
 * Turns an HTTP response into its body text for client.execute, decompressing gzip bodies first. A
 * response with no entity gives null.
 */
package com.alvoto.mybus.network;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

class ResponseStringHandler implements ResponseHandler {

	public String readBody(HttpResponse response) {
		try {
			String responseBody = null;
			HttpEntity entity = response.getEntity();
			if(entity != null) {
				String contentEncoding = null;
				Header he = entity.getContentEncoding();
				if(he != null) {
					contentEncoding = he.getValue();
				}
				// Any Content-Encoding value that contains "gzip" switches reading to GzipEntity.
				if(null!=contentEncoding&&contentEncoding.contains("gzip")){
					entity = new GzipEntity(entity);
				}
				// The charset comes from the Content-Type header and defaults to UTF-8; the whole
				// body is read into bytes and then decoded.
				String charset = EntityUtils.getContentCharSet(entity)==null?"UTF-8":EntityUtils.getContentCharSet(entity);
				responseBody = new String(EntityUtils.toByteArray(entity), charset);
			}
			return responseBody;
		} catch (Throwable t) {
			// Checked exceptions such as IOException pass through unchanged, even though
			// handleResponse declares none.
			throw rethrow(t);
		}
	}
	
	@Override
	public Object handleResponse(HttpResponse response) {
		return readBody(response);
	}

	// Rethrows any exception, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
