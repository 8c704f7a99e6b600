/*
 * Decides whether HttpClient may resend a request after an IOException. BusApi installs it on its
 * shared client.
 */
package com.alvoto.mybus.network;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

class RequestRetryHandler implements HttpRequestRetryHandler {

	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {
		// executionCount counts the attempts made so far, so at most three executions happen.
		if (executionCount >= 3) {
			return false;
		}

		// This is checked before the entity test, so even a POST with a form body is resent when
		// the server gave no response.
		if (exception instanceof NoHttpResponseException) {
			return true;
		}

		if (exception instanceof SSLHandshakeException) {
			// Do not retry on SSL handshake exception
			return false;
		}

		HttpRequest request = (HttpRequest) context
				.getAttribute(ExecutionContext.HTTP_REQUEST);

		if (request instanceof HttpEntityEnclosingRequest) {
			// Do not retry requests that carry an entity
			return false;
		}

		return true;
	}
}
