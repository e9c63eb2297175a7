// Stand-in for the ad SDK's AdWorker: load reports onAdLoaded on the main looper (or onAdFailed when
// a test sets failLoad); show reports onAdShowed, then onAdClosed.
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

public class AdWorker {
    /** Set only by tests: makes load report onAdFailed. */
    public static boolean failLoad;

    private final SimpleAdListener listener;

    public AdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params, SimpleAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoad) {
                listener.onAdFailed("no ad");
            } else {
                listener.onAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        listener.onAdShowed();
        listener.onAdClosed();
    }
}
