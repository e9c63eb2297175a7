package unnamed;

import android.app.Activity;

/**
 * 说明：广告业务
 */
public interface AdController {

    /**
     * 注册广告生命周期监听器
     * @param listener 监听器
     */
    void setListener(AdHandler.Listener listener);

    /**
     * 绑定 Activity
     * @param activity 要绑定的 Activity
     */
    void attachActivity(Activity activity);

    /**
     * 检查广告就绪
     */
    boolean isReady();

    /**
     * 显示广告
     */
    void show();

    /**
     * 释放广告
     */
    void release();

    /**
     * 请求授权
     */
    void requestPermission();
}
