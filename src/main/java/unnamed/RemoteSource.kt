/*
 * Builds a Retrofit client for AppConfig.baseUrl with Gson conversion and a custom call adapter,
 * and exposes two suspend calls for update checks and remote config. The adapter factory claims
 * only Call<ApiResponse<T>> types and hands the inner body type to ApiResponseCallAdapter. Other
 * return types fall through to Retrofit's default adapters.
 */
package unnamed

import com.base.AppCore
import com.google.gson.JsonObject
import com.obraren.callshow.data.model.CheckUpdateData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The app's server at AppConfig.baseUrl. Calls never throw: failures come back as ApiResponse.
 */
class RemoteSource {

    private interface Api {
        @GET("api/update")
        suspend fun checkUpdate(@Query("version") version: String?): ApiResponse<CheckUpdateData>

        @GET("api/config")
        suspend fun config(): ApiResponse<JsonObject>
    }

    /** Adapts Call<ApiResponse<T>>, the type Retrofit sees for suspend functions returning ApiResponse<T>. */
    private class ApiResponseCallAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Returning null tells Retrofit to try the next factory.
            if (getRawType(returnType) != Call::class.java) return null
            // For example, with Call<ApiResponse<CheckUpdateData>>, callType is
            // ApiResponse<CheckUpdateData> and the adapter receives CheckUpdateData.
            val callType = getParameterUpperBound(0, returnType as ParameterizedType)
            if (getRawType(callType) != ApiResponse::class.java) return null
            return ApiResponseCallAdapter(getParameterUpperBound(0, callType as ParameterizedType))
        }
    }

    /**
     * Built once per RemoteSource instance, so each new instance creates its own Retrofit client.
     */
    private val api = Retrofit.Builder()
        .baseUrl(AppConfig.baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(ApiResponseCallAdapterFactory())
        .build()
        .create(Api::class.java)

    /** Asks whether a version newer than the installed one is out. */
    suspend fun fetchUpdate(): ApiResponse<CheckUpdateData> {
        val context = AppCore.getContext()
        // The installed versionName is sent as the version query parameter. Retrofit leaves the
        // parameter out when the name is null.
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        return api.checkUpdate(versionName)
    }

    /** The server's remote config. */
    suspend fun fetchConfig(): ApiResponse<JsonObject> = api.config()
}
