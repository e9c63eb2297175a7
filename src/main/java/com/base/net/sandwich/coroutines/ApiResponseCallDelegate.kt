package com.base.net.sandwich.coroutines

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ApiResponse

/**
 * Runs the wrapped call and always answers onResponse, with the outcome as an ApiResponse.
 */
class ApiResponseCallDelegate<T>(private val proxy: Call<T>) : Call<ApiResponse<T>> {

    override fun enqueue(callback: Callback<ApiResponse<T>>) {
        proxy.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                callback.onResponse(this@ApiResponseCallDelegate, Response.success(toApiResponse(response)))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                callback.onResponse(this@ApiResponseCallDelegate, Response.success(ApiResponse.Exception(t)))
            }
        })
    }

    override fun execute(): Response<ApiResponse<T>> = Response.success(toApiResponse(proxy.execute()))

    private fun toApiResponse(response: Response<T>): ApiResponse<T> =
        if (response.isSuccessful) ApiResponse.Success(response.body())
        else ApiResponse.Error(response.code(), response.message())

    override fun isExecuted(): Boolean = proxy.isExecuted

    override fun cancel() = proxy.cancel()

    override fun isCanceled(): Boolean = proxy.isCanceled

    override fun clone(): Call<ApiResponse<T>> = ApiResponseCallDelegate(proxy.clone())

    override fun request(): Request = proxy.request()

    override fun timeout(): Timeout = proxy.timeout()
}
