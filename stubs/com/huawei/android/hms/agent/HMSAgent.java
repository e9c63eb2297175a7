/*
 * Stand-in for the HMS push agent (Huawei push SDK): plain, it lets the app's code run. Connecting
 * and asking for a token answer with result code 0 on the main thread.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class HMSAgent {
    public interface ConnectHandler {
        void onConnect(int rst);
    }

    public interface GetTokenHandler {
        void onResult(int rtnCode);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HMSAgent() {
    }

    /**
     * Ignores the activity and always reports 0, where the real agent reports the result of an
     * actual HMS connection.
     */
    public static void connect(Activity activity, ConnectHandler handler) {
        MAIN.post(() -> handler.onConnect(0));
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            MAIN.post(() -> handler.onResult(0));
        }
    }
}
