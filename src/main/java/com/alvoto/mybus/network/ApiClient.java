/*
 * Fetches bus data from a JSON web service and parses it into model objects. Searches go through
 * fetchWithCache, which tries an in-memory expiring cache, then the app data manager's stored
 * records, and only then the network. Detail lookups use fetchJson and always go to the network.
 * All requests share one static HTTP client whose handlers are set up when the class loads, and
 * rethrow passes failures to callers as the original exceptions.
 */
package com.alvoto.mybus.network;

import android.text.TextUtils;

import com.alvoto.mybus.BusApplication;
import com.alvoto.mybus.model.BusLine;
import com.alvoto.mybus.model.CacheRecord;
import com.alvoto.mybus.model.NearbyLine;
import com.alvoto.mybus.model.RoadSection;
import com.alvoto.mybus.util.ExpiringCache;
import com.alvoto.mybus.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

	/**
	 * Declared before client, so it is already set when the static block attaches it.
	 */
	private static HttpRequestRetryHandler retryHandler = new RetryHandler();
	
	/**
	 * Turns each response into its body text, decompressing gzip and defaulting to UTF-8.
	 */
	private static ResponseHandler responseHandler = new ResponseStringHandler();
	
	/**
	 * All calls share this one client, which uses a thread-safe connection manager.
	 */
	private static final DefaultHttpClient client = createClient();
	
	static {
		client.setHttpRequestRetryHandler(retryHandler);
	}
	
	/**
	 * Sends the method and lineName parameters, then turns each element of the result's "list"
	 * array into a BusLine.
	 */
	public static List searchLines(String line) throws ClientProtocolException, JSONException, IOException {
		try {
			List<BusLine> lines = new ArrayList<BusLine>();
			List<NameValuePair> lineParams = new ArrayList<NameValuePair>();
			lineParams.add(new BasicNameValuePair("method", "SearchBusLine"));
			lineParams.add(new BasicNameValuePair("lineName", line));
			String result = fetchWithCache(lineParams);
			// A response without a "list" array throws JSONException, which is rethrown to the
			// caller.
			JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				BusLine busLine=new BusLine(jsonArray.getJSONObject(i));
				lines.add(busLine);
			}
			return lines;
		} catch (Throwable t) {
			// Because rethrow throws the original exception, a checked IOException or
			// JSONException reaches the caller unchanged instead of wrapped.
			throw rethrow(t);
		} 
	}
	
	/**
	 * Follows the same steps as searchLines, using the "standName" parameter and producing
	 * RoadSection items.
	 */
	public static List searchStations(String stationName) throws ClientProtocolException, JSONException, IOException {
		try {
			List<RoadSection> stations = new ArrayList<RoadSection>();
			List<NameValuePair> stationParams = new ArrayList<NameValuePair>();
			stationParams.add(new BasicNameValuePair("method", "SearchBusStation"));
			stationParams.add(new BasicNameValuePair("standName", stationName));
			String result = fetchWithCache(stationParams);
			JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				RoadSection station=new RoadSection(jsonArray.getJSONObject(i));
				stations.add(station);
			}
			return stations;
		} catch (Throwable t) {
			throw rethrow(t);
		} 
	}
	
	/**
	 * Skips both caches; here "list" holds a single object rather than an array, and it becomes
	 * one BusLine.
	 */
	public static BusLine getLineDetail(String guid) throws ClientProtocolException, JSONException, IOException {
		try {
			List<NameValuePair> lineParams = new ArrayList<NameValuePair>();
			lineParams.add(new BasicNameValuePair("method", "GetBusLineDetail"));
			lineParams.add(new BasicNameValuePair("Guid", guid));
			String result = fetchJson(lineParams);
			JSONObject jObject = new JSONObject(result);
			return new BusLine(jObject.getJSONObject("list"));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	
	/**
	 * Skips both caches and maps each element of the "list" array to a NearbyLine.
	 */
	public static List getStationDetail(String guid) throws ClientProtocolException, JSONException, IOException {
		try {
			List<NearbyLine> lines = new ArrayList<NearbyLine>();
			List<NameValuePair> lineParams = new ArrayList<NameValuePair>();
			lineParams.add(new BasicNameValuePair("method", "GetBusStationDetail"));
			lineParams.add(new BasicNameValuePair("NoteGuid", guid));
			String result = fetchJson(lineParams);
			JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				NearbyLine nearbyLine=new NearbyLine(jsonArray.getJSONObject(i));
				lines.add(nearbyLine);
			}
			return lines;
		} catch (Throwable t) {
			throw rethrow(t);
		} 
	}
	
	@SuppressWarnings("unchecked")
	public static String fetchJson(List<NameValuePair> params) {
		// Copies params so that adding appVersion to every request leaves the caller's list
		// unchanged.
		List <NameValuePair> list=new ArrayList<NameValuePair>();
		list.addAll(params);
		list.add(new BasicNameValuePair("appVersion", "2.1"));
		// The pairs are form-encoded as UTF-8 and added as the query string to the service
		// address.
		HttpGet getReq = new HttpGet(contentUrl()+"?"+URLEncodedUtils.format(list, "UTF-8"));
		Logger.logWithTag("request", getReq.getURI().toString());
		// Asks for gzip; the response handler decompresses only when the server answers with gzip
		// encoding.
		getReq.addHeader("Accept-Encoding", "gzip");
		String response;
		try {
			response = (String) client.execute(getReq, responseHandler);
		} catch (Throwable t) {
			throw rethrow(t);
		}
		Logger.logWithTag("response", response);
		return response;
	}
	
	@SuppressWarnings("unchecked")
	public static String fetchWithCache(List<NameValuePair> params) {
		List <NameValuePair> list=new ArrayList<NameValuePair>();
		list.addAll(params);
		list.add(new BasicNameValuePair("appVersion", "2.1"));
		// The cache key uses the fixed service address, so it stays the same whatever contentUrl
		// returns.
		String url = "http://content.2500city.com/Json?"+URLEncodedUtils.format(list, "UTF-8");
		String json = ExpiringCache.getInstance().get(url);
		// A memory miss gives null or empty and falls through to the stored records.
		if(TextUtils.isEmpty(json)) {
			CacheRecord cache = BusApplication.getInstance().getDataManager().findByKey(url);
			if (cache == null) {
				HttpGet getReq = new HttpGet(contentUrl()+"?"+URLEncodedUtils.format(list, "UTF-8"));
				Logger.logWithTag("request", getReq.getURI().toString());
				getReq.addHeader("Accept-Encoding", "gzip");
				try {
					json = (String) client.execute(getReq, responseHandler);
				} catch (Throwable t) {
					throw rethrow(t);
				}
				// A fetched body is kept in memory for 600000 ms, which is ten minutes, and is
				// also saved to the stored records.
				ExpiringCache.getInstance().put(url, json, 600000L);
				BusApplication.getInstance().getDataManager().saveEntry(url, json);
			} else {
				// A stored record is reused without a request and put back in memory for another
				// ten minutes.
				json = cache.getValue();
				ExpiringCache.getInstance().put(url, json, 600000L);
			}
		}
		Logger.logWithTag("response", json);
		return json;
	}

	// The service's address, or the one the system property "mybus.content.url" names.
	private static String contentUrl() {
		return System.getProperty("mybus.content.url", "http://content.2500city.com/Json");
	}

	/**
	 * Registers plain sockets on port 80 and the library's default SSL sockets on port 443.
	 * Redirects are turned off, so the client does not follow a redirect response.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	public static final DefaultHttpClient createClient() {
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		final PlainSocketFactory plainSocketFactory = PlainSocketFactory.getSocketFactory();
		schemeRegistry.register(new Scheme("http", plainSocketFactory, 80));
		schemeRegistry.register(new Scheme("https", org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory(), 443));
		HttpParams params = createParams();
		HttpClientParams.setRedirecting(params, false);
		ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
		return new DefaultHttpClient(manager, params);
	}
	
	/**
	 * Limits connecting, socket reads and waiting for a pooled connection to 10000 ms each, with
	 * an 8192-byte socket buffer and stale-connection checks off.
	 */
	private static final HttpParams createParams() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 10000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		ConnManagerParams.setTimeout(params, 10000L);
		return params;
	}

	// Rethrows any exception, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is unchecked and erased at run time, so the original exception is thrown as it
		// is; the RuntimeException return type lets callers write throw rethrow(t).
		throw (T) thrown;
	}
}
