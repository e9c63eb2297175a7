/*
 * Reports a page display only as an info log line under one tag.
 */
package unnamed;

import android.util.Log;

/**
 * 统计上报
 */
public final class ZtStatisticsHelper {
    private static final String TAG = "ZtStatistics";

    /**
     * 页面展示
     */
    public static void showShunShowPage(String page, String extra) {
        Log.i(TAG, "page shown: " + page + " " + extra);
    }
}
