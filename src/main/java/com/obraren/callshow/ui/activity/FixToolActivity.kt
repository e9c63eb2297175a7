package com.obraren.callshow.ui.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The permission fix tool page.
 */
class FixToolActivity : AppCompatActivity() {
    companion object {
        /**
         * The permissions that only the phone's own settings grant, by key, with their names. The
         * tool keeps each one's state as the AppPrefs2 flag "permission_<key>".
         */
        @JvmStatic
        fun getSpecialPermissions(): Map<String, String> = linkedMapOf(
            "auto_start" to "自启动",
            "background_pop" to "后台弹出界面",
            "lock_screen_show" to "锁屏显示"
        )
    }
}
