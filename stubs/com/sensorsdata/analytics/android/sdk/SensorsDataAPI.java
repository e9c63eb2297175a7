/*
 * Stand-in for the Sensors analytics SDK's API: plain, it writes each tracked event with its
 * properties to the log (tag "SensorsData") instead of sending it.
 */
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

import org.json.JSONObject;

public final class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private SensorsDataAPI() {
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
        Log.i(SensorsDataAutoTrackHelper.TAG, eventName + " " + properties);
    }
}
