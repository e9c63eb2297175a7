/*
 * Holds process-wide settings in one singleton whose fields any code can read or write directly.
 * AppConfigBuilder has no build step: each with call writes its value straight into AppConfig and
 * returns the same builder, so a chain takes effect call by call and a later call overwrites an
 * earlier one. Separately, a JSON config from the server is kept as one string in shared
 * preferences, and every read parses it again, so getBoolean sees whatever was saved last.
 */
package unnamed

import com.base.AppCore
import com.base.R
import com.base.channel.ChannelConfig
import net.keep.NotificationConfig
import org.json.JSONObject

object AppConfig {
    /**
     * Has no value until withOutSideAutoStartRun runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var outSideAutoStartRun: StringCallback<String, CallbackResult>
    /**
     * No builder method sets this flag; it changes only by direct assignment.
     */
    var enabled = false

    var retryLimit: Int = 0

    /**
     * Null until set; withNotificationConfig accepts null and can clear it, unlike mainActivity
     * and serviceClass, whose setters take non-null classes.
     */
    var notificationConfig: NotificationConfig? = null

    var mainActivity: Class<*>? = null

    var serviceClass: Class<*>? = null

    /**
     * withChannelId writes this together with ChannelConfig.channelId; assigning this field
     * directly leaves ChannelConfig unchanged.
     */
    var channelId = ""

    var appSecret = "15257"

    var baseUrl = ""

    var logUrl = ""

    var deviceToken = ""

    var deviceId = ""

    var userId = ""

    var phone = ""

    var nickname = ""

    var avatarUrl = ""

    var title = ""

    var content = ""

    var channel = ""

    var region = ""

    var language = ""

    var version = ""

    /**
     * Kept as strings; nothing here parses them, so any text is stored as given.
     */
    var timeout = "999"

    var priority = "1"

    var sessionId = ""

    var token = ""

    var extra = ""

    /**
     * Defaults to the app's launcher icon resource until withIconResId replaces it.
     */
    var iconResId = R.mipmap.ic_launcher

    /**
     * One shared builder; every chain started from it writes into the same AppConfig fields.
     */
    val builder = AppConfigBuilder()

    /**
     * saveRemoteConfig and getRemoteConfig must use this same key to meet.
     */
    private const val keyRemoteConfig = "key_remote_config"

    /**
     * Keeps the server's config (a JSON object) on the device, so a later start reads it.
     */
    fun saveRemoteConfig(json: String) {
        // Replaces any earlier string under the key without checking that it is valid JSON.
        SharedPrefsManager.getInstance(AppCore.getContext()).putString(keyRemoteConfig, json)
    }

    /**
     * The server's config as last fetched; an empty object before the first fetch.
     */
    fun getRemoteConfig(): JSONObject {
        val json = SharedPrefsManager.getInstance(AppCore.getContext()).getString(keyRemoteConfig)
        // Null or empty text yields a fresh empty object; other text is parsed on each call, and
        // JSONObject throws JSONException if it is not a valid JSON object, so getBoolean throws
        // too.
        return if (json.isNullOrEmpty()) JSONObject() else JSONObject(json)
    }

    /**
     * A switch of the server's config; defaultValue when the config has no such key.
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        // optBoolean also accepts the strings "true" and "false"; a missing key or any other
        // value, such as 1, gives defaultValue.
        return getRemoteConfig().optBoolean(key, defaultValue)
    }

    /**
     * Each method assigns one field and returns this; nothing checks that any field was set.
     */
    class AppConfigBuilder {
        fun withIconResId(iconResId: Int): AppConfigBuilder {
            AppConfig.iconResId = iconResId
            return this
        }

        fun withRetryLimit(retryLimit: Int): AppConfigBuilder {
            AppConfig.retryLimit = retryLimit
            return this
        }

        fun withContent(content: String): AppConfigBuilder {
            AppConfig.content = content
            return this
        }

        fun withLanguage(language: String): AppConfigBuilder {
            AppConfig.language = language
            return this
        }

        fun withChannelId(channelId: String): AppConfigBuilder {
            AppConfig.channelId = channelId
            // The only setter here that also writes a second object, keeping ChannelConfig in
            // step.
            ChannelConfig.channelId = channelId
            return this
        }

        fun withVersion(version: String): AppConfigBuilder {
            AppConfig.version = version
            return this
        }

        fun withRegion(region: String): AppConfigBuilder {
            AppConfig.region = region
            return this
        }

        fun withPriority(priority: String): AppConfigBuilder {
            AppConfig.priority = priority
            return this
        }

        fun withPhone(phone: String): AppConfigBuilder {
            AppConfig.phone = phone
            return this
        }

        fun withNickname(nickname: String): AppConfigBuilder {
            AppConfig.nickname = nickname
            return this
        }

        fun withAvatarUrl(avatarUrl: String): AppConfigBuilder {
            AppConfig.avatarUrl = avatarUrl
            return this
        }

        fun withTitle(title: String): AppConfigBuilder {
            AppConfig.title = title
            return this
        }

        fun withTimeout(timeout: String): AppConfigBuilder {
            AppConfig.timeout = timeout
            return this
        }

        fun withAppSecret(appSecret: String): AppConfigBuilder {
            AppConfig.appSecret = appSecret
            return this
        }

        fun withDeviceToken(deviceToken: String): AppConfigBuilder {
            AppConfig.deviceToken = deviceToken
            return this
        }

        fun withExtra(extra: String): AppConfigBuilder {
            AppConfig.extra = extra
            return this
        }

        fun withBaseUrl(baseUrl: String): AppConfigBuilder {
            AppConfig.baseUrl = baseUrl
            return this
        }

        fun withLogUrl(logUrl: String): AppConfigBuilder {
            AppConfig.logUrl = logUrl
            return this
        }

        fun withChannel(channel: String): AppConfigBuilder {
            AppConfig.channel = channel
            return this
        }

        fun withNotificationConfig(notificationConfig: NotificationConfig?): AppConfigBuilder {
            AppConfig.notificationConfig = notificationConfig
            return this
        }

        fun withMainActivity(mainActivity: Class<*>): AppConfigBuilder {
            AppConfig.mainActivity = mainActivity
            return this
        }

        fun withServiceClass(serviceClass: Class<*>): AppConfigBuilder {
            AppConfig.serviceClass = serviceClass
            return this
        }

        fun withSessionId(sessionId: String): AppConfigBuilder {
            AppConfig.sessionId = sessionId
            return this
        }

        fun withToken(token: String): AppConfigBuilder {
            AppConfig.token = token
            return this
        }

        /**
         * After this call, reading outSideAutoStartRun no longer throws.
         */
        fun withOutSideAutoStartRun(run: StringCallback<String, CallbackResult>): AppConfigBuilder {
            AppConfig.outSideAutoStartRun = run
            return this
        }
    }
}
