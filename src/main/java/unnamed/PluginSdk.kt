/*
 * Contract for a plugin SDK: report an integer type, initialize with an Application, and answer
 * availability and enabled checks for a package name.
 */
package unnamed

import android.app.Application
import android.content.Context

interface PluginSdk {
    /**
     * 返回类型
     */
    fun getType(): Int

    /**
     * 初始化
     */
    fun init(app: Application?)

    /**
     * 是否可用
     */
    fun isAvailable(context: Context?, packageName: String?): Boolean

    /**
     * 是否开启
     */
    fun isEnabled(context: Context?, packageName: String?): Boolean
}
