package com.obraren.callshow

import android.app.Application
import com.base.AppCore
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.obraren.callshow.ui.activity.MainActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ApiResponse
import unnamed.AppConfig
import unnamed.AppDispatchers
import unnamed.RemoteSource

class App : Application() {
    private var mainPageShown = false

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getInstance(): App = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppCore.init(this)
        MMKV.initialize(this)
        Utils.init(this)
        AppConfig.builder
            .withBaseUrl(getString(R.string.server_base_url))
            .withChannelId(getString(R.string.channel_id))
            .withMainActivity(MainActivity::class.java)
        fetchRemoteConfig()
    }

    /**
     * Fetches the server's config and keeps it; the tabs and switches read the kept copy, so a
     * later start uses it.
     */
    private fun fetchRemoteConfig() {
        CoroutineScope(AppDispatchers.io()).launch {
            val result = RemoteSource().fetchConfig()
            if (result is ApiResponse.Success<JsonObject>) {
                result.data?.let { AppConfig.saveRemoteConfig(it.toString()) }
            }
        }
    }

    fun isMainPageShown(): Boolean = mainPageShown

    fun setMainPageShown(shown: Boolean) {
        mainPageShown = shown
    }
}
