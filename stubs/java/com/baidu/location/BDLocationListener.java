/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written for this project: the SDK is
 * not served. Only the listener type the code names; the stand-in LocationClient reports no fix.
 */
package com.baidu.location;

public interface BDLocationListener {
}
