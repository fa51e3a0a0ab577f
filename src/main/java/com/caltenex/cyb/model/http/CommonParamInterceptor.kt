/*
 * Rewrites each request's body as one JSON object that carries a version code and the stored
 * user's id, with the request's own JSON fields laid over them. intercept reads the body into a
 * buffer, parses it, merges it onto commonParam's map, and rebuilds the request with new
 * Content-Type and Content-Length headers. Any failure in this rebuild is logged and the original
 * request is sent unchanged.
 */
package com.caltenex.cyb.model.http

import com.caltenex.cyb.model.preference.PreferenceHelper
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import okio.Buffer

import timber.log.Timber

class CommonParamInterceptor : Interceptor {
    companion object {
        private const val mediaType = "application/json;charset=UTF-8"
    }

    // Whole JSON numbers stay whole (5 stays 5, not 5.0), so ids and counts keep their type.
    private val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The request is sent once, outside the try: proceeding again after a failed send throws
        // in a network interceptor.
        val sent = try {
            val params = commonParam()
            val buffer = Buffer()

            request.body?.writeTo(buffer)

            val oldParams = buffer.readUtf8()
            buffer.close()
            // Merge the original JSON body over the common parameters
            if (oldParams.trim().isNotEmpty()) {
                val type = object : TypeToken<Map<String, Any?>>() {}.type
                // A body that is not a JSON object makes this throw, so the catch sends the
                // original request.
                val oldParamsMap: MutableMap<String, Any?> = gson.fromJson(oldParams, type)
                // Body keys win, so a body with "userId": 7 replaces the stored id.
                params.putAll(oldParamsMap)
            }

            val paramsJson = gson.toJson(params)

            request.newBuilder().apply {
                removeHeader("Content-Length")
                removeHeader("Content-Type")
                addHeader("Connection", "close")
                addHeader("Content-Type", mediaType)
                // Counts UTF-8 bytes, not characters: "é" adds 2.
                addHeader("Content-Length", paramsJson.toByteArray().size.toString())
                // OkHttp rejects a body on GET, so such requests end up in the catch and go out
                // unchanged.
                method(
                    request.method,
                    paramsJson.toRequestBody(mediaType.toMediaType())
                )

            }.build()
        } catch (e: Exception) {
            Timber.e(e)
            request
        }
        return chain.proceed(sent)
    }

    /**
     * With no stored user, userId is null, and this Gson leaves null entries out of the JSON.
     */
    private fun commonParam(): MutableMap<String, Any?> {
        val user = PreferenceHelper.getInstance().userEntity
        return mutableMapOf(
            "versionCode" to 1,
            "userId" to user?.id
        )
    }

}
