/*
 * Stand-in for the ad SDK's type of an APK that an ad downloaded: plain.
 */
package com.obraren.sceneadsdk.gdtcore.apk;

public final class GdtApkType {
    public enum Type {
        /** downloaded, not yet installed */
        INSTALL,
        /** installed, not yet opened */
        OPEN
    }

    private GdtApkType() {
    }
}
