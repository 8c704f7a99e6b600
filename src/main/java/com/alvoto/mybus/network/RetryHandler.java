/*
 * Decides whether the shared HTTP client repeats a request after an I/O failure.
 */
package com.alvoto.mybus.network;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class RetryHandler implements HttpRequestRetryHandler {

	@Override
	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {
		// The count includes the first try, so a request runs at most three times: once plus two
		// retries.
		if(executionCount>=3)
        	return false;
        if(exception instanceof NoHttpResponseException)
        	return true;
        if(exception instanceof SSLHandshakeException)
        	return false;
        // For any other error, only requests without a body are retried, such as the GETs
        // ApiClient sends.
        HttpRequest request = (HttpRequest) context.getAttribute("http.request");
        return !(request instanceof HttpEntityEnclosingRequest);
	}

}
