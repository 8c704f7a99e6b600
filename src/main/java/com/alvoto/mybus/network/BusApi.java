/*
 * Queries a bus information web service for one city through one shared Apache HttpClient, and
 * caches each raw response under its encoded request parameters. The three query methods each
 * build a form parameter list, pass it to fetchResponse, and parse the returned JSON text.
 * fetchResponse first checks the in-memory ExpiringCache, then the data manager's persisted
 * records. Only when both miss does it post to the server, storing the answer in both places. The
 * client is built once during class initialization, with a thread-safe connection pool, 10-second
 * timeouts and a RequestRetryHandler.
 */
package com.alvoto.mybus.network;

import android.text.TextUtils;

import com.alvoto.mybus.BusApplication;
import com.alvoto.mybus.model.CacheRecord;
import com.alvoto.mybus.model.TicketInfo;
import com.alvoto.mybus.util.ExpiringCache;
import com.alvoto.mybus.util.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusApi {

	/**
	 * Both handlers are assigned in the static block, after the httpClient field initializer has
	 * run, because static initializers execute in textual order.
	 */
	static private HttpRequestRetryHandler retryHandler;
	static private ResponseHandler responseHandler;
	private static final DefaultHttpClient httpClient = createHttpClient();

	static {
		retryHandler = new RequestRetryHandler();
		responseHandler = new BusApiResponseHandler();
		httpClient.setHttpRequestRetryHandler(retryHandler);
	}

	/**
	 * Looks the request up in the memory cache, then in the persistent cache,
	 * and only then asks the server.
	 */
	public static String fetchResponse(List<NameValuePair> params) throws IOException {
		// The cache key is the form-encoded parameter list, e.g. k=pp&ecity=suzhou&..., so the
		// same parameters given in a different order miss the cache.
		String key = URLEncodedUtils.format(params, "UTF-8");
		String result = ExpiringCache.getInstance().get(key);
		// isEmpty treats both null and an empty string as a cache miss.
		if (TextUtils.isEmpty(result)) {
			CacheRecord entry = BusApplication.getInstance().getDataManager().findByKey(key);
			if (entry == null) {
				// The mybus.lines.url system property can override the endpoint.
				final HttpPost request = new HttpPost(System.getProperty("mybus.lines.url", "http://api.8684.cn/bus_api_new.php"));
				UrlEncodedFormEntity entity;
				entity = new UrlEncodedFormEntity(params, "UTF-8");
				request.setEntity(entity);
				String url = request.getURI().toString();
				Logger.logWithTag("request", url);
				// An IOException here propagates to the caller, and nothing is cached. The retry
				// handler resends this POST only after a NoHttpResponseException.
				result = (String) httpClient.execute(request, responseHandler);
				ExpiringCache.getInstance().put(key, result, 600000L);
				BusApplication.getInstance().getDataManager().saveEntry(key, result);
			} else {
				// A persisted hit is copied back into the memory cache, so later calls skip the
				// data manager while it remains there.
				result = entry.getValue();
				ExpiringCache.getInstance().put(key, result, 600000L);
			}
		}
		Logger.logWithTag("response", result);
		return result;
	}

	public static ArrayList searchLineNames(String query) throws IOException, JSONException {
		ArrayList result = new ArrayList();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("k", "pp"));
		params.add(new BasicNameValuePair("ecity", "suzhou"));
		params.add(new BasicNameValuePair("appkey", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("q", query));
		String response = fetchResponse(params);
		JSONObject json = new JSONObject(response);
		JSONArray data = json.getJSONArray("data");
		for (int i = 0; i < data.length(); ++i) {
			result.add(data.getString(i));
		}
		return result;
	}
	
	public static TicketInfo getLineDetail(String line) throws IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("k", "the_line"));
		params.add(new BasicNameValuePair("ecity", "suzhou"));
		params.add(new BasicNameValuePair("appkey", "YOUR_APP_KEY"));
		// The query is characters 8 to 15 of the MD5 hex of the line name. For example, a hash
		// starting "0123456789abcdef" gives "89abcdef".
		String s = md5Hex(line);
		String q = s.substring(8, 16);
		params.add(new BasicNameValuePair("q", q));
		String response = fetchResponse(params);
		JSONObject json = new JSONObject(response);
		JSONObject data = json.getJSONObject("data");
		return new TicketInfo(data);
	}

	public static ArrayList searchStationNames(String query) throws IOException, JSONException {
		ArrayList result = new ArrayList();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("k", "find_zhans"));
		params.add(new BasicNameValuePair("ecity", "suzhou"));
		params.add(new BasicNameValuePair("appkey", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("q", query));
		params.add(new BasicNameValuePair("num", "50"));
		String response = fetchResponse(params);
		JSONObject json = new JSONObject(response);
		JSONArray data = json.getJSONArray("data");
		for (int i = 0; i < data.length(); ++i) {
			// Each element is an object whose zhan string is collected; the request also sends
			// num=50.
			result.add(data.getJSONObject(i).getString("zhan"));
		}
		
		return result;
	}

	public static final DefaultHttpClient createHttpClient() {
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		SocketFactory plain = PlainSocketFactory.getSocketFactory();
		schemeRegistry.register(new Scheme("http", plain, 80));
		SocketFactory ssl = SSLSocketFactory.getSocketFactory();
		schemeRegistry.register(new Scheme("https", ssl, 443));
		HttpParams params = createHttpParams();
		// Redirects are disabled, so a 3xx response reaches the response handler unchanged.
		HttpClientParams.setRedirecting(params, false);
		// The pooled manager lets the single static client serve calls from several threads.
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
				params, schemeRegistry);
		return new DefaultHttpClient(manager, params);
	}

	private static final HttpParams createHttpParams() {
		final HttpParams params = new BasicHttpParams();

		// Stale-connection checking is off, so a pooled connection the server has already closed
		// is only found out when it is used. The connect, read and pool-wait timeouts are each
		// 10000 ms.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 10000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);

		ConnManagerParams.setTimeout(params, 10000L);

		return params;
	}

	/**
	 * Hashes the GBK bytes of text with MD5 and returns 32 lowercase hex characters. If any
	 * exception occurs, it returns an empty string instead.
	 */
	public static String md5Hex(String text) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(
					text.getBytes("gbk"));
			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				// Pads values below 0x10, so 0x0a becomes "0a" rather than "a", and each byte
				// always yields two characters.
				if ((b & 0xFF) < 0x10) {
					hex.append("0");
				}
				hex.append(Integer.toHexString(b & 0xFF));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			Logger.logError(e);
		} catch (UnsupportedEncodingException e) {
			Logger.logError(e);
		} catch (Exception e) {
			Logger.logError(e);
		}
		return "";
	}
}
