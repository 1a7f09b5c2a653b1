/*
 * Holds one shared public string constant whose value is notification_get_weather.
 */
package com.draverix.e.global;

public class ReceiverActionConst {

    public static final String NOTIFICATION_GET_WEATHER = "notification_get_weather";
}
