// Stand-in for the map SDK's overlay base class: nothing is drawn.
package com.baidu.mapapi.map;

public class Overlay {
}
