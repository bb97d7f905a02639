// Stand-in for the Baidu map SDK's manager (can't be had here); the app only holds a reference to it.
package com.baidu.mapapi;

public class BMapManager {
}
