// Made-up city data that the stand-ins share: the replacement bus data server and the map SDK's
// search stand-in both read the lines and stations of stubs/bus_data.json through this class.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityData {
	public static class Station {
		public String code, guid, name, road, direct;
		public double lat, lng;
	}

	public static class Stop {
		public Station station;
		/** The time a bus reached this stop, empty when none has. */
		public String inTime;
	}

	public static class Line {
		public String guid, name, direction, first, last;
		public final List<Stop> stops = new ArrayList<Stop>();

		public int indexOf(String code) {
			for (int i = 0; i < stops.size(); i++) {
				if (stops.get(i).station.code.equals(code)) {
					return i;
				}
			}
			return -1;
		}
	}

	public final Map<String, Station> stations = new LinkedHashMap<String, Station>();
	public final List<Line> lines = new ArrayList<Line>();

	private static CityData instance;

	public static synchronized CityData get() {
		if (instance == null) {
			try (InputStream in = CityData.class.getResourceAsStream("/stubs/bus_data.json")) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				in.transferTo(bytes);
				instance = new CityData(new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)));
			} catch (IOException | JSONException e) {
				throw new IllegalStateException("stubs/bus_data.json", e);
			}
		}
		return instance;
	}

	private CityData(JSONObject json) throws JSONException {
		JSONArray stationArray = json.getJSONArray("stations");
		for (int i = 0; i < stationArray.length(); i++) {
			JSONObject o = stationArray.getJSONObject(i);
			Station s = new Station();
			s.code = o.getString("code");
			s.guid = o.getString("guid");
			s.name = o.getString("name");
			s.road = o.getString("road");
			s.direct = o.getString("direct");
			s.lat = o.getDouble("lat");
			s.lng = o.getDouble("lng");
			stations.put(s.code, s);
		}
		JSONArray lineArray = json.getJSONArray("lines");
		for (int i = 0; i < lineArray.length(); i++) {
			JSONObject o = lineArray.getJSONObject(i);
			Line line = new Line();
			line.guid = o.getString("guid");
			line.name = o.getString("name");
			line.direction = o.getString("direction");
			line.first = o.getString("first");
			line.last = o.getString("last");
			JSONArray stops = o.getJSONArray("stops");
			for (int j = 0; j < stops.length(); j++) {
				Stop stop = new Stop();
				stop.station = stations.get(stops.getJSONArray(j).getString(0));
				stop.inTime = stops.getJSONArray(j).getString(1);
				line.stops.add(stop);
			}
			lines.add(line);
		}
	}

	/** The station nearest to a point. */
	public Station nearest(double lat, double lng) {
		Station best = null;
		for (Station s : stations.values()) {
			if (best == null || metres(lat, lng, s.lat, s.lng) < metres(lat, lng, best.lat, best.lng)) {
				best = s;
			}
		}
		return best;
	}

	/** Distance in metres between two points, flat-earth approximation for one city. */
	public static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
		return 6371000 * Math.sqrt(dLat * dLat + dLng * dLng);
	}
}
