/*
 * Keeps one shared Retrofit instance and the base URL it was built for. getGsonClient returns that
 * instance when the requested base URL matches, and otherwise rebuilds it with a Gson converter.
 * getClient always builds a new instance whose OkHttp interceptor adds caller headers plus fixed
 * JSON and cache headers, and it overwrites the shared fields. Whichever method ran last decides
 * what the next getGsonClient call with the same URL returns.
 */
package com.ue.projects.radiomarca.asyncs.service

import android.text.TextUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

object RetrofitClient {

    /**
     * Last Retrofit built by either method. getClient and getGsonClient both read and replace it.
     */
    private var retrofitGson: Retrofit? = null
    private var withHeaders: Boolean = false

    /**
     * Base URL of retrofitGson, compared in getGsonClient to decide whether the instance can be
     * reused.
     */
    private var mGsonBaseUrl: String? = null

    fun getClient(baseUrl: String, headers: Map<String, String>?): Retrofit {
        withHeaders = true
        val builder = OkHttpClient.Builder()

        // Runs for every request. It copies the request and keeps its method and body, then
        // appends headers. addHeader appends rather than replaces, so a caller-supplied
        // Content-Type ends up next to the fixed one.
        builder.addInterceptor { chain ->

            val original = chain.request()

            // Request customization: add request headers
            val requestBuilder = original.newBuilder()
                    .method(original.method, original.body)


            //Se añaden todos los headers
            if (headers != null) {
                for (key in headers.keys) {
                    requestBuilder.addHeader(key, headers[key]!!)
                }
            }

            requestBuilder.addHeader("Content-Type", "application/json;charset=utf-8")
            requestBuilder.addHeader("Accept", "application/json;charset=utf-8")
            requestBuilder.addHeader("Cache-Control", "max-age=640000")


            val request = requestBuilder.build()
            chain.proceed(request)
        }

        builder.connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)

        val client = builder.build()

        // Converters are consulted in the order added, so Gson is tried before Scalars.
        retrofitGson = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build()

        mGsonBaseUrl = baseUrl
        return retrofitGson!!
    }


    fun getGsonClient(baseUrl: String): Retrofit? {
        if ((retrofitGson != null) && !TextUtils.equals(mGsonBaseUrl, baseUrl)) {
            retrofitGson = null
        }

        if (retrofitGson == null) {
            // Passes each request through unchanged and returns the network response as is.
            val anInterceptor = object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val response = chain.proceed(chain.request())
                    return response
                }
            }

            val client = OkHttpClient.Builder().addNetworkInterceptor(anInterceptor).build()
            retrofitGson = Retrofit.Builder()
                    .client(client)
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
        }
        // Recorded even when the instance was reused, so it always matches the URL last requested.
        mGsonBaseUrl = baseUrl
        return retrofitGson
    }
}
