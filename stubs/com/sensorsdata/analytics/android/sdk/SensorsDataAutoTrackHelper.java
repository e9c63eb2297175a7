/*
 * Stand-in for the Sensors analytics SDK: plain, it writes each event to the log (tag
 * "SensorsData") instead of sending it.
 */
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;
import android.view.View;

public final class SensorsDataAutoTrackHelper {
    static final String TAG = "SensorsData";

    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
        Log.i(TAG, "$AppClick " + (view == null ? "" : view.getId()));
    }
}
