// Stand-in for com.test.rommatch.util.Utils (outside library): plain, tracks no activities.
package com.test.rommatch.util;

import android.app.Activity;

public class Utils {
    private static final Utils INSTANCE = new Utils();

    public static Utils getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return null;
    }
}
