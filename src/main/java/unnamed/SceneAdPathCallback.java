package unnamed;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * 广告路径回调
 */
public interface SceneAdPathCallback {

    /**
     * 请求广告路径结果回调
     *
     * @param path    {@link SceneAdPath}
     * @param success 拉取结果是否成功
     */
    void onPathResult(SceneAdPath path, boolean success);
}
