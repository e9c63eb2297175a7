package com.obraren.callshow.util

import android.content.Context
import android.telecom.TelecomManager

object SystemUtil {
    /**
     * Whether this app is the default phone (dialer) app, which a call show needs.
     */
    @JvmStatic
    fun isDefaultApp(context: Context): Boolean {
        val telecom = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager?
        return telecom?.defaultDialerPackage == context.packageName
    }
}
