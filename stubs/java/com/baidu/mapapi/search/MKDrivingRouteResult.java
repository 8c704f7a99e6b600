// Stand-in for the map SDK's result type of a search the app never starts.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
}
