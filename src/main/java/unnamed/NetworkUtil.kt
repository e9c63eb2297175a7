/*
 * Reports whether the active network is connected. A missing ConnectivityManager or no active
 * network both give false.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.base.AppCore

object NetworkUtil {
    @JvmStatic
    fun isConnected(): Boolean {
        val manager = AppCore.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
