// Stand-in for the ad SDK's SimpleAdListener: an ad listener whose callbacks do nothing by default.
package com.obraren.sceneadsdk.adcore.ad.listener;

public class SimpleAdListener {
    public void onAdLoaded() {
    }

    public void onAdShowed() {
    }

    public void onAdClosed() {
    }

    public void onAdShowFailed() {
    }

    public void onAdFailed(String msg) {
    }
}
