/*
 * Stand-in for AMap's RegeocodeResult (com.amap.api.services.geocoder), written for this project:
 * the answer type of a reverse look-up, named by OnGeocodeSearchListener. The app makes no reverse
 * look-up through GeocodeSearch, so this stand-in never produces one.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
