// Stand-in for the ad SDK's AdWorkerParams: no options are used.
package com.obraren.sceneadsdk.adcore.core;

public class AdWorkerParams {
}
