// Stand-in for the ad SDK's SceneAdRequest: names the ad position to load (unused by the stand-in worker).
package com.obraren.sceneadsdk.base.common.ad;

public class SceneAdRequest {
    public SceneAdRequest(String adPosition) {
    }
}
